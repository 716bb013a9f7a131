package com.sun.jaw.tools.internal.mibgen;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Where mibgen reports what it does: information, warnings and errors, one line each.
 */
public class Trace {

    private static PrintStream out = System.out;

    /**
     * Sends the reports to the given stream.
     */
    public static void setOutput(OutputStream stream) {
        // A stream that is not already a PrintStream is wrapped with autoflush on, so each report
        // line reaches the stream as soon as it is printed.
        out = (stream instanceof PrintStream) ? (PrintStream) stream : new PrintStream(stream, true);
    }

    public static void info(String message) {
        out.println(message);
    }

    public static void warning(String message) {
        out.println(MessageHandler.getMessage("compile.warning") + message);
    }

    public static void error(String message) {
        out.println(MessageHandler.getMessage("compile.error") + message);
    }
}
