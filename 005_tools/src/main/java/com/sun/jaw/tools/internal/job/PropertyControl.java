/*
 * Base class for editors that pair a bean property with AWT components: a right-aligned name label
 * and a value component that subclasses build, fill and read. updateComponentFromObject reads the
 * property through its getter into the component. updateObjectFromComponent writes the component's
 * value back through the setter only when it differs from the last value read or written.
 */
package com.sun.jaw.tools.internal.job;

import java.awt.Component;
import java.awt.Label;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

abstract class PropertyControl {

  protected PropertyDescriptor    descriptor = null;
  protected Component             nameComponent = null;
  protected Component             valueComponent = null;
  /**
   * Last value read from or written to the bean; it is the reference for change detection and is
   * reset to null when a read fails.
   */
  protected Object                lastReadValue = null;

  protected PropertyControl() {}

  public PropertyControl(PropertyDescriptor descr) {
    descriptor = descr;
    String name = descriptor.getDisplayName();
    nameComponent = new Label(name, Label.RIGHT);
    // A property with no getter gets a fixed label, and updateObjectFromComponent never writes
    // from a Label. buildValueComponent runs inside this constructor, before any subclass field
    // initializers.
    if (descriptor.getReadMethod() == null) {
      valueComponent = new Label(MessageHandler.getMessage("label.unreadable"));
    } else {
      buildValueComponent();
    }
  }

  protected abstract void buildValueComponent();

  protected abstract void clearValueComponent();

  public Component getNameComponent() {
    return nameComponent;
  }

  public Component getValueComponent() {
    return valueComponent;
  }

  protected abstract Object getValueComponentObject();

  protected abstract void setValueComponentObject(Object value);

  /**
   * The default accepts any input; the dialog's apply writes nothing unless every control returns
   * true.
   */
  public boolean syntaxIsValid() {
    return true;
  }

  public void updateComponentFromObject(Object bean) {
    Method m = descriptor.getReadMethod();
    if (m == null) {
      // Can not read this attribute
    } else {
      // The component is cleared first, so a null read leaves it empty.
      clearValueComponent();
      try {
        lastReadValue = m.invoke(bean, (Object[]) null);
        if (lastReadValue != null) {
          setValueComponentObject(lastReadValue);
        }
        // A successful read re-enables components that an earlier failed read or write disabled.
        nameComponent.setEnabled(true);
        valueComponent.setEnabled(true);
      } catch (IllegalAccessException e) {
        // A failed read disables both components and prints the cause to standard error, along
        // with the wrapped exception for InvocationTargetException.
        lastReadValue = null;
        nameComponent.setEnabled(false);
        valueComponent.setEnabled(false);
        e.printStackTrace();
      } catch (InvocationTargetException e) {
        lastReadValue = null;
        nameComponent.setEnabled(false);
        valueComponent.setEnabled(false);
        e.printStackTrace();
        System.err.println("Embedded exception {");
        e.getTargetException().printStackTrace();
        System.err.println("}");
      }
    }
  }

  public void updateObjectFromComponent(Object bean) {
    Method m = descriptor.getWriteMethod();
    if (m == null) {
      // This is a read-only attribute
    } else {
      if (valueComponent instanceof Label) {
        // This is a read-only component
      } else {
        Object currentObject = getValueComponentObject();
        // A change means the values differ by equals, or exactly one of them is null; for example,
        // a read of Integer 5 with the field still holding 5 gives no write.
        boolean changed =
          (currentObject == null && lastReadValue != null) ||
          (currentObject != null && !currentObject.equals(lastReadValue));
        if (changed) {
          try {
            m.invoke(bean, currentObject);
            lastReadValue = currentObject;
          } catch (IllegalAccessException e) {
            // A failed write disables the row and keeps lastReadValue, so the next attempt is
            // compared with the last good value.
            nameComponent.setEnabled(false);
            valueComponent.setEnabled(false);
          } catch (InvocationTargetException e) {
            nameComponent.setEnabled(false);
            valueComponent.setEnabled(false);
          }
        }
      }
    }
  }
}
