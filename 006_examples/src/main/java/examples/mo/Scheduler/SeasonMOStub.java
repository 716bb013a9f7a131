/*
 * Client-side proxy for a remote Season that reads properties and runs operations through an
 * AdaptorMO, under one object name. In normal mode, each getter fetches its single property at
 * once, stores it in a cache field and returns it. In group mode, a getter only queues its
 * property name and returns the cached value. readObject(true) then fetches every queued name in
 * one call, and handlePropertyList copies the results into the caches. The object name and adaptor
 * are set through setObjectName and setAdaptorMO, and connect and disconnect hand the stub to the
 * adaptor.
 */
package examples.mo.Scheduler;

import com.sun.jaw.impl.agent.services.scheduler.SchedulerEvent;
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

public class SeasonMOStub 
      implements SeasonMO, MOIf {

    /**
     * Chunk size for the ListOfEvents array: it sets the array's starting length and the spare
     * room controlListOfEvents adds when it grows the array.
     */
    private int _granularity = 10;              //the current granularity
    //  Carrier preInitialized variables
        private boolean NotifyPastEvents;      //cache for readonly property
        /**
         * Each cache field holds the last value read, either by its getter in normal mode or by
         * handlePropertyList. In group mode a field stays stale until readObject(true) runs.
         */
        private int NumberOfEvents;      //cache for readonly property
        private boolean Active;      //cache for readonly property
        private Float Temp;      //cache for readonly property
        /**
         * Starts as an array of ten nulls, so a group-mode getListOfEvents called before any read
         * returns that array, not null.
         */
        private SchedulerEvent[] ListOfEvents = new SchedulerEvent[_granularity];      //cache for readonly property       
        private String State;      //cache for readonly property

    protected ObjectName objectName;
    protected AdaptorMO  adaptor;
    /**
     * Modifications that modifyObject(true) sends; the list is emptied after each send or discard.
     */
    protected ModificationList 
        currModifList = new ModificationList();
    /**
     * Names queued by getters in group mode. Duplicates are kept, so calling one getter twice
     * queues its name twice.
     */
    protected Vector 
        currIdList = new Vector();
    /**
     * The constructor fills this with all six names, and readAll fetches them in one call. The
     * names must match the strings that handlePropertyList compares against.
     */
    protected Vector  
        propertyList = new Vector();

    /**
     * While false, each getter reads its property at once; setGroupOper changes it.
     */
    protected boolean 
        group = false;
    
    public SeasonMOStub() {
propertyList.addElement("NotifyPastEvents");
propertyList.addElement("NumberOfEvents");
propertyList.addElement("Active");
propertyList.addElement("Temp");
propertyList.addElement("ListOfEvents");
propertyList.addElement("State");
    }

    public boolean getNotifyPastEvents()
        throws InstanceNotFoundException, PropertyNotFoundException, 
               InvocationTargetException {
        // In group mode the method returns the cached field, which is still false if no read has
        // happened yet.
        if (group)
            currIdList.addElement("NotifyPastEvents");
        else
            NotifyPastEvents = ((Boolean)adaptor.getValue(objectName,
            "NotifyPastEvents")).booleanValue();

        return NotifyPastEvents;

    }

    public int getNumberOfEvents()
        throws InstanceNotFoundException, PropertyNotFoundException, 
               InvocationTargetException {
        // The adaptor's value is cast to Integer and unwrapped, so a value of any other type
        // throws ClassCastException.
        if (group)
            currIdList.addElement("NumberOfEvents");
        else
            NumberOfEvents = ((Integer)adaptor.getValue(objectName,
            "NumberOfEvents")).intValue();

        return NumberOfEvents;

    }

    public boolean isActive()
        throws InstanceNotFoundException, PropertyNotFoundException, 
               InvocationTargetException {
        if (group)
            currIdList.addElement("Active");
        else
            Active = ((Boolean)adaptor.getValue(objectName,
            "Active")).booleanValue();

        return Active;

    }

    public Float getTemp()
        throws InstanceNotFoundException, PropertyNotFoundException, 
               InvocationTargetException {
        if (group)
            currIdList.addElement("Temp");
        else
            Temp = ((Float)adaptor.getValue(objectName,
            "Temp"));

        return Temp;

    }

    public SchedulerEvent[] getListOfEvents()
        throws InstanceNotFoundException, PropertyNotFoundException, 
               InvocationTargetException {
        // A normal-mode read replaces the whole cached array with the one the adaptor returns.
        if (group)
            currIdList.addElement("ListOfEvents");
        else
            ListOfEvents = ((SchedulerEvent[])adaptor.getValue(objectName,
            "ListOfEvents"));

        return ListOfEvents;

    }

    public String getState()
        throws InstanceNotFoundException, PropertyNotFoundException, 
               InvocationTargetException {
        if (group)
            currIdList.addElement("State");
        else
            State = ((String)adaptor.getValue(objectName,
            "State"));

        return State;

    }


    public void performStartScheduler()
        throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
            // The operation is named without its perform prefix, and the null arguments and null
            // signature mean it takes no parameters.
            adaptor.invokePerform(objectName, "StartScheduler", (Object[])null, (String[])null);

}

    public void performStopScheduler()
        throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
            adaptor.invokePerform(objectName, "StopScheduler", (Object[])null, (String[])null);

}


    // MOIf implementation
    public void setObjectName(ObjectName name) {
        // Once a name is set, later calls leave it unchanged.
        if (objectName == null)
            objectName = name;
    }

    public void setAdaptorMO(AdaptorMO amo) {
        adaptor = amo;
    }

    /**
     * Matches each returned property by name and writes its value into the matching cache field.
     * Names not tested here are skipped, and a null or empty list changes nothing.
     */
    public void handlePropertyList(PropertyList pl) {
        if (pl == null || pl.isEmpty())
            return;

        for(Enumeration e = pl.elements(); e.hasMoreElements();) {
Property p = (Property)e.nextElement();
if (p.getProperty().equals("NotifyPastEvents")) {
      // The Boolean is unboxed into a primitive field, so a null value here throws
      // NullPointerException.
      NotifyPastEvents = (Boolean) p.getValue();
      continue;
}
if (p.getProperty().equals("NumberOfEvents")) {
      NumberOfEvents = ((Integer) p.getValue()).intValue();
      continue;
}
if (p.getProperty().equals("Active")) {
      Active = (Boolean) p.getValue();
      continue;
}
if (p.getProperty().equals("Temp")) {
      Temp = (Float) p.getValue();
      continue;
}
if (p.getProperty().equals("ListOfEvents")) {
      ListOfEvents = (SchedulerEvent[]) p.getValue();
      continue;
}
if (p.getProperty().equals("State")) {
      State = (String) p.getValue();
      continue;
}
        } //end of loop
    }  

    public ObjectName getObjectName() {
        return objectName;
    }

    public AdaptorMO getAdaptorMO() {
        return adaptor;
    }

    /**
     * Wraps the current mode in a new Boolean on each call.
     */
    public Boolean getGroupOper() {
        return new Boolean(group);
    }

    public void setGroupOper(Boolean group) {
        // The argument is unwrapped at once, so passing null throws NullPointerException.
        this.group = group.booleanValue();
    }

    public void readAll()
        throws InstanceNotFoundException {

        // The constructor fills propertyList, so this early return applies only if the list has
        // been emptied since.
        if (propertyList.isEmpty())
            return;

        PropertyList pl = null;  
        pl = adaptor.getValues(objectName, propertyList);
        handlePropertyList(pl);
    }

    public void readObject(boolean last)
        throws InstanceNotFoundException {

        // A call with last set to false throws away the queued names without reading them.
        if (!last) {
            currIdList.removeAllElements();
            return;
        }
 
        if (currIdList.isEmpty())
            return;

        PropertyList pl = null;  
        try {
            // One remote call fetches every queued name. The finally block empties the queue even
            // if the call throws, so a failed batch is not sent again with the next one.
            pl = adaptor.getValues(objectName, currIdList);
        } finally {
            currIdList.removeAllElements(); //clean up in case of exception
        }

        // Reached only after a successful fetch, since an exception skips this line.
        handlePropertyList(pl);
    }

    public void modifyObject(boolean last)
        throws InstanceNotFoundException, IllegalAccessException, InvocationTargetException {
        // As in readObject, last set to false discards the queued changes instead of sending them.
        if (!last) {
            currModifList.removeAllElements();
            return;
        }

        if (currModifList.isEmpty())
            return;

        PropertyList pl = null;  
        try {
            pl = adaptor.setValues(objectName, (ModificationList)currModifList);
        } finally {
            currModifList.removeAllElements(); //clean up in case of exception
        }

        // Whatever properties the adaptor returns from the set are written back into the caches.
        handlePropertyList(pl);
    }

    public void deleteObject()
        throws InstanceNotFoundException, InvocationTargetException {
            adaptor.deleteMO(objectName);
    }

    public void deleteCmf()
        throws InstanceNotFoundException, InvocationTargetException {
            // Deleting the bean removes the remote object through the same adaptor call as
            // deleteObject.
            deleteObject();
    }

    public void disconnect() {
        if (adaptor != null) {
            adaptor.cb_disconnect(this);
        } else {
            // Thrown when no adaptor has been set on this stub.
            throw new CommunicationException("C-bean not connected");
        }
    }

    public void connect(AdaptorMO adaptor) {
        // The checks run in order: an object name is required, the stub must not already hold an
        // adaptor, and the new adaptor must not be null. Only then is the stub handed over.
        if (objectName == null) {
            throw new CommunicationException("C-bean with no object name");
        }

        if (this.adaptor != null) {
            throw new CommunicationException("C-bean not disconnected");
        }

        if (adaptor == null) {
            throw new CommunicationException("C-bean can not connect to " +
                                             "null adaptor");
        }

        // This method does not set this.adaptor itself; in the code shown, only setAdaptorMO
        // changes that field.
        adaptor.cb_connect(this);
    }


    //
    // private methods for this class
    //
    protected void controlListOfEvents(int index) {
        // Example: with a length of 10 and an index of 10, a 20-slot array is made and the 10 old
        // entries are copied into it. An index below the length leaves the array as it is.
        if (index >= ListOfEvents.length) {
            int len = index + _granularity;
            SchedulerEvent[] temp = new SchedulerEvent[len];
            System.arraycopy(ListOfEvents, 0, temp, 0, ListOfEvents.length);
            ListOfEvents = temp;
        }
    }

    }
