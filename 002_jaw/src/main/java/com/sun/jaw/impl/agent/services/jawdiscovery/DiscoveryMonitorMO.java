/*
 * Client-side contract for a discovery monitor object. It lets callers read its class version,
 * multicast settings and state, and write the multicast group and port either with a pattern or
 * without one. It also starts and stops the monitor remotely. Listeners for discovery responder
 * events can be added and removed, either as plain listeners or as their managed-object form.
 */
package com.sun.jaw.impl.agent.services.jawdiscovery;

import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;

public interface DiscoveryMonitorMO extends ManagedObject
{
    /**
     * The capitalised Set variants take a pattern argument in addition to the value; the lowercase
     * set variants at the end take only the value.
     */
    public void SetMulticastGroup( String pattern, String val )
	throws InstanceNotFoundException,
	       IllegalAccessException, PropertyNotFoundException,
	       InvalidPropertyValueException, ClassNotFoundException,
	       InstantiationException, InvocationTargetException
    ;
    public void SetMulticastPort( String pattern, int val )
	throws InstanceNotFoundException,
	       IllegalAccessException, PropertyNotFoundException,
	       InvalidPropertyValueException, ClassNotFoundException,
	       InstantiationException, InvocationTargetException
    ;

    /**
     * Adding a listener declares instantiation and class-loading exceptions, while removing one
     * declares none.
     */
    public void addDiscoveryResponderListener(DiscoveryResponderListener listener)
	throws InstanceNotFoundException,
	       IllegalAccessException,
	       InstantiationException,
	       ClassNotFoundException
    ;

    public void addDiscoveryResponderListenerMO(DiscoveryResponderListenerMO listener)
	throws InstanceNotFoundException,
	       IllegalAccessException,
	       InstantiationException,
	       ClassNotFoundException
    ;

    /**
     * The getters declare the same three exceptions, including PropertyNotFoundException when the
     * property cannot be read.
     */
    public String getClassVersion()
	throws InstanceNotFoundException, PropertyNotFoundException,
	       InvocationTargetException;
    public String getMulticastGroup()
	throws InstanceNotFoundException, PropertyNotFoundException,
	       InvocationTargetException;
    public int getMulticastPort()
	throws InstanceNotFoundException, PropertyNotFoundException,
	       InvocationTargetException;
    public Integer getState()
	throws InstanceNotFoundException, PropertyNotFoundException,
	       InvocationTargetException;
    public String getStateString()
	throws InstanceNotFoundException, PropertyNotFoundException,
	       InvocationTargetException;

    /**
     * Start and stop are remote operations and declare NoSuchMethodException for an operation the
     * object lacks.
     */
    public void performStart()
	throws InstanceNotFoundException, NoSuchMethodException,
	       InvocationTargetException, IllegalAccessException
    ;

    public void performStop()
	throws InstanceNotFoundException, NoSuchMethodException,
	       InvocationTargetException, IllegalAccessException
    ;

    /**
     * The remove methods declare no checked exceptions, unlike the matching add methods.
     */
    public void removeDiscoveryResponderListener(DiscoveryResponderListener listener);

    public void removeDiscoveryResponderListenerMO(DiscoveryResponderListenerMO listener);

    public void setMulticastGroup( String val )
	throws InstanceNotFoundException,
	       IllegalAccessException, PropertyNotFoundException,
	       InvalidPropertyValueException, ClassNotFoundException,
	       InstantiationException, InvocationTargetException;
    public void setMulticastPort( int val )
	throws InstanceNotFoundException,
	       IllegalAccessException, PropertyNotFoundException,
	       InvalidPropertyValueException, ClassNotFoundException,
	       InstantiationException, InvocationTargetException;

}
