/*
 * Supplies the French strings for the same user interface texts, chosen by
 * ResourceBundle.getBundle for locales whose language is "fr". The rows keep the base Messages
 * keys one for one, so a French lookup is answered here, and the base bundle serves only keys
 * missing from this table. Placeholder numbers match the base bundle, so one set of arguments
 * fills every locale. For example, status.failed turns "{0} Erreur" with the argument "Login" into
 * "Login Erreur". A few values, such as title.login and label.class.loader, keep the English text.
 */
package com.sun.jaw.tools.internal.job.resources;

import java.util.ListResourceBundle;

/**
 * Found through the "_fr" suffix on the base name. A key dropped from this table would not fail;
 * that lookup would show the English value from Messages instead.
 */
public class Messages_fr extends ListResourceBundle {

    /**
     * Returns the shared static array itself; ListResourceBundle copies its rows into a map on
     * first use.
     */
    public Object[][] getContents() {
	// On that copy a null key or value throws NullPointerException, and a repeated key keeps the
	// later row. Formatting status.gettingObjects with 12 turns the doubled apostrophe into one
	// and fills the count, so the text ends in "12 instances d'objet...".
	return contents;
    }

	
  /**
   * Keys mirror the base bundle. In MessageFormat patterns an apostrophe must be doubled to print
   * one, as in status.gettingObjects. A single apostrophe starts quoted text, so any
   * placeholder after it would be shown literally instead of being filled in.
   * Strings without placeholders are shown as written.
   */
  static final Object[][] contents = {
	{"dlg.message.title",                       "Information"},
	{"title.create.object",                     "Cr\ufffder Un Objet"},
	{"title.delete.object",                     "Supprimer Un Objet"},	
	{"title.discovery",                         "D\ufffdcouvrir"},
	{"title.discovery.setup",                   "Configurer La D\ufffdcouverte"},
	{"title.login",                             "Login"},

	{"button.ok",                               "OK"},
	{"button.cancel",                           "Annuler"},
	{"button.close",                            "Fermer"},
	{"button.delete",                           "Supprimer"},
	{"button.discover",                         "D\ufffdcouvrir"},
	{"button.setup",                            "Configurer..."},
	{"button.defaults",                         "D\ufffdfauts"},
	{"button.refresh",                          "Rafraichir"},
	{"button.apply",                            "Appliquer"},
	
	{"status.done",                             "{0} Termin\ufffd"},
	{"status.failed",                           "{0} Erreur"},
	
	{"label.true",                              "Vrai"},
	{"label.false",                             "Faux"},
	{"label.connect",                           "Connecter"},
	{"label.questionMark",                      "?"},
	{"label.create",                            "Cr\ufffder..."},
	{"label.properties",                        "Propri\ufffdt\ufffds..."},
	{"label.methods",                           "Actions..."},
	{"label.delete",                            "Supprimer..."},
	{"label.icon",                              "Ic\ufffdnes"},
	{"label.list",                              "Liste"},
	{"label.allobj",                            "Tous Les Objets"},
	{"label.domains",                           "Domaines"},
	{"label.exit",                              "Quitter"},
	{"label.domain",                            "Domaine"},
	{"label.class",                             "Classe"},
	{"label.keys",                              "Cl\ufffds"},
	{"label.java.class",                        "Classe Java"},
	{"label.class.loader",                      "Class Loader"},
	{"label.more",                              "Plus de param\ufffdtres"},
	{"label.time.to.live",                      "Time to live"},
	{"label.multicast.group",                   "Groupe multicast"},
	{"label.multicast.port",                    "Port multicast"},
	{"label.user",                              "Utilisateur"},
	{"label.password",                          "Mot de passe"},
	{"label.unreadable",                        "illisible"},

	{"status.invalidHost",                      "Syntaxe de l'h\ufffdte invalide..."},
	{"status.connecting",                       "Connexion \ufffd {0}..."},
	{"status.connectingPort",                   "Connexion \ufffd {0} (port {1})..."},
	{"status.disconnecting",                    "D\ufffdconnexion..."},
	{"status.gettingNames",                     "R\ufffdception des noms d'objet..."},
	{"status.gettingObjects",                   "R\ufffdception de {0} instances d''objet..."},
	{"status.gettingObjectsPercent",            "R\ufffdception de {0} instances d''objet ({1} %)..."},
	{"status.recCreationEvents",                "R\ufffdception d'\ufffdvenements de cr\ufffdation..."},
	{"status.recDeletionEvents",                "R\ufffdception d'\ufffdvenements de suppression..."},
	{"status.recValueChangeEvents",             "R\ufffdception d'\ufffdvenements de changement de valeur..."},
	{"status.dropValueChangeEvents",            "Poubellisation des \ufffdvenements de changement de valeur..."},
	{"status.deletingObjects",                  "Suppression des objets ..."},
	{"status.gettingAttributes",                "R\ufffdception des attributs de l'objet..."},
	{"status.gettingMethods",                   "R\ufffdception des actions de l'objet..."},
	{"status.lookingForClassNames",             "Recherche des classes disponibles..."},
	{"status.creation.missing.class",           "Il manque la classe..."},
	{"status.creation.invalid.keys",            "Syntaxe des cl\ufffds invalide..."},
	{"status.creation.creating",                "Cr\ufffdation de l'objet..."},
	{"status.discovery.ongoing",                "D\ufffdcouverte..."},
	{"status.discovery.reject",                 "D\ufffdcouverte (rejet\ufffde pour des raisons de s\ufffdcurit\ufffd)..."},
	{"status.value.required",                   "Une valeur est indispensable..."},
	{"status.value.1.255",                      "Seul un entier entre 1 et 255 est accept\ufffd..."},
	{"status.value.invalid.address",            "Adresse IP invalide..."},
	{"status.value.positive",                   "Seul un entier positif est accept\ufffd..."},
	{"status.setting.up",                       "Configuration..."},
	{"status.user.missing",                     "Il manque le nom de l'utilisateur..."},
	{"status.property.checking",                "V\ufffdrification des valeurs..."},
	{"status.property.changing",                "Modification des propri\ufffdt\ufffds..."},
	
	{"message.deletion.oneDenied",              "La suppression de cet objet\na \ufffdt\ufffd refus\ufffde"},
	{"message.deletion.oneAccepted",            "Un seul objet a \ufffdt\ufffd supprim\ufffd\nLes autres suppressions ont \ufffdt\ufffd refus\ufffdes"},
	{"message.deletion.nAccepted",              "{0} objets ont \ufffdt\ufffd supprim\ufffds\nLes autres suppressions ont \ufffdt\ufffd refus\ufffdes"},
	{"message.deletion.confirm",                "La suppression est irr\ufffdversible.\nVeuillez confirmer, SVP..."},
    {"message.intro.error",                     "Une erreur s'est produite pendant l'introspection.\n\nVerifiez que tous les classes BEAN n\ufffdc\ufffdssaires\nsont accessibles par l'agent."},
	{"message.method.no.cbean",                 "Les actions de cet objet ne peuvent \ufffdtre affich\ufffdes\ncar la classe C-BEAN n'est pas disponible."},
	{"message.method.no.action",                "Cet objet n'a pas d'action."} ,
	{"message.property.no.cbean",               "Les propri\ufffdt\ufffds de cet objet ne peuvent \ufffdtre affich\ufffdes\ncar la classe C-BEAN n'est pas disponible."},
	{"message.property.no.prop",                "Cet objet n'a pas de propri\ufffdt\ufffd."}
	
	
	
  };
}
