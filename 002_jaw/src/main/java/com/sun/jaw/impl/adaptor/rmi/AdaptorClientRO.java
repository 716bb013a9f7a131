/*
 * Makes a read-only variant of the RMI adaptor client by overriding each create, delete, set,
 * invoke and transfer entry point of AdaptorClient so that it throws SecurityException at once,
 * before any argument is inspected or any remote call is made. SecurityException is unchecked, so
 * it can leave these methods although none of their throws clauses declares it. Any method not
 * overridden here keeps the inherited AdaptorClient behaviour, so reads still work as in the
 * parent class. No state is added; the only field is the static version string.
 */
package com.sun.jaw.impl.adaptor.rmi;

import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.PropertyList;
import com.sun.jaw.reference.common.PropertyNotFoundException;
import com.sun.jaw.reference.common.ServiceNotFoundException;

import java.lang.reflect.InvocationTargetException;

/**
 * Read-only adaptor client: every operation that would create, delete or
 * modify managed objects throws a SecurityException.
 */
public class AdaptorClientRO extends AdaptorClient {

    //--Methods
    public AdaptorClientRO() {
    }

    /**
     * Refuses unconditionally, so the name is never looked up: a caller passing a name that does
     * not exist gets a SecurityException, never the declared InstanceNotFoundException.
     */
    public void deleteMO(ObjectName objectName)  throws InstanceNotFoundException {

        throw new SecurityException("read-only adaptor client");
    }

    /**
     * Returns the version of the AdaptorClientRO class.
     */
    public static String getClassVersion()
    {
        // Static, so the call is bound to the class named at the call site, not to the runtime
        // type of a client object.
        return sccs_id;
    }

    /**
     * Every operation is refused whatever its name, parameters or signature. The refusal covers
     * operations that would only read state, since the name alone gives no way to tell those
     * apart.
     */
    public Object invokePerform(ObjectName objectName, String operationName, Object[] params, String[] signature)
                 throws InstanceNotFoundException, CommunicationException, IllegalAccessException,
                        ServiceNotFoundException, NoSuchMethodException
    {
    	throw new SecurityException("read-only adaptor client");
    }

    /**
     * Creation through the callback path is refused, so no object is ever returned. The same holds
     * for the overload that takes a container name below.
     */
    public Object cb_newDBMO(String objectClass, ObjectName objectName, ModificationList modificationList)
           throws CommunicationException, IllegalAccessException, ClassNotFoundException,
           ServiceNotFoundException, InstanceAlreadyExistException, InstantiationException
    {

    	throw new SecurityException("read-only adaptor client");
    }

    /**
     * Supplying a container name changes nothing: the request is refused before the container is
     * considered.
     */
    public Object cb_newDBMO(String objectClass, ObjectName objectName, ModificationList modificationList,  ObjectName containerObjectName)
           throws CommunicationException, IllegalAccessException, ClassNotFoundException,
           ServiceNotFoundException, InstanceAlreadyExistException, InstantiationException
    {
    	throw new SecurityException("read-only adaptor client");
    }

    /**
     * The non-database creation callbacks are refused exactly like the database variants above.
     */
    public Object cb_newMO(String objectClass, ObjectName objectName, ModificationList modificationList)
           throws CommunicationException, IllegalAccessException, ClassNotFoundException,
           ServiceNotFoundException, InstanceAlreadyExistException, InstantiationException
    {
    	throw new SecurityException("read-only adaptor client");
    }

    public Object cb_newMO(String objectClass, ObjectName objectName, ModificationList modificationList,  ObjectName containerObjectName)
           throws CommunicationException, IllegalAccessException, ClassNotFoundException,
           ServiceNotFoundException, InstanceAlreadyExistException, InstantiationException
    {
    	throw new SecurityException("read-only adaptor client");
    }

    /**
     * Both newDBMO overloads refuse creation, whether or not a container is given.
     */
    public void newDBMO(String objectClass, ObjectName objectName, ModificationList modificationList)
           throws CommunicationException, IllegalAccessException, ClassNotFoundException,
           ServiceNotFoundException, InstanceAlreadyExistException, InstantiationException
    {
    	throw new SecurityException("read-only adaptor client");
    }

    public void newDBMO(String objectClass, ObjectName objectName, ModificationList modificationList, ObjectName containerObjectName)
           throws CommunicationException, IllegalAccessException, ClassNotFoundException,
           ServiceNotFoundException, InstanceAlreadyExistException, InstantiationException
    {
    	throw new SecurityException("read-only adaptor client");
    }

    /**
     * Both newMO overloads refuse creation in the same way as newDBMO.
     */
    public void newMO(String objectClass, ObjectName objectName, ModificationList modificationList)
           throws CommunicationException, IllegalAccessException, ClassNotFoundException,
           ServiceNotFoundException, InstanceAlreadyExistException, InstantiationException
    {
    	throw new SecurityException("read-only adaptor client");
    }

    public void newMO(String objectClass, ObjectName objectName, ModificationList modificationList, ObjectName containerObjectName)
           throws CommunicationException, IllegalAccessException, ClassNotFoundException,
           ServiceNotFoundException, InstanceAlreadyExistException, InstantiationException
    {
    	throw new SecurityException("read-only adaptor client");
    }

    /**
     * Plain object instantiation by class name is refused, with or without an object name.
     */
    public void newObj(String objectClass) throws CommunicationException,
            IllegalAccessException, InstantiationException, ClassNotFoundException, ServiceNotFoundException
    {
    	throw new SecurityException("read-only adaptor client");
    }

    public void newObj(String objectClass, ObjectName objectName) throws CommunicationException,
            IllegalAccessException, InstantiationException, ClassNotFoundException, ServiceNotFoundException
    {
    	throw new SecurityException("read-only adaptor client");
    }

    /**
     * A single-property write is refused before the value or the description is checked. As a
     * result, no InvalidPropertyValueException or PropertyNotFoundException can come from this
     * override.
     */
    public Object setValue(ObjectName objectName, String attributeName, Object value, String description)
           throws InstanceNotFoundException, CommunicationException, IllegalAccessException,
                  ServiceNotFoundException, PropertyNotFoundException, InvalidPropertyValueException,
                  ClassNotFoundException, InstantiationException
    {
    	throw new SecurityException("read-only adaptor client");
    }

    /**
     * The index is never checked, so an out-of-range index still yields the SecurityException
     * rather than an index error.
     */
    public Object setIndexedValue(ObjectName objectName, String attributeName, Object value, String description, int index)
           throws InstanceNotFoundException, CommunicationException, IllegalAccessException,
                  ServiceNotFoundException, PropertyNotFoundException, InvalidPropertyValueException,
                  ClassNotFoundException, InstantiationException
    {

    	throw new SecurityException("read-only adaptor client");
    }

    /**
     * A batched write is refused as a whole; no entry of the modification list is applied, and no
     * PropertyList is returned.
     */
    public PropertyList setValues(ObjectName objectName, ModificationList modificationList)
           throws InstanceNotFoundException, CommunicationException, IllegalAccessException,
                  InvocationTargetException
    {

    	throw new SecurityException("read-only adaptor client");
    }

    /**
     * Registering a local object under a name is refused, so no InstanceAlreadyExistException is
     * raised even for a duplicate name.
     */
    public void transferObject(Object mo, ObjectName objectName)
                throws InstanceAlreadyExistException
    {
    	throw new SecurityException("read-only adaptor client");
    }

    /**
     * Returned as-is by getClassVersion.
     */
    private static final String sccs_id = "@(#)AdaptorClientRO.java 3.2 12/23/98 SMI";

}
