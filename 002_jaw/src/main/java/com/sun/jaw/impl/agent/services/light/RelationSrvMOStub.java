/*
 * Client-side proxy implementing RelationSrvMO. ClassVersion is read through the adaptor directly,
 * or queued in group mode and fetched later by readObject. The three perform methods forward
 * relation operations as adaptor invokePerform calls. Each one builds a parameter array and a
 * parallel array of type names with the same length and order, then casts the adaptor's result to
 * its declared return type. The object name and adaptor must be in place first, through
 * setObjectName and setAdaptorMO.
 */
package com.sun.jaw.impl.agent.services.light;

import com.sun.jaw.reference.client.adaptor.AdaptorMO;
import com.sun.jaw.reference.client.mo.internal.MOIf;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.Property;
import com.sun.jaw.reference.common.PropertyList;
import com.sun.jaw.reference.common.PropertyNotFoundException;
import com.sun.jaw.reference.common.RelationIf;

import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Implementation of the managed object RelationSrvMO.
 */
public class RelationSrvMOStub implements RelationSrvMO, MOIf {

    /**
     * Cached ClassVersion, refreshed by a direct getter call or by handlePropertyList.
     */
    private String	ClassVersion;

	protected ObjectName objectName = null;
    protected com.sun.jaw.reference.client.adaptor.AdaptorMO adaptor = null;
    protected ModificationList currModifList = new ModificationList();
    protected Vector currIdList = new Vector();
    /**
     * Holds only ClassVersion, so readAll requests that one name.
     */
    protected Vector propertyList = new Vector();
    protected boolean group = false;

    public RelationSrvMOStub() {
        propertyList.addElement("ClassVersion");
    }

    /**
     * Throws CommunicationException if the name is missing, an adaptor is already held, or m is
     * null, in that order. Otherwise it passes this stub to m.cb_connect.
     */
    public void connect(com.sun.jaw.reference.client.adaptor.AdaptorMO m) {
                if (objectName == null) {
                        throw new CommunicationException("C-bean with no object name");
                }
                if (adaptor != null) {
                        throw new CommunicationException("C-bean not disconnected");
                }
                if (m != null) {
                        m.cb_connect(this); 
                }
                else { 
                        throw new CommunicationException("C-bean can not connect to null adaptor");
                }
    }

    public void deleteCmf() throws com.sun.jaw.reference.common.InstanceNotFoundException, java.lang.reflect.InvocationTargetException {
        deleteObject();
    }

    public void deleteObject() throws com.sun.jaw.reference.common.InstanceNotFoundException, java.lang.reflect.InvocationTargetException {
        adaptor.deleteMO(objectName);
    }

    public void disconnect() {
		if (adaptor != null) { adaptor.cb_disconnect(this); }
  		else { throw new CommunicationException("C-bean not connected"); }
    }

    public com.sun.jaw.reference.client.adaptor.AdaptorMO getAdaptorMO() {
        return adaptor;
    }

    /**
     * In group mode it queues the name and returns the cached value; otherwise it fetches, caches
     * and returns the value.
     */
    public String getClassVersion() throws com.sun.jaw.reference.common.InstanceNotFoundException, com.sun.jaw.reference.common.PropertyNotFoundException, java.lang.reflect.InvocationTargetException {
        if (group == true) {
            currIdList.addElement("ClassVersion");
        }
        else { 
            ClassVersion = (String) adaptor.getValue(objectName, "ClassVersion");
        }
        return ClassVersion;
    }

    public Boolean getGroupOper() {
        return new Boolean(group);
    }

    public ObjectName getObjectName() {
        return objectName;
    }

    /**
     * Stores the value of any property named ClassVersion and skips the rest; a null or empty list
     * changes nothing.
     */
    public void handlePropertyList(PropertyList list) {
        Property prop;
        if ((list == null) || (((Vector) list).isEmpty())) { return; }
        Enumeration e = ((Vector) list).elements();
        while (e.hasMoreElements()) {
            prop = (Property) e.nextElement();
            if (prop.getProperty().equals("ClassVersion")) { 
                ClassVersion = (String) prop.getValue();
            }
        }
    }

    /**
     * With false, queued writes are dropped. With true, they are sent in one setValues call, the
     * queue is cleared even if that call throws, and the returned list is cached.
     */
    public void modifyObject(boolean doCommit) throws com.sun.jaw.reference.common.InstanceNotFoundException, java.lang.IllegalAccessException, java.lang.reflect.InvocationTargetException { 
      PropertyList list = null;
      if (doCommit == false) {
	   ((Vector) currModifList).removeAllElements();
      } 
      else {
	        if (((Vector) currModifList).isEmpty()) { return; }
	        try { list = adaptor.setValues(objectName, currModifList); }
	        finally { ((Vector) currModifList).removeAllElements(); }
	        handlePropertyList(list);
      }
    }

    /**
     * Sends rel and rel_name as the two arguments of AddRelation. signature[i] names the type of
     * params[i], so the two arrays must stay aligned if a parameter is added. The result is cast
     * to ObjectName, so any other return type fails with ClassCastException.
     */
    public ObjectName performAddRelation(RelationIf rel, ObjectName rel_name)
         throws InstanceNotFoundException,
                NoSuchMethodException,
                InvocationTargetException,
                IllegalAccessException {
	Object[] params;
	String[] signature;
	params = new Object[2];
	signature = new String[2];
	params[0] = rel;
	signature[0] = "com.sun.jaw.reference.common.RelationIf";
        params[1] = rel_name;
	signature[1] = "com.sun.jaw.reference.common.ObjectName";
        return (ObjectName) adaptor.invokePerform(objectName, "AddRelation", params, signature);
    }

    /**
     * Forwards the three query arguments to GetRelations and casts the result to Vector. Null
     * arguments are placed in the array unchanged, with their types still named in the signature.
     */
    public Vector performGetRelations(ObjectName rel, ObjectName role, Integer op)
         throws InstanceNotFoundException,
                NoSuchMethodException,
                InvocationTargetException,
                IllegalAccessException {
	Object[] params;
	String[] signature;
	params = new Object[3];
	signature = new String[3];
        params[0] = rel;
	signature[0] = "com.sun.jaw.reference.common.ObjectName";
        params[1] = role;
	signature[1] = "com.sun.jaw.reference.common.ObjectName";
        params[2] = op;
	signature[2] = "java.lang.Integer";
        return (Vector) adaptor.invokePerform(objectName, "GetRelations", params, signature);
    }

    /**
     * Forwards NewRelation with four arguments. k1 and rel_name are single names, while k travels
     * as one array-valued argument.
     */
    public ObjectName performNewRelation(String type, ObjectName k1, ObjectName[] k, ObjectName rel_name)
         throws InstanceNotFoundException,
                NoSuchMethodException,
                InvocationTargetException,
                IllegalAccessException {
	Object[] params;
	String[] signature;
	params = new Object[4];
	signature = new String[4];
	params[0] = type;
	signature[0] = "java.lang.String";
        params[1] = k1;
	signature[1] = "com.sun.jaw.reference.common.ObjectName";
        params[2] = k;
	// JVM binary name of an ObjectName array, the form Class.getName returns for array types, so
	// this entry describes k as a whole array rather than its elements.
	signature[2] = "[Lcom.sun.jaw.reference.common.ObjectName;";
        params[3] = rel_name;
	signature[3] = "com.sun.jaw.reference.common.ObjectName";
        return (ObjectName) adaptor.invokePerform(objectName, "NewRelation", params, signature);
    }

    /**
     * Fetches every name in propertyList in one call, whatever the group mode, and caches the
     * results.
     */
    public void readAll() throws com.sun.jaw.reference.common.InstanceNotFoundException {
        PropertyList list = null;
        if (propertyList.isEmpty()) { return; }
        list = adaptor.getValues(objectName, propertyList);
        handlePropertyList(list);
    } 

    /**
     * With false, queued names are dropped. With true, they are fetched in one call, the queue is
     * cleared even on failure, and the values are cached.
     */
    public void readObject(boolean doCommit) throws com.sun.jaw.reference.common.InstanceNotFoundException {
        PropertyList list = null;
        if (doCommit == false) {
	    currIdList.removeAllElements();
        } 
        else {
            if (currIdList.isEmpty()) { return; }
            try { list = adaptor.getValues(objectName, currIdList); }
            finally { currIdList.removeAllElements(); }
                handlePropertyList(list);
        }
    }

    public void setAdaptorMO(com.sun.jaw.reference.client.adaptor.AdaptorMO m) {
        adaptor = m;
    } 

    public void setGroupOper(Boolean b) {
        group = b.booleanValue();
    }

    /**
     * Assigns the name only while none is set; later non-null names are ignored.
     */
    public void setObjectName(ObjectName newValue) {
        if (objectName == null) { objectName = newValue; } 
    }

}
