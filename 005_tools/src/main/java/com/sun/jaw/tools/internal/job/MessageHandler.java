package com.sun.jaw.tools.internal.job;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Gives the texts displayed by the applet and its dialogs. They are read from the
 * resource bundle com.sun.jaw.tools.internal.job.resources.Messages of the
 * default locale, and their {n} parts are filled with the arguments.
 */
public class MessageHandler {

    /**
     * Loaded once per class, for the default locale at that moment. A missing bundle makes the
     * first use of this class fail.
     */
    private static ResourceBundle messages =
	ResourceBundle.getBundle("com.sun.jaw.tools.internal.job.resources.Messages");

    /**
     * Returns the message of the given key.
     *
     * @param key the key of the message
     */
    public static String getMessage(String key) {
	// The text is returned as is: no MessageFormat pass, so quotes and braces stay literal. An
	// unknown key throws MissingResourceException.
	return messages.getString(key);
    }

    /**
     * Returns the message of the given key, with {0} replaced by arg.
     *
     * @param key the key of the message
     * @param arg the value of {0}
     */
    public static String getMessage(String key, Object arg) {
	// Through MessageFormat, a single quote in the text starts quoting, so an apostrophe has to be
	// doubled in the bundle.
	return MessageFormat.format(messages.getString(key), new Object[] {arg});
    }

    /**
     * Returns the message of the given key, with {0} and {1} replaced by arg0 and arg1.
     *
     * @param key the key of the message
     * @param arg0 the value of {0}
     * @param arg1 the value of {1}
     */
    public static String getMessage(String key, Object arg0, Object arg1) {
	return MessageFormat.format(messages.getString(key), new Object[] {arg0, arg1});
    }
}
