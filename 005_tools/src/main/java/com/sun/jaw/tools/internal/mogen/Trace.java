package com.sun.jaw.tools.internal.mogen;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Prints the information, warning and error messages of the tool, one line each,
 * on the output stream that MoGen sets (System.out by default).
 */
public class Trace {

  private static OutputStream out = System.out;

  /**
   * Sets the stream on which the messages are printed.
   *
   * @param os the output stream
   */
  public static void setOutput(OutputStream os) {
    out = os;
  }

  /**
   * Prints an information message.
   *
   * @param msg the message
   */
  public static void info(String msg) {
    output(out, msg);
  }

  /**
   * Prints a warning message, after the "compile.warning" prefix.
   *
   * @param msg the message
   */
  public static void warning(String msg) {
    output(out, MessageHandler.getMessage("compile.warning") + msg);
  }

  /**
   * Prints an error message, after the "compile.error" prefix.
   *
   * @param msg the message
   */
  public static void error(String msg) {
    output(out, MessageHandler.getMessage("compile.error") + msg);
  }

  /**
   * Writes a text followed by a newline on a stream, each char as one byte.
   *
   * @param os the output stream
   * @param msg the text
   */
  public static void output(OutputStream os, String msg) {
    // Each char goes out as one byte, and OutputStream.write keeps only the low 8 bits, so
    // characters above 255 lose their high bits.
    try {
      for (int i = 0; i < msg.length(); ++i)
        os.write(msg.charAt(i));
      // 10 is the line feed, used on every platform instead of the system line separator.
      os.write(10);
      // Flushed after each line so it shows at once; an IOException is ignored, so tracing never
      // stops the tool.
      os.flush();
    } catch (IOException e) {
    }
  }
}
