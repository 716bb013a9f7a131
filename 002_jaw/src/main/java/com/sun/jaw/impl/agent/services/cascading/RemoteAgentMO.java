/*
 * Declares the client-side view of a remote agent managed object: read accessors for its adaptor
 * names, host, port, protocol, connection state, object count, class version and active flag, a
 * settable ServerAdpName, and Setup, Start and Stop operations. RemoteAgentMOStub below implements
 * it by forwarding each call through an AdaptorMO, or by queuing the call while its group mode is
 * on.
 */
package com.sun.jaw.impl.agent.services.cascading;

import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;

public interface RemoteAgentMO extends ManagedObject
{

    /**
     * Takes both a current and an original value; the stub passes them together, current first, to
     * the adaptor or into a queued Modification, whereas setServerAdpName supplies only the new
     * value.
     */
    public void   SetServerAdpName(String originalValue, String currentValue) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException;
    public String getAdpName() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    public String getClassVersion() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    public Boolean getConnected() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    public String getHost() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    public Integer getNbOfRemoteObjects() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    public Integer getPort() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    public String getProtocol() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    public String getServerAdpName() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    public boolean isActive() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
    /**
     * Accepts any Object; the stub invokes the remote Setup operation with that single argument
     * under the signature java.lang.Object.
     */
    public void performSetup(Object setupParams) throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException;
    public void performStart() throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException;
    public void performStop() throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException;
    public void setServerAdpName(String value) throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException;

}
