/*
 * Declares the client-side contract for a gauge monitor, adding to MonitorMO the threshold,
 * notification-switch and difference-mode attributes plus two read-only attributes about the
 * previous scan. Each writable attribute comes in two setter forms: a capitalized Set method that
 * takes an extra leading String, and a lower-case set method that takes the value alone.
 * GaugeMonitorMOStub implements it by forwarding each call to an adaptor, or by queuing the call
 * while the stub is in group mode. Every read and write declares lookup and reflection exceptions
 * that callers must handle or rethrow.
 */
package com.sun.jaw.impl.agent.services.monitor;

import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;

/**
 * Observes number-valued attributes of a managed object and monitors their
 *	value over time. 
 *
 **/
public interface GaugeMonitorMO extends MonitorMO {

	/**
	 * The String comes first and the Boolean second; the stub passes the String on unchanged to
	 * the adaptor or to the queued Modification, while the one-argument setter supplies an empty
	 * string in that place.
	 */
	void SetGaugeDifferenceOnOff (String pArg0, Boolean pArg1)
			throws InstanceNotFoundException, IllegalAccessException, 
			PropertyNotFoundException, InvalidPropertyValueException, 
			ClassNotFoundException, InstantiationException, 
			InvocationTargetException;

	void SetNotifyHighOnOff (String pArg0, Boolean pArg1)
			throws InstanceNotFoundException, IllegalAccessException, 
			PropertyNotFoundException, InvalidPropertyValueException, 
			ClassNotFoundException, InstantiationException, 
			InvocationTargetException;

	void SetNotifyLowOnOff (String pArg0, Boolean pArg1)
			throws InstanceNotFoundException, IllegalAccessException, 
			PropertyNotFoundException, InvalidPropertyValueException, 
			ClassNotFoundException, InstantiationException, 
			InvocationTargetException;

	/**
	 * Accepts any Number subtype; nothing in the declaration sets an order between the high and
	 * low thresholds.
	 */
	void SetThresholdHighValue (String pArg0, Number pArg1)
			throws InstanceNotFoundException, IllegalAccessException, 
			PropertyNotFoundException, InvalidPropertyValueException, 
			ClassNotFoundException, InstantiationException, 
			InvocationTargetException;

	void SetThresholdLowValue (String pArg0, Number pArg1)
			throws InstanceNotFoundException, IllegalAccessException, 
			PropertyNotFoundException, InvalidPropertyValueException, 
			ClassNotFoundException, InstantiationException, 
			InvocationTargetException;

	Boolean getGaugeDifferenceOnOff () throws InstanceNotFoundException, 
			PropertyNotFoundException, InvocationTargetException;

	Boolean getNotifyHighOnOff () throws InstanceNotFoundException, 
			PropertyNotFoundException, InvocationTargetException;

	Boolean getNotifyLowOnOff () throws InstanceNotFoundException, 
			PropertyNotFoundException, InvocationTargetException;

	/**
	 * Read-only: no setter is declared for PreviousScanGauge or for
	 * PreviousScanGaugeInitialisedOnOff.
	 */
	Number getPreviousScanGauge () throws InstanceNotFoundException, 
			PropertyNotFoundException, InvocationTargetException;

	Boolean getPreviousScanGaugeInitialisedOnOff()
			throws InstanceNotFoundException, PropertyNotFoundException, 
			InvocationTargetException;

	Number getThresholdHighValue () throws InstanceNotFoundException, 
			PropertyNotFoundException, InvocationTargetException;

	Number getThresholdLowValue () throws InstanceNotFoundException, 
			PropertyNotFoundException, InvocationTargetException;

	/*
	 * Operations.
	 */
	void performStart ()
			throws InstanceNotFoundException, NoSuchMethodException, 
			InvocationTargetException, IllegalAccessException;

	/**
	 * Like performStart above, this redeclares the MonitorMO operation with the same throws
	 * clause, so callers using either type see the same checked exceptions.
	 */
	void performStop ()
			throws InstanceNotFoundException, NoSuchMethodException, 
			InvocationTargetException, IllegalAccessException;

	/*
	 * Attribute setters.
	 */
	void setGaugeDifferenceOnOff (Boolean pArg)
			throws InstanceNotFoundException, IllegalAccessException, 
			PropertyNotFoundException, InvalidPropertyValueException, 
			ClassNotFoundException, InstantiationException, 
			InvocationTargetException;

	/**
	 * Lower-case setters take the value alone, so unlike the Set forms there is no String for the
	 * caller to pass along.
	 */
	void setNotifyHighOnOff (Boolean pArg)
			throws InstanceNotFoundException, IllegalAccessException, 
			PropertyNotFoundException, InvalidPropertyValueException, 
			ClassNotFoundException, InstantiationException, 
			InvocationTargetException;

	void setNotifyLowOnOff (Boolean pArg)
			throws InstanceNotFoundException, IllegalAccessException, 
			PropertyNotFoundException, InvalidPropertyValueException, 
			ClassNotFoundException, InstantiationException, 
			InvocationTargetException;

	void setThresholdHighValue (Number pArg)
			throws InstanceNotFoundException, IllegalAccessException, 
			PropertyNotFoundException, InvalidPropertyValueException, 
			ClassNotFoundException, InstantiationException, 
			InvocationTargetException;

	void setThresholdLowValue (Number pArg)
			throws InstanceNotFoundException, IllegalAccessException, 
			PropertyNotFoundException, InvalidPropertyValueException, 
			ClassNotFoundException, InstantiationException, 
			InvocationTargetException;
}
