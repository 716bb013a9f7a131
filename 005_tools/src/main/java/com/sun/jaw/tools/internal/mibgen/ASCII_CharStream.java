/*
 * Reads bytes from an InputStream into a circular buffer and hands them out one at a time as
 * characters. It records the line and column of every buffered slot so a lexer can report where
 * tokens start and end. readChar either replays characters pushed back by backup or advances
 * bufpos, calling FillBuff when the buffered data runs out. FillBuff wraps to the start, reads
 * into free space before the token, or grows the arrays through ExpandBuff, so bytes from
 * tokenBegin onward are kept. BeginToken marks tokenBegin, GetImage and GetSuffix read text back
 * across the wrap point, ReInit resets state for a new stream and Done drops the arrays.
 */
package com.sun.jaw.tools.internal.mibgen;

import java.io.IOException;
import java.io.InputStream;

public final
class ASCII_CharStream implements CharStream
{
  public static final boolean staticFlag = false;
  /**
   * Current length of buffer, bufline and bufcolumn; ExpandBuff raises it by 2048.
   */
  int bufsize;
  /**
   * Limit up to which FillBuff may read; after a wrap it can be capped at tokenBegin so the
   * token's bytes are not overwritten.
   */
  int available;
  /**
   * Slot of the current token's first character; it is -1 while BeginToken's first read runs,
   * which tells FillBuff there is no token to preserve.
   */
  int tokenBegin;
  /**
   * Slot of the last character returned; starting at -1 makes the first readChar land on slot 0.
   */
  public int bufpos = -1;
  private int bufline[];
  private int bufcolumn[];

  private int column = 0;
  private int line = 1;

  /**
   * Line breaks take effect on the character after them, and these flags carry that pending break
   * so a CR LF pair counts as one line.
   */
  private boolean prevCharIsCR = false;
  private boolean prevCharIsLF = false;

  private InputStream inputStream;

  private byte[] buffer;
  /**
   * One past the last byte read into the buffer; readChar refills once bufpos reaches it.
   */
  private int maxNextCharInd = 0;
  /**
   * Characters pushed back by backup and not yet read again; readChar replays them without
   * touching line tracking.
   */
  private int inBuf = 0;

  public ASCII_CharStream(InputStream stream, int startLine, int startColumn)
  {
    this(stream, startLine, startColumn, 4096);
  }

  public ASCII_CharStream(InputStream stream, int startLine, int startColumn, int bufferSize)
  {
    this.inputStream = stream;
    this.line = startLine;
    // Stored one lower because UpdateLineColumn increments column before recording it.
    this.column = (startColumn - 1);

    this.bufsize = bufferSize;
    this.available = bufferSize;
    this.buffer = new byte[bufferSize];
    this.bufline = new int[bufferSize];
    this.bufcolumn = new int[bufferSize];
  }

  public final char BeginToken()
    throws IOException
  {
    // The -1 marker lets FillBuff restart at slot 0 freely and, on a read error, set tokenBegin
    // itself.
    this.tokenBegin = -1;
    char c = readChar();
    this.tokenBegin = this.bufpos;

    return c;
  }

  public void Done()
  {
    this.buffer = null;
    this.bufline = null;
    this.bufcolumn = null;
  }

  // wrapAround: the current token wraps past the end of the circular buffer
  private final void ExpandBuff(boolean wrapAround) {
    // Grows every array by 2048 and moves the current token to slot 0, so it stays contiguous in
    // reading order.
    byte[] newBuffer = new byte[this.bufsize + 2048];
    int[] newBufline = new int[this.bufsize + 2048];
    int[] newBufcolumn = new int[this.bufsize + 2048];
    try
    {
      if (wrapAround) {
        // The token runs from tokenBegin to the old end and then continues from 0; e.g. with
        // bufsize 4096, tokenBegin 4000 and bufpos 100, it copies 96 bytes and then 100 bytes, and
        // bufpos becomes 196.
        System.arraycopy(this.buffer, this.tokenBegin, newBuffer, 0, this.bufsize - this.tokenBegin);
        System.arraycopy(this.buffer, 0, newBuffer, this.bufsize - this.tokenBegin, this.bufpos);
        this.buffer = newBuffer;

        System.arraycopy(this.bufline, this.tokenBegin, newBufline, 0, this.bufsize - this.tokenBegin);
        System.arraycopy(this.bufline, 0, newBufline, this.bufsize - this.tokenBegin, this.bufpos);
        this.bufline = newBufline;

        System.arraycopy(this.bufcolumn, this.tokenBegin, newBufcolumn, 0, this.bufsize - this.tokenBegin);
        System.arraycopy(this.bufcolumn, 0, newBufcolumn, this.bufsize - this.tokenBegin, this.bufpos);
        this.bufcolumn = newBufcolumn;

        // No byte past bufpos has been read yet, so the end of the buffered data equals the
        // shifted bufpos.
        this.maxNextCharInd = (this.bufpos += this.bufsize - this.tokenBegin);
      } else {
        System.arraycopy(this.buffer, this.tokenBegin, newBuffer, 0, this.bufsize - this.tokenBegin);
        this.buffer = newBuffer;

        System.arraycopy(this.bufline, this.tokenBegin, newBufline, 0, this.bufsize - this.tokenBegin);
        this.bufline = newBufline;

        System.arraycopy(this.bufcolumn, this.tokenBegin, newBufcolumn, 0, this.bufsize - this.tokenBegin);
        this.bufcolumn = newBufcolumn;

        // The token moved down by tokenBegin slots, so bufpos moves down by the same amount.
        this.maxNextCharInd = (this.bufpos -= this.tokenBegin);
      }
    }
    catch (Throwable t) {
      // Any copy failure surfaces as an Error that carries only the original message.
      throw new Error(t.getMessage());
    }

    this.bufsize += 2048;
    this.available = this.bufsize;
    this.tokenBegin = 0;
  }

  private final void FillBuff() throws IOException {
    // Space is only needed once reading has reached available. If the buffer is unwrapped, a token
    // starting past 2048 lets reading wrap to 0 up to tokenBegin. If there is no token, reading
    // restarts at 0. Otherwise the buffer grows.
    if (this.maxNextCharInd == this.available) {
      if (this.available == this.bufsize) {
        if (this.tokenBegin > 2048) {
          this.bufpos = (this.maxNextCharInd = 0);
          this.available = this.tokenBegin;
        } else if (this.tokenBegin < 0)
          this.bufpos = (this.maxNextCharInd = 0);
        else {
          ExpandBuff(false);
        }
      }
      else if (this.available > this.tokenBegin)
        this.available = this.bufsize;
      else if (this.tokenBegin - this.available < 2048)
        ExpandBuff(true);
      else {
        // Reached when the wrapped region is full and the gap up to tokenBegin is at least 2048. A
        // gap smaller than that grows the buffer with wrap, and a token that moved past available
        // reopens the full size.
        this.available = this.tokenBegin;
      }
    }

    try
    {
      int count;
      // End of input is turned into an IOException after closing the stream, so it takes the same
      // recovery path as a read error.
      if ((count = this.inputStream.read(this.buffer, this.maxNextCharInd, this.available - this.maxNextCharInd)) == -1)
      {
        this.inputStream.close();
        throw new IOException();
      }

      this.maxNextCharInd += count;
      return;
    } catch (IOException e) {
      // Undoes readChar's advance so bufpos stays on the last good character; backup(0) only wraps
      // a -1 to bufsize - 1.
      this.bufpos -= 1;
      backup(0);
      if (this.tokenBegin == -1)
        this.tokenBegin = this.bufpos;
      throw e;
    }
  }

  public final String GetImage() {
    // The token is contiguous unless bufpos wrapped below tokenBegin; in that case the tail from
    // tokenBegin and the head up to bufpos are joined.
    if (this.bufpos >= this.tokenBegin) {
      return new String(this.buffer, this.tokenBegin, this.bufpos - this.tokenBegin + 1);
    }
    return new StringBuffer().append(new String(this.buffer, this.tokenBegin, this.bufsize - this.tokenBegin)).append(new String(this.buffer, 0, this.bufpos + 1)).toString();
  }

  public final byte[] GetSuffix(int len)
  {
    byte[] suffix = new byte[len];
    // Returns the last len bytes ending at bufpos; e.g. bufpos 2, len 5, bufsize 4096 copies 2
    // bytes from slot 4094 and then 3 from slot 0.
    if (this.bufpos + 1 >= len)
      System.arraycopy(this.buffer, this.bufpos - len + 1, suffix, 0, len);
    else {
      System.arraycopy(this.buffer, this.bufsize - (len - this.bufpos - 1), suffix, 0, len - this.bufpos - 1);

      System.arraycopy(this.buffer, 0, suffix, len - this.bufpos - 1, this.bufpos + 1);
    }

    return suffix;
  }

  public void ReInit(InputStream stream, int startLine, int startColumn) {
    ReInit(stream, startLine, startColumn, 4096);
  }

  public void ReInit(InputStream stream, int startLine, int startColumn, int bufferSize) {
    this.inputStream = stream;
    this.line = startLine;
    this.column = (startColumn - 1);

    // Arrays are reused when the size matches and reallocated after Done or a size change.
    if ((this.buffer == null) || (bufferSize != this.buffer.length))
    {
      this.bufsize = bufferSize;
      this.available = bufferSize;
      this.buffer = new byte[bufferSize];
      this.bufline = new int[bufferSize];
      this.bufcolumn = new int[bufferSize];
    }
    this.prevCharIsLF = (this.prevCharIsCR = false);
    // Clearing inBuf discards any characters pushed back from the previous stream.
    this.maxNextCharInd = (this.inBuf = this.tokenBegin = 0);
    this.bufpos = -1;
  }

  private final void UpdateLineColumn(char c)
  {
    this.column += 1;

    if (this.prevCharIsLF) {
      this.prevCharIsLF = false;
      // Increments line by one and restarts column at 1.
      this.line += (this.column = 1);
    } else if (this.prevCharIsCR) {
      this.prevCharIsCR = false;
      // After a CR, an LF defers the new line to the following character, so a CR LF pair counts
      // once.
      if (c == '\n')
        this.prevCharIsLF = true;
      else {
        this.line += (this.column = 1);
      }
    }
    switch (c)
    {
    case '\r':
      this.prevCharIsCR = true;
      break;
    case '\n':
      this.prevCharIsLF = true;
      break;
    case '\t':
      // Moves to the next tab stop at columns 1, 9, 17 and so on; e.g. a tab at column 3 is
      // recorded at 8, so the next character lands on 9.
      this.column = (this.column - 1) + (8 - ((this.column - 1) & 0x7));
    }

    // Records the position for this slot; the get methods read it back later.
    this.bufline[this.bufpos] = this.line;
    this.bufcolumn[this.bufpos] = this.column;
  }

  public final void backup(int amount) {
    // The next amount readChar calls replay these characters, moving bufpos forward again with
    // wrap.
    this.inBuf += amount;
    if ((this.bufpos -= amount) < 0)
      this.bufpos += this.bufsize;
  }

  public final int getBeginColumn() {
    return this.bufcolumn[this.tokenBegin];
  }

  public final int getBeginLine() {
    return this.bufline[this.tokenBegin];
  }

  public final int getColumn() {
    // Same value as getEndColumn: the column of the last character read.
    return this.bufcolumn[this.bufpos];
  }

  public final int getEndColumn() {
    return this.bufcolumn[this.bufpos];
  }

  public final int getEndLine() {
    return this.bufline[this.bufpos];
  }

  public final int getLine() {
    return this.bufline[this.bufpos];
  }

  public final char readChar() throws IOException
  {
    if (this.inBuf > 0) {
      this.inBuf -= 1;
      // Replayed characters keep the line and column recorded on their first read, so
      // UpdateLineColumn is skipped.
      return (char)(0xFF & this.buffer[(this.bufpos == this.bufsize - 1 ? this.bufpos = 0 : ++this.bufpos)]);
    }

    // FillBuff may reset or shift bufpos, so the character is read only after the refill.
    if (++this.bufpos >= this.maxNextCharInd) {
      FillBuff();
    }
    // Masking with 0xFF maps the signed byte to a char from 0 to 255.
    char c = (char)(0xFF & this.buffer[this.bufpos]);

    UpdateLineColumn(c);
    return c;
  }
}
