/*
 * Supplies the Spanish strings for the same user interface texts, found by
 * ResourceBundle.getBundle for locales whose language is "es". Its rows repeat the base Messages
 * keys one for one, so a Spanish lookup finds each key here and reaches the base bundle only for
 * keys added to Messages later. A few values, such as label.class.loader, label.time.to.live and
 * title.login, match the English text word for word.
 */
package com.sun.jaw.tools.internal.job.resources;

import java.util.ListResourceBundle;

/**
 * ResourceBundle picks this class by the "_es" suffix on the base name. Renaming the class, or
 * moving it out of this package, would stop Spanish lookups from finding it, and they would
 * quietly show the English text.
 */
public class Messages_es extends ListResourceBundle {

    /**
     * Hands ListResourceBundle the shared static array, not a copy.
     */
    public Object[][] getContents() {
	// The rows are copied into the bundle's own map on first lookup, where a null key or value
	// throws NullPointerException and a repeated key keeps the later row.
	return contents;
    }
	
  /**
   * Placeholders sit where the Spanish wording needs them and keep the same argument numbers as
   * the base bundle, so callers pass the same arguments whatever the locale. For example,
   * status.gettingObjectsPercent with 12 and 50 gives "Recuperando 12 instancias (50 %)...", and
   * status.connectingPort still takes the host as {0} and the port as {1}. No value holds an
   * apostrophe, so no MessageFormat quoting applies. The \n line breaks in the message.* values
   * split each text into lines just as in the English rows.
   */
  static final Object[][] contents = {
	{"dlg.message.title",                       "Informaci\ufffdn"},
	{"title.create.object",                     "Crear Objeto"},
	{"title.delete.object",                     "Suprimir Objeto"},	
	{"title.discovery",                         "Descubrir"},
	{"title.discovery.setup",                   "Configurar Descubrir"},
	{"title.login",                             "Login"},

	{"button.ok",                               "Aceptar"},
	{"button.cancel",                           "Anular"},
	{"button.close",                            "Cerrar"},
	{"button.delete",                           "Suprimir"},
	{"button.discover",                         "Descubrir"},
	{"button.setup",                            "Configurar..."},
	{"button.defaults",                         "Valor por Defecto"},
	{"button.refresh",                          "Refrescar"},
	{"button.apply",                            "Aplicar"},
	
	{"status.done",                             "{0} Finalizado"},
	{"status.failed",                           "{0} Error"},
	
	{"label.true",                              "Verdadero"},
	{"label.false",                             "Falso"},
	{"label.connect",                           "Conectar"},
	{"label.questionMark",                      "?"},
	{"label.create",                            "Crear..."},
	{"label.properties",                        "Propiedades..."},
	{"label.methods",                           "Acciones..."},
	{"label.delete",                            "Suprimir..."},
	{"label.icon",                              "Iconos"},
	{"label.list",                              "Lista"},
	{"label.allobj",                            "Todos los Objetos"},
	{"label.domains",                           "Dominios"},
	{"label.exit",                              "Salir"},
	{"label.domain",                            "Dominio"},
	{"label.class",                             "Clase"},
	{"label.keys",                              "Claves"},
	{"label.java.class",                        "Clase Java"},
	{"label.class.loader",                      "Class Loader"},
	{"label.more",                              "M\ufffds"},
	{"label.time.to.live",                      "Time to live"},
	{"label.multicast.group",                   "Grupo multicast"},
	{"label.multicast.port",                    "Puerto multicast"},
	{"label.user",                              "Usuario"},
	{"label.password",                          "Password"},	
	{"label.unreadable",                        "ilegible"},

	{"status.invalidHost",                      "Nombre de m\ufffdquina inv\ufffdlido..."},
	{"status.connecting",                       "Conect\ufffdndose a {0}..."},
	{"status.connectingPort",                   "Conect\ufffdndose a {0} (puerto {1})..."},
	{"status.disconnecting",                    "Cerrando conexi\ufffdn..."},
	{"status.gettingNames",                     "Recuperando nombres de objetos..."},
	{"status.gettingObjects",                   "Recuperando {0} instancias..."},
	{"status.gettingObjectsPercent",            "Recuperando {0} instancias ({1} %)..."},
	{"status.recCreationEvents",                "Recibiendo eventos de creaci\ufffdn..."},
	{"status.recDeletionEvents",                "Recibiendo eventos de supresi\ufffdn..."},
	{"status.recValueChangeEvents",             "Recibiendo eventos de cambio de valor..."},
	{"status.dropValueChangeEvents",            "Ignorando eventos de cambio de valor..."},
	{"status.deletingObjects",                  "Suprimiendo objetos..."},
	{"status.gettingAttributes",                "Recuperando propiedades del objeto..."},
	{"status.gettingMethods",                   "Recibiendo acciones del objeto..."},
	{"status.lookingForClassNames",             "B\ufffdsqueda de clases disponibles..."},
	{"status.creation.missing.class",           "La clase no ha sido especificada..."},
	{"status.creation.invalid.keys",            "La sintaxis de las claves es inv\ufffdlida..."},
	{"status.creation.creating",                "Creando objeto..."},
	{"status.discovery.ongoing",                "Descubriendo..."},
	{"status.discovery.reject",                 "Descubriendo (rechazado por razones de seguridad)..."},
	{"status.value.required",                   "Valor no especificado..."},
	{"status.value.1.255",                      "Introducir un valor entero entre 1 y 255..."},
	{"status.value.invalid.address",            "Direcci\ufffdn IP inv\ufffdlida..."},
	{"status.value.positive",                   "Introducir un valor entero positivo..."},
	{"status.setting.up",                       "Configurando..."},
	{"status.user.missing",                     "Nombre de usuario no ha sido especificado..."},
	{"status.property.checking",                "Comprobando valores..."},
	{"status.property.changing",                "Realizando modificaciones..."},

	{"message.deletion.oneDenied",              "La supresi\ufffdn de este objeto\nha sido denegada"},
	{"message.deletion.oneAccepted",            "Solamente un objeto ha sido suprimido\nLas otras supresiones han sido denegadas"},
	{"message.deletion.nAccepted",              "{0} objetos han sido suprimidos\nLas otras supresiones han sido denegadas"},
	{"message.deletion.confirm",                "La operaci\ufffdn de supresi\ufffdn es irreversible.\nConfirme, por favor..."},
    {"message.intro.error",                     "Un error se ha producido durante la introspecci\ufffdn.\n\nComprobar que todas las clases BEAN necesarias\nsean accesibles por el agente."},
	{"message.method.no.cbean",                 "Las acciones de este objeto no pueden ser visualizadas\nporque la clase del C-BEAN no ha sido encontrada."},
	{"message.method.no.action",                "Este objeto no contiene ninguna acci\ufffdn."} ,
	{"message.property.no.cbean",               "Las propiedades de este objeto no pueden ser visualizadas\nporque la clase del C-BEAN no ha sido encontrada."},
	{"message.property.no.prop",                "Este objeto no contiene ninguna propiedad."}
	
  };
}
