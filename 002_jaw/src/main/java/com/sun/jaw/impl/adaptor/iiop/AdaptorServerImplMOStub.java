/*
 * Acts as a client-side proxy for a remote AdaptorServerImpl bean: each getter, setter and perform
 * call is routed through an AdaptorMO to the bean named by objectName. Values read back are cached
 * in private fields, and each getter returns its cached field. When group is false a getter
 * fetches its one value at once; when true it only queues the property name in currIdList, and a
 * later readObject(true) fetches the whole queue in one getValues call. Setters likewise queue
 * Modification objects that modifyObject(true) sends in one setValues call. Both batch calls, and
 * readAll, feed results back through handlePropertyList, so every call that reaches the adaptor
 * needs the object name and adaptor already set.
 */
package com.sun.jaw.impl.adaptor.iiop;

import com.sun.jaw.reference.client.adaptor.AdaptorMO;
import com.sun.jaw.reference.client.mo.internal.MOIf;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.Modification;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.Property;
import com.sun.jaw.reference.common.PropertyList;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

public class AdaptorServerImplMOStub implements AdaptorServerImplMO,MOIf {

    /**
     * Cached copies of the remote properties, filled by immediate getters and by
     * handlePropertyList; an Integer or String field stays null, and Active stays false, until its
     * first successful read.
     */
    private Integer ActiveClientCount;
    private String ClassVersion;
    private String Domain;
    private Integer MaxActiveClientCount;
    private Integer Port;
    private String Protocol;
    private Integer ServedClientCount;
    private String ServiceName;
    private Integer State;
    private String StateString;
    private boolean Active;

    /**
     * Fixed by the first non-null value given to setObjectName; connect refuses to run while it is
     * still null.
     */
    protected ObjectName objectName = null;
    /**
     * Null until set through setAdaptorMO; connect only checks that it is null and hands this stub
     * to the given adaptor without assigning it here, and disconnect uses it to tell whether the
     * stub is connected.
     */
    protected AdaptorMO adaptor = null;
    /**
     * Pending writes and pending read names collected in group mode; modifyObject and readObject
     * empty them whether or not the remote call succeeds.
     */
    protected ModificationList currModifList= new ModificationList();
    protected Vector currIdList= new Vector();
    /**
     * Names of the properties readAll requests; handlePropertyList matches results by name, so the
     * order of this list has no effect.
     */
    protected Vector propertyList= new Vector();
    /**
     * Switches getters and setters between immediate remote calls and queuing for the next
     * readObject or modifyObject.
     */
    protected boolean group = false;

    //default constructor
    public AdaptorServerImplMOStub() {
        //fill the property list
        propertyList.addElement("ActiveClientCount");
        propertyList.addElement("MaxActiveClientCount");
        propertyList.addElement("Domain");
        propertyList.addElement("StateString");
        propertyList.addElement("Protocol");
        propertyList.addElement("Active");
        propertyList.addElement("ClassVersion");
        propertyList.addElement("Port");
        propertyList.addElement("ServedClientCount");
        propertyList.addElement("ServiceName");
        propertyList.addElement("State");
    }

    //================================================================================
    // Interface management
    //================================================================================
    public void SetMaxActiveClientCount(
            String newName,
            Integer maxActive
    )
        throws
            InstanceNotFoundException,
            IllegalAccessException,
            PropertyNotFoundException,
            InvalidPropertyValueException,
            ClassNotFoundException,
            InstantiationException,
            InvocationTargetException
    {
        // In group mode the change is only recorded, with newName as the Modification's third
        // argument; nothing reaches the remote bean until modifyObject(true) is called.
        if(group) currModifList.addElement(new Modification("MaxActiveClientCount", maxActive, newName));
        else {
                adaptor.setValue(objectName,"MaxActiveClientCount", maxActive, newName);
             }
    }
    /**
     * Checks in order that an object name is set, that the stub does not already hold an adaptor,
     * and that the target is not null; each failure throws CommunicationException before
     * cb_connect is reached.
     */
    public void connect(AdaptorMO ad) 
        {
        //check preconditions
        if(objectName == null)
            throw new CommunicationException("C-bean with no object name");

        if(adaptor != null)
            throw new CommunicationException("C-bean not disconnected");

        if(ad == null)
            throw new CommunicationException("C-bean can not connect to null adaptor");

        //update the stub with the adaptor.
        ad.cb_connect(this);
    }
    
    /**
     * Has the same effect as deleteObject, to which it only forwards.
     */
    public void deleteCmf()
        throws
        InstanceNotFoundException,
        InvocationTargetException
    {
    	deleteObject();
    }
    
    public void deleteObject()
        throws
            InstanceNotFoundException,
            InvocationTargetException
    {
    	adaptor.deleteMO(objectName);   
    }
    
    /**
     * A stub whose adaptor field is null counts as not connected, so disconnecting it throws
     * instead of being ignored.
     */
    public void disconnect() {
        if(adaptor!=null) adaptor.cb_disconnect(this);
        else throw new CommunicationException("C-bean not connected");
    }

    public Integer
    getActiveClientCount()
        throws
            InstanceNotFoundException,
            PropertyNotFoundException,
            InvocationTargetException
    {
        // Pattern shared by the getters: with group true, getActiveClientCount() appends the name
        // and returns the value from the last read, or null if there was none; after
        // readObject(true) the cached field holds the fetched count. With group false the fetched
        // value is stored first and then returned.
        if(group) {
                currIdList.addElement("ActiveClientCount");               
                }         
            else ActiveClientCount =
                (Integer) adaptor.getValue(objectName,"ActiveClientCount");

            return ActiveClientCount;

    }

    public AdaptorMO getAdaptorMO() {
        return adaptor;
    }

    public String
    getClassVersion()
        throws
            InstanceNotFoundException,
            PropertyNotFoundException,
            InvocationTargetException
    {
        if(group) {
                currIdList.addElement("ClassVersion");               
                }         
            else ClassVersion =
                (String) adaptor.getValue(objectName,"ClassVersion");

            return ClassVersion;

    }

    public String
    getDomain()
        throws
            InstanceNotFoundException,
            PropertyNotFoundException,
            InvocationTargetException
    {
        if(group) {
                currIdList.addElement("Domain");               
                }         
            else Domain =
                (String) adaptor.getValue(objectName,"Domain");

            return Domain;

    }

    /**
     * Returns a fresh Boolean wrapping the current mode flag.
     */
    public Boolean getGroupOper() {
        return new Boolean(group);
    }

    public Integer
    getMaxActiveClientCount()
        throws
            InstanceNotFoundException,
            PropertyNotFoundException,
            InvocationTargetException
    {
        if(group) {
                currIdList.addElement("MaxActiveClientCount");               
                }         
            else MaxActiveClientCount =
                (Integer) adaptor.getValue(objectName,"MaxActiveClientCount");

            return MaxActiveClientCount;

    }

    public ObjectName getObjectName() {
        return objectName;
    }

    public Integer
    getPort()
        throws
            InstanceNotFoundException,
            PropertyNotFoundException,
            InvocationTargetException
    {
        if(group) {
                currIdList.addElement("Port");               
                }         
            else Port =
                (Integer) adaptor.getValue(objectName,"Port");

            return Port;

    }

    public String
    getProtocol()
        throws
            InstanceNotFoundException,
            PropertyNotFoundException,
            InvocationTargetException
    {
        if(group) {
                currIdList.addElement("Protocol");               
                }         
            else Protocol =
                (String) adaptor.getValue(objectName,"Protocol");

            return Protocol;

    }

    public Integer
    getServedClientCount()
        throws
            InstanceNotFoundException,
            PropertyNotFoundException,
            InvocationTargetException
    {
        if(group) {
                currIdList.addElement("ServedClientCount");               
                }         
            else ServedClientCount =
                (Integer) adaptor.getValue(objectName,"ServedClientCount");

            return ServedClientCount;

    }

    public String
    getServiceName()
        throws
            InstanceNotFoundException,
            PropertyNotFoundException,
            InvocationTargetException
    {
        if(group) {
                currIdList.addElement("ServiceName");               
                }         
            else ServiceName =
                (String) adaptor.getValue(objectName,"ServiceName");

            return ServiceName;

    }

    public Integer
    getState()
        throws
            InstanceNotFoundException,
            PropertyNotFoundException,
            InvocationTargetException
    {
        if(group) {
                currIdList.addElement("State");
            }
            else State =
                (Integer) adaptor.getValue(objectName,"State");

            return State;

    }

    public String
    getStateString()
        throws
            InstanceNotFoundException,
            PropertyNotFoundException,
            InvocationTargetException
    {
        if(group) {
                currIdList.addElement("StateString");
            }
            else StateString =
                (String) adaptor.getValue(objectName,"StateString");

            return StateString;

    }

    /**
     * Copies each returned Property into the matching cached field by comparing its name with all
     * eleven known names; unknown names are skipped, and a null or empty list leaves every field
     * unchanged. Each value must be of its field's type, or the cast throws ClassCastException.
     */
    public void handlePropertyList(PropertyList PL) {
        if((PL == null) || PL.isEmpty()) return;

        Enumeration propList = PL.elements();
        while(propList.hasMoreElements()) {
            Property prop= (Property) propList.nextElement();
            if(prop.getProperty().equals("ActiveClientCount")) {
                ActiveClientCount = (Integer) prop.getValue();
            }
            if(prop.getProperty().equals("MaxActiveClientCount")) {
                MaxActiveClientCount = (Integer) prop.getValue();
            }
            if(prop.getProperty().equals("Domain")) {
                Domain = (String) prop.getValue();
            }
            if(prop.getProperty().equals("StateString")) {
                StateString = (String) prop.getValue();
            }
            if(prop.getProperty().equals("Protocol")) {
                Protocol = (String) prop.getValue();
            }
            if(prop.getProperty().equals("Active")) {
                // Active is stored as a primitive, so the value here must be a non-null Boolean to
                // be unwrapped.
                Active = ((Boolean) prop.getValue()).booleanValue();
            }
            if(prop.getProperty().equals("ClassVersion")) {
                ClassVersion = (String) prop.getValue();
            }
            if(prop.getProperty().equals("Port")) {
                Port = (Integer) prop.getValue();
            }
            if(prop.getProperty().equals("ServedClientCount")) {
                ServedClientCount = (Integer) prop.getValue();
            }
            if(prop.getProperty().equals("ServiceName")) {
                ServiceName = (String) prop.getValue();
            }
            if(prop.getProperty().equals("State")) {
                State = (Integer) prop.getValue();
            }
        }
    }

    public boolean
    isActive()
        throws
            InstanceNotFoundException,
            PropertyNotFoundException,
            InvocationTargetException
    {
        // The result is unwrapped into the primitive Active, so the remote value must be a
        // non-null Boolean.
        if(group) {
                currIdList.addElement("Active");               
                }         
            else Active =
                ((Boolean) adaptor.getValue(objectName,"Active")).booleanValue();

            return Active;

    }

    /**
     * Passing false drops every queued Modification without contacting the adaptor; passing true
     * sends them, or returns without a remote call when the queue is empty.
     */
    public void modifyObject(boolean e)
        throws
            InstanceNotFoundException,
            IllegalAccessException,
            InvocationTargetException
    {
        //discard the pending modifications
        if (!e){
            currModifList.removeAllElements();
        } else {
            //send the pending modifications in one call
            if(currModifList.isEmpty()) return; 
            PropertyList PL= null;
            // The finally block clears the queue even when setValues throws, so a failed batch is
            // not resent by the next modifyObject(true); handlePropertyList runs only after a
            // successful call.
            try {
                PL = adaptor.setValues(objectName,currModifList);
            } finally {
                currModifList.removeAllElements();
            }
            handlePropertyList(PL);
        }
    }
    
    public void performStart()
        throws
            InstanceNotFoundException,
            NoSuchMethodException,
            InvocationTargetException,
            IllegalAccessException
        {
            // Start takes no arguments, so both arrays are passed as null.
            Object Params[] = null;
            String Signature[] = null;
            adaptor.invokePerform(objectName,"Start",Params,Signature);
        }
    
    public void performStop()
        throws
            InstanceNotFoundException,
            NoSuchMethodException,
            InvocationTargetException,
            IllegalAccessException
        {
            Object Params[] = null;
            String Signature[] = null;
            adaptor.invokePerform(objectName,"Stop",Params,Signature);
        }
    
    public boolean
    performWaitState(
        int state,
        long maxWait
    )
        throws
            InstanceNotFoundException,
            NoSuchMethodException,
            InvocationTargetException,
            IllegalAccessException
        {
            // Signature holds the primitive type names so the remote side can select
            // WaitState(int, long), while the arguments travel boxed as Integer and Long; a call
            // with maxWait 5000 sends Params {Integer state, Long 5000} with Signature {"int",
            // "long"}.
            Object Params[] = new Object[2];
            String Signature[] = new String[2];
            Params[0] = new Integer(state);
            Signature[0] = "int" ;
            Params[1] = new Long(maxWait);
            Signature[1] = "long" ;
            // The operation's result is cast to Boolean and unwrapped for the caller, so the
            // remote side must return a non-null Boolean.
            Boolean ok = (Boolean) adaptor.invokePerform(objectName,"WaitState",Params,Signature);
            return ok.booleanValue();
        }
    
    /**
     * Requests every name in propertyList in one getValues call, regardless of group mode, and
     * refreshes each cached field that comes back.
     */
    public void readAll()
        throws
            InstanceNotFoundException
    {
        //check attribute list
        if(propertyList.isEmpty()) return;
            handlePropertyList(adaptor.getValues(objectName,propertyList));
    }

    /**
     * Mirrors modifyObject for reads: false discards the queued names, true fetches them all at
     * once; the queue is cleared in finally, so after a failed getValues the same getters must be
     * called again to requeue the names.
     */
    public void readObject(boolean e)
        throws
            InstanceNotFoundException
    {
        //discard the pending reads
        if (!e){
            currIdList.removeAllElements();
        } else {
           if (currIdList.isEmpty()) return; 
            
            PropertyList PL = null;
            try {
                PL = adaptor.getValues(objectName,currIdList);
            } finally {
                currIdList.removeAllElements();
            }
            handlePropertyList(PL);
         }
    }

    /**
     * Assigns the adaptor with no checks, so passing null returns the stub to the not-connected
     * state that disconnect and connect test for.
     */
    public void setAdaptorMO(AdaptorMO ad){
        adaptor = ad;
    }
    
    /**
     * The argument must not be null, since it is unwrapped directly.
     */
    public void setGroupOper(Boolean b) { 
        group=b.booleanValue();
    }

    public void setMaxActiveClientCount(
            Integer maxActive
    )
        throws
            InstanceNotFoundException,
            IllegalAccessException,
            PropertyNotFoundException,
            InvalidPropertyValueException,
            ClassNotFoundException,
            InstantiationException,
            InvocationTargetException
    {
        // Behaves like SetMaxActiveClientCount with an empty string in place of newName, both when
        // queuing and when calling setValue directly.
        if(group) currModifList.addElement(new Modification("MaxActiveClientCount", maxActive, ""));
        else {
                adaptor.setValue(objectName,"MaxActiveClientCount", maxActive, "");
             }
    }

    /**
     * Only the first non-null assignment takes effect; once a name is set later calls are ignored,
     * so the stub cannot be pointed at another bean.
     */
    public void setObjectName(ObjectName on) {
        if(objectName == null) objectName = on ;
    }
    
}// stub
