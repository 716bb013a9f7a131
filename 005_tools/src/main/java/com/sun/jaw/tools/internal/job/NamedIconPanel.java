/*
 * A container of NamedIcon children that acts as their ItemSelectable. The icons hand their
 * selection events to forwardItemEvent, which passes them to the listeners registered here, and
 * getSelectedObjects reports which children are selected. A press that reaches the panel itself
 * clears every selection unless Shift is held.
 */
package com.sun.jaw.tools.internal.job;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Container;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

class NamedIconPanel extends Container implements ItemSelectable {

  protected ItemListener itemListener = null;

  NamedIconPanel() {
    super();
    // Needed so processMouseEvent sees presses even when no mouse listener is registered.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
  }

  public synchronized void addItemListener(ItemListener l) {
    itemListener = AWTEventMulticaster.add(itemListener, l);
  }

  public void forwardItemEvent(ItemEvent e) {
    if (itemListener != null) {
      itemListener.itemStateChanged(e);
    }
  }

  public Object[] getSelectedObjects() {
    // Makes two passes over the children: the first counts selected icons to size the array, and
    // the second fills it in child order. With none selected the result is null, not an empty
    // array.
    int numComponents = getComponentCount();
    Object[] namedIcons = null;
    int count = 0;
    for (int i = 0; i < numComponents; i++) {
      Component comp = getComponent(i);
      if (comp instanceof NamedIcon) {
        NamedIcon ni = (NamedIcon) comp;
        if (ni.getState()) {
          count += 1;
        }
      }
    }
    if (count > 0) {
      namedIcons = new Object[count];
      int offset = 0;
      for (int i = 0; i < numComponents; i++) {
        Component comp = getComponent(i);
        if (comp instanceof NamedIcon) {
          NamedIcon ni = (NamedIcon) comp;
          if (ni.getState()) {
            namedIcons[offset++] = ni;
          }
        }
      }
    }
    return namedIcons;
  }

  public void processMouseEvent(MouseEvent e) {
    int id = e.getID();
    // Shift keeps the current selection; any other press on the panel unselects every icon, each
    // firing its own DESELECTED event if it was selected.
    if (id == MouseEvent.MOUSE_PRESSED && !e.isShiftDown()) {
      unselectAll();
    }
    super.processMouseEvent(e);
  }

  public synchronized void removeItemListener(ItemListener l) {
    itemListener = AWTEventMulticaster.remove(itemListener, l);
  }

  public void unselectAll() {
    int numComponents = getComponentCount();
    for (int i = 0; i < numComponents; i++) {
      Component comp = getComponent(i);
      if (comp instanceof NamedIcon) {
        NamedIcon ni = (NamedIcon) comp;
        ni.unselect();
      }
    }
  }
}
