package com.sun.jaw.impl.agent.services.persistent;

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

/** Client-side stub of the persistent property service. */
public class PersistentPropertySrvMOStub
       implements PersistentPropertySrvMO ,
                  MOIf {
        
/** The ObjectName of the MObject */
    protected ObjectName objectName = null;

/** The remote server */
    protected AdaptorMO adaptor = null;

/** The current list of Modification for the writing */
    protected ModificationList currModifList = new ModificationList();

/** The list of ObjectId used in readObject */
    protected Vector currIdList = new Vector();

/** The list of Property, all */
    protected Vector propertyList = new Vector();

/** The group operation value. */
    protected boolean group = false;

/** deleteCmf method */
    public void deleteCmf()
      throws InstanceNotFoundException,
             InvocationTargetException {
        deleteObject();
    }

/**
 * Connects this C-bean through the given adaptor.
 * <br>The object name must be set and the C-bean must not already be connected.
 */
    public void connect(AdaptorMO newAdaptor) {
        // Fails early when there is no name, when a link already exists, or when the target is
        // null. Otherwise the adaptor does the connecting.
        if (objectName == null)
            throw new CommunicationException("C-bean with no object name");
        if (adaptor != null)
            throw new CommunicationException("C-bean not disconnected");
        if (newAdaptor == null)
            throw new CommunicationException("C-bean can not connect to null adaptor");
        newAdaptor.cb_connect(this);
    }

/**
 * deleteObject method
 */
    public void deleteObject()
      throws InstanceNotFoundException,
             InvocationTargetException {
        adaptor.deleteMO(objectName);
    }

/**
 * Disconnects the M-bean on the corresponding C-bean.
 */
    public void disconnect() {
        // Disconnecting a C-bean that is not connected is an error rather than a no-op.
        if (adaptor != null)
            adaptor.cb_disconnect(this);
        else
          throw new CommunicationException("C-bean not connected");
    }

/**
 * @return The AdaptorMO
 */
    public AdaptorMO getAdaptorMO() {
        return adaptor;
    }

/**
 * Gets the group operation Automation.
 * @return The boolean -mode- value (use new Boolean(group) to use Objects).
 */
    public Boolean getGroupOper() {
        return new Boolean(group);
    }

/**
 * @return The object name
 */
    public ObjectName getObjectName() {
        return objectName;
    }

/**
 * handlePropertyList method comment.
 */
    public void handlePropertyList(PropertyList list) {
        // Accepts null or an empty list; the loop only walks the returned properties.
        if ((list != null) && ! list.isEmpty())
            for (Enumeration e = list.elements() ; e.hasMoreElements();) {
                    Property aProperty = (Property)e.nextElement();
            }
        return;
    }

/** modifyObject
 * This method is for a persistent object.
 */
    public void modifyObject(boolean commit)
      throws InstanceNotFoundException,
             IllegalAccessException,
             InvocationTargetException {
        // false discards the pending modifications without sending anything.
        if (! commit) {
            currModifList.removeAllElements();
            return;
        }
        // Nothing pending means no remote call is made.
        if (currModifList.isEmpty())
            return;
        PropertyList newList = null;
        try {
            newList = adaptor.setValues(objectName, currModifList);
        } finally {
            // Pending modifications are cleared even if the remote call throws, so a failed batch
            // is never resent.
            currModifList.removeAllElements();
        }
        handlePropertyList(newList);
    }

/**
 * Invokes the remote "LoadProperties" operation through the adaptor.
 * @param name        The objectName of the MBean containing the properties at
 *                    the previous save.
 * @param fileName    The name of the file to use.
 * @exception InstanceNotFoundException, NoSuchMethodException, InvocationTargetException
 */
public void performLoadProperties(ObjectName name, String fileName)
    throws InstanceNotFoundException,
           NoSuchMethodException,
           InvocationTargetException,
           IllegalAccessException {
    Object[] param = new Object[2];
    String[] signature = new String[2];
    param[0] = name;
    signature[0] = "com.sun.jaw.reference.common.ObjectName";
    param[1] = fileName;
    signature[1] = "java.lang.String";
    // The signature strings must match the remote operation's parameter types, in the same order
    // as param.
    adaptor.invokePerform(objectName, "LoadProperties", param, signature);
}

/**
 * Invokes the remote "SaveProperties" operation through the adaptor.
 * @param name        The objectName of the MBean to save properties.
 * @param fileName    The name of the file to use.
 * @exception InstanceNotFoundException, NoSuchMethodException, InvocationTargetException
 */
public void performSaveProperties(ObjectName name, String fileName)
    throws InstanceNotFoundException,
           NoSuchMethodException,
           InvocationTargetException,
           IllegalAccessException {
    Object[] param = new Object[2];
    String[] signature = new String[2];
    param[0] = name;
    signature[0] = "com.sun.jaw.reference.common.ObjectName";
    param[1] = fileName;
    signature[1] = "java.lang.String";
    adaptor.invokePerform(objectName, "SaveProperties", param, signature);
}

/**
 * readAll method
 * @exception InstanceNotFoundException.
 */
    public void readAll()
      throws InstanceNotFoundException {

        if (propertyList.isEmpty())
            return;

        PropertyList newList = null;

        newList = adaptor.getValues(objectName, propertyList);
        handlePropertyList(newList);
    }

/**
 * readObject method
 * This method is for a persistent object.
 * @exception InstanceNotFoundException.
 */
    public void readObject(boolean commit)
      throws InstanceNotFoundException {

        // false discards the queued ids without reading anything.
        if (! commit) {
            currIdList.removeAllElements();
            return;
        }
        if (currIdList.isEmpty())
            return;

        PropertyList newList = null;
        try {
            newList = adaptor.getValues(objectName, currIdList);
        } finally {
            // Queued ids are cleared even if the read fails.
            currIdList.removeAllElements();
        }
        handlePropertyList(newList);
    }

/**
 * Sets the AdaptorMO.
 */
    public void setAdaptorMO(AdaptorMO adaptor) {
        this.adaptor = adaptor;
    }

/**
 * Sets the group operation Automation.
 * @param oper The group operation value.
 */
    public void setGroupOper(Boolean oper) {
        // A null argument throws NullPointerException.
        group = oper.booleanValue();
    }

/**
 * Sets the object name, only if it is not already set.
 */
    public void setObjectName(ObjectName objectName) {
        // The first name set stays; later calls are ignored.
        if (this.objectName == null)
            this.objectName = objectName;
    }
}
