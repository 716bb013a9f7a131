/*
 * Supplies the default English strings for the user interface as a static table of key/value
 * pairs. ResourceBundle.getBundle, given this class's name as its base name, loads it and asks
 * getContents for the table; ListResourceBundle turns the rows into a map that getString and
 * getObject search by key. Locale variants named with a suffix, such as Messages_fr and
 * Messages_es, are searched first for their locales and fall back to this table for any key they
 * lack. So a key a caller looks up must appear here, or the lookup throws
 * MissingResourceException.
 */
package com.sun.jaw.tools.internal.job.resources;

import java.util.ListResourceBundle;

/**
 * Keys are grouped by prefix (dlg, title, button, status, label, message), but the prefix is only
 * part of the key string. The lookup matches each key exactly and case by case.
 */
public class Messages extends ListResourceBundle {

    /**
     * Returns the shared static array itself, not a copy.
     */
    public Object[][] getContents() {
	// ListResourceBundle reads this array once, on first lookup, and copies each row into its own
	// map. A null key or value makes that loading fail with NullPointerException, and when a key
	// repeats the later row wins.
	return contents;
    }
	
  /**
   * Each row is {key, value} with a String key. Values holding {0} or {1} follow MessageFormat
   * pattern syntax and expect arguments when formatted. For example, status.gettingObjectsPercent
   * with 12 and 50 gives "Getting 12 object instances (50 %)...", and status.done with "Discovery"
   * gives "Discovery Done". A \n inside a value starts a new line of the text. No value here holds
   * an apostrophe, so MessageFormat quoting never comes into play. Adding one to a pattern with
   * placeholders would need it doubled.
   */
  static final Object[][] contents = {
	{"dlg.message.title",                       "Information"},
	{"title.create.object",                     "Create Object"},
	{"title.delete.object",                     "Delete Object"},	
	{"title.discovery",                         "Discovery"},
	{"title.discovery.setup",                   "Discovery Setup"},
	{"title.login",                             "Login"},

	{"button.ok",                               "OK"},
	{"button.cancel",                           "Cancel"},
	{"button.close",                            "Close"},
	{"button.delete",                           "Delete"},
	{"button.discover",                         "Discover"},
	{"button.setup",                            "Setup..."},
	{"button.defaults",                         "Defaults"},
	{"button.refresh",                          "Refresh"},
	{"button.apply",                            "Apply"},
		
	{"status.done",                             "{0} Done"},
	{"status.failed",                           "{0} Failed"},
	
	{"label.true",                              "True"},
	{"label.false",                             "False"},
	{"label.connect",                           "Connect"},
	{"label.questionMark",                      "?"},
	{"label.create",                            "Create..."},
	{"label.properties",                        "Properties..."},
	{"label.methods",                           "Actions..."},
	{"label.delete",                            "Delete..."},
	{"label.icon",                              "Icon"},
	{"label.list",                              "List"},
	{"label.allobj",                            "All Objects"},
	{"label.domains",                           "Domains"},
	{"label.exit",                              "Exit"},
	{"label.domain",                            "Domain"},
	{"label.class",                             "Class"},
	{"label.keys",                              "keys"},
	{"label.java.class",                        "Java Class"},
	{"label.class.loader",                      "Class Loader"},
	{"label.more",                              "More"},
	{"label.time.to.live",                      "Time to live"},
	{"label.multicast.group",                   "Multicast group"},
	{"label.multicast.port",                    "Multicast port"},
	{"label.user",                              "User"},
	{"label.password",                          "Passwd"},	
	{"label.unreadable",                        "unreadable"},

	{"status.invalidHost",                      "Invalid host syntax..."},
	{"status.connecting",                       "Connecting to {0}..."},
	{"status.connectingPort",                   "Connecting to {0} (port {1})..."},
	{"status.disconnecting",                    "Closing connection..."},
	{"status.gettingNames",                     "Getting object names..."},
	{"status.gettingObjects",                   "Getting {0} object instances..."},
	{"status.gettingObjectsPercent",            "Getting {0} object instances ({1} %)..."},
	{"status.recCreationEvents",                "Receiving creation events..."},
	{"status.recDeletionEvents",                "Receiving deletion events..."},
	{"status.recValueChangeEvents",             "Receiving value change events..."},
	{"status.dropValueChangeEvents",            "Ignoring value change events..."},
	{"status.deletingObjects",                  "Deleting objects ..."},
	{"status.gettingAttributes",                "Getting object attributes..."},
	{"status.gettingMethods",                   "Getting object actions..."},
	{"status.lookingForClassNames",             "Looking for available classes..."},
	{"status.creation.missing.class",           "The class is not specified..."},
	{"status.creation.invalid.keys",            "Invalid keys syntax..."},
	{"status.creation.creating",                "Creating object..."},
	{"status.discovery.ongoing",                "Discovering..."},
	{"status.discovery.reject",                 "Discovering (rejected for security reason)..."},
	{"status.value.required",                   "A value is required..."},
	{"status.value.1.255",                      "An integer between 1 and 255 is expected..."},
	{"status.value.invalid.address",            "Invalid IP address..."},
	{"status.value.positive",                   "A positive integer is expected..."},
	{"status.setting.up",                       "Setting up..."},
	{"status.user.missing",                     "The user name is not specified..."},
	{"status.property.checking",                "Checking values..."},
	{"status.property.changing",                "Applying changes..."},

	{"message.deletion.oneDenied",              "Deletion of this object\nhas been denied"},
	{"message.deletion.oneAccepted",            "Only one object has been deleted\nOther deletion have been denied"},
	{"message.deletion.nAccepted",              "{0} objects have been deleted\nOther deletions have been denied"},
	{"message.deletion.confirm",                "Delete operation cannot be undone.\nPlease confirm..."},
    {"message.intro.error",                     "An error occured during the introspection.\n\nCheck that all the required BEAN classes\nare accessible from the current host."},
	{"message.method.no.cbean",                 "Actions of this object cannot be displayed\nbecause the C-BEAN class is not available."},
	{"message.method.no.action",                "This object has no action."} ,
	{"message.property.no.cbean",               "Properties of this object cannot be displayed\nbecause the C-BEAN class is not available."},
	{"message.property.no.prop",                "This object has no properties."}
	
  };
}
