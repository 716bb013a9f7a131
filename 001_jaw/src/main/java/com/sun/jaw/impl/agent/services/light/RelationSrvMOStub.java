/*
 * Acts as a client-side proxy for a remote relation service, reached through an AdaptorMO under
 * the object name set once by setObjectName. Like the other stubs, it caches ClassVersion and
 * reads it either directly or, in group mode, by queuing names in currIdList for a later
 * readObject(true). The perform methods build parallel arrays of arguments and type names and pass
 * them to invokePerform with the operation name, returning the cast result. connect needs a name
 * and an empty adaptor field first.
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
import com.sun.jaw.reference.common.RelationIf;

import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

public class RelationSrvMOStub implements RelationSrvMO, MOIf {

	protected ObjectName objectName;
	protected AdaptorMO adaptor;

	/**
	 * Cached remote value, updated only by getClassVersion in direct mode or by
	 * handlePropertyList.
	 */
	private String ClassVersion;

	// Local management ...

	protected ModificationList currModifList;
	/**
	 * Pending names for one batched read; getClassVersion appends and readObject consumes or drops
	 * them.
	 */
	protected Vector currIdList;
	protected Vector propertyList; // full read

	// group management ...

	protected boolean group;

	public void handlePropertyList(PropertyList plist) {
		if (plist == null || plist.isEmpty())
			return;

		for (Enumeration e = plist.elements(); e.hasMoreElements();) {
			Property p = (Property) e.nextElement();
			// Entries other than ClassVersion are skipped; a repeated entry overwrites the earlier
			// one.
			if ((p.getProperty().equals("ClassVersion")))
				ClassVersion = (String) p.getValue();
		}
	}

	public RelationSrvMOStub() {
		objectName = null;
		adaptor = null;
		currModifList = new ModificationList();
		currIdList = new Vector();
		propertyList = new Vector();
		group = false;
		propertyList.addElement("ClassVersion");
	}

	public void connect(AdaptorMO adaptor) {
		if (objectName == null)
			throw new CommunicationException("C-bean with no object name");
		if (this.adaptor != null)
			throw new CommunicationException("C-bean not disconnected");
		if (adaptor == null)
			throw new CommunicationException(
					"C-bean can not connect to null adaptor");
		// connect does not store the adaptor itself.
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
		// Only the first non-null assignment sticks; later calls do nothing.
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
			// Discarding with apply false never contacts the adaptor; it only forgets the queued
			// names.
			currIdList.removeAllElements();
			return;
		}

		if (currIdList.isEmpty())
			return; // never use for reseting accessor state

		try {
			plist = adaptor.getValues(objectName, currIdList);
		} finally {
			// Clearing in finally keeps the queue empty after a failed getValues as well as a
			// successful one.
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
		// The adaptor's reply is parsed exactly like a read, so any ClassVersion it returns
		// updates the cache.
		handlePropertyList(plist);

	}

	/* Attribute Accessors */

	public String getClassVersion() throws InstanceNotFoundException,
			PropertyNotFoundException, InvocationTargetException {
		// Group mode returns the stale cached value and queues the name, so callers must run
		// readObject(true) and call again for a fresh result.
		if (group == false) {
			ClassVersion = (String) adaptor
					.getValue(objectName, "ClassVersion");
		} else
			currIdList.addElement("ClassVersion");
		return (ClassVersion);
	}

	/* Perform Services */

	public ObjectName performAddRelation(RelationIf relation, ObjectName role)
			throws InstanceNotFoundException, NoSuchMethodException,
			InvocationTargetException, IllegalAccessException {
		ObjectName result;

		// params and sig must stay the same length and in the same order, since entry i of sig
		// names the type of entry i of params.
		int nparams = 2;
		Object[] params = new Object[nparams];
		String[] sig = new String[nparams];

		params[0] = (Object) relation;
		sig[0] = "com.sun.jaw.reference.common.RelationIf";

		params[1] = (Object) role;
		sig[1] = "com.sun.jaw.reference.common.ObjectName";

		// The operation name, not the Java method name, selects the remote operation; the result
		// is cast to ObjectName, so a reply of another type throws ClassCastException here.
		result = (ObjectName) adaptor.invokePerform(objectName, "AddRelation",
				params, sig);
		return (result);
	}

	/**
	 * The objectName parameter shadows the field: the parameter travels as an argument, while the
	 * call targets this.objectName.
	 */
	public ObjectName performNewRelation(String relationTypeName,
			ObjectName objectName, ObjectName referencedObjectName[],
			ObjectName pool) throws InstanceNotFoundException,
			NoSuchMethodException, InvocationTargetException,
			IllegalAccessException {
		ObjectName result;

		int nparams = 4;
		Object[] params = new Object[nparams];
		String[] sig = new String[nparams];

		params[0] = (Object) relationTypeName;
		sig[0] = "java.lang.String";

		params[1] = (Object) objectName;
		sig[1] = "com.sun.jaw.reference.common.ObjectName";

		params[2] = (Object) referencedObjectName;
		// This type name uses the form Class.getName gives for an array of ObjectName, not the
		// source form ObjectName[].
		sig[2] = "[Lcom.sun.jaw.reference.common.ObjectName;";

		params[3] = (Object) pool;
		sig[3] = "com.sun.jaw.reference.common.ObjectName";

		// Writing this.objectName here is what sends the call to this stub's own target rather
		// than to the parameter.
		result = (ObjectName) adaptor.invokePerform(this.objectName,
				"NewRelation", params, sig);
		return (result);
	}

	public Vector performGetRelations(ObjectName relation,
			ObjectName relationRole, Integer flag)
			throws InstanceNotFoundException, NoSuchMethodException,
			InvocationTargetException, IllegalAccessException {
		Vector result;

		int nparams = 3;
		Object[] params = new Object[nparams];
		String[] sig = new String[nparams];

		params[0] = (Object) relation;
		sig[0] = "com.sun.jaw.reference.common.ObjectName";

		params[1] = (Object) relationRole;
		sig[1] = "com.sun.jaw.reference.common.ObjectName";

		// The Integer is sent boxed and described as java.lang.Integer, so a null flag still fills
		// its slot.
		params[2] = (Object) flag;
		sig[2] = "java.lang.Integer";

		result = (Vector) adaptor.invokePerform(objectName, "GetRelations",
				params, sig);
		return (result);
	}

}
