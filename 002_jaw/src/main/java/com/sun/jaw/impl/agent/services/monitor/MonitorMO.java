/*
 * Declares the client-side contract shared by monitors: the observed object and property, the
 * granularity period in Integer and Long forms, a read-only derived gauge with its timestamp, an
 * active flag, listener registration, and start and stop operations. GaugeMonitorMO extends it
 * with gauge-specific attributes. As in that interface, each writable attribute has a capitalized
 * Set form that takes an extra leading String and a lower-case set form that takes the value
 * alone. Reads declare lookup and invocation exceptions; writes also declare access, validation
 * and instantiation ones.
 */
package com.sun.jaw.impl.agent.services.monitor;

import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;

/**
 * Observes number-valued attributes of a managed object and monitors their
 *	value over time. 
 *
 **/
public interface MonitorMO extends ManagedObject {

	/**
	 * The period is exposed twice, as Integer here and as Long in SetGranularityPeriodAsLong, and
	 * the declarations do not say how the two relate.
	 */
	void SetGranularityPeriod (String pArg0, Integer pArg1)
			throws InstanceNotFoundException, IllegalAccessException, 
			PropertyNotFoundException, InvalidPropertyValueException, 
			ClassNotFoundException, InstantiationException, 
			InvocationTargetException;

	void SetGranularityPeriodAsLong (String pArg0, Long pArg1)
			throws InstanceNotFoundException, IllegalAccessException, 
			PropertyNotFoundException, InvalidPropertyValueException, 
			ClassNotFoundException, InstantiationException, 
			InvocationTargetException;

	/**
	 * Takes an ObjectName, the same type the stubs use to address a managed object;
	 * setObservedProperty supplies the property name to go with it.
	 */
	void SetObservedObject (String pArg0, ObjectName pArg1)
			throws InstanceNotFoundException, IllegalAccessException, 
			PropertyNotFoundException, InvalidPropertyValueException, 
			ClassNotFoundException, InstantiationException, 
			InvocationTargetException;

	void SetObservedProperty (String pArg0, String pArg1)
			throws InstanceNotFoundException, IllegalAccessException, 
			PropertyNotFoundException, InvalidPropertyValueException, 
			ClassNotFoundException, InstantiationException, 
			InvocationTargetException;

	/**
	 * Registration declares lookup and instantiation checked exceptions, while the matching remove
	 * methods declare none, so removal never forces a try block.
	 */
	void addMonitorListener (MonitorListener listener)
			throws InstanceNotFoundException, IllegalAccessException, 
			InstantiationException, ClassNotFoundException;

	/**
	 * A second registration path, taking a MonitorListenerMO instead of a MonitorListener; each
	 * kind has its own remove method.
	 */
	void addMonitorListenerMO (MonitorListenerMO listener)
			throws InstanceNotFoundException, IllegalAccessException, 
			InstantiationException, ClassNotFoundException;

	/**
	 * Read-only, like getDerivedGaugeTimestamp and isActive: no setter is declared for any of
	 * them.
	 */
	Number getDerivedGauge () throws InstanceNotFoundException, 
			PropertyNotFoundException, InvocationTargetException;

	Date getDerivedGaugeTimestamp () throws InstanceNotFoundException, 
			PropertyNotFoundException, InvocationTargetException;

	Integer getGranularityPeriod () throws InstanceNotFoundException, 
			PropertyNotFoundException, InvocationTargetException;

	Long getGranularityPeriodAsLong () throws InstanceNotFoundException, 
			PropertyNotFoundException, InvocationTargetException;

	ObjectName getObservedObject () throws InstanceNotFoundException, 
			PropertyNotFoundException, InvocationTargetException;

	String getObservedProperty () throws InstanceNotFoundException, 
			PropertyNotFoundException, InvocationTargetException;

	/**
	 * Unlike the other getters, this returns a primitive boolean, so an implementation cannot
	 * report the state as null.
	 */
	boolean isActive () throws InstanceNotFoundException, 
			PropertyNotFoundException, InvocationTargetException;

	/*
	 * Operations.
	 */
	void performStart ()
			throws InstanceNotFoundException, NoSuchMethodException, 
			InvocationTargetException, IllegalAccessException;

	void performStop ()
			throws InstanceNotFoundException, NoSuchMethodException, 
			InvocationTargetException, IllegalAccessException;

	void removeMonitorListener (MonitorListener listener);

	void removeMonitorListenerMO (MonitorListenerMO listener);

	/*
	 * Attribute setters.
	 */
	void setGranularityPeriod (Integer pArg)
			throws InstanceNotFoundException, IllegalAccessException, 
			PropertyNotFoundException, InvalidPropertyValueException, 
			ClassNotFoundException, InstantiationException, 
			InvocationTargetException;

	void setGranularityPeriodAsLong (Long pArg)
			throws InstanceNotFoundException, IllegalAccessException, 
			PropertyNotFoundException, InvalidPropertyValueException, 
			ClassNotFoundException, InstantiationException, 
			InvocationTargetException;

	void setObservedObject (ObjectName pArg)
			throws InstanceNotFoundException, IllegalAccessException, 
			PropertyNotFoundException, InvalidPropertyValueException, 
			ClassNotFoundException, InstantiationException, 
			InvocationTargetException;

	void setObservedProperty (String pArg)
			throws InstanceNotFoundException, IllegalAccessException, 
			PropertyNotFoundException, InvalidPropertyValueException, 
			ClassNotFoundException, InstantiationException, 
			InvocationTargetException;
}
