/*
 * A client-side stub for one remote agent object that exposes a single property, LibraryDirectory,
 * and a set of operations, and forwards every call through an AdaptorMO. When group is false, each
 * get or set calls the adaptor at once. When group is true, getters queue property names in
 * currIdList and setters queue Modification entries in currModifList; readObject(true) or
 * modifyObject(true) later sends each queue in one call. Returned PropertyLists pass through
 * handlePropertyList, which refreshes the cached field. The objectName must be set before connect,
 * and every remote call uses the adaptor field as it stands.
 */
package com.sun.jaw.impl.agent.services.mlet;

import com.sun.jaw.reference.client.adaptor.AdaptorMO;
import com.sun.jaw.reference.client.mo.internal.MOIf;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.Modification;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.Property;
import com.sun.jaw.reference.common.PropertyList;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

public class MLetSrvMOStub implements MLetSrvMO, MOIf {
    /**
     * Local cache of the remote value; updated by a direct get or by handlePropertyList after a
     * batched read or write.
     */
    private String LibraryDirectory;

    protected ObjectName objectName = null;
    protected AdaptorMO adaptor = null;
    protected ModificationList currModifList = new ModificationList();
    /**
     * Names requested while group is on; readObject drains it.
     */
    protected Vector currIdList = new Vector();
    /**
     * Every property name of this stub, filled in the constructor and sent by readAll.
     */
    protected Vector propertyList = new Vector();
    /**
     * When true, property getters and setters queue work instead of calling the adaptor.
     */
    protected boolean group = false;
    public MLetSrvMOStub() {
	propertyList.addElement("LibraryDirectory");
      
    }    
    /**
     * Sends the caller's old value along with the new one; in group mode the pair waits in a
     * Modification until modifyObject(true).
     */
    public void SetLibraryDirectory(String oldval, String newval) throws InstanceNotFoundException, InvocationTargetException, InstantiationException, ClassNotFoundException, InvalidPropertyValueException, PropertyNotFoundException, IllegalAccessException{
	if (group) currModifList.addElement(new Modification("LibraryDirectory", newval, oldval));
	else adaptor.setValue(objectName, "LibraryDirectory", newval, oldval);
    }
    
    public void connect(AdaptorMO adaptor) {
	// Checks run in this order: object name present, not already connected, then a non-null
	// argument; none of them change fields here.
	if (objectName == null) throw new CommunicationException("C-bean with no object name");
	if (this.adaptor != null) throw new CommunicationException("C-bean not disconnected");
	else if (adaptor == null) throw new CommunicationException("C-bean can not connect to null adaptor");

	adaptor.cb_connect(this);
    }

    public void deleteCmf() throws InstanceNotFoundException, InvocationTargetException {
	deleteObject();
    }
    public void deleteObject() throws InstanceNotFoundException, InvocationTargetException {
	// Targets this stub's objectName on the adaptor currently held, so it must be called while
	// connected.
	adaptor.deleteMO(objectName);
    }
    public void disconnect() {
	if (adaptor != null) adaptor.cb_disconnect(this);
	else throw new CommunicationException("C-bean not connected");
    }
    public AdaptorMO getAdaptorMO() { return adaptor; };
    public Boolean getGroupOper() { return new Boolean(group); }
    public String getLibraryDirectory() throws InstanceNotFoundException, InvocationTargetException, PropertyNotFoundException{
	// In group mode the returned value is the cached one, possibly stale; the fresh value arrives
	// only after readObject(true).
	if (group) currIdList.addElement("LibraryDirectory");
	else LibraryDirectory = (String)adaptor.getValue(objectName, "LibraryDirectory");
	return LibraryDirectory;
    }
    public ObjectName getObjectName() { return objectName; }
    public void handlePropertyList(PropertyList plist) {
	// A null or empty list leaves the cache untouched.
	if (plist == null || plist.isEmpty()) return; 
	Property p;
	for (Enumeration e = plist.elements(); e.hasMoreElements(); ) {
	    {
		p = (Property)e.nextElement();
		 // Entries for other property names are skipped; a value that is not a String makes the
		 // cast throw ClassCastException.
		 if (p.getProperty().equals("LibraryDirectory")) LibraryDirectory = (String)p.getValue();
		}
	    }
	}
    
    public void modifyObject(boolean commit) throws InstanceNotFoundException, InvocationTargetException, IllegalAccessException {
	
	// commit false discards queued modifications without contacting the adaptor.
	if (commit == false) { currModifList.removeAllElements(); return; }
	if (currModifList.isEmpty()) return; 
	PropertyList plist = null;
	// The finally clears the queue even when setValues throws, so a failed batch is not resent;
	// the cache is refreshed only on success.
	try { plist = adaptor.setValues(objectName, currModifList); }
	finally {currModifList.removeAllElements(); }
	handlePropertyList(plist);
    }
	
    public URL performGetResource(String cls, String res) throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException
{
        // params and signature are parallel arrays; the type names let the adaptor choose between
        // the String and URL overloads of the same operation name.
        java.lang.Object[] params = new java.lang.Object[2];
        String[] signature = new String[2];
        params[0] = cls; signature[0]="java.lang.String";
        params[1] = res; signature[1]="java.lang.String"; 

	return (URL)adaptor.invokePerform(objectName, "GetResource", params, signature);
    }
    public URL performGetResource(URL url, String res)  throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException
	{
        java.lang.Object[] params = new java.lang.Object[2];
        String[] signature = new String[2];
        params[0] = url; signature[0]="java.net.URL";
        params[1] = res; signature[1]="java.lang.String"; 

	return (URL)adaptor.invokePerform(objectName, "GetResource", params, signature);


    }
    public InputStream performGetResourceAsStream(String cls, String res)  throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException
	{
        java.lang.Object[] params = new java.lang.Object[2];
        String[] signature = new String[2];
        params[0] = cls; signature[0]="java.lang.String";
        params[1] = res; signature[1]="java.lang.String"; 

	return (InputStream)adaptor.invokePerform(objectName, "GetResourceAsStream", params, signature);

    }

    public InputStream performGetResourceAsStream(URL url, String res)  throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException
	{
        java.lang.Object[] params = new java.lang.Object[2];
        String[] signature = new String[2];
        params[0] = url; signature[0]="java.net.URL";
        params[1] = res; signature[1]="java.lang.String"; 

	return (InputStream)adaptor.invokePerform(objectName, "GetResourceAsStream", params, signature);

 
    }
    public void performLoadURL(String str) throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException
	{
        java.lang.Object[] params = new java.lang.Object[1];
        String[] signature = new String[1];
        params[0] = str; signature[0]="java.lang.String";        

	// Any result from invokePerform is discarded for LoadURL.
	adaptor.invokePerform(objectName, "LoadURL", params, signature);


    }
    public void performLoadURL(URL url) throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException
	{
        java.lang.Object[] params = new java.lang.Object[1];
        String[] signature = new String[1];
        params[0] = url; signature[0]="java.net.URL";        

	adaptor.invokePerform(objectName, "LoadURL", params, signature);


    }

    public Vector performRemoteLoadURL(String str) throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException
	{
        java.lang.Object[] params = new java.lang.Object[1];
        String[] signature = new String[1];
        params[0] = str; signature[0]="java.lang.String";        

	// The adaptor's result is cast to Vector, so a result of another type throws
	// ClassCastException.
	return  (Vector) adaptor.invokePerform(objectName, "RemoteLoadURL", params, signature);

    }
    public Vector performRemoteLoadURL(URL url) throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException
	{
        java.lang.Object[] params = new java.lang.Object[1];
        String[] signature = new String[1];
        params[0] = url; signature[0]="java.net.URL";        

	return  (Vector) adaptor.invokePerform(objectName, "RemoteLoadURL", params, signature);

    }


    
    public void readAll() throws InstanceNotFoundException {
	// After construction the list holds one name, so this fetches LibraryDirectory unless the list
	// was changed elsewhere.
	if (propertyList.isEmpty()) return;
	PropertyList plist = null;
	plist = adaptor.getValues(objectName, propertyList);
	handlePropertyList(plist);
    }
    public void readObject(boolean commit) throws InstanceNotFoundException {
	// Mirrors modifyObject: false drops queued names; otherwise they are fetched in one call and
	// the queue is cleared even if the call fails.
	if (commit==false) {currIdList.removeAllElements(); return; }
	if (currIdList.isEmpty()) return;
	PropertyList plist = null;
	try {	plist = adaptor.getValues(objectName, currIdList);}
	finally {currIdList.removeAllElements();}
	handlePropertyList(plist);
    }
    public void setAdaptorMO(AdaptorMO adaptor) { this.adaptor = adaptor; }
    /**
     * A null argument throws NullPointerException on unboxing.
     */
    public void setGroupOper(Boolean val) { group = val.booleanValue(); }
    public void setLibraryDirectory(String value)  throws InstanceNotFoundException, InvocationTargetException, InstantiationException, ClassNotFoundException, InvalidPropertyValueException, PropertyNotFoundException, IllegalAccessException {
	// Sends an empty string as the old value, unlike SetLibraryDirectory, which passes the
	// caller's.
	if (group) currModifList.addElement(new Modification("LibraryDirectory", value, ""));
	else adaptor.setValue(objectName, "LibraryDirectory", value, "");
    }
    public void setObjectName(ObjectName objectName) {
	// Assigns only while objectName is still null, so the first non-null name sticks and later
	// calls are ignored.
	if (this.objectName == null) this.objectName = objectName; 
    }

}
