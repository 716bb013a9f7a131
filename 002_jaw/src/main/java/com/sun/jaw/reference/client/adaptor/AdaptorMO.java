/*
 * Declares the operations a client-side managed-object stub uses to reach an agent: connecting and
 * disconnecting, creating and deleting objects, reading and writing attributes one at a time or in
 * bulk, invoking operations, and registering event listeners. Agent objects are addressed by
 * ObjectName. Single reads take one attribute name, while bulk reads take a Vector of names and
 * return a PropertyList. FrameworkMOStub calls cb_connect and cb_disconnect with itself, reads and
 * writes through getValue, getValues and setValues, and keeps the ObjectName returned by
 * addListener so it can later hand it to removeListener.
 */
package com.sun.jaw.reference.client.adaptor;

import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.LocalException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.PropertyList;
import com.sun.jaw.reference.common.PropertyNotFoundException;
import com.sun.jaw.reference.mapper.MapperSrvIf;
import com.sun.jaw.reference.query.QueryExp;

import java.lang.reflect.InvocationTargetException;
import java.util.EventListener;
import java.util.TooManyListenersException;
import java.util.Vector;

/**
 * Extends Serializable, so an adaptor reference can be serialized together with whatever holds it.
 */
public interface AdaptorMO extends java.io.Serializable {


    //
    // Client Administation API
    //
    public ObjectName addListener(ManagedObject eventSrcMO, EventListener eventListener, String listenerClassName) throws InstanceNotFoundException, IllegalAccessException, InstantiationException, ClassNotFoundException, TooManyListenersException;
    /**
     * FrameworkMOStub.connect calls this with itself, but only after checking that the stub has an
     * object name and no adaptor yet.
     */
    public void cb_connect(ManagedObject agentMO);
    public void cb_disconnect(ManagedObject agentMO);
    /**
     * Unlike newMO and newDBMO, the cb_ variants return the created Object and may also throw
     * LocalException.
     */
    public Object cb_newDBMO(String className, ObjectName name, ModificationList modifList) throws IllegalAccessException, ClassNotFoundException, InstanceAlreadyExistException, InstantiationException, LocalException, InvocationTargetException;
    public Object cb_newDBMO(String className, ObjectName name, ModificationList modifList, ObjectName objName) throws IllegalAccessException, ClassNotFoundException, InstanceAlreadyExistException, InstantiationException, LocalException, InvocationTargetException;
    public Object cb_newMO(String className, ObjectName name, ModificationList modifList) throws IllegalAccessException, ClassNotFoundException, InstanceAlreadyExistException, InstantiationException, LocalException, InvocationTargetException;
    public Object cb_newMO(String className, ObjectName name, ModificationList modifList, ObjectName objName) throws IllegalAccessException, ClassNotFoundException, InstanceAlreadyExistException, InstantiationException, LocalException, InvocationTargetException;
    /**
     * The connector is typed only as Object, and setup also accepts it and returns an int.
     */
    public void connect(Object connector, String hostName, int localPort, String hostPort);
    public void deleteMO(ObjectName name) throws InstanceNotFoundException, InvocationTargetException;
    public void disconnect();
    public String getAdaptorVersion();
    public ClassLoader getClassLoader();
    public String getDomain();
    public Object getIndexedValue(ObjectName name, String attname, int index) throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    public MapperSrvIf getMapperSrv();
    /**
     * getObject returns a Vector of results, while getOnlyNames returns only a Vector of names and
     * declares just InstanceNotFoundException.
     */
    public Vector getObject(ObjectName name, QueryExp queryExp) throws InstanceNotFoundException, LocalException, InvocationTargetException;
    public Vector getOnlyNames(ObjectName name, QueryExp queryExp) throws InstanceNotFoundException;
    /**
     * Although the parameter is named attributeList, FrameworkMOStub passes a single attribute
     * name and casts the returned Object to that attribute's type.
     */
    public Object getValue(ObjectName name, String attributeList) throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    /**
     * FrameworkMOStub passes either its full list of names or only the names queued in group mode.
     * It copies each returned Property back into its cached fields.
     */
    public PropertyList getValues(ObjectName name, Vector attributeList) throws InstanceNotFoundException;
    /**
     * The arguments travel as an Object array next to a String array. A missing operation surfaces
     * as NoSuchMethodException.
     */
    public Object invokePerform(ObjectName name, String operationName, Object[] params, String[] type) throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException;
    /**
     * Returns a Boolean object rather than a primitive boolean.
     */
    public Boolean isConnected();
    public void newDBMO(String tag_1, ObjectName name, ModificationList modifList) throws IllegalAccessException, ClassNotFoundException, InstanceAlreadyExistException, InstantiationException, InvocationTargetException;
    public void newDBMO(String tag_1, ObjectName name, ModificationList modifList, ObjectName objName) throws IllegalAccessException, ClassNotFoundException, InstanceAlreadyExistException, InstantiationException, InvocationTargetException;
    public void newMO(String tag_1, ObjectName name, ModificationList modifList) throws IllegalAccessException, ClassNotFoundException, InstanceAlreadyExistException, InstantiationException, InvocationTargetException;
    public void newMO(String tag_1, ObjectName name, ModificationList modifList, ObjectName objName) throws IllegalAccessException, ClassNotFoundException, InstanceAlreadyExistException, InstantiationException, InvocationTargetException;
    public void newObj(String className) throws IllegalAccessException, InstantiationException, ClassNotFoundException, InvocationTargetException;
    public void newObj(String className, ObjectName name) throws IllegalAccessException, InstantiationException, ClassNotFoundException, InvocationTargetException;
    /**
     * The name must be the one addListener returned for this event source.
     */
    public void removeListener(ManagedObject eventSrcMO, ObjectName name);
    public void setClassLoader(ClassLoader classLoader);
    public Object setIndexedValue(ObjectName name, String attname, Object obj, String indexType, int index) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException;
    public void setMapperSrv(MapperSrvIf mapperSrv);
    /**
     * The value is accompanied by a type string. Failures come back as checked exceptions such as
     * InvalidPropertyValueException or PropertyNotFoundException.
     */
    public Object setValue(ObjectName name, String attributeList, Object value, String type) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException;
    /**
     * FrameworkMOStub feeds the returned PropertyList into its cache, so values the agent reports
     * back replace the locally held ones.
     */
    public PropertyList setValues(ObjectName name, ModificationList modifList) throws InstanceNotFoundException, IllegalAccessException, InvocationTargetException;
    public int setup(Object connector);
    public void transferObject(Object obj, ObjectName name) throws InstanceAlreadyExistException, InvocationTargetException;
}
