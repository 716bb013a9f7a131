package com.sun.jaw.tools.internal.mogen.resources;

import java.util.ListResourceBundle;

/**
 * The Messages class contains the text displayed by the tool.
 */

public class Messages_fr extends ListResourceBundle {

    /**
     *
     * The Class constructor
     */
    public Messages_fr() {}

    /**
     *
     * Returns the array of messages used by the tool.
     *
     */
    public Object[][] getContents() { return contents; }

    /**
     * Array containing the messages
     */
    static final Object[][] contents =
    {
        {"compile.error","Erreur: "},
        {"compile.error.noClass","Ne trouve pas la classe Java \"{0}\"."},
        {"compile.error.noMeth","Ne trouve pas une o\ufffd plusieurs classes r\ufffdf\ufffdrenc\ufffdes par {0}."},
        {"compile.error.stop","Compilation arr\ufffdt\ufffde."},
        {"compile.info.start","Compile la classe Java {0}."},
        {"compile.info.destination","Le r\ufffdpertoire cible est {0}."},
        {"compile.error.option.level","L''option {0} n\ufffdcessite un param\ufffdtre."},
        {"compile.error.noWritePermission","Ne peut pas \ufffdcrire dans le r\ufffdpertoire {0}."},
        {"compile.error.noDir","Le r\ufffdpertoire cible \"{0}\" n''\ufffdxiste pas."},
        {"compile.warning","Avertissement: "},
        {"compile.warning.notpublic","La classe \"{0}\" n''est pas d\ufffdclar\ufffde comme \ufffdtant \"public\"."},
        {"compile.warning.notEventObject","La classe \"{0}\" n''h\ufffdrite pas de la classe EventObject."},
        {"design.add.param.rt","Type de retour invalide \"{0}\"pour addListener:\n\t {1}."},
        {"design.add.param.nb","Nombre de param\ufffdtres incorrecte pour addListener:\n\t {0}."},
        {"design.add.req.interf","\"{0}\" doit \ufffdtre une interface Java."},
        {"design.add.req.eventL","\"{0}\" doit \ufffdtendre java.util.EventListener."},
        {"design.get.param.nb","Nombre de param\ufffdtres incorrecte pour le getter:\n\t {0}."},
        {"design.get.param.rt","Type de retour \"{0}\" invalide pour le getter:\n\t {1}."},
        {"design.get.param.ty","Type du param\ufffdtre \"{0}\" invalide  pour le getter:\n\t {1}."},
        {"design.int.param.rt","Type de retour \"{0}\" invalide pour le listener:\n\t {1}."},
        {"design.int.param.nb","Nombre de param\ufffdtres incorrecte  pour le listener:\n\t {0}."},
        {"design.int.req.eventO","{0} should extend java.util.EventObject."},
        {"design.perf.param.rt","Type de retour \"{0}\" invalide pour le perform:\n\t {1}."},
        {"design.perf.param.ty","Type du param\ufffdtre \"{0}\" invalide  pour le perform:\n\t {1}."},
        {"design.set.param.nb","Nombre de param\ufffdtres incorrecte pour le setter de {0}."},
        {"design.set.param.rt","Type de retour \"{0}\" invalide pour le setter:\n\t {1}."},
        {"design.set.param.ty","Type du param\ufffdtre \"{0}\"  invalide pour le setter:\n\t {1}."},
        {"design.set.param.val","Type de la valeur \"{0}\"  invalide pour le setter:\n\t {1}."},
        {"event.comment.const"," Impl\ufffdmentation des diff\ufffdrent constructeurs n\ufffdcessaires."},
        {"event.comment.interf"," Impl\ufffdmentation de toutes les m\ufffdthodes d\ufffdfinies pour {0}"},
        {"gen.comment.header.MO","Interface c-bean associ\ufffde au m-bean {0}."},
        {"gen.comment.header.MOStub","Implementation de l''interface c-bean {0}."},
        {"gen.comment.header.Stub","Implementation du m-bean listener {0}."},
        {"gen.info.eventMO.generate","G\ufffdn\ufffdre l''event MO {0} pour la classe Java {1}"},
        {"gen.info.ifAgtStub.generate","G\ufffdn\ufffdre le stub agent pour le listener {0} de la classe Java {1}"},
        {"gen.info.if.generate","G\ufffdn\ufffdre l''interface MO {0} pour la classe Java {1}"},
        {"gen.info.ifListMO.generate","G\ufffdn\ufffdre  l''interface listener MO {0} pour la classe Java {1}"},
        {"gen.info.stub.generate","G\ufffdn\ufffdre le stub {0} pour la classe Java {1}"},
        {"prop.error.wrongRt"," Type du param\ufffdtre \"{0}\" invalide pour la m\ufffdthode \"{1}\". Doit \ufffdtre: \"{2}\""},
        {"prop.error.wrongCtRt"," La methode \"{0}\" retourne un type invalide: \"{1}\""},
        {"stub.comment.array.cont"," Allocation d''un tableau plus grand pour {0}"},
        {"stub.comment.cache"," Attributs priv\ufffds servant de cache"},
        {"stub.comment.cache.listen"," Traitement des event listeners"},
        {"stub.comment.const"," Constructeur sans param\ufffdtre pour la m\ufffdthode newInstance()"},
        {"stub.comment.excep","Stub pour lecture seulement. Operation rejett\ufffde"},
        {"stub.comment.granul"," Granularit\ufffd pour l'allocation du tableau"},
        {"stub.comment.group.var"," Attributs pour traiter les op\ufffdrations de groupes"},
        {"stub.comment.mo"," Implementation de l'interface ManagedObject."},
        {"stub.comment.mo.getObj"," Retourne le {0} de l''object"},
        {"stub.comment.moif.impl"," Implementation de l'interface MOIf."},
        {"stub.comment.moif.impl.adap"," Setter pour l'AdaptorMO."},
        {"stub.comment.moif.impl.handle"," Mis-\ufffd-jours des attributs du cache."},
        {"stub.comment.moif.impl.obj"," Setter pour l'ObjectName."},
        {"stub.comment.moif.var"," Variables n\ufffdcessaires pour impl\ufffdmenter l'interface MOIF."},
        {"usage.classpath"," Sp\ufffdcifie un \"classpath\" sp\ufffdcifique."},
        {"usage.d"," G\ufffdn\ufffdre le code dans un r\ufffdpertoire cible sp\ufffdcifique."},
        {"usage.f"," G\ufffdn\ufffdre un c-bean \"applati\" contenant toutes les m\ufffdthodes h\ufffdrit\ufffdes."},
        {"usage.help"," Affiche le message d'aide."},
        {"usage.l"," Int\ufffdgre dans le c-bean toutes les m\ufffdthodes h\ufffdrit\ufffdes jusqu'\ufffd className. "+
                    "Le c-bean g\ufffdn\ufffdr\ufffd n'h\ufffdrite pas de la super class de className."},
        {"usage.li"," Int\ufffdgre dans le c-beantoutes les m\ufffdthodes h\ufffdrit\ufffdes jusqu'\ufffd className. "+
                     "Le c-bean g\ufffdn\ufffdr\ufffd h\ufffdrite de la super class de className."},
        {"usage.i"," G\ufffdn\ufffdre une interface c-bean MO qui h\ufffdrite des interfaces MO du m-bean."},
        {"usage.iall"," G\ufffdn\ufffdre une interface c-bean MO qui h\ufffdrite de toutes les interfaces MO du m-bean "+
                      "jusqu'\ufffd className."},
        {"usage.mbean"," Liste des m-beans \ufffd compiler."},
        {"usage.ne"," Ne pas g\ufffdn\ufffdrer de code dans le c-bean pour traiter les ev\ufffdnements."},
        {"usage.nc"," Ne pas g\ufffdn\ufffdrer de code dans le c-bean pour le cascading."},
        {"usage.nl"," Ne pas g\ufffdn\ufffdrer de code dans le c-bean pour les \"listeners\"."},
        {"usage.nlas"," Ne pas g\ufffdn\ufffdrer les stubs pour les listeners cot\ufffd agent."},
        {"usage.nlmo"," Ne pas g\ufffdn\ufffdrer de code dans le c-bean pour les listener MO."},
        {"usage.np"," Ne pas g\ufffdn\ufffdrer de code dans le c-bean pour les actions (performers)."},
        {"usage.ro"," G\ufffdn\ufffdre un c-bean pour la lecture seulement."},
        {"usage.tp"," G\ufffdn\ufffdre le code dans un package Java particulier."},
        {"usage.where","o\ufffd:"}

    };
}
