/*
 * A text-field editor for numeric properties, built on IntegerPropControl. The typed text is
 * converted to the first of Integer, Long, Float or Double that parses it, and each edit is
 * checked as it happens. textValueChanged keeps lastValue as the last accepted text and puts it
 * back when an edit doesn't parse.
 */
package com.sun.jaw.tools.internal.job;

import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.TextEvent;
import java.beans.PropertyDescriptor;

//--------------------------------------------
// Class NumberPropControl
//--------------------------------------------
class NumberPropControl extends IntegerPropControl {

  //---------------------------------------------------
  // Constructor
  //---------------------------------------------------
  public NumberPropControl(PropertyDescriptor descr) {
    super(descr);
  }

  //---------------------------------------------------
  // Override from PropertyControl
  //---------------------------------------------------
  protected Object getValueComponentObject() {
    TextField vc = (TextField) valueComponent;
    String valString = vc.getText();
    valString = valString.trim();
    Number num = null;
    // Blank text yields null. The types are tried in order, so "42" becomes an Integer,
    // "3000000000" a Long because it exceeds the int range, and "1.5" a Float; text that none of
    // them accepts also yields null.
    if (valString.length() >= 1) {
      try {
        num = new Integer(valString);
      } catch (NumberFormatException e) {
        try {
          num = new Long(valString);
        } catch (NumberFormatException e1) {
          try {
            num = new Float(valString);
          } catch (NumberFormatException e2) {
            try {
              num = new Double(valString);
            } catch (NumberFormatException e4) {
              num = null;
            }
          }
        }
      }  
    }
    return num;
  }

  //---------------------------------------------------
  // Override from TextListener
  // A number can be 
  //    parsed as an Integer
  //    parsed as a Long
  //    parsed as a Float
  //    parsed as a Double
  //---------------------------------------------------
  public void textValueChanged(TextEvent e) {
    TextField vc = (TextField) valueComponent;
    String valString = vc.getText();
    valString = valString.trim();
    // A lone minus sign can't be parsed, but it is accepted so a negative number can be typed.
    if (valString.equals("-")) {
      lastValue = valString;
    } else if (valString.length() >= 1) {
      try {
        new Integer(valString);
        lastValue = valString;
      } catch (NumberFormatException e1) {
        try {
          new Long(valString);
          lastValue = valString;
        } catch (NumberFormatException e2) {
          try {
            new Float(valString);
            lastValue = valString;
          } catch (NumberFormatException e3) {
            try {
              new Double(valString);
              lastValue = valString;
            } catch (NumberFormatException e4) {
              // A rejected edit such as "12a" fails all four parses, so the field reverts to the
              // last accepted text and the toolkit beeps.
              vc.setText(lastValue);
              Toolkit.getDefaultToolkit().beep();
            }
          }
        }
      }  
    }
  }
}
