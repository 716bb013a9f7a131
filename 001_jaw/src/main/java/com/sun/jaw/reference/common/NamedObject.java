package com.sun.jaw.reference.common;

import java.io.Serializable;

/**
 * NamedObject is a class that is used to represent an Object
 * registered with the repository.  This class is passed back
 * to an agent that makes request on the JAW framework.
 * It contains the object's name and reference to the actual object.
 * 
 */

public class NamedObject implements Serializable {

   // Instance members
   private ObjectName name;
   /**
    * Placeholder until the constructor assigns the object, which may replace it with null.
    */
   private Object object = new Object();
   // Instance constructors
   /**
    * Creates a named object.
    * @param name The object's name.
    * @param object A reference to the object.
    */
   public NamedObject(ObjectName name, Object object) throws IllegalArgumentException {
      // Must check if the name corresponds to a real object !
      if (!name.validNameForObject()) throw new IllegalArgumentException("Invalid name->"+name.toString());
      // A null name throws NullPointerException at the validity call above.
      this.name = name;
      this.object = object;
   }
   
   /**
    * Creates a named object.
    * @param name The object's name.
    * @param object A reference to the object.
    */
   public NamedObject(String name, Object object) throws IllegalArgumentException {
      // Must check if the name corresponds to a real object !
      ObjectName objName = new ObjectName(name);
      // An invalid name is rejected with an exception.
      if (!objName.validNameForObject()) throw new IllegalArgumentException("Invalid name->"+objName.toString());
      this.name = objName;
      this.object = object;
   }

   // Instance accessor functions
   /**
    * Returns the object's name.
    * @return The object's name.
    */
   public ObjectName getName() {
     return this.name;
   }

   /**
    * Returns a reference to the object.
    * @return A reference to the object.
    */
   public Object getObject() {
     return this.object;
   }
}
