/*
 * Acts as a client-side proxy for a remote thread allocator, reached through an AdaptorMO, and
 * caches one array property, ActiveThreadNameArray. With group off, the getter fetches it at once.
 * With group on, the getter queues the name for a later readObject(true), whose reply
 * handlePropertyList stores. modifyObject batches modifications the same way, and connect requires
 * a name set once by setObjectName and an empty adaptor field.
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

public class ThreadAllocatorSrvMOStub implements ThreadAllocatorSrvMO, MOIf {

	protected ObjectName objectName;
	protected AdaptorMO adaptor;

	/**
	 * Starts as an empty array of _granularity slots and is replaced wholesale by each read.
	 */
	private String ActiveThreadNameArray[];
	/**
	 * Extra slots added beyond the requested index when the array grows.
	 */
	private int _granularity = 10;

	// Local management ...

	protected ModificationList currModifList;
	protected Vector currIdList;
	protected Vector propertyList; // full read

	// group management ...

	protected boolean group;

	protected void controlActiveThreadNameArray(int index) {
		// Grows only when index lies past the end. With length 10 and index 12, a 22-slot array is
		// made and the first 10 entries are copied, so index 12 becomes valid with 9 spare slots
		// after it.
		if (index >= ActiveThreadNameArray.length) {
			String growArray[] = new String[index + _granularity];
			System.arraycopy(ActiveThreadNameArray, 0, growArray, 0,
					ActiveThreadNameArray.length);
			ActiveThreadNameArray = growArray;
		}
	}

	public void handlePropertyList(PropertyList plist) {
		if (plist == null || plist.isEmpty())
			return;

		for (Enumeration e = plist.elements(); e.hasMoreElements();) {
			Property p = (Property) e.nextElement();
			if ((p.getProperty().equals("ActiveThreadNameArray")))
				ActiveThreadNameArray = (String[]) p.getValue();
		}
	}

	public ThreadAllocatorSrvMOStub() {
		objectName = null;
		adaptor = null;
		currModifList = new ModificationList();
		currIdList = new Vector();
		propertyList = new Vector();
		group = false;
		// The initial size comes from _granularity, so the field initializer must run before this
		// line, which Java guarantees.
		ActiveThreadNameArray = new String[_granularity];
		propertyList.addElement("ActiveThreadNameArray");
	}

	public void connect(AdaptorMO adaptor) {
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
			// The queue is emptied whether or not getValues succeeds, so names are never sent
			// twice.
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

		// An empty list returns early, so apply true with nothing pending makes no adaptor call.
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

	public String[] getActiveThreadNameArray()
			throws InstanceNotFoundException, PropertyNotFoundException,
			InvocationTargetException {
		if (group == false) {
			// Direct mode overwrites the cache with the fetched array; group mode returns the
			// previous array and only queues the name.
			ActiveThreadNameArray = (String[]) adaptor.getValue(objectName,
					"ActiveThreadNameArray");
		} else
			currIdList.addElement("ActiveThreadNameArray");
		return (ActiveThreadNameArray);
	}

}
