/*
 * Client-side proxy for a gauge monitor on an agent. Each attribute read or write either goes at
 * once through the inherited adaptor, addressed by the inherited objectName, or, while the
 * inherited group flag is true, is recorded for later. In group mode, setters queue a Modification
 * on currModifList, and getters append the property name to currIdList and return whatever value
 * is cached locally. handlePropertyList fills those caches from a list of Property name/value
 * pairs. An adaptor must be set before any direct-mode call, because every non-group path calls
 * through it.
 */
package com.sun.jaw.impl.agent.services.monitor;

import com.sun.jaw.reference.client.adaptor.AdaptorMO;
import com.sun.jaw.reference.client.mo.internal.MOIf;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.Modification;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.Property;
import com.sun.jaw.reference.common.PropertyList;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Client-side stub for a gauge monitor managed object.
 *
 */
public class GaugeMonitorMOStub extends MonitorMOStub
		implements GaugeMonitorMO, MOIf {

	/** Class constructor. */
	public GaugeMonitorMOStub() {
		// Add the gauge monitor properties to the inherited property list
		super.propertyList.addElement("NotifyLowOnOff");
		super.propertyList.addElement("ThresholdLowValue");
		super.propertyList.addElement("GaugeDifferenceOnOff");
		super.propertyList.addElement("ThresholdHighValue");
		super.propertyList.addElement("PreviousScanGauge");
		super.propertyList.addElement("PreviousScanGaugeInitialisedOnOff");
		// These seven names are the same strings the accessors and handlePropertyList use, one for
		// each cached field declared below; handlePropertyList matches names with equals, so a
		// name changed in only some places stops matching.
		super.propertyList.addElement("NotifyHighOnOff");
	}

	/**
	 * Capitalized setters pass pArg0 through untouched as the last argument of both Modification
	 * and adaptor.setValue, with the value pArg1 in the middle.
	 */
	public void SetGaugeDifferenceOnOff (String pArg0, Boolean pArg1)
			throws InstanceNotFoundException, IllegalAccessException, 
			PropertyNotFoundException, InvalidPropertyValueException, 
			ClassNotFoundException, InstantiationException, 
			InvocationTargetException {
		// In group mode nothing is sent: the change waits on currModifList, so this call itself
		// makes no adaptor request.
		if (super.group == true) {
			super.currModifList.addElement(
					new Modification("GaugeDifferenceOnOff", pArg1, pArg0));
		} else {
			// Direct mode writes at once, and any exception from the adaptor reaches the caller.
			super.adaptor.setValue(super.objectName,
							"GaugeDifferenceOnOff", pArg1, pArg0);
		}
	}

	public void SetNotifyHighOnOff (String pArg0, Boolean pArg1)
			throws InstanceNotFoundException, IllegalAccessException, 
			PropertyNotFoundException, InvalidPropertyValueException, 
			ClassNotFoundException, InstantiationException, 
			InvocationTargetException {
		if (super.group == true) {
			super.currModifList.addElement(
					new Modification("NotifyHighOnOff", pArg1, pArg0));
		} else {
			super.adaptor.setValue(super.objectName,
							"NotifyHighOnOff", pArg1, pArg0);
		}
	}

	public void SetNotifyLowOnOff (String pArg0, Boolean pArg1)
			throws InstanceNotFoundException, IllegalAccessException, 
			PropertyNotFoundException, InvalidPropertyValueException, 
			ClassNotFoundException, InstantiationException, 
			InvocationTargetException {
		if (super.group == true) {
			super.currModifList.addElement(
					new Modification("NotifyLowOnOff", pArg1, pArg0));
		} else {
			super.adaptor.setValue(super.objectName,
							"NotifyLowOnOff", pArg1, pArg0);
		}
	}

	/**
	 * Same pattern as SetGaugeDifferenceOnOff; the Number is forwarded as given, with no
	 * conversion to a particular subtype.
	 */
	public void SetThresholdHighValue (String pArg0, Number pArg1)
			throws InstanceNotFoundException, IllegalAccessException, 
			PropertyNotFoundException, InvalidPropertyValueException, 
			ClassNotFoundException, InstantiationException, 
			InvocationTargetException {
		if (super.group == true) {
			super.currModifList.addElement(
					new Modification("ThresholdHighValue", pArg1, pArg0));
		} else {
			super.adaptor.setValue(super.objectName,
							"ThresholdHighValue", pArg1, pArg0);
		}
	}

	public void SetThresholdLowValue (String pArg0, Number pArg1)
			throws InstanceNotFoundException, IllegalAccessException, 
			PropertyNotFoundException, InvalidPropertyValueException, 
			ClassNotFoundException, InstantiationException, 
			InvocationTargetException {
		if (super.group == true) {
			super.currModifList.addElement(
					new Modification("ThresholdLowValue", pArg1, pArg0));
		} else {
			super.adaptor.setValue(super.objectName,
							"ThresholdLowValue", pArg1, pArg0);
		}
	}

	// Class fields.
	private Boolean GaugeDifferenceOnOff;
	private Boolean NotifyHighOnOff;
	private Boolean NotifyLowOnOff;
	/**
	 * Local caches, one for each property named in the constructor; each starts null and is
	 * written only by its getter's direct path or by handlePropertyList. Setters never update
	 * them, so after a direct set the cache keeps the old value until the next direct get.
	 */
	private Number PreviousScanGauge;
	private Boolean PreviousScanGaugeInitialisedOnOff;
	private Number ThresholdHighValue;
	private Number ThresholdLowValue;

	/**
	 * Returns the cached field in both modes: a direct read refreshes it first, while a group read
	 * only records the name and returns the earlier cached value, which is null if nothing was
	 * ever loaded.
	 */
	public Boolean getGaugeDifferenceOnOff ()
			throws InstanceNotFoundException, PropertyNotFoundException, 
			InvocationTargetException {
		if (super.group == true) {
			super.currIdList.addElement("GaugeDifferenceOnOff");
		} else {
			// The cast expects a Boolean from the adaptor; any other type throws
			// ClassCastException here, before the assignment, so the cache stays unchanged.
			GaugeDifferenceOnOff = (Boolean) super.adaptor.getValue(
							super.objectName,
							"GaugeDifferenceOnOff");
		}
		return GaugeDifferenceOnOff;
	}

	public Boolean getNotifyHighOnOff ()
			throws InstanceNotFoundException, PropertyNotFoundException, 
			InvocationTargetException {
		if (super.group == true) {
			super.currIdList.addElement("NotifyHighOnOff");
		} else {
			NotifyHighOnOff = (Boolean) super.adaptor.getValue(
							super.objectName,
							"NotifyHighOnOff");
		}
		return NotifyHighOnOff;
	}

	public Boolean getNotifyLowOnOff ()
			throws InstanceNotFoundException, PropertyNotFoundException, 
			InvocationTargetException {
		if (super.group == true) {
			super.currIdList.addElement("NotifyLowOnOff");
		} else {
			NotifyLowOnOff = (Boolean) super.adaptor.getValue(
							super.objectName,
							"NotifyLowOnOff");
		}
		return NotifyLowOnOff;
	}

	public Number getPreviousScanGauge ()
			throws InstanceNotFoundException, PropertyNotFoundException, 
			InvocationTargetException {
		if (super.group == true) {
			super.currIdList.addElement("PreviousScanGauge");
		} else {
			// The Number cast accepts any subtype, for example an Integer or a Double, and does
			// not convert it.
			PreviousScanGauge = (Number) super.adaptor.getValue(
							super.objectName,
							"PreviousScanGauge");
		}
		return PreviousScanGauge;
	}

	public Boolean getPreviousScanGaugeInitialisedOnOff()
			throws InstanceNotFoundException, PropertyNotFoundException, 
			InvocationTargetException {
		if (super.group == true) {
			super.currIdList.addElement("PreviousScanGaugeInitialisedOnOff");
		} else {
			PreviousScanGaugeInitialisedOnOff = (Boolean) super.adaptor.getValue(
							super.objectName,
							"PreviousScanGaugeInitialisedOnOff");
		}
		return PreviousScanGaugeInitialisedOnOff;
	}

	public Number getThresholdHighValue ()
			throws InstanceNotFoundException, PropertyNotFoundException, 
			InvocationTargetException {
		if (super.group == true) {
			super.currIdList.addElement("ThresholdHighValue");
		} else {
			ThresholdHighValue = (Number) super.adaptor.getValue(
							super.objectName,
							"ThresholdHighValue");
		}
		return ThresholdHighValue;
	}

	public Number getThresholdLowValue ()
			throws InstanceNotFoundException, PropertyNotFoundException, 
			InvocationTargetException {
		if (super.group == true) {
			super.currIdList.addElement("ThresholdLowValue");
		} else {
			ThresholdLowValue = (Number) super.adaptor.getValue(
							super.objectName,
							"ThresholdLowValue");
		}
		return ThresholdLowValue;
	}

	/**
	 * Copies values from a list of Property entries into the matching cached fields, after the
	 * superclass has handled the same list for its own properties.
	 */
	public void handlePropertyList (PropertyList pList) {
		// A null or empty list returns before the superclass is called, so neither level processes
		// it.
		if (pList == null || ((Vector) pList).isEmpty())
			return;

		super.handlePropertyList(pList);

		// Each entry's name is compared with all seven names; an entry matching none is ignored at
		// this level, and if the same name occurs twice, the later entry's value is the one kept.
		Enumeration pEnum = ((Vector) pList).elements();
		while (pEnum.hasMoreElements()) {
			Property p = (Property) pEnum.nextElement();
			if (p.getProperty().equals("GaugeDifferenceOnOff")) {
				// The cast throws ClassCastException if the value is not a Boolean, which ends the
				// loop with the superclass work and any earlier entries already applied.
				GaugeDifferenceOnOff = (Boolean) p.getValue();
			}
			if (p.getProperty().equals("NotifyHighOnOff")) {
				NotifyHighOnOff = (Boolean) p.getValue();
			}
			if (p.getProperty().equals("NotifyLowOnOff")) {
				NotifyLowOnOff = (Boolean) p.getValue();
			}
			if (p.getProperty().equals("PreviousScanGauge")) {
				PreviousScanGauge = (Number) p.getValue();
			}
			if (p.getProperty().equals("PreviousScanGaugeInitialisedOnOff")) {
				PreviousScanGaugeInitialisedOnOff = (Boolean) p.getValue();
			}
			if (p.getProperty().equals("ThresholdHighValue")) {
				ThresholdHighValue = (Number) p.getValue();
			}
			if (p.getProperty().equals("ThresholdLowValue")) {
				ThresholdLowValue = (Number) p.getValue();
			}
		}
	}



	public void performStart ()
			throws InstanceNotFoundException, NoSuchMethodException, 
			InvocationTargetException, IllegalAccessException {
		// Invokes the agent operation named Start with null for both trailing arguments; unlike
		// the accessors, it ignores the group flag and always calls the adaptor directly.
		super.adaptor.invokePerform(super.objectName, "Start", null, null);
	}

	public void performStop ()
			throws InstanceNotFoundException, NoSuchMethodException, 
			InvocationTargetException, IllegalAccessException {
		super.adaptor.invokePerform(super.objectName, "Stop", null, null);
	}

	public void setAdaptorMO (AdaptorMO adaptor) {
		// Replaces the adaptor without any check, so later direct calls go through the new one.
		super.adaptor = adaptor;
	}

	/**
	 * The one-argument setters follow the Set forms but pass an empty string in place of the
	 * caller's String.
	 */
	public void setGaugeDifferenceOnOff (Boolean pArg)
			throws InstanceNotFoundException, IllegalAccessException, 
			PropertyNotFoundException, InvalidPropertyValueException, 
			ClassNotFoundException, InstantiationException, 
			InvocationTargetException {
		if (super.group == true) {
			super.currModifList.addElement(
					new Modification("GaugeDifferenceOnOff", pArg, ""));
		} else {
			super.adaptor.setValue(super.objectName,
							"GaugeDifferenceOnOff", pArg, "");
		}
	}

	public void setNotifyHighOnOff (Boolean pArg)
			throws InstanceNotFoundException, IllegalAccessException, 
			PropertyNotFoundException, InvalidPropertyValueException, 
			ClassNotFoundException, InstantiationException, 
			InvocationTargetException {
		if (super.group == true) {
			super.currModifList.addElement(
					new Modification("NotifyHighOnOff", pArg, ""));
		} else {
			super.adaptor.setValue(super.objectName,
							"NotifyHighOnOff", pArg, "");
		}
	}

	public void setNotifyLowOnOff (Boolean pArg)
			throws InstanceNotFoundException, IllegalAccessException, 
			PropertyNotFoundException, InvalidPropertyValueException, 
			ClassNotFoundException, InstantiationException, 
			InvocationTargetException {
		if (super.group == true) {
			super.currModifList.addElement(
					new Modification("NotifyLowOnOff", pArg, ""));
		} else {
			super.adaptor.setValue(super.objectName,
							"NotifyLowOnOff", pArg, "");
		}
	}

	public void setObjectName (ObjectName objectName) {
		// The name is stored only while objectName is null, so the first non-null value stays and
		// later calls are silently ignored, even when they pass a different name.
		if (super.objectName == null)
			super.objectName = objectName;
	}

	public void setThresholdHighValue (Number pArg)
			throws InstanceNotFoundException, IllegalAccessException, 
			PropertyNotFoundException, InvalidPropertyValueException, 
			ClassNotFoundException, InstantiationException, 
			InvocationTargetException {
		if (super.group == true) {
			super.currModifList.addElement(
					new Modification("ThresholdHighValue", pArg, ""));
		} else {
			super.adaptor.setValue(super.objectName,
							"ThresholdHighValue", pArg, "");
		}
	}

	public void setThresholdLowValue (Number pArg)
			throws InstanceNotFoundException, IllegalAccessException, 
			PropertyNotFoundException, InvalidPropertyValueException, 
			ClassNotFoundException, InstantiationException, 
			InvocationTargetException {
		if (super.group == true) {
			super.currModifList.addElement(
					new Modification("ThresholdLowValue", pArg, ""));
		} else {
			super.adaptor.setValue(super.objectName,
							"ThresholdLowValue", pArg, "");
		}
	}

}
