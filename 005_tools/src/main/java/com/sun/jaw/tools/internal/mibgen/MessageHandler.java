package com.sun.jaw.tools.internal.mibgen;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Gives the texts of mibgen (see {@link Messages}), with their {0}, {1}... filled in.
 */
public class MessageHandler {

    /**
     * The bundle is loaded once, when the class is first used. If it cannot be found, the class
     * fails to initialize.
     */
    private static ResourceBundle messages =
        ResourceBundle.getBundle("com.sun.jaw.tools.internal.mibgen.Messages");

    /**
     * Returns the text of the given key, or the key itself when it has none.
     */
    public static String getMessage(String key) {
        try {
            return messages.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    public static String getMessage(String key, String arg0) {
        return getMessage(key, new Object[] {arg0});
    }

    public static String getMessage(String key, String arg0, String arg1) {
        return getMessage(key, new Object[] {arg0, arg1});
    }

    public static String getMessage(String key, String arg0, String arg1, String arg2) {
        return getMessage(key, new Object[] {arg0, arg1, arg2});
    }

    private static String getMessage(String key, Object[] args) {
        // A missing key becomes its own pattern, so its arguments are dropped. MessageFormat
        // treats single quotes as quoting, so a text must double them.
        return MessageFormat.format(getMessage(key), args);
    }
}
