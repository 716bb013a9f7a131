/*
 * Keeps managed objects in memory in three levels of Hashtable, keyed by domain, then class name,
 * then full ObjectName. register files an object under its name and enforces a singleton rule per
 * class, while retrieve, contains and unregister resolve a name through the same three lookups. An
 * empty domain in a name stands for the default domain everywhere except getObject, where it
 * matches every domain. getObject walks the tables to collect NamedObject pairs for a pattern, and
 * nbElements counts entries as they are added and removed.
 */
package com.sun.jaw.impl.agent.services.light;

import com.sun.jaw.reference.agent.services.MoRepSrvIf;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.NamedObject;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.ServiceNotFoundException;
import com.sun.jaw.reference.query.QueryExp;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class RepositorySrv implements MoRepSrvIf {

  /**
   * Domain name to a Hashtable of class name to a Hashtable of ObjectName to the registered
   * object.
   */
  private Hashtable domainTb;
  /**
   * Registered object count: raised by addNewClassMoi and register, lowered by unregister.
   */
  private int nbElements = 0;
  /**
   * Stands in for an empty domain in register, retrieve and unregister, and is the domain used by
   * contains(Object) and unregister(Object).
   */
  private String domain = "defaultDomain";

  private static final String sccs_id = "@(#)RepositorySrv.java 3.1 09/29/98 SMI";

  public RepositorySrv() {
    domainTb = new Hashtable();
  }

  // PRIVATES METHODS
  //-----------------

  private void addNewClassMoi(Hashtable classTb, Object obj, ObjectName moname) { 
    // Called only when classTb has no table for this class yet, so the new name becomes that
    // class's first entry.
    Hashtable objTb = new Hashtable();
    classTb.put(moname.getClassName(), objTb);
    objTb.put(moname, obj);
    nbElements++;
  }
  
  /**
   * Used when the domain itself is new: creates its class table and then the class's object table.
   */
  private void addNewDomClassMoi(Object obj, String domain, ObjectName moname) { 
    Hashtable classTb = new Hashtable();
    domainTb.put(domain, classTb);
    addNewClassMoi(classTb, obj, moname);
  }

  // PUBLIC STATIC METHODS
  //----------------------

  public static String getClassVersion() {
    return RepositorySrv.sccs_id;
  }

  // METHODS IMPLEMENTING THE MoRepSrvIf INTERFACE
  //----------------------------------------------

  public boolean contains(ObjectName moname) {
    if (Debug.isLevelSet(4)) {
      Debug.printFormatted(new StringBuffer("RepositorySrv::contains: >>> name=").append(moname).toString());
    }
    return (retrieve(moname) != null);
  }

  /**
   * Tests only for the property-less name made of the default domain and the object's runtime
   * class, not for the object itself.
   */
  public boolean contains(Object obj) {
    ObjectName moname = null;
    try {
      moname = new ObjectName(domain, obj.getClass().getName());
    } catch (Exception e) {
      Debug.printException(e);
    }
    return contains(moname);
  }

  public String getDomain() {
    return domain;
  }

  public Integer getNbElements() {
    return new Integer(nbElements);
  }

  /**
   * Matching rules: an empty domain matches all domains and an empty class matches all classes. A
   * non-empty property list must equal a stored name's property list string exactly, so stored
   * names without properties never match it. An empty Vector is returned when nothing matches.
   */
  public Vector getObject(ObjectName moname, QueryExp query) {

    Vector va = new Vector();
    Object obj;
    Enumeration forClasses;
    Enumeration forObjects;
    Enumeration forDom ;
    // The code below calls methods on the name, so a null pattern is replaced first.
    if (moname == null)
      moname = new ObjectName(":");

    if (Debug.isLevelSet(4)) {
      Debug.printFormatted(new StringBuffer("RepositorySrv::getObject: >>> name=").append(moname).toString());
    }

    String dom = moname.getDomain();
    String cl = moname.getClassName();
    Hashtable objectsForClass;
    String propString;
    ObjectName name;

    // Unlike register and retrieve, an empty domain here is not replaced by the default domain.
    if ( dom.length() == 0 ) {         // d=""
      if ( cl.length() == 0 ) {        // d="", c=""  ==> all objects

        forDom = domainTb.elements();
        while( forDom.hasMoreElements() ) {
          forClasses = ((Hashtable) forDom.nextElement()).elements();
          while( forClasses.hasMoreElements() ) {
            objectsForClass = (Hashtable) forClasses.nextElement();
            if (!moname.isPropertyListEmpty() ) {              // p='...'
              propString = moname.getPropertyListString();
              forObjects = objectsForClass.keys();
              while( forObjects.hasMoreElements() ) {          // p!="", d="", c=""
                name = (ObjectName) forObjects.nextElement();
                // Names without properties are skipped because the pattern carries a property
                // list.
                if (!name.isPropertyListEmpty() ) {
                  if ( name.getPropertyListString().equals(propString) ) {
                    va.addElement(new NamedObject(name, objectsForClass.get(name)));
                  }
                }
              } // while hasMoreElements
            }
            else {
              forObjects = objectsForClass.keys();
              while( forObjects.hasMoreElements() ) {          // p="", d="", c=""
                name = (ObjectName) forObjects.nextElement();
                va.addElement(new NamedObject(name, objectsForClass.get(name)));
              } // while hasMoreElements
            }
          }
        }
        return va;
      }
      else { // d="", c!=""
        forDom = domainTb.elements();
        while( forDom.hasMoreElements() ) {
          // Each domain is probed for the class; domains that never registered it yield null and
          // are passed over.
          objectsForClass = (Hashtable) ((Hashtable) forDom.nextElement()).get(cl);
          if ( objectsForClass != null ) {
            if (!moname.isPropertyListEmpty() ) {              // p='...'
              propString = moname.getPropertyListString();
              forObjects = objectsForClass.keys();
              while( forObjects.hasMoreElements() ) { // p=..., d="", c=...
                name = (ObjectName) forObjects.nextElement();
                if (!name.isPropertyListEmpty() ) {
                  if ( name.getPropertyListString().equals(propString) ) {
                    va.addElement(new NamedObject(name, objectsForClass.get(name)));
                  }
                }
              } // while hasMoreElements
            }
            else {
              forObjects = objectsForClass.keys();
              while( forObjects.hasMoreElements() ) { // p="", d="", c=...
                name = (ObjectName) forObjects.nextElement();
                va.addElement(new NamedObject(name, objectsForClass.get(name)));
              } // while hasMoreElements
            }
          }
        } // while hasMoreElements
        return va;
      }
    }
    else { // d=...
      // An unknown domain gives an empty result rather than an exception.
      Hashtable classTable = (Hashtable) domainTb.get(dom);
      if ( classTable == null ) {
        return va;
      }
      if ( cl.length() == 0 ) {        // d=..., c=""  ==> all domain objects

        forClasses = classTable.elements();
        while( forClasses.hasMoreElements() ) {
          objectsForClass = (Hashtable) forClasses.nextElement();
          if (!moname.isPropertyListEmpty() ) {              // p='...'
            propString = moname.getPropertyListString();
            forObjects = objectsForClass.keys();
            while( forObjects.hasMoreElements() ) {          // p!="", d=..., c=""
              name = (ObjectName) forObjects.nextElement();
              if (!name.isPropertyListEmpty() ) {
                if ( name.getPropertyListString().equals(propString) ) {
                  va.addElement(new NamedObject(name, objectsForClass.get(name)));
                }
              }
            } // while hasMoreElements
          }
          else {
            forObjects = objectsForClass.keys();
            while( forObjects.hasMoreElements() ) {          // p="", d=..., c=""
              name = (ObjectName) forObjects.nextElement();
              va.addElement(new NamedObject(name, objectsForClass.get(name)));
            } // while hasMoreElements
          }
        }
        return va;
      }
      else { // d=..., c!=""
        objectsForClass = (Hashtable) classTable.get(cl);
        if ( objectsForClass == null ) {
          return va;
        }
        // A pattern without properties returns every object of the class.
        if ( moname.isPropertyListEmpty()) {               // p="", d=..., c=...
          forObjects = objectsForClass.keys();
          while( forObjects.hasMoreElements()) {
            name = (ObjectName) forObjects.nextElement();
            va.addElement(new NamedObject(name, objectsForClass.get(name)));
          }
        } else {
          // With domain, class and properties all given, the pattern is looked up as an exact key
          // instead of being compared by property string.
          obj=objectsForClass.get(moname);
          if (obj != null)
            va.addElement(new NamedObject(moname, obj));
        }
      }
    }
    return va;
  }

  public boolean isPersistent() {
    return false;
  }

  public boolean isQuerySrv() {
    return false;
  }

  /**
   * Rejects invalid names with IllegalArgumentException. It then creates whatever domain or class
   * table is missing before storing the object.
   */
  public void register(Object obj, ObjectName moname)
  throws InstanceAlreadyExistException
  {
    if (Debug.isLevelSet(4)) {
      Debug.printFormatted(new StringBuffer("RepositorySrv::register: >>> name=").append(moname).toString());
    }

    if ( !moname.validNameForObject() ) {
      throw new IllegalArgumentException(new StringBuffer("RepositorySrv: ").append(moname.toString()).toString());
    }

    String dom = moname.getDomain();
    String cl = moname.getClassName();

    // For example, with the default domain "defaultDomain", a name with an empty domain and class
    // C is stored under domainTb["defaultDomain"]["C"].
    if ( dom.equals("") ) {
      dom = domain;
    }
    Hashtable classTb = (Hashtable) domainTb.get(dom);
    if ( classTb == null ) {
      addNewDomClassMoi(obj,dom,moname);
      return;
    }
    Hashtable objTb = (Hashtable) classTb.get(cl);
    if ( objTb == null ) {
      addNewClassMoi(classTb,obj,moname);
      return;
    }
    else {
       // Singleton:
       // ----------
      
      if ( objTb.get(moname) == null ) {
	// A name with no property list is treated as the class's singleton. If domain D and class C
	// already hold a name with properties a=1, registering the plain D/C name throws here.
	if ( (moname.isPropertyListEmpty()) && (! (objTb.isEmpty())) ) {  // if not empty
         throw new InstanceAlreadyExistException(new StringBuffer("Objects of the class '").append(cl).append("' already exists in the domain '").append(dom).append("', can't add singleton: ").append(moname.toString()).toString());
        }
        
        // Try if objTb contains a singleton
        // (building the singleton name may raise an IllegalArgumentException,
        //  which is ignored).
        try {
	  // The reverse rule: if the class's only entry equals the domain-and-class-only name, no
	  // other name of that class may join it.
	  if ((objTb.size() == 1) && (objTb.containsKey(new ObjectName(dom, cl)))) {
            throw new InstanceAlreadyExistException(new StringBuffer("Singleton of the class '").append(cl).append("' already exists in the domain '").append(dom).append("', can't add object: ").append(moname.toString()).toString());
	  }
	}
	catch (IllegalArgumentException iae) {
	}

        nbElements++;
        objTb.put(moname, obj);
        return;
      }
      // Reached when an equal name is already registered.
      throw new InstanceAlreadyExistException(moname.toString());
    }
  }

  /**
   * Always throws, matching isPersistent returning false.
   */
  public void registerDB(Object obj, ObjectName moname)
  throws InstanceAlreadyExistException
  {
    throw new ServiceNotFoundException("Persistence not supported.");
  }

  public void setConfig(Vector cfg) {}

  /**
   * Only affects later calls. Objects already stored under the previous default domain stay under
   * that domain key.
   */
  public void setDomain(String d) {
    domain = d;
  }

  public void unregister(ObjectName moname) throws InstanceNotFoundException {
    if (Debug.isLevelSet(4)) { 
      Debug.printFormatted(new StringBuffer("RepositorySrv::unregister: >>> name=").append(moname).toString());
    }
    // contains goes through retrieve, so invalid names and every missing table are rejected here;
    // the later checks repeat that resolution.
    if (!contains(moname)) {
      throw new InstanceNotFoundException(moname.toString());
    }
    String dom = moname.getDomain();
    String cl = moname.getClassName();
    if ( dom.equals("") ) {
      dom = domain;
    }
    Hashtable classTb = (Hashtable) domainTb.get(dom);
    if ( (classTb == null))  {
      throw new InstanceNotFoundException(moname.toString());
    }
    Hashtable objTb = (Hashtable) classTb.get(cl);
    if ( objTb == null ) {
      throw new InstanceNotFoundException(moname.toString());
    }
    if ( objTb.get(moname) == null ) {
      throw new InstanceNotFoundException(moname.toString());
    }
    // Emptied class and domain tables are left in place; getObject simply finds nothing in them.
    objTb.remove(moname);
    nbElements--;
  }

  /**
   * Removes the property-less name for the object's runtime class in the default domain; a missing
   * entry throws InstanceNotFoundException.
   */
  public void unregister(Object obj) throws InstanceNotFoundException {
    ObjectName moname = null;
    try {
      moname = new ObjectName(domain, obj.getClass().getName());
    } catch (Exception e) {
      Debug.printException(e);
    }
    unregister(moname);
  }

  /**
   * Does nothing; the stored object is not replaced.
   */
  public void update(Object obj, ObjectName moname)
    throws InstanceNotFoundException
  {}

  /**
   * Unlike register, an invalid name gives null instead of an exception, and a missing domain,
   * class or name also gives null.
   */
  public Object retrieve(ObjectName moname)
  {
    if (Debug.isLevelSet(4)) { 
      Debug.printFormatted(new StringBuffer("RepositorySrv::retrieve: >>> name=").append(moname).toString());
    }
    if ( !moname.validNameForObject() ) {
      return null;
    }
    String dom = moname.getDomain();

    if ( dom.equals("") ) {
      dom = domain;
    }

    Hashtable classTb = (Hashtable) domainTb.get(dom);

    if ( classTb == null ) {
      return null;
    }

    String cl = moname.getClassName();

    Hashtable objTb = (Hashtable) classTb.get(cl);

    if ( objTb == null ) {
      return null;
    }
    else {
      return objTb.get(moname);
    }
  }
}
