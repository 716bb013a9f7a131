/*
 * A LayoutManager that places a container's children in a grid of equal cells. Each cell is as
 * wide as the widest child and as tall as the tallest, using preferred or minimum sizes.
 * matrixDimension derives the column count from maxWidth and the row count from the number of
 * children. layoutContainer centres each child in its cell, and layoutSize adds cells, gaps and
 * insets to get the container size.
 */
package com.sun.jaw.tools.internal.job;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Hashtable;

class FallLayout
    implements LayoutManager {
  /**
   * Pixel width used to compute how many columns fit. It defaults to 400 with a gap of 10 and can
   * be changed through setMaxWidth.
   */
  protected int maxWidth;
  protected int gap;
  protected Hashtable comps = new Hashtable ();
  public FallLayout () {
      gap = 10;
      maxWidth = 400;
  }

  public FallLayout (int horizontalGap, int width) {
      gap = horizontalGap;
      maxWidth = width;
  }

  public void addLayoutComponent (String name, Component component) {
    comps.put (component, name);
  }

  public void layoutContainer (Container parent) {
    Insets insets = parent.getInsets ();
    int componentCount = parent.getComponentCount ();
    Dimension dimensions = maxComponentSize (parent, false);
    Dimension size = matrixDimension (parent, dimensions);
    int x = 0;
    // y starts one cell above the top, so the first row's increment lands it at insets.top + gap.
    int y = insets.top - dimensions.height;

    for (int i = 0; i < componentCount; i++) {
      Component component = parent.getComponent (i);
      Dimension prefSize = component.getPreferredSize ();
      // A new row starts every size.width children; with 3 columns, i = 0 and i = 3 begin rows.
      if ((i % size.width) == 0) {
	x = insets.left + gap;
	y += dimensions.height + gap;
      } else {
	x += dimensions.width + gap;
      }
      // Each child keeps its preferred size and is centred in its cell.
      component.setBounds (x + (dimensions.width    - prefSize.width) / 2,
			   y + (dimensions.height - prefSize.height) / 2,
			   prefSize.width, prefSize.height);
    }
  }

  protected Dimension layoutSize (Container parent, boolean minimum) {
    Insets insets = parent.getInsets ();
    int componentCount = parent.getComponentCount ();
    Dimension dimensions = maxComponentSize (parent, minimum);
    Dimension size = matrixDimension (parent, dimensions);
    // With 3 columns, a 100-pixel cell, a gap of 10 and zero insets: 3 * 110 + 10 = 340.
    int width = (size.width * (dimensions.width + gap)) +
                 gap + insets.left + insets.right;
    int height = (size.height * (dimensions.height + gap)) +
                 gap + insets.top  +  insets.bottom;
    return new Dimension (width, height);
  }

  protected Dimension matrixDimension (Container parent, Dimension dimensions) {
    int componentCount = parent.getComponentCount ();
    Insets insets = parent.getInsets ();
    Container grandparent = parent.getParent ();
    int width = maxWidth;
    // Integer division, with insets ignored: 400 wide, gap 10 and 120-pixel cells give 390 / 130 =
    // 3 columns. A result of 0 is raised to 1.
    int x = (width - gap) / (dimensions.width + gap);;
    int y;

    if (x == 0){
      x = 1;
    }
    // Rows are rounded up, so 7 children in 3 columns make 3 rows; no children make 0 rows.
    y = componentCount / x;
    if ((componentCount % x) > 0) {
      y ++;
    }
    return new Dimension (x, y);
  }

  /**
   * Width and height are maximised independently, so a cell can combine one child's width with
   * another's height. An empty container gives 0x0.
   */
  protected Dimension maxComponentSize (Container parent, boolean minimum) {
    int componentCount = parent.getComponentCount ();
    int width = 0;
    int height = 0;
    Dimension size;

    for (int i = 0; i < componentCount; i++) {
      Component component = parent.getComponent (i);
      if (minimum) {
          size = component.getMinimumSize ();
      } else {
          size = component.getPreferredSize ();
      }
      if (size.width > width) {
	width = size.width;
      }
      if (size.height > height) {
	height = size.height;
      }
    }
    return new Dimension (width, height);
  }

  public Dimension minimumLayoutSize (Container parent) {
    return layoutSize (parent, true);
  }

  public Dimension preferredLayoutSize (Container parent) {
    return layoutSize (parent, false);
  }

  public void removeLayoutComponent (Component component) {
    comps.remove (component);
  }

  /**
   * The new width is only used at the next layout or size calculation.
   */
  public void setMaxWidth(int width) {
    maxWidth = width;
  }
}
