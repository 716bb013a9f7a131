/*
 * Declares the operations a client-side managed-object stub offers: attaching to and detaching
 * from an AdaptorMO, naming, deletion, and reading or writing properties singly or in batches
 * governed by the group flag.
 */
package com.sun.jaw.reference.client.mo;

import com.sun.jaw.reference.client.adaptor.AdaptorMO;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.ObjectName;

import java.lang.reflect.InvocationTargetException;

/**
 * This interface is to specify the principal methods
 * a ManagedObject is to implement.
 */
public interface ManagedObject {

    public void connect(AdaptorMO adp);

    public void deleteObject()
	throws InstanceNotFoundException, InvocationTargetException ;

    public void disconnect();

    public AdaptorMO getAdaptorMO();

    /**
     * Group mode is exchanged as a Boolean object, matching setGroupOper.
     */
    public Boolean getGroupOper();

    public ObjectName getObjectName();

    public void modifyObject(boolean ab)
        throws InstanceNotFoundException, IllegalAccessException, InvocationTargetException ;

    public void readAll() throws InstanceNotFoundException ;

    public void readObject(boolean atomic) throws InstanceNotFoundException ;

    public void setGroupOper(Boolean operation);

}
