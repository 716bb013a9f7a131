package com.sun.jaw.tools.internal.mibgen;

import java.io.IOException;

/**
 * The character stream that the generated token manager reads (the grammar sets
 * USER_CHAR_STREAM); {@link ASCII_CharStream} is the one the parser is given.
 */
public interface CharStream {

  /**
   * Reads the next character, marking it as the start of a token.
   */
  char BeginToken() throws IOException;

  /**
   * Reads the next character.
   */
  char readChar() throws IOException;

  /**
   * Steps back over the last amount characters read.
   */
  void backup(int amount);

  /**
   * The text of the current token.
   */
  String GetImage();

  /**
   * Line of the first character of the current token.
   */
  int getBeginLine();

  /**
   * Column of the first character of the current token.
   */
  int getBeginColumn();

  /**
   * Line of the last character read.
   */
  int getEndLine();

  /**
   * Column of the last character read.
   */
  int getEndColumn();
}
