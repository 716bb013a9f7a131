package examples.mo.Mlet2;

import com.sun.jaw.reference.client.adaptor.AdaptorMO;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.Property;
import com.sun.jaw.reference.common.PropertyList;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Client stub of the Master managed object. Property reads are forwarded to the
 * remote agent through the adaptor; in group mode they are collected and read together.
 */
public class MasterMOStub implements MasterMO, com.sun.jaw.reference.client.mo.internal.MOIf {
    /**
     * Caches of the last values read from the agent; null until the first read or reply sets them.
     */
    private String StateA;
    private String StateB;

    protected ObjectName objectName;
    protected AdaptorMO adaptor;
    protected ModificationList currModifList = new ModificationList();
    /**
     * Names queued by the getters in group mode; a getter called twice queues its name twice.
     */
    protected Vector currIdList = new Vector();
    protected Vector propertyList = new Vector();
    protected boolean group = false;

    public MasterMOStub() {
        // Lists every readable property, so readAll reads all of them in one remote call.
        propertyList.addElement("StateA");
        propertyList.addElement("StateB");
    }

    public String getStateA()
        throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
        // In group mode the value is only queued and the previously cached StateA is returned; it
        // stays stale until readObject(true) runs.
        if( group == true ) { currIdList.addElement("StateA"); }
        else                { StateA = (String)adaptor.getValue(objectName, "StateA"); }
        // A remote failure throws before the cache is assigned, so the previous value stays.
        return StateA;
    }

    public String getStateB()
        throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
        // Same rule as getStateA: in group mode the name is only queued and the cached StateB is
        // returned.
        if( group == true ) { currIdList.addElement("StateB"); }
        else                { StateB = (String)adaptor.getValue(objectName, "StateB"); }
        return StateB;
    }

// Object name
    public void setObjectName(ObjectName objectName) {
        // The object name can be set only once; later calls are ignored.
        if( this.objectName == null ) { this.objectName = objectName; }
    }

// Adaptor m-bean
    public void setAdaptorMO(AdaptorMO adaptor) {
        // Unlike setObjectName, this replaces the adaptor on every call, null included.
        this.adaptor = adaptor;
    }

    public void handlePropertyList(PropertyList propertyList) {
        // A null or empty reply leaves both caches unchanged. The casts rely on PropertyList being
        // a Vector.
        if( propertyList == null || ((Vector)propertyList).isEmpty() == true ) { return; }
        Enumeration i = ((Vector)propertyList).elements();
        while( i.hasMoreElements() == true ) {
            Property prop = (Property)i.nextElement();
            // Properties other than StateA and StateB in the reply are ignored.
            if( prop.getProperty().equals("StateA") ) { StateA = (String)prop.getValue(); }
            if( prop.getProperty().equals("StateB") ) { StateB = (String)prop.getValue(); }
        }
    }

    public ObjectName getObjectName() { return objectName; }
    public AdaptorMO getAdaptorMO() { return adaptor; }

//
// cbean
//
    public Boolean getGroupOper() { return new Boolean(group); }
    /**
     * A null argument throws NullPointerException when it is unboxed.
     */
    public void setGroupOper(Boolean group) { this.group = group.booleanValue(); }

    public void readAll()
        throws InstanceNotFoundException {
        if( propertyList.isEmpty() == true ) { return; }
        PropertyList reply = null;
        // One remote call reads every listed property whether or not group mode is on, and
        // refreshes both caches.
        reply = adaptor.getValues(objectName, propertyList);
        handlePropertyList(reply);
    }

    public void readObject(boolean transact)
        throws InstanceNotFoundException {
        // A false argument discards the queued reads without contacting the agent.
        if( transact == false ) {
            currIdList.removeAllElements();
            return;
        }
        if( currIdList.isEmpty() == true ) { return; }            // read the collected properties (subset)
        PropertyList reply = null;
        // The queue is cleared even if the remote call throws, so a failed read is not repeated by
        // the next call.
        try { reply = adaptor.getValues(objectName, currIdList); }
        finally { currIdList.removeAllElements(); } // force reseting the property list
        handlePropertyList(reply);
    }

    public void modifyObject(boolean transact)
        throws InstanceNotFoundException, IllegalAccessException, InvocationTargetException {
        if( transact == false ) {
            currModifList.removeAllElements();
            return;
        }
        if( currModifList.isEmpty() == true ) { return; }            // get current modified property list (subset)
        PropertyList reply = null;
        // Same order as readObject: the list is cleared in finally even if the call throws, then
        // the reply refreshes the caches of the properties it holds.
        try { reply = adaptor.setValues(objectName, currModifList); }
        finally { currModifList.removeAllElements(); } // force reseting the modification list
        handlePropertyList(reply);
    }

//
// ManagedObject
//
    public void deleteObject()
        throws InstanceNotFoundException, InvocationTargetException
    {
        // Needs a connected stub; with no adaptor this throws NullPointerException.
        adaptor.deleteMO(objectName);                // asking to remote MO
    }

//
// Framework
//
    public void deleteCmf()
        throws InstanceNotFoundException, InvocationTargetException 
    {
        // Deleting the framework through this stub deletes only the remote object this stub names.
        deleteObject();
    }

//
// External
//
// Release the communication with the remote agent
    public void disconnect() {
        // Throws when the stub was never connected.
        if( adaptor != null ) { adaptor.cb_disconnect(this); }
        else { throw new com.sun.jaw.reference.common.CommunicationException("C-bean not connected"); }
    }

// Link to the communication with the remote agent to operate
    public void connect(AdaptorMO adaptor) {
        // The checks run in this order, so a stub that lacks a name fails first even when it is
        // also already connected.
        if( objectName == null ) { throw new com.sun.jaw.reference.common.CommunicationException("C-bean with no object name"); }
        if( this.adaptor != null ) { throw new com.sun.jaw.reference.common.CommunicationException("C-bean not disconnected"); }
        if( adaptor == null ) { throw new com.sun.jaw.reference.common.CommunicationException("C-bean can not connect to null adaptor"); }
        // This method does not store the argument; the adaptor field is left to cb_connect.
        adaptor.cb_connect(this);
    }
}
