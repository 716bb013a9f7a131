/*
 * Client-side proxy for a framework managed object that caches four remote properties and reads
 * them through an AdaptorMO. In normal mode each getter fetches its property at once; in group
 * mode a getter only queues the property name and returns the cached value, and a later
 * readObject(true) fetches every queued name in one getValues call. handlePropertyList copies
 * returned values into the cache by name, for readObject, readAll and modifyObject alike. Listener
 * registration keeps a table from the names the adaptor returns to the listeners, which removal
 * scans. The adaptor must be set before any remote call, since each one dereferences it.
 */
package com.sun.jaw.reference.client.mo;

import com.sun.jaw.reference.client.adaptor.AdaptorMO;
import com.sun.jaw.reference.client.mo.internal.MOIf;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.Property;
import com.sun.jaw.reference.common.PropertyList;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TooManyListenersException;
import java.util.Vector;

/**
 * Client-side stub for the framework managed object.
 */

public class FrameworkMOStub implements  FrameworkMO, MOIf {

   /**
    * Cached copy, refreshed by the getter in normal mode and by handlePropertyList; null until
    * first read.
    */
   private String JdmkVersion ; // mo param

   private String Domain ; // mo param

   private String ClassVersion ; // mo param

   private Integer NbElements ; // mo param

    protected ObjectName objectName     = null ;
    protected AdaptorMO adaptor  = null ;

    /**
     * Maps the name the adaptor returned for each registration to the listener it belongs to.
     */
    private Hashtable v_FrameworkListenerMO = new Hashtable();
 
    protected ModificationList currModifList     = new ModificationList();
    protected Vector currIdList            = new Vector(); 
    protected Vector propertyList          = new Vector();
    /**
     * When true, getters queue property names instead of calling the adaptor.
     */
    protected boolean group       = false;

    public FrameworkMOStub (){

    // Names readAll fetches in one request; they must match the names handlePropertyList checks.
    propertyList.addElement("JdmkVersion");
    propertyList.addElement("Domain");
    propertyList.addElement("ClassVersion");
    propertyList.addElement("NbElements");
    }

    //// Methods for the events...

  public synchronized void addFrameworkListenerMO(FrameworkListenerMO listener)
    throws InstanceNotFoundException, IllegalAccessException, InstantiationException, ClassNotFoundException {

    try {
        ObjectName myName;
        // Registers through the adaptor with the agent-side listener class name; if
        // TooManyListenersException is thrown, the listener is not recorded and the caller sees no
        // exception.
        myName = adaptor.addListener(this, listener, "com.sun.jaw.reference.agent.cmf.FrameworkListener");
        v_FrameworkListenerMO.put(myName,listener); // Hashtable... key names-listener
    } catch (TooManyListenersException tmle) {}
}

public synchronized void removeFrameworkListenerMO(FrameworkListenerMO listenerToGo) {
   Enumeration keys;   
   keys = v_FrameworkListenerMO.keys();
   while (keys.hasMoreElements()) {
       ObjectName myName = (ObjectName)keys.nextElement();
       // Matches by identity, not equals, so each entry holding this very listener is dropped and
       // unregistered at the adaptor by its stored name; a listener never added changes nothing.
       if (v_FrameworkListenerMO.get(myName)==listenerToGo) {       // Hashtable lookup on elements == object
	   v_FrameworkListenerMO.remove(myName);
	   adaptor.removeListener(this, myName);
       }
   }
    }

  public ObjectName getObjectName() { return objectName; }

  public void setObjectName(ObjectName name) {
	// Only the first non-null name is kept; later calls are ignored, and passing null leaves the
	// name unset.
	if (this.objectName == null) this.objectName = name;
    }


public void handlePropertyList(PropertyList pl)
   {
    // A null or empty list leaves every cached field unchanged.
    if (  (pl == null) || (pl.isEmpty())  ){return;}
    Enumeration e  = pl.elements() ;
    while (e.hasMoreElements())
	{
	Property p = (Property) e.nextElement();
	// Each property is matched by exact name, unknown names are skipped, and a value of another
	// type throws ClassCastException; a list holding Domain and NbElements=3 changes only those
	// two fields.
	if ( (p.getProperty()).equals("JdmkVersion") ) JdmkVersion = (String)p.getValue();
	if ( (p.getProperty()).equals("Domain") ) Domain = (String)p.getValue();
	if ( (p.getProperty()).equals("ClassVersion") ) ClassVersion = (String)p.getValue();
	if ( (p.getProperty()).equals("NbElements") ) NbElements = (Integer)p.getValue();
       }
    } 

public void modifyObject ( boolean atomic) throws InstanceNotFoundException,	IllegalAccessException, InvocationTargetException {

    // A non-atomic call discards pending modifications without contacting the adaptor.
    if ( ! atomic )
	{ currModifList.removeAllElements(); return; }
    // else

    if ( currModifList.isEmpty() )
	{  return; } 
    PropertyList pl = null;

    try {
	pl = (adaptor).setValues(objectName, currModifList);
    } finally {
	// Cleared even when setValues throws, so a failed batch is not sent again on the next call.
	currModifList.removeAllElements();
    }
    handlePropertyList(pl);
}

/**
     * One-Time complete reader, through  the valuelist
     */
    public void readAll() throws InstanceNotFoundException {   
	PropertyList pl = null;
	// The constructor fills this list, so readAll normally fetches all four properties in one
	// request.
	if (propertyList.isEmpty()) return;
	pl= adaptor.getValues(objectName, propertyList);
	handlePropertyList(pl);
    }

    /**
     * Bean reader
     * returns exceptions
     * @param atomic
     */
    public void readObject (boolean atomic) throws InstanceNotFoundException {   

	// A non-atomic call drops the names queued by group-mode getters without fetching them.
	if ( ! atomic)
	    { currIdList.removeAllElements(); return; }
	// else
	if ( currIdList.isEmpty() )
		return;

	PropertyList pl =null;

	try {
	    pl= adaptor.getValues(objectName, currIdList);
	} finally {
	    // The queue empties even on failure, so a retry needs the getters to queue their names
	    // again.
	    currIdList.removeAllElements();
	}
	handlePropertyList(pl);

    }


/**
     * Put self as c-bean to the Engine's dispatcher.
     * The engine becomes the C-bean's AdaptorMO.
     */
    public void connect(AdaptorMO a) {
	// Checks run in this order, so a stub with no name fails first even with a valid adaptor; this
	// method itself does not set the adaptor field.
	if (objectName == null)
	    throw(new CommunicationException("C-bean with no object name"));
	if (adaptor != null)
	    throw(new CommunicationException("C-bean not disconnected"));
	if (a == null)
	    throw(new CommunicationException("C-bean can not connect to null adaptor"));
	a.cb_connect(this);
    }

    /** 
     * Destruct the managed object from the Adaptor
     * at the engine.
     */
    public void deleteObject()
	throws InstanceNotFoundException, InvocationTargetException {
	adaptor.deleteMO(objectName);
    }

   
   
    /**
     * Desynchronise the agent from this object.
     */
     public void disconnect() {
	// Disconnecting with no adaptor is an error rather than a no-op.
	if (adaptor != null)
	    adaptor.cb_disconnect(this);
	else
	    throw(new CommunicationException("C-bean not connected"));
    }

    /**
      * Return the local agent as an adaptor.
      */
    public AdaptorMO getAdaptorMO() { return adaptor; }


    /**
     * boolean group getter
     */
    public Boolean getGroupOper() { return new Boolean(group); }

    /**
     * Getters; in group mode the property is queued for a later readObject.
     */

   public String getClassVersion () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
       {
   // Queues the name and returns the last cached value, which may still be null; calling twice
   // before readObject queues the name twice.
   if (group==true) { currIdList.addElement("ClassVersion"); return ClassVersion;}
   else
   {
    // Normal mode fetches the value and also refreshes the cache.
    ClassVersion = (String)adaptor.getValue(objectName, "ClassVersion");
    return ClassVersion;
   }

   }

public String getDomain () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
       {
   if (group==true) { currIdList.addElement("Domain"); return Domain;}
   else
   {
    Domain = (String)adaptor.getValue(objectName, "Domain");
    return Domain;
   }

   }

public String getJdmkVersion () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
       {
   if (group==true) { currIdList.addElement("JdmkVersion"); return JdmkVersion;}
   else
   {
    JdmkVersion = (String)adaptor.getValue(objectName, "JdmkVersion");
    return JdmkVersion;
   }

   }

public Integer getNbElements () throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException
       {
   if (group==true) { currIdList.addElement("NbElements"); return NbElements;}
   else
   {
    NbElements = (Integer)adaptor.getValue(objectName, "NbElements");
    return NbElements;
   }

   }

    /**
     * boolean group setter
     */
    
    
    public void setGroupOper(Boolean b) { group = b; }

    /**
     * Sets the field that connect requires to be null and that every remote call uses.
     */
    public void setAdaptorMO(AdaptorMO aa) { adaptor = aa; }
    
 }
