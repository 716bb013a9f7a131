/*
 * A clickable AWT component that shows an image above a centered multiline caption and toggles a
 * selected state, which it marks with an outline. Positions and the preferred size are computed
 * lazily by computeGeometry whenever dirtyGeometry is set, which setIcon, setName and image-size
 * updates do. contains, getPreferredSize and paint all recompute first when it is set. A mouse
 * press changes selection among NamedIcon siblings in the same parent and, when that parent is a
 * NamedIconPanel, reports the change as an ItemEvent through it. The release of a double click
 * fires an ActionEvent carrying the caption to registered action listeners.
 */
package com.sun.jaw.tools.internal.job;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.ImageObserver;

public class NamedIcon extends Component implements ImageObserver {

  protected Image icon = null;
  protected String name = null;
  /**
   * Vertical gap in pixels between the image and the caption.
   */
  protected int spacing = 3;
  protected boolean state = false;
  protected ActionListener actionListener = null;

  /**
   * Set whenever the image, caption or image size changes; the next caller that needs geometry
   * recomputes it and clears the flag.
   */
  protected boolean dirtyGeometry = true;
  /**
   * Cached results of computeGeometry, changed in place: the preferred size, and the image and
   * caption boxes in component coordinates.
   */
  protected Dimension bestSize = new Dimension();
  protected Rectangle iconBounds = new Rectangle();
  protected Rectangle nameBounds = new Rectangle();
  protected int nameAscent;

  /**
   * Margin around the content; it is also the gap between the content and the selection outline.
   */
  protected final int PAD = 2;

  public NamedIcon() {
    super();
    nameAscent = 0;
    // Turns on mouse event delivery so processMouseEvent runs even with no mouse listeners
    // registered.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
  }

  public NamedIcon(Image icon, String name) {
    super();
    nameAscent = 0;
    this.icon = icon;
    this.name = name;
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
  }

  public synchronized void addActionListener(ActionListener l) {
    // The multicaster chains listeners, so this one field can hold several.
    actionListener = AWTEventMulticaster.add(actionListener, l);
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
  }

  
  protected synchronized void computeGeometry() {
    if (icon == null) {
      iconBounds.setSize(0, 0);
    } else {
      // A width or height of -1 means the image hasn't loaded that far yet. 32 pixels is used
      // until imageUpdate reports the real size and marks the geometry stale.
      iconBounds.width = icon.getWidth(this);
      if (iconBounds.width == -1) {
        iconBounds.width = 32;
      }
      iconBounds.height = icon.getHeight(this);
      if (iconBounds.height == -1) {
        iconBounds.height = 32;
      }
    }
    if (name == null) {
      nameBounds.setSize(0, 0);
    } else {
      Font font = getFont();
      // Without a font the caption gets zero size here, which matches paint, since paint skips the
      // caption in that case.
      if (font == null) {
        nameBounds.setSize(0, 0);
      } else {
        FontMetrics fm = getFontMetrics(font);
        Dimension size = multilineStringSize(name, fm);
        nameBounds.width = size.width;
        nameBounds.height = size.height;
        nameAscent = fm.getAscent();
      }
    }
    // Example: a 32 by 32 image and a 50 by 15 caption give a width of max(32,50)+4 = 54 and a
    // height of 32+15+3+4 = 54. The image is placed at (11,2) and the caption at (2,37), both
    // centered horizontally.
    bestSize.width = Math.max(iconBounds.width, nameBounds.width);
    bestSize.height = iconBounds.height + nameBounds.height + spacing;
    bestSize.width += PAD << 1;
    bestSize.height += PAD << 1;
    iconBounds.x = (bestSize.width - iconBounds.width) / 2;
    iconBounds.y = PAD;
    nameBounds.x = (bestSize.width - nameBounds.width) / 2;
    nameBounds.y = iconBounds.y + iconBounds.height + spacing;
  }

  
  public boolean contains(int x, int y) {
    if (dirtyGeometry) {
      computeGeometry();
      dirtyGeometry = false;
    }
    // Only the image and caption boxes count as inside, so points in the padding and spacing
    // report false.
    return iconBounds.contains(x,y) || nameBounds.contains(x,y);
  }

  protected void drawMultilineString(Graphics g, String str, Rectangle r) {
    // Uses the component font, so it must be non-null, as paint checks. Each line is centered in
    // r, and the first line's top is at r.y.
    FontMetrics fm = getFontMetrics(getFont());
    int height = fm.getHeight();
    int length = str.length();
    int yPos = r.y;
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
      int xPos = (r.width - fm.stringWidth(subStr)) / 2;
      g.drawString(subStr, r.x + xPos, yPos + fm.getAscent());
      yPos += height;
      nextEndl += 1;
    }
  }

  protected void drawSelectionLine(Graphics g) {
    // Traces an eight-point outline around the image box and the caption box together, each grown
    // by PAD, with a step where the narrower box meets the wider one. The step sits at the caption
    // top when the caption is wider, and at the image bottom otherwise.
    int[] xpoints = new int[8];
    int[] ypoints = new int[8];
    xpoints[0] = iconBounds.x - PAD;
    ypoints[0] = iconBounds.y - PAD;
    // The minus one keeps the right and bottom edges within the padded box, since drawPolygon
    // covers the pixel at each coordinate.
    xpoints[1] = iconBounds.x + iconBounds.width + PAD - 1;
    ypoints[1] = ypoints[0];
    if (iconBounds.width < nameBounds.width) {
      xpoints[2] = xpoints[1];
      ypoints[2] = nameBounds.y - PAD;
      xpoints[3] = nameBounds.x + nameBounds.width + PAD - 1;
      ypoints[3] = ypoints[2];
    } else {
      xpoints[2] = xpoints[1];
      ypoints[2] = iconBounds.y + iconBounds.height + PAD - 1;
      xpoints[3] = nameBounds.x + nameBounds.width + PAD - 1;
      ypoints[3] = ypoints[2];
    }
    xpoints[4] = xpoints[3];
    ypoints[4] = nameBounds.y + nameBounds.height + PAD - 1;
    xpoints[5] = nameBounds.x - PAD;
    ypoints[5] = ypoints[4];
    if (iconBounds.width < nameBounds.width) {
      xpoints[6] = xpoints[5];
      ypoints[6] = nameBounds.y - PAD;
      xpoints[7] = xpoints[0];
      ypoints[7] = ypoints[6];
    } else {
      xpoints[6] = xpoints[5];
      ypoints[6] = iconBounds.y + iconBounds.height + PAD - 1;
      xpoints[7] = xpoints[0];
      ypoints[7] = ypoints[6];
    }
    g.drawPolygon(xpoints, ypoints, 8);
  }

  public Image getIcon() {
    return icon;
  }

  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  public String getName() {
    return name;
  }

  public Dimension getPreferredSize() {
    if (dirtyGeometry) {
      computeGeometry();
      dirtyGeometry = false;
    }
    // Returns the cached Dimension itself, so a caller that changes it changes this component's
    // stored size until the next recompute.
    return bestSize;
  }

  public boolean getState() {
    return state;
  }

  public boolean imageUpdate(Image img, int infoflags, int x, int y,
                                                      int width, int height) {
    // Once the image reports its width or height, the geometry is rebuilt and the parent re-laid
    // out so the new preferred size takes effect.
    if ((infoflags & (WIDTH | HEIGHT)) != 0) {
      dirtyGeometry = true;
      invalidate();
      getParent().validate();
    }
    if ((infoflags & ALLBITS) != 0) {
      repaint();
    }
    // Returning true keeps update notifications coming for this image.
    return true;
  }

  
  protected Dimension multilineStringSize(String str, FontMetrics fm) {
    int maxWidth = 0;
    int numLines = 0;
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

  
  public void paint(Graphics g) {
    if (dirtyGeometry) {
      computeGeometry();
      dirtyGeometry = false;
    }
    if (icon != null) {
      g.drawImage(icon, iconBounds.x, iconBounds.y, this);
    }
    if (name != null && getFont() != null) {
      drawMultilineString(g, name, nameBounds);
    }
    if (state) {
      drawSelectionLine(g);
    }
  }

  
  public void processMouseEvent(MouseEvent e) {
    int id = e.getID();
    int clickCount = e.getClickCount();
    // A single press without Shift makes this the only selected sibling, Shift toggles just this
    // icon, and a repeated press (click count above one) selects it exclusively.
    if (id == MouseEvent.MOUSE_PRESSED) {
      if (clickCount == 1) {
        if (e.isShiftDown()) {
          setState(!state);
        } else {
          // unselectAll visits every NamedIcon in the parent, this one included, so an icon that
          // was already selected first reports DESELECTED and then SELECTED again.
          unselectAll();
          setState(true);
        }
      } else {
        unselectAll();
        setState(true);
      }
      Container parent = getParent();
      // The event's source is the panel and its item is this icon; its state is read after the
      // change above.
      if (parent instanceof NamedIconPanel) {
        NamedIconPanel panel = (NamedIconPanel) parent;
        ItemEvent ie = new ItemEvent(panel,
                                     ItemEvent.ITEM_STATE_CHANGED,
                                     this,
                                     state ? ItemEvent.SELECTED :
                                                   ItemEvent.DESELECTED);
        panel.forwardItemEvent(ie);
      }
    } else if (id == MouseEvent.MOUSE_RELEASED) {
      // The action fires on the release of the second click, after the press has already selected
      // this icon.
      if (clickCount == 2 && actionListener != null) {
        ActionEvent ae = new ActionEvent(this,
                                         ActionEvent.ACTION_PERFORMED,
                                         name);
        actionListener.actionPerformed(ae);
      }
    }
    // Passed on so any registered mouse listeners still receive the event.
    super.processMouseEvent(e);
  }

  public synchronized void removeActionListener(ActionListener l) {
    actionListener = AWTEventMulticaster.remove(actionListener, l);
  }

  public synchronized void setIcon(Image icon) {
    this.icon = icon;
    // Marks the geometry stale and invalidates, so the next layout sees the new preferred size.
    dirtyGeometry = true;
    invalidate();
    repaint();
  }

  public synchronized void setName(String name) {
    this.name = name;
    dirtyGeometry = true;
    invalidate();
    repaint();
  }

  public synchronized void setState(boolean state) {
    this.state = state;
    // Selection doesn't change the size, so a repaint alone shows or hides the outline.
    repaint();
  }

  public void unselect() {
    Container parent = getParent();
    // Acts only on a selected icon. The event is built after setState(false), so it always reports
    // DESELECTED.
    if (getState()) {
      setState(false);
      if (parent instanceof NamedIconPanel) {
        NamedIconPanel panel = (NamedIconPanel) parent;
        ItemEvent ie = new ItemEvent(panel,
                                     ItemEvent.ITEM_STATE_CHANGED,
                                     this,
                                     state ? ItemEvent.SELECTED :
                                                   ItemEvent.DESELECTED);
        panel.forwardItemEvent(ie);
      }
    }
  }

  protected void unselectAll() {
    // Requires this icon to have a parent.
    Container parent = getParent();
    int numComponents = parent.getComponentCount();
    for (int i = 0; i < numComponents; i++) {
      Component comp = parent.getComponent(i);
      if (comp instanceof NamedIcon) {
        NamedIcon ni = (NamedIcon) comp;
        ni.unselect();
      }
    }
  }
}
