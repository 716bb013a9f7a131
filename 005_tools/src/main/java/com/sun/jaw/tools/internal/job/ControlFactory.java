/*
 * Builds editor controls from bean property descriptors, leaving out the properties named
 * objectName, managedObjectClass, adaptorMO and groupOper, and picks each control's class from the
 * property's type. Class objects used for the type tests are looked up on first use and cached in
 * static fields. countWritableControl then counts the controls whose value component is enabled.
 */
package com.sun.jaw.tools.internal.job;

import java.beans.PropertyDescriptor;

class ControlFactory {
  public static PropertyControl[] makeControls(PropertyDescriptor[] props) {
    PropertyControl[] controls = null;
    // A null descriptor array is treated as empty; when nothing is left after filtering, the
    // result is null rather than an empty array.
    int count = (props == null) ? 0 : props.length;
    int attrCount = 0;
    // The first pass sizes the array exactly, so both passes must apply the same filter or indexes
    // will not line up.
    for (int i = 0; i < count; ++i)
      if (!(isManagedObjectProperty(props[i]) || isMOIfProperty(props[i])))
        ++attrCount;
    if (attrCount > 0) {
      controls = new PropertyControl[attrCount];
      int controlNdx = 0;
      for (int attrNdx = 0; attrNdx < count; ++attrNdx) {
        PropertyDescriptor prop = props[attrNdx];
        if ((!isManagedObjectProperty(prop)) && (!isMOIfProperty(prop))) {
          controls[controlNdx] = makeOneControl(prop);
          ++controlNdx;
        }
      }
    }
    return controls;
  }
  
  public static int countWritableControl(PropertyControl[] controls) {
    int count = 0;
    int lag = (controls == null) ? 0 : controls.length;
    for (int i = 0; i < lag; ++i)
      if (controls[i].getValueComponent().isEnabled()) ++count;
    return count;
  }
  
 /*
   Protected.
  */
  
  protected static PropertyControl makeOneControl(PropertyDescriptor prop) {
    PropertyControl control = null;
    Class type = prop.getPropertyType();
    // Tests use identity, so a property typed Long fails the Number test and falls to the last
    // branch. A primitive int fails because int.class is not Integer.class.
    if (type == (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))))
      control = new StringPropControl(prop);
    else if (type == (integerClass != null ? integerClass : (integerClass = classForName("java.lang.Integer"))))
      control = new IntegerPropControl(prop);
    else if (type == (floatClass != null ? floatClass :(floatClass = classForName("java.lang.Float"))))
      control = new FloatPropControl(prop);
    else if (type == (numberClass != null ? numberClass :(numberClass = classForName("java.lang.Number"))))
      control = new NumberPropControl(prop);
    else if (type == (booleanClass != null ? booleanClass : (booleanClass = classForName("java.lang.Boolean"))))
      control = new BooleanPropControl(prop);
    else if (type == (objectNameClass != null ? objectNameClass : (objectNameClass = classForName("com.sun.jaw.reference.common.ObjectName"))))
      control = new ObjectNamePropControl(prop);
    else if ((type != null) && (enumeratedClass != null ? enumeratedClass : (enumeratedClass = classForName("com.sun.jaw.reference.common.Enumerated"))).isAssignableFrom(type)) {
      control = new EnumeratedPropControl(prop);
    } else {
      // Unmatched and null types are shown as read-only text.
      StringPropControl strControl = new StringPropControl(prop);
      strControl.setReadOnly();
      control = strControl;
    }
    return control;
  }
  
  protected static boolean isManagedObjectProperty(PropertyDescriptor prop) {
    String propName = prop.getName();
    if (propName.equals("objectName") || propName.equals("managedObjectClass")) return true;
    return false;
  }
  
  protected static boolean isMOIfProperty(PropertyDescriptor prop) {
    String propName = prop.getName();
    if (propName.equals("adaptorMO") || propName.equals("groupOper")) return true;
    return false;
  }
  
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      // The checked exception becomes an error so the lookup fits inside the conditional
      // expressions above.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  /**
   * The cache fields are null until first use and are never cleared.
   */
  static Class stringClass;
  static Class integerClass;
  static Class floatClass;
  static Class numberClass;
  static Class booleanClass;
  static Class objectNameClass;
  static Class enumeratedClass;
}
