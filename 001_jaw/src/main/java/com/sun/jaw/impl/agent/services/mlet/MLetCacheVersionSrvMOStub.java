/*
 * Extends MLetSrvMOStub with one more remote string property, CacheDirectory, using the inherited
 * adaptor, object name, group flag and queues. The constructor appends the name to the inherited
 * propertyList, so readAll also fetches it. The new accessors follow the same pattern of calling
 * the adaptor at once or queuing for a batch.
 */
package com.sun.jaw.impl.agent.services.mlet;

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

public class MLetCacheVersionSrvMOStub
	extends MLetSrvMOStub
	implements MLetCacheVersionSrvMO, MOIf {
	/**
	 * Cached value, null until a direct getter call or a batched read fills it.
	 */
	private String CacheDirectory;
	public MLetCacheVersionSrvMOStub() {

		propertyList.addElement("CacheDirectory");

	}

	/**
	 * Sends the given old value along with the new one; Modification takes the new value first.
	 */
	public void SetCacheDirectory(
		String _oldVal_,
		String _newVal_)
		throws
			InstanceNotFoundException,
			IllegalAccessException,
			PropertyNotFoundException,
			InvalidPropertyValueException,
			ClassNotFoundException,
			InstantiationException,
			InvocationTargetException {
		if (group == true) {
			currModifList.addElement(
				new Modification(
					"CacheDirectory",
					_newVal_,
					_oldVal_));
		} else {
			adaptor.setValue(objectName, "CacheDirectory", _newVal_, _oldVal_);
		}
	}

	public String getCacheDirectory()
		throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
		if (group == true) {
			// Group mode: only the name is queued, and the cached value is returned.
			currIdList.addElement("CacheDirectory");
		} else {
			if (true) {
				CacheDirectory = (String) adaptor.getValue(objectName, "CacheDirectory");
			}
		}
		return CacheDirectory;
	}

	public void handlePropertyList(PropertyList var_props) {
		if ((var_props == null) || (var_props.isEmpty())) {
		} else {
			// The superclass handles the list first, then the list is scanned again for
			// CacheDirectory.
			super.handlePropertyList(var_props);
			if (var_props != null) {
				Enumeration e = var_props.elements();
				while (e.hasMoreElements()) {
					Property p = (Property) e.nextElement();

					if (p.getProperty().equals("CacheDirectory")) {
						CacheDirectory = ((String) (p.getValue()));
					}

				}
			}
		}
	}

	public void setAdaptorMO(AdaptorMO adp) {
		adaptor = adp;
	}

	public void setCacheDirectory(String var_val)
		throws
			InstanceNotFoundException,
			IllegalAccessException,
			PropertyNotFoundException,
			InvalidPropertyValueException,
			ClassNotFoundException,
			InstantiationException,
			InvocationTargetException {
		if (group == true) {
			// The empty string is sent in place of the unknown old value.
			currModifList.addElement(new Modification("CacheDirectory", var_val, ""));
		} else {
			adaptor.setValue(objectName, "CacheDirectory", var_val, "");
		}
	}

	public void setObjectName(ObjectName oname) {
		// Write-once: a second call leaves the existing name in place.
		if (objectName == null) {
			objectName = oname;
		}
	}

}
