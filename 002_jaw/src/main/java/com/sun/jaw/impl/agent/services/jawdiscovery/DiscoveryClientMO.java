/*
 * Declares the client-side view of a discovery client managed object: accessors for its multicast
 * group and port, time-out, time-to-live in byte and int forms, point-to-point response flag,
 * state as number and as text, class version and active flag, plus Start, Stop and find
 * operations. Each settable property has two setters: a lowercase one taking only the new value
 * and a capitalized one taking a String originalValue before it. Getters may fail with
 * InstanceNotFoundException, PropertyNotFoundException or InvocationTargetException; setters add
 * InvalidPropertyValueException, IllegalAccessException, ClassNotFoundException and
 * InstantiationException, and operations add NoSuchMethodException and IllegalAccessException.
 */
package com.sun.jaw.impl.agent.services.jawdiscovery;

import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

public interface DiscoveryClientMO extends ManagedObject
{

    /**
     * Takes the new value after a String originalValue; the other capitalized setters keep this
     * argument order, with the property's own type for the new value.
     */
    public void SetMulticastGroup(String originalValue, String currentValue) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException;
    public void SetMulticastPort(String originalValue, int currentValue) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException;
    public void SetPointToPointResponse(String originalValue, boolean currentValue) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException;
    public void SetTimeOut(String originalValue, int currentValue) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException;
    /**
     * Time-to-live is exposed both as a byte and as an int, each with its own getter and its own
     * pair of setters.
     */
    public void SetTimeToLiveByte(String originalValue, byte currentValue) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException;
    public void SetTimeToLiveInt(String originalValue, int currentValue) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException;
    /**
     * Read-only: no setter is declared for the class version, state or active flag.
     */
    public String getClassVersion() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    public String getMulticastGroup() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    public int getMulticastPort() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    public boolean getPointToPointResponse() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    /**
     * State comes back as an Integer here and as text from getStateString.
     */
    public Integer getState() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    public String getStateString() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    public int getTimeOut() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    public byte getTimeToLiveByte() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    public int getTimeToLiveInt() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    public boolean isActive() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    /**
     * Each find operation has a no-argument form and one taking a name, and returns its results as
     * an untyped Vector.
     */
    public Vector performFindAdaptors() throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException;
    public Vector performFindAdaptors(String adaptorName) throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException;
    public Vector performFindHosts() throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException;
    public Vector performFindHosts(String hostName) throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException;
    public void performStart() throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException;
    public void performStop() throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException;
    /**
     * Lowercase setters carry only the new value, with primitive types kept for port, time-out,
     * time-to-live and the response flag.
     */
    public void setMulticastGroup(String value) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException;
    public void setMulticastPort(int value) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException;
    public void setPointToPointResponse(boolean value) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException;
    public void setTimeOut(int value) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException;
    public void setTimeToLiveByte(byte value) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException;
    public void setTimeToLiveInt(int value) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException;

}
