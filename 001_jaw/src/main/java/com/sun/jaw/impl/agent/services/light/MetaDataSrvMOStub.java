/*
 * Acts as a client-side proxy for one remote object, reached only through an AdaptorMO under a
 * fixed object name, and caches its single property ClassVersion. With group off, the getter
 * fetches the value at once. With group on, the getter only queues the property name in
 * currIdList, and a later readObject(true) fetches all queued names in one adaptor call and stores
 * the results through handlePropertyList. modifyObject sends the pending modification list in the
 * same batched way. connect requires an object name and no adaptor reference yet.
 */
package com.sun.jaw.impl.agent.services.light;

import com.sun.jaw.reference.client.adaptor.AdaptorMO;
import com.sun.jaw.reference.client.mo.internal.MOIf;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.Property;
import com.sun.jaw.reference.common.PropertyList;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

public class MetaDataSrvMOStub implements MetaDataSrvMO, MOIf {

	protected ObjectName objectName;
	protected AdaptorMO adaptor;

	/**
	 * Cached copy of the remote value; null until some read returns it.
	 */
	private String ClassVersion;

	// Local management ...

	protected ModificationList currModifList;
	/**
	 * Property names queued by getters in group mode, waiting for readObject; emptied after every
	 * send or discard.
	 */
	protected Vector currIdList;
	/**
	 * Names fetched by readAll, filled once by the constructor with ClassVersion only.
	 */
	protected Vector propertyList; // full read

	// group management ...

	protected boolean group;

	public void handlePropertyList(PropertyList plist) {
		if (plist == null || plist.isEmpty())
			return;

		for (Enumeration e = plist.elements(); e.hasMoreElements();) {
			Property p = (Property) e.nextElement();
			// Only ClassVersion is copied; other names are ignored, and if the list holds it twice
			// the later value wins.
			if ((p.getProperty().equals("ClassVersion")))
				ClassVersion = (String) p.getValue();
		}
	}

	public MetaDataSrvMOStub() {
		objectName = null;
		adaptor = null;
		currModifList = new ModificationList();
		currIdList = new Vector();
		propertyList = new Vector();
		group = false;
		propertyList.addElement("ClassVersion");
	}

	public void connect(AdaptorMO adaptor) {
		// The checks run in this order, so a stub with no name fails even when the argument is
		// also null; connect does not assign the adaptor field itself.
		if (objectName == null)
			throw new CommunicationException("C-bean with no object name");
		if (this.adaptor != null)
			throw new CommunicationException("C-bean not disconnected");
		if (adaptor == null)
			throw new CommunicationException(
					"C-bean can not connect to null adaptor");
		adaptor.cb_connect(this);
	}

	public void deleteCmf() throws InstanceNotFoundException,
			InvocationTargetException {
		deleteObject();
	}

	public void deleteObject() throws InstanceNotFoundException,
			InvocationTargetException {
		adaptor.deleteMO(objectName);
	}

	public void disconnect() {
		if (adaptor != null)
			adaptor.cb_disconnect(this);
		else
			throw new CommunicationException("C-bean not connected");
	}

	public AdaptorMO getAdaptorMO() {
		return adaptor;
	}

	public ObjectName getObjectName() {
		return objectName;
	}

	public Boolean getGroupOper() {
		return new Boolean(group);
	}

	public void setObjectName(ObjectName oname) {
		// The name can be set only once; later calls are silently ignored, so a named stub cannot
		// be pointed at another object.
		if (objectName == null)
			objectName = oname;
	}

	public void setAdaptorMO(AdaptorMO adaptorMO) {
		adaptor = adaptorMO;
	}

	public void setGroupOper(Boolean status) {
		group = status.booleanValue();
	}

	/* CMF Service Prototypes */

	/* Read Service */

	public void readObject(boolean apply) throws InstanceNotFoundException {

		PropertyList plist = null;

		// Local management operation

		if (apply == false) { // drop non committed pending read operations
			currIdList.removeAllElements();
			return;
		}

		if (currIdList.isEmpty())
			return; // never use for reseting accessor state

		try {
			plist = adaptor.getValues(objectName, currIdList);
		} finally {
			// The finally empties the queue even when getValues throws, so a failed read does not
			// resend the same names on the next call.
			currIdList.removeAllElements();
		}
		handlePropertyList(plist);

	}

	public void readAll() throws InstanceNotFoundException {
		PropertyList plist = null;
		if (propertyList.isEmpty())
			return;
		plist = adaptor.getValues(objectName, propertyList);
		handlePropertyList(plist);

	}

	/* Modify Service */

	public void modifyObject(boolean apply) throws InstanceNotFoundException,
			IllegalAccessException, InvocationTargetException {
		PropertyList plist = null;

		// local management operation

		if (apply == false) { // drop non committed pending modify operations
			currModifList.removeAllElements();
			return;
		}

		if (currModifList.isEmpty())
			return; // never use for reseting accessor state

		try {
			plist = adaptor.setValues(objectName, currModifList);
		} finally {
			currModifList.removeAllElements();
		}
		handlePropertyList(plist);

	}

	/* Attribute Accessors */

	public String getClassVersion() throws InstanceNotFoundException,
			PropertyNotFoundException, InvocationTargetException {
		// In group mode the returned value is the one cached by the last read, not the current
		// remote value; it changes only after readObject(true) or readAll.
		if (group == false) {
			ClassVersion = (String) adaptor
					.getValue(objectName, "ClassVersion");
		} else
			currIdList.addElement("ClassVersion");
		return (ClassVersion);
	}

}
