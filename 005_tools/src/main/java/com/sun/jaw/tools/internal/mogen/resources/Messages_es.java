package com.sun.jaw.tools.internal.mogen.resources;

import java.util.ListResourceBundle;

/**
 * The Messages class contains the text displayed by the tool.
 */

public class Messages_es  extends ListResourceBundle{

    /**
     *
     * The Class constructor
     */
    public Messages_es() {}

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
        {"compile.error","Error: "},
        {"compile.error.noClass","La clase \"{0}\" no ha sido encontrada."},
        {"compile.error.noMeth","Una \ufffd m\ufffds clases referenciadas por {0} no han sido encontradas."},
        {"compile.error.stop","Compilaci\ufffdn abortada."},
        {"compile.info.start","Compilando la clase {0}."},
        {"compile.info.destination","El directorio destino es {0}."},
        {"compile.error.option.level","La opci\ufffdn {0} necesita un argumento."},
        {"compile.error.noWritePermission","Operaci\ufffdn de escritura en el directorio {0} no permitida."},
        {"compile.error.noDir","El directorio {0} no existe."},
        {"compile.warning","Advertencia: "},
        {"compile.warning.notpublic","La clase \"{0}\" no ha sido declarada como \"public\"."},
        {"compile.warning.notEventObject","La clase \"{0}\" no hereda de la clase EventObject."},
        {"design.add.param.rt","Tipo devuelto \"{0}\" es inv\ufffdlido para addListener:\n\t {1}."},
        {"design.add.param.nb","N\ufffdmero de par\ufffdmetros incorrecto para addListener:\n\t {0}."},
        {"design.add.req.interf","\"{0}\" debe ser una interfaz."},
        {"design.add.req.eventL","\"{0}\" debe extender java.util.EventListener."},
        {"design.get.param.nb","N\ufffdmero de par\ufffdmetros incorrecto para getter:\n\t {0}."},
        {"design.get.param.rt","Tipo devuelto \"{0}\" es inv\ufffdlido para getter:\n\t {1}."},
        {"design.get.param.ty","Tipo del par\ufffdmetro \"{0}\" es inv\ufffdlido para getter:\n\t {1}."},
        {"design.int.param.rt","Tipo devuelto \"{0}\" es inv\ufffdlido para listener:\n\t {1}."},
        {"design.int.param.nb","N\ufffdmero de par\ufffdmetros incorrecto para listener:\n\t {0}."},
        {"design.int.req.eventO","{0} debe extender java.util.EventObject."},
        {"design.perf.param.rt","Tipo devuelto \"{0}\" es inv\ufffdlido para perform:\n\t {1}."},
        {"design.perf.param.ty","Tipo del par\ufffdmetro \"{0}\" es inv\ufffdlido para perform:\n\t {1}."},
        {"design.set.param.nb","N\ufffdmero de par\ufffdmetros incorrecto para setter:\n\t {0}."},
        {"design.set.param.rt","Tipo devuelto \"{0}\" es inv\ufffdlido para setter:\n\t {1}."},
        {"design.set.param.ty","Tipo del par\ufffdmetro \"{0}\" es inv\ufffdlido para setter:\n\t {1}."},
        {"design.set.param.val","Tipo del valor \"{0}\" es inv\ufffdlido para setter:\n\t {1}."},
        {"event.comment.const"," Implementa los constructores necesarios"},
        {"event.comment.interf"," Implementa todos los m\ufffdtodos definidos por {0}"},
        {"gen.comment.header.MO","Interfaz c-bean asociada al m-bean {0}."},
        {"gen.comment.header.MOStub","Implementaci\ufffdn de la interfaz c-bean {0}."},
        {"gen.comment.header.Stub","Implementaci\ufffdn del m-bean listener {0}."},
        {"gen.info.eventMO.generate","Generando clase \"{0}\" a partir de la clase \"{1}\""},
        {"gen.info.ifAgtStub.generate","Generando clase (s\ufffdlo para agente) \"{0}\" a partir de la interfaz \"{1}\""},
        {"gen.info.if.generate","Generando interfaz \"{0}\" a partir de la clase \"{1}\""},
        {"gen.info.ifListMO.generate","Generando interfaz \"{0}\" a partir de la interfaz \"{1}\""},
        {"gen.info.stub.generate","Generando clase \"{0}\" a partir de la clase \"{1}\""},
        {"prop.error.wrongRt"," Tipo del par\ufffdmetro \"{0}\" inv\ufffdlido para el m\ufffdtodo \"{1}\". Debe ser \"{2}\""},
        {"prop.error.wrongCtRt"," M\ufffdtodo \"{0}\" devuelve un tipo inv\ufffdlido: \"{1}\""},
        {"stub.comment.array.cont"," Asignar una matriz m\ufffds grande para {0}"},
        {"stub.comment.cache"," Atributos privados para la memoria cach\ufffd"},
        {"stub.comment.cache.listen"," Tratamiento de los event listeners"},
        {"stub.comment.const"," constructor sin par\ufffdmetros para newInstance()"},
        {"stub.comment.excep","Stub de s\ufffdlo lectura. Operaci\ufffdn denegada"},
        {"stub.comment.granul"," granularidad para la asignaci\ufffdn de una nueva matriz"},
        {"stub.comment.group.var"," Atributos para el tratamiento de grupos"},
        {"stub.comment.mo"," Implementaci\ufffdn de la interfaz ManagedObject"},
        {"stub.comment.mo.getObj"," Devuelve el {0} del objeto"},
        {"stub.comment.moif.impl"," Implementaci\ufffdn de la interfaz MOIf"},
        {"stub.comment.moif.impl.adap"," Setter para el AdaptorMO."},
        {"stub.comment.moif.impl.handle"," Actualizar los atributos de la memoria cach\ufffd."},
        {"stub.comment.moif.impl.obj"," Setter para el ObjectName."},
        {"stub.comment.moif.var"," Variables requeridas por la interfaz MOIf"},
        {"usage.classpath"," Especifica un \"classpath\" determinado."},
        {"usage.d"," Especifica el directorio destino para los ficheros generados."},
        {"usage.f"," Genera un c-bean \"aplanado\" que contiene todos las m\ufffdtodos heredados."},
        {"usage.help"," Imprime el mensaje de ayuda."},
        {"usage.l"," Incluye en el c-bean todos los m\ufffdtodos heredados hasta la clase className. "+
                    "El c-bean generado no hereda de la super clase de className."},
        {"usage.li"," Incluye en el c-bean todos los m\ufffdtodos heredados hasta la clase className. "+
                     "El c-bean generado hereda de la super clase de className."},
        {"usage.i"," Genera una interfaz c-bean MO que hereda de las interfaces MO del m-bean."},
        {"usage.iall"," Genera una interfaz c-bean MO que hereda de todas las interfaces MO del m-bean "+
                      "hasta la clase className."},
        {"usage.mbean"," Lista de los m-beans a compilar."},
        {"usage.ne"," No generar c\ufffddigo en el c-bean para los eventos."},
        {"usage.nc"," No generar c\ufffddigo en el c-bean para cascading."},
        {"usage.nl"," No generar c\ufffddigo en el c-bean para los listener."},
        {"usage.nlas"," No generar los stubs para los listener de la parte agente."},
        {"usage.nlmo"," No generar c\ufffddigo en el c-bean para los listener MO."},
        {"usage.np"," No generar c\ufffddigo en el c-bean para las acciones (m\ufffdtodos perform)."},
        {"usage.ro"," Generar un c-bean de s\ufffdlo lectura."},
        {"usage.tp"," Generar c\ufffddigo en un paquete Java en particular."},
        {"usage.where","donde:"}

    };
}
