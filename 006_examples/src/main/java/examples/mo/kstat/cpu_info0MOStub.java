/*
 * Acts as a client-side proxy that reads five Integer properties of one remote object through an
 * AdaptorMO and caches them in fields. In direct mode each getter fetches its property at once. In
 * group mode the getters only queue names in currIdList and return the cached value;
 * readObject(true) later fetches the queued names in one request and stores them through
 * handlePropertyList. readAll fetches all five names in one request. The object name must be set
 * before connect, and the adaptor must be set before any read.
 */
package examples.mo.kstat;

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

public class cpu_info0MOStub implements cpu_info0MO, MOIf {

    //Adaptor location to make calls to
    protected ObjectName objectName;
    /**
     * Null until setAdaptorMO is called. connect refuses to run while it is non-null, and every
     * read or delete calls through it.
     */
    protected AdaptorMO adaptor;

    //Properties to be read
    private Integer fpu_type;
    /**
     * Cached values, replaced by a direct getter call or by handlePropertyList; each is null until
     * its first read.
     */
    private Integer state_begin;
    private Integer state;
    private Integer cpu_type;
    private Integer clock_MHz;


    //Pending modifications and property names
    protected ModificationList currModifList = new ModificationList();
    /**
     * Names queued by getters in group mode, duplicates included; readObject drains the queue.
     */
    protected Vector currIdList = new Vector();
    /**
     * Holds all five names from construction on, so readAll always has something to request.
     */
    protected Vector propertyList = new Vector();

    //Group operation boolean
    protected boolean group = false;


    public cpu_info0MOStub() {
        propertyList.addElement("fpu_type");
	propertyList.addElement("state_begin");
	propertyList.addElement("state");
	propertyList.addElement("cpu_type");
	propertyList.addElement("clock_MHz");
    }


    /**
     * Matches each property by exact name and casts its value to Integer, so a value of another
     * type throws ClassCastException. Unknown names are skipped, and if a name repeats, its last
     * value wins. A null or empty list changes nothing.
     */
    public void handlePropertyList(PropertyList list) {
        if (list == null) return;
        if (list.isEmpty()) return;
        for(Enumeration e = list.elements(); e.hasMoreElements(); ) {
            Property item = (Property)(e.nextElement());
	    if ((item.getProperty()).equals("fpu_type"))
	        fpu_type = (Integer)(item.getValue());
	    if ((item.getProperty()).equals("state_begin"))
	        state_begin = (Integer)(item.getValue());
	    if ((item.getProperty()).equals("state"))
	        state = (Integer)(item.getValue());
	    if ((item.getProperty()).equals("cpu_type"))
	        cpu_type = (Integer)(item.getValue());
	    if ((item.getProperty()).equals("clock_MHz"))
	        clock_MHz = (Integer)(item.getValue());
        }
    }

    /**
     * In group mode no request is made and the previous cached value comes back, for example null
     * before any read. After readObject(true), the next call returns the fetched value.
     */
    public Integer getfpu_type()
        throws InstanceNotFoundException, PropertyNotFoundException,
	       InvocationTargetException {
	if (group) {
	  currIdList.addElement("fpu_type");
	} else {
          fpu_type = (Integer)adaptor.getValue(objectName,
   				          "fpu_type");
	}
        return(fpu_type);
    }

    public Integer getstate_begin()
        throws InstanceNotFoundException, PropertyNotFoundException,
	       InvocationTargetException {
	if (group) {
	  currIdList.addElement("state_begin");
	} else {
          state_begin = (Integer)adaptor.getValue(objectName,
   				          "state_begin");
	}
        return(state_begin);
    }

    public Integer getstate()
        throws InstanceNotFoundException, PropertyNotFoundException,
	       InvocationTargetException {
	if (group) {
	  currIdList.addElement("state");
	} else {
          state = (Integer)adaptor.getValue(objectName,
   				          "state");
	}
        return(state);
    }

    public Integer getcpu_type()
        throws InstanceNotFoundException, PropertyNotFoundException,
	       InvocationTargetException {
	if (group) {
	  currIdList.addElement("cpu_type");
	} else {
          cpu_type = (Integer)adaptor.getValue(objectName,
   				          "cpu_type");
	}
        return(cpu_type);
    }

    public Integer getclock_MHz()
        throws InstanceNotFoundException, PropertyNotFoundException,
	       InvocationTargetException {
	if (group) {
	  currIdList.addElement("clock_MHz");
	} else {
          clock_MHz = (Integer)adaptor.getValue(objectName,
   				          "clock_MHz");
	}
        return(clock_MHz);
    }


    /**
     * Only the first non-null name sticks and later calls are ignored. A null argument leaves the
     * field open for a later call.
     */
    public void setObjectName(ObjectName name) {
        if (objectName == null)
	    objectName = name;
    }

    public void setAdaptorMO(AdaptorMO parent) {
        adaptor = parent;
    }



    public ObjectName getObjectName() {
        return objectName;
    }

    public AdaptorMO getAdaptorMO() {
        return adaptor;
    }

    public Boolean getGroupOper() {
        return (new Boolean(group));
    }

    /**
     * Unboxing through booleanValue throws NullPointerException on a null argument.
     */
    public void setGroupOper(Boolean _group) {
        group = _group.booleanValue();
    }

    public void readAll() throws InstanceNotFoundException {
        if (propertyList.isEmpty()) return;

        PropertyList list = null;

        list = adaptor.getValues(objectName, propertyList);
        handlePropertyList(list);
    }

    /**
     * With apply false the queue is discarded and no request is sent. The queue is cleared in
     * finally, so the next call does not retry a failed request, and the cache changes only when
     * getValues returns.
     */
    public void readObject(boolean apply) throws InstanceNotFoundException {

        if (!apply) {
            currIdList.removeAllElements();
           return;
        }

        if (currIdList.isEmpty()) return;

        PropertyList list = null;

        try {
            list = adaptor.getValues(objectName, currIdList);
        }
        finally {
            currIdList.removeAllElements();
        }

        handlePropertyList(list);
    }

    /**
     * Uses the same clear-in-finally pattern as readObject, refreshing the cache from the list
     * that setValues returns.
     */
    public void modifyObject(boolean apply) throws InstanceNotFoundException, IllegalAccessException, InvocationTargetException{

        if (!apply) {
            currModifList.removeAllElements();
           return;
        }

        if (currModifList.isEmpty()) return;

        PropertyList list = null;

        try {
            list = adaptor.setValues(objectName, currModifList);
        }
        finally {
            currModifList.removeAllElements();
        }

        handlePropertyList(list);
    }

    public void deleteObject()
         throws InstanceNotFoundException, InvocationTargetException
    {
        adaptor.deleteMO(objectName);
    }

    public void deleteCmf()
         throws InstanceNotFoundException, InvocationTargetException
    {
        deleteObject();
    }

    /**
     * Hands removal to the adaptor; this method does not reset the adaptor field itself.
     */
    public void disconnect()
    {
        if (adaptor != null) {
            adaptor.cb_disconnect(this);
        }
        else
	  throw new CommunicationException("C-bean not connected");
    }

    /**
     * Checks run in order: an object name is required, the stub must not already hold an adaptor,
     * and the target must be non-null. Registration itself is left to cb_connect.
     */
    public void connect(AdaptorMO adaptor_mo)
    {
	if (objectName == null) {
	    throw new CommunicationException("C-bean with no object name");
	}
        if (adaptor != null) {
	  throw new CommunicationException("C-bean not disconnected");
	}
        if (adaptor_mo != null) {
            adaptor_mo.cb_connect(this);
	} else {
	  throw new CommunicationException("C-bean can not connect to null adaptor");
	}
    }

}
