/*
 * Client stub that keeps the framework object's four attributes in local fields and fetches them
 * through an AdaptorMO addressed by objectName. With group mode off, each getter reads its value
 * straight from the adaptor. With group mode on, a getter only queues the attribute name and
 * returns the cached value, and readObject(true) later fetches every queued name in one getValues
 * call. handlePropertyList copies any returned Property into the matching field, both after reads
 * and after modifyObject sends currModifList through setValues. Both objectName and adaptor must
 * be set before any attribute call.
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

public class FrameworkMOStub implements FrameworkMO, MOIf {

    //
    // Attributes
    //
    private String JdmkVersion;
    private String Domain;
    private String ClassVersion;
    private Integer NbElements;

    //
    // MO internals
    //
    protected ObjectName objectName = null;
    protected AdaptorMO adaptor = null;

    //
    // Listeners
    //
    private Hashtable v_FrameworkListenerMO = new Hashtable();

    //
    // Bulk methods
    //
    protected ModificationList currModifList = new com.sun.jaw.reference.common.ModificationList();
    /**
     * Names queued by getters in group mode. Calling the same getter twice queues its name twice,
     * and both copies go in the same getValues request.
     */
    protected Vector currIdList = new Vector();
    /**
     * Names of all four attributes, used by readAll.
     */
    protected Vector propertyList = new Vector();
    /**
     * When true, getters queue names instead of calling the adaptor.
     */
    protected boolean group = false;



   /**
    * Init the propertyList
    *
    */
    public FrameworkMOStub() {
        // These strings must match both the names the adaptor returns and the checks in
        // handlePropertyList.
        propertyList.addElement("JdmkVersion");
        propertyList.addElement("Domain");
        propertyList.addElement("ClassVersion");
        propertyList.addElement("NbElements");
    }

    //
    // MO Framework methods
    //
    public synchronized void addFrameworkListenerMO(FrameworkListenerMO listener)
        throws InstanceNotFoundException,IllegalAccessException,InstantiationException,ClassNotFoundException {
        // If the adaptor throws TooManyListenersException, the listener is neither recorded nor
        // reported, and the method returns normally.
        try {
            ObjectName objName = adaptor.addListener(this,listener,"com.sun.jaw.reference.agent.cmf.FrameworkListener");
            v_FrameworkListenerMO.put(objName,listener);
        } catch (TooManyListenersException e) {
        }
    }
    public void connect(AdaptorMO adaptor) {
        // The checks run in this order, so a stub with no object name fails first even when the
        // adaptor is also null. The adaptor field is not set here.
        if (objectName == null) throw new CommunicationException("C-bean with no object name");
        if (this.adaptor != null) throw new CommunicationException("C-bean not disconnected");
        if (adaptor == null) throw new CommunicationException("C-bean can not connect to null adaptor");
        adaptor.cb_connect(this);
    }
    public void deleteObject() throws InstanceNotFoundException, InvocationTargetException {
        adaptor.deleteMO(objectName);
    }
    public void disconnect() {
        // Throws when no adaptor is set, so disconnecting twice fails only if the adaptor has
        // cleared the field.
        if (adaptor != null) adaptor.cb_disconnect(this);
        else throw new CommunicationException("C-bean not connected");
    }
    public AdaptorMO getAdaptorMO() {
        return adaptor;
    }
    public String getClassVersion() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
        // For example, in group mode the first call appends "ClassVersion" and returns null. After
        // readObject(true), the next call returns the fetched value.
        if (group) {
            currIdList.addElement("ClassVersion");
        } else {
            ClassVersion = (String)adaptor.getValue(objectName,"ClassVersion");
        }
        return(ClassVersion);
    }
    public String getDomain() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
        if (group) {
            currIdList.addElement("Domain");
        } else {
            Domain = (String)adaptor.getValue(objectName,"Domain");
        }
        return(Domain);
    }
    public Boolean getGroupOper() {
        return(new Boolean(group));
    }
    public String getJdmkVersion() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
        if (group) {
            currIdList.addElement("JdmkVersion");
        } else {
            JdmkVersion = (String)adaptor.getValue(objectName,"JdmkVersion");
        }
        return(JdmkVersion);
    }
    public Integer getNbElements() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
        if (group) {
            currIdList.addElement("NbElements");
        } else {
            NbElements = (Integer)adaptor.getValue(objectName,"NbElements");
        }
        return(NbElements);
    }
    public ObjectName getObjectName() {
        return objectName;
    }

    /*
     *
     * Handle the properties list for the Bulk Operations
     *
     */
    public void handlePropertyList(PropertyList pl) {
        // Null or empty results leave every cached field unchanged.
        if (pl == null || pl.isEmpty()) return;
        Property pr = null;
        for (Enumeration en1 = pl.elements();en1.hasMoreElements();) {
            pr = (Property)en1.nextElement();
            // Names other than the four attributes are skipped. A value of an unexpected type
            // throws ClassCastException partway through the list.
            if (pr.getProperty().equals("JdmkVersion")) {
                JdmkVersion = (String)pr.getValue();
            }
            if (pr.getProperty().equals("Domain")) {
                Domain = (String)pr.getValue();
            }
            if (pr.getProperty().equals("ClassVersion")) {
                ClassVersion = (String)pr.getValue();
            }
            if (pr.getProperty().equals("NbElements")) {
                NbElements = (Integer)pr.getValue();
            }
        }
    }
    /*
     *
     * Modify a list of value in one call
     *
     * @param true apply the modifications
     *        false empty the modification list
     *
     */
    public void modifyObject(boolean flagMod) throws InstanceNotFoundException, IllegalAccessException, InvocationTargetException {
        // Passing false discards the pending modifications without contacting the adaptor.
        if (flagMod == false) {
            currModifList.removeAllElements();
            return;
        }
        if (currModifList.isEmpty() == true) return;
        PropertyList pl = null;
        try {
            pl = adaptor.setValues(objectName,currModifList);
        } finally {
            currModifList.removeAllElements();
        }
        handlePropertyList(pl);
    }
    /*
     *
     * Reading all the attributes at once
     *
     */
    public void readAll() throws InstanceNotFoundException {
        PropertyList pl = null;
        // Ignores group mode and the queued names, and always requests the full propertyList.
        if (propertyList.isEmpty() == true) return;
        pl = adaptor.getValues(objectName,propertyList);
        handlePropertyList(pl);
    }
    /*
     *
     * Read the value for each current attribute
     *
     * @param  true apply the request
     *         false empty the request list
     *
     */
    public void readObject(boolean flagRead) throws InstanceNotFoundException {
        PropertyList pl = null;
        if (flagRead == false) {
            currIdList.removeAllElements();
            return;
        }
        // An empty queue means no request is sent.
        if (currIdList.isEmpty() == true) return;
        try {
            pl = adaptor.getValues(objectName,currIdList);
        } finally {
            // Clearing in finally means the queued names are lost when getValues fails.
            currIdList.removeAllElements();
        }
        handlePropertyList(pl);
        return;
    }
    public synchronized void removeFrameworkListenerMO(FrameworkListenerMO listener) {
        ObjectName objName = null;
        // Listeners are compared by identity, and every registration mapped to this listener is
        // removed both locally and at the adaptor. A listener that was never added causes no call.
        for (Enumeration en = v_FrameworkListenerMO.keys();en.hasMoreElements();) {
            objName = (ObjectName)en.nextElement();
            if (v_FrameworkListenerMO.get(objName) == listener) {
                v_FrameworkListenerMO.remove(objName);
                adaptor.removeListener(this,objName);
            }
        }
    }
    public void setAdaptorMO(AdaptorMO adaptorMO) {
        // Replaces the adaptor without any checks, unlike connect.
        adaptor = adaptorMO;
    }
    public void setGroupOper(Boolean mode) {
        // A null mode throws NullPointerException.
        group = mode.booleanValue();
    }
    public void setObjectName(ObjectName name) {
        // Only the first assignment takes effect, so a stub cannot be renamed. Passing null while
        // the name is unset leaves it unset.
        if (objectName == null) objectName = (ObjectName)name;
    }
}
