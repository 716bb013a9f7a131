package com.sun.jaw.reference.agent.services;

import com.sun.jaw.reference.client.adaptor.AdaptorMO;
import com.sun.jaw.reference.client.mo.internal.MOIf;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.Property;
import com.sun.jaw.reference.common.PropertyList;

import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

/** 
 * Client-side stub for EventHandlerIfMO objects.
 **/
public class EventHandlerIfMOStub
    implements EventHandlerIfMO, MOIf {


    /* information 
    ########################################################
    Properties in beans :

    objectName : object's instance name.

    adaptor    : agent of residence.

    currModifList : ModificationList of pending modifications.

    *currIdList   : Property Idlist to keep track of getters 

    *propertyList : internal list of all properties of the stub
    Managed by readall.

    ########################################################
    */

    protected ObjectName objectName     = null ;
    /**
     * Remains null until setAdaptorMO is called; connect does not assign it.
     */
    protected AdaptorMO adaptor  = null ;
    /**
     * Holds pending writes until modifyObject is called.
     */
    protected ModificationList currModifList     = new ModificationList();
    /**
     * Holds property names queued for the next readObject(true).
     */
    protected Vector currIdList            = new Vector(); 
    /**
     * Starts empty and is never filled in this class, so readAll makes no remote call unless a
     * subclass adds names.
     */
    protected Vector  propertyList          = new Vector();
    protected boolean group         = false;

    /**
     * Put self as c-bean to the Engine's dispatcher.
     * The engine becomes the C-bean's AdaptorMO.
     */
    public void connect(AdaptorMO a) {
	// Checks run in this order: an object name is set, no adaptor is attached yet, and the
	// argument is not null.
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
    public void deleteCmf ()
	throws InstanceNotFoundException, InvocationTargetException {
	deleteObject();
    }

    /** 
     * Destruct the managed object from the Adaptor
     * at the engine.
     */
    public void deleteObject()
	throws InstanceNotFoundException, InvocationTargetException {
	// If no adaptor is attached this throws NullPointerException rather than
	// CommunicationException.
	adaptor.deleteMO(objectName);
    }

    /**
     * Desynchronise the agent from this object.
     */
     public void disconnect() {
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
      * Return the object name.
      */
      public ObjectName getObjectName() { return objectName; }

    /**
     * Redispatch a PropertyList as return from the agent.
     * This is done through user MO defined behavior.
     *
     * @param pl the return PropertyList
     */
    public void handlePropertyList(PropertyList pl) {
	// A null or empty list returns at once.
	if ((pl == null) || (pl.isEmpty()))
	    return ;
	Enumeration e = pl.elements();
	while(e.hasMoreElements()) {
	    Property p = (Property) e.nextElement();
	}
    }

    /**
     * Bean writer
     * returns exceptions
     * @param atomic
     */
    public void modifyObject(boolean atomic) throws InstanceNotFoundException,
	IllegalAccessException, InvocationTargetException {

	// A non-atomic call drops the queued modifications without sending them.
	if ( ! atomic)
	    { currModifList.removeAllElements(); return; }
	// else

	if ( currModifList.isEmpty() )
	    {  return; } 
	PropertyList pl = null;

	// The list is cleared in finally, so a failed setValues does not leave the same modifications
	// queued for the next call.
	try {
	    pl = (adaptor).setValues(objectName, currModifList);
	} finally {
	    currModifList.removeAllElements();
	}
	handlePropertyList(pl);
    }

    /**
     * One-Time complete reader, through  the valuelist
     */
    public void readAll() throws InstanceNotFoundException {   
	PropertyList pl = null;
	if (propertyList.isEmpty()) return;
	pl= adaptor.getValues(objectName, propertyList);
	handlePropertyList(pl);
    }

    /**
     * Bean reader
     * returns exceptions
     * @param atomic
     */
    public void readObject(boolean atomic) throws InstanceNotFoundException {   

	// A non-atomic call drops the queued names without reading.
	if ( ! atomic)
	    { currIdList.removeAllElements(); return; }
	// else
	if ( currIdList.isEmpty() )
		return;

	PropertyList pl =null;

	try {
	    pl= adaptor.getValues(objectName, currIdList);
	} finally {
	    currIdList.removeAllElements();
	}
	handlePropertyList(pl);

    }
    public void setAdaptorMO(AdaptorMO aa) { adaptor = aa; }

    /**
     * Unboxing a null Boolean throws NullPointerException.
     */
    public void setGroupOper(Boolean b) { group = b; }

    /**
     * The name can be set only once; later calls, including ones passing null, are ignored.
     */
    public void setObjectName(ObjectName name) {
	if (this.objectName == null) this.objectName = name;
    }

}
