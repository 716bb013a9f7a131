/*
 * Declares the client-side contract for one remote adaptor server object: typed read accessors for
 * its properties, write accessors for the two writable ones (MaxActiveClientCount and Timeout),
 * and three remote operations. It extends ManagedObject, so an implementation also carries
 * whatever that type requires. The stub in this package fulfils it by forwarding each call through
 * an adaptor, either at once or queued in group mode. Every accessor declares the checked
 * exceptions of a remote lookup, so callers must handle a missing instance or property even for
 * plain reads.
 */
package com.sun.jaw.impl.adaptor.https;

import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;

public interface AdaptorServerImplMO extends ManagedObject {
   /**
    * The capitalised variants take an extra id string alongside the value; the stub passes it as
    * the third argument of setValue or Modification, where the lowercase forms pass an empty
    * string.
    */
   public abstract void SetMaxActiveClientCount(String id, Integer value)throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException;
   public abstract void SetTimeout(String id, int value)throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException;

   /**
    * Getters return boxed Integer or String where the remote value may be absent, but primitives
    * for Timeout, Active and AuthenticationOn.
    */
   public abstract Integer getActiveClientCount()throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
   public abstract String getClassVersion()throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
   public abstract String getLastConnectedClient()throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
   public abstract Integer getMaxActiveClientCount()throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
   public abstract Integer getPort()throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
   public abstract String getProtocol()throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
   public abstract Integer getServedClientCount()throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
   public abstract Integer getState()throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
   public abstract String getStateString()throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
   public abstract int getTimeout()throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;

   public abstract boolean isActive()throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;
   public abstract boolean isAuthenticationOn()throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException;

   /**
    * Operations declare NoSuchMethodException in place of PropertyNotFoundException, matching
    * invocation by name rather than property lookup.
    */
   public abstract void performStart()throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException;
   public abstract void performStop()throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException;
   /**
    * Returns a primitive boolean, so an implementation must unbox whatever the remote call yields.
    */
   public abstract boolean performWaitState(int state, long timeout)throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException;

   public abstract void setMaxActiveClientCount(Integer value)throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException;
   public abstract void setTimeout(int value)throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException;


}
