/*
 * Edits an ObjectName property through the inherited text field, turning its trimmed text into an
 * ObjectName.
 */
package com.sun.jaw.tools.internal.job;

import com.sun.jaw.reference.common.ObjectName;

import java.awt.TextField;
import java.awt.event.TextEvent;
import java.beans.PropertyDescriptor;

class ObjectNamePropControl extends IntegerPropControl {


public ObjectNamePropControl(PropertyDescriptor pd) {
 super(pd);
}



 /**
  * Returns null for blank text or for text the ObjectName constructor rejects.
  */
 protected Object getValueComponentObject() {
  ObjectName on = null;
  TextField tf = (TextField) valueComponent;
  String onText = tf.getText();
  onText = onText.trim();
  if (onText.length() >= 1) {
   try {
    on = new ObjectName(onText);
   } catch (IllegalArgumentException ia) {
    on = null;
   }
  }
  return on;
 }
 
/**
 * Blank text counts as valid; rejected text is selected and focused so the user can retype it.
 */
public boolean syntaxIsValid (  ) {
 boolean isValid = true;
 TextField tf = (TextField) valueComponent;
 String onText = tf.getText();
 onText = onText.trim();
 if (onText.length() >= 1) {
  try {
   new ObjectName(onText);
  } catch (IllegalArgumentException fax3) {
   tf.selectAll();
   tf.requestFocus();
   isValid = false;
  }
 }
 return isValid; 
}
 
/**
 * Does nothing on text changes, so typing is not checked here.
 */
public void textValueChanged(TextEvent te) {

}
}
