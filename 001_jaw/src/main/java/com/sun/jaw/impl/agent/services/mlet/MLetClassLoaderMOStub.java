/*
 * Client-side proxy for a remote object exposing three readable properties (LoaderName, CodeBase
 * and an array of URLs), reached through an AdaptorMO under objectName. It has getters but no
 * setters or operations. Each getter either asks the adaptor at once and caches the reply, or,
 * with the group flag set, queues the name for a batched readObject(true); handlePropertyList
 * copies that batch's result into the cached fields. modifyObject still flushes currModifList,
 * although this class adds no entries to it itself.
 */
package com.sun.jaw.impl.agent.services.mlet;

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
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

public class MLetClassLoaderMOStub
	implements MLetClassLoaderMO, MOIf {
	/**
	 * Set once by setObjectName; connect throws while it is null.
	 */
	protected ObjectName objectName = null;
	protected AdaptorMO adaptor = null;
	protected ModificationList currModifList = new ModificationList();
	protected Vector currIdList = new Vector();
	protected Vector propertyList = new Vector();
	/**
	 * True makes getters queue names in currIdList instead of calling the adaptor.
	 */
	protected boolean group = false;
	/**
	 * Growth step for URLs: both its initial length and the spare room controlLURLs adds.
	 */
	private int _granularity = 10;
	private ObjectName LoaderName;
	private URL CodeBase;
	/**
	 * Starts as ten null slots; a direct getURLs call or handlePropertyList replaces it with the
	 * adaptor's array, whatever its length.
	 */
	private URL[] URLs = new URL[_granularity];

	public MLetClassLoaderMOStub() {

		propertyList.addElement("LoaderName");

		propertyList.addElement("CodeBase");

		propertyList.addElement("URLs");

	}

	public void connect(AdaptorMO var_adp) {
		// Checks run in order (name, then no held adaptor, then argument), and cb_connect on the
		// adaptor performs the attachment.
		if (objectName == null) {
			throw new CommunicationException("C-bean with no object name");
		} else {
			if (adaptor != null) {
				throw new CommunicationException("C-bean not disconnected");
			} else {
				if (var_adp == null) {
					throw new CommunicationException("C-bean can not connect to null adaptor");
				} else {
					var_adp.cb_connect(this);
				}
			}
		}
	}

	/**
	 * Grows URLs so that the index fits. For example, index 12 with length 10 gives a new array of
	 * 22 with the first 10 entries copied. Any index below the current length leaves the array as
	 * it is.
	 */
	protected void controlURLs(int _index_) {
		if (_index_ >= URLs.length) {
			int new_size = _index_ + _granularity;
			URL[] tmp = new URL[new_size];
			System.arraycopy(URLs, 0, tmp, 0, URLs.length);
			URLs = tmp;
		}
	}

	public void deleteCmf() throws InstanceNotFoundException, InvocationTargetException {

		deleteObject();
	}

	public void deleteObject() throws InstanceNotFoundException, InvocationTargetException {
		// Requires an adaptor; without one, this throws NullPointerException.
		adaptor.deleteMO(objectName);
	}

	public void disconnect() {
		if (adaptor != null) {
			// With no adaptor held, this throws CommunicationException instead of doing nothing.
			adaptor.cb_disconnect(this);
		} else {
			throw new CommunicationException("C-bean not connected");
		}
	}

	public AdaptorMO getAdaptorMO() {
		return adaptor;
	}

	public URL getCodeBase() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
		if (group == true) {
			currIdList.addElement("CodeBase");
		} else {
			if (true) {
				CodeBase = (URL) adaptor.getValue(objectName, "CodeBase");
			}
		}
		return CodeBase;
	}

	public Boolean getGroupOper() {
		return new Boolean(group);
	}

	public ObjectName getLoaderName() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
		if (group == true) {
			currIdList.addElement("LoaderName");
		} else {
			if (true) {
				LoaderName = (ObjectName) adaptor.getValue(objectName, "LoaderName");
			}
		}
		return LoaderName;
	}

	public ObjectName getObjectName() {
		return objectName;
	}

	public URL[] getURLs() throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
		if (group == true) {
			// Group mode returns the cached array, ten nulls until a read has filled it.
			currIdList.addElement("URLs");
		} else {
			if (true) {
				// The reply must be a URL array, otherwise ClassCastException; the previous array
				// is dropped.
				URLs = (URL[]) adaptor.getValue(objectName, "URLs");
			}
		}
		return URLs;
	}

	public void handlePropertyList(PropertyList var_props) {
		// A null or empty list leaves the cached fields as they are.
		if ((var_props == null) || (var_props.isEmpty())) {
		} else {
			if (var_props != null) {
				Enumeration e = var_props.elements();
				while (e.hasMoreElements()) {
					Property p = (Property) e.nextElement();

					if (p.getProperty().equals("LoaderName")) {
						LoaderName = (ObjectName) (p.getValue());
					}

					if (p.getProperty().equals("CodeBase")) {
						CodeBase = (URL) (p.getValue());
					}

					// Names match exactly; the array reference is replaced, not copied into the
					// existing slots.
					if (p.getProperty().equals("URLs")) {
						URLs = (URL[]) (p.getValue());
					}

				}
			}
		}
	}

	public void modifyObject(boolean execute)
		throws InstanceNotFoundException, IllegalAccessException, InvocationTargetException {
		PropertyList tmp_props = null;
		// With execute false, the queue is cleared without a remote call.
		if (execute == false) {
			currModifList.removeAllElements();
		} else {
			if (currModifList.isEmpty()) {
				return;
			}
			try {
				tmp_props = adaptor.setValues(objectName, currModifList);
			} finally {
				// Cleared in finally, so a failed setValues batch is not resent.
				currModifList.removeAllElements();
			}
			handlePropertyList(tmp_props);
		}
	}

	public void readAll() throws InstanceNotFoundException {
		PropertyList tmp_props = null;
		if (propertyList.isEmpty()) {
			return;
		}
		// Fetches all three properties whatever the group flag is.
		tmp_props = adaptor.getValues(objectName, propertyList);
		handlePropertyList(tmp_props);
	}

	public void readObject(boolean execute) throws InstanceNotFoundException {
		PropertyList tmp_props = null;
		if (execute == false) {
			currIdList.removeAllElements();
		} else {
			if (currIdList.isEmpty()) {
				return;
			}
			try {
				tmp_props = adaptor.getValues(objectName, currIdList);
			} finally {
				// Emptied even when getValues throws, so stale names are not fetched again.
				currIdList.removeAllElements();
			}
			handlePropertyList(tmp_props);
		}
	}

	public void setAdaptorMO(AdaptorMO adp) {
		adaptor = adp;
	}

	public void setGroupOper(Boolean var_grp) {
		// A null argument throws NullPointerException; queued names survive a mode change.
		group = var_grp.booleanValue();
	}

	public void setObjectName(ObjectName oname) {
		// Later calls are ignored once a name is set.
		if (objectName == null) {
			objectName = oname;
		}
	}
}
