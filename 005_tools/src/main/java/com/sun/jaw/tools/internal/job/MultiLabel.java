/*
 * Draws text that may span several lines, split at newline characters, as an AWT component, and
 * measures such text. The two static helpers use the same splitting loop, so the size from
 * multilineStringSize matches what drawMultilineString paints. getPreferredSize measures with the
 * component's font, and paint draws into the full component bounds with the stored alignment. The
 * setters invalidate and repaint, so a parent layout picks up the new size.
 */
package com.sun.jaw.tools.internal.job;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Rectangle;

//---------------------------------------------------
// class MultiLabel
//---------------------------------------------------
class MultiLabel extends Component {

  /**
   * Text to show; paint draws nothing while it is null.
   */
  protected String text = null;
  /**
   * Label.LEFT and Label.CENTER give those placements; any other value is laid out flush right.
   */
  protected int alignment = Label.LEFT;

  //---------------------------------------------------
  // Static methods to draw and size multiline strings
  //---------------------------------------------------
  public static void drawMultilineString(Graphics g, String str, int justify, Rectangle r) {
    // Each line is drawn one font height below the last. The first baseline is r.y plus the
    // ascent, so the first line's top sits at r.y.
    FontMetrics fm = g.getFontMetrics();
    int height = fm.getHeight();
    int length = str.length();
    int yPos = r.y + fm.getAscent();
    int nextEndl = 0;
    while (nextEndl < length) {
      int startLine = nextEndl;
      // The break search starts one past the line start, so the first character of a line is
      // always taken as text. For "ab\ncd" the first pass yields "ab", finding the break at index
      // 2 and starting next at 3; the second pass yields "cd", running to the end.
      int endLine = startLine + 1;
      boolean found = false;
      while (!found && endLine < length) {
        if (str.charAt(endLine) == '\n') {
          found = true;
          nextEndl = endLine;
        } else {
          endLine++;
        }
      }
      // With no newline left, the line runs to the end, and setting nextEndl to length ends the
      // outer loop after this pass; a trailing newline therefore adds no empty line.
      if (!found) {
        nextEndl = length;
      }
      String subStr = str.substring(startLine, endLine);
      int xPos = 0;
      // Offsets are relative to r.x. With r.width 100 and a 40-pixel line, right alignment gives
      // 60 and center gives 30; a line wider than r gets a negative offset.
      if (justify != Label.LEFT) {
        xPos = r.width - fm.stringWidth(subStr);
        if (justify == Label.CENTER) {
          xPos /= 2;
        }
      }
      g.drawString(subStr, r.x + xPos, yPos);
      yPos += height;
      // Steps past the newline itself so the next line starts after it.
      nextEndl += 1;
    }
  }

  //---------------------------------------------------
  // Constructor
  //---------------------------------------------------
  public MultiLabel() {
    super();
  }

  //---------------------------------------------------
  // Constructor
  //---------------------------------------------------
  public MultiLabel(String text) {
    super();
    this.text = text;
  }

  //---------------------------------------------------
  // Constructor
  //---------------------------------------------------
  public MultiLabel(String text, int alignment) {
    super();
    this.text = text;
    this.alignment = alignment;
  }

  //---------------------------------------------------
  // Return the text justify formatting of the label
  //---------------------------------------------------
  public int getAlignment() {
    return alignment;
  }

  //---------------------------------------------------
  // Override from Component
  // Specifies the minimum legal sized needed to draw
  // the multiline text label.
  //---------------------------------------------------
  public Dimension getMinimumSize() {
    // Minimum equals preferred, so layouts are asked not to shrink the label below its text.
    return getPreferredSize();
  }

  //---------------------------------------------------
  // Override from Component
  // Specifies the proposed best size of the text
  // label.
  //---------------------------------------------------
  public Dimension getPreferredSize() {
    Dimension d;
    Font font = getFont();
    // With no font the text can't be measured, so a fixed 10 by 10 size is returned.
    if (font == null) {
      d = new Dimension(10,10);
    } else {
      FontMetrics fm = getFontMetrics(font);
      d = multilineStringSize(text, fm);
    }
    return d;
  }

  //---------------------------------------------------
  // Return the string that the label is supposed to
  // display.
  //---------------------------------------------------
  public String getText() {
    return text;
  }

  //---------------------------------------------------
  // Compute the boundary of the given multiline string
  //---------------------------------------------------
  public static Dimension multilineStringSize(String str, FontMetrics fm) {
    int maxWidth = 0;
    int numLines = 0;
    // Width is the widest line and height is the line count times the font height, so an empty
    // string gives 0 by 0 and "ab\ncd" counts two lines.
    int length = str.length();
    int nextEndl = 0;
    while (nextEndl < length) {
      int startLine = nextEndl;
      int endLine = startLine + 1;
      boolean found = false;
      while (!found && endLine < length) {
        if (str.charAt(endLine) == '\n') {
          found = true;
          nextEndl = endLine;
        } else {
          endLine++;
        }
      }
      if (!found) {
        nextEndl = length;
      }
      String subStr = str.substring(startLine, endLine);
      numLines += 1;
      int lineWidth = fm.stringWidth(subStr);
      if (lineWidth > maxWidth) {
        maxWidth = lineWidth;
      }
      nextEndl += 1;
    }
    return new Dimension(maxWidth, numLines * fm.getHeight());
  }

  //---------------------------------------------------
  // Override from Component
  // Redraw the multiline text label.
  //---------------------------------------------------
  public void paint(Graphics g) {
    if (text == null) {
      return;
    }
    Dimension d = getSize();
    // Draws from the component's own origin across its current size, so alignment is relative to
    // the width the layout gave it, not to the preferred width.
    Rectangle r = new Rectangle(0, 0, d.width, d.height);
    drawMultilineString(g, text, alignment, r);
  }

  //---------------------------------------------------
  // Set the justify format of the label
  //---------------------------------------------------
  public synchronized void setAlignment(int alignment) {
    this.alignment = alignment;
    // invalidate marks the layout stale so the next validate asks getPreferredSize again; repaint
    // redraws with the new value.
    invalidate();
    repaint();
  }

  //---------------------------------------------------
  // Set the string that the label is supposed to display
  //---------------------------------------------------
  public synchronized void setText(String text) {
    this.text = text;
    invalidate();
    repaint();
  }
}
