package com.sun.jaw.impl.adaptor.rmi;

import com.sun.jaw.reference.client.adaptor.AdaptorMO;
import com.sun.jaw.reference.client.mo.internal.MOIf;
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

public class  AdaptorServerImplMOStub implements AdaptorServerImplMO, MOIf
{
    private Integer ActiveClientCount;
    private Integer MaxActiveClientCount;
    private String Domain;
    private String StateString;
    private String Protocol;
    private boolean Active;
    private String ClassVersion;
    private Integer Port;
    private Integer ServedClientCount;
    private String ServiceName;
    private Integer State;
    
    
    protected ObjectName objectName= null;
    protected AdaptorMO adaptor =null;
    /**
     * Setter calls made while grouping are held here until modifyObject is called.
     */
    protected ModificationList currModifList = new ModificationList();
    /**
     * Property names asked for while grouping are held here until readObject is called. A name
     * asked for twice is recorded twice.
     */
    protected Vector currIdList = new Vector();
    /**
     * Names of every property, used by readAll. This is a different list from the local
     * PropertyList inside modifyObject, which shadows this field there.
     */
    protected Vector propertyList = new Vector();
    protected boolean group=false;
    
    /**
     * Fills propertyList. The names must match the strings handlePropertyList compares against, or
     * readAll values are ignored.
     */
    public AdaptorServerImplMOStub()
    {
	super();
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
    }//end of default constructor
    
    
    //operations signatures here
    public void SetMaxActiveClientCount(String indice, Integer value)throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException
    {
		// Indexed variant of the setter. When grouping, the change is queued with its index;
		// otherwise it is sent at once.
		if(group==true) {
			currModifList.addElement(new Modification("MaxActiveClientCount", value, indice));
			return;
		} else {
			adaptor.setValue(objectName, "MaxActiveClientCount", value, indice);
			return;
		}
    }
    
    
    //methods signature here
    /**
    *Connects this c-bean to the given adaptor.
    */
    
    public void connect(com.sun.jaw.reference.client.adaptor.AdaptorMO adaptor) {
	// All three checks run before cb_connect, so a failed connect leaves the stub unchanged. This
	// method never assigns this.adaptor itself.
	if (objectName == null) {
    		throw new com.sun.jaw.reference.common.CommunicationException("C-bean with no object name");
    	}
    	if (this.adaptor != null) {
    		throw new com.sun.jaw.reference.common.CommunicationException("C-bean not disconnected");
    	}
    	if (adaptor == null) {
    		throw new com.sun.jaw.reference.common.CommunicationException("C-bean can not connect to null adaptor");
    	}
    	adaptor.cb_connect(this);
    	return;
    }//end of connect(com.sun.jaw.reference.client.adaptor.AdaptorMO adaptor)
    
    
    /**
    *Deletes the corresponding application element 
    */
    
    public void deleteCmf()throws InstanceNotFoundException, InvocationTargetException {
	deleteObject(); 
    }//end of deleteCmf()
    
    
    /**
    *Deletes the corresponding application element 
    */
    
    public void deleteObject() throws InstanceNotFoundException, InvocationTargetException {
	// Throws NullPointerException if the stub has no adaptor.
	adaptor.deleteMO(objectName);
    }//end of deleteObject()
    
    
    /**
    *Disconnects an element of the application from the adaptor 
    */
    
    public void disconnect() {
	// Disconnecting an unconnected stub is an error, not a no-op.
	if(adaptor != null) {
	    adaptor.cb_disconnect(this);
	    return;
	}
	else {
	    throw new com.sun.jaw.reference.common.CommunicationException("C-bean not connected");
	}
    }//end of disconnect()
    
    
    /**
    *Returns the number of active clients of this adaptor.
    */
    
    public Integer getActiveClientCount() throws com.sun.jaw.reference.common.InstanceNotFoundException, com.sun.jaw.reference.common.PropertyNotFoundException, InvocationTargetException {
	// While grouping, the returned value is whatever was last cached, not a fresh read.
	if (group==true) {
	    currIdList.addElement("ActiveClientCount");
	    return ActiveClientCount;
	} else {
	    ActiveClientCount = (Integer) adaptor.getValue(objectName, "ActiveClientCount");
	    return ActiveClientCount;
	}
    }//end of getActiveClientCount()
    
    
    /**
    *Returns the current c-bean adaptor used for operation calls 
    */
    
    public AdaptorMO getAdaptorMO() {
	return adaptor; 
    }//end of getAdaptorMO()
    
    
    public String getClassVersion() throws com.sun.jaw.reference.common.InstanceNotFoundException, com.sun.jaw.reference.common.PropertyNotFoundException, InvocationTargetException {
	if(group==true) {
	    currIdList.addElement("ClassVersion");
	    return ClassVersion;
	} else {
	    ClassVersion = (String) adaptor.getValue(objectName, "ClassVersion");
	    return ClassVersion;
	}
    }//end of getClassVersion()
    
    
    /**
    *Identifies the Domain of the Adaptor. 
    */
    
    public String getDomain() throws com.sun.jaw.reference.common.InstanceNotFoundException, com.sun.jaw.reference.common.PropertyNotFoundException, InvocationTargetException {
	if(group==true) {
	    currIdList.addElement("Domain");
	    return Domain;
	} else {
	    Domain = (String) adaptor.getValue(objectName, "Domain");
	    return Domain;
	}
    }//end of getDomain()
    
    
    /**
    *Returns if this c-bean is holding operation calls. 
    */
    
    public Boolean getGroupOper() {
	// Reports the grouping flag; setGroupOper changes it.
	return new Boolean(group); 
    }//end of getGroupOper()
    
    
    /**
    *Holds the maximum number of active clients for this adaptor.
    */
    
    public Integer getMaxActiveClientCount() throws com.sun.jaw.reference.common.InstanceNotFoundException, com.sun.jaw.reference.common.PropertyNotFoundException, InvocationTargetException {
	if (group==true) {
	    currIdList.addElement("MaxActiveClientCount");
	    return MaxActiveClientCount;
	} else {
	    MaxActiveClientCount = (Integer) adaptor.getValue(objectName, "MaxActiveClientCount");
	    return MaxActiveClientCount;
	}
    }//end of getMaxActiveClientCount()
    
    
    /**
    *Returns the adaptor client object name 
    */
    
    public ObjectName getObjectName() {
	return objectName; 
    }//end of getObjectName()
    
    
    /**
    *Identifies the Port ID of the adaptor.
    */
    
    public Integer getPort() throws com.sun.jaw.reference.common.InstanceNotFoundException, com.sun.jaw.reference.common.PropertyNotFoundException, InvocationTargetException {
	if(group==true) {
	    currIdList.addElement("Port");
	    return Port;
	} else {
	    Port = (Integer) adaptor.getValue(objectName, "Port");
	    return Port;
	}
    }//end of getPort()
    
    
    /**
    *Identifies the communication protocol of the adaptor.
    */
    
    public String getProtocol() throws com.sun.jaw.reference.common.InstanceNotFoundException, com.sun.jaw.reference.common.PropertyNotFoundException, InvocationTargetException {
	if(group==true) {
	    currIdList.addElement("Protocol");
	    return Protocol;
	} else {
	    Protocol = (String) adaptor.getValue(objectName, "Protocol");
	    return Protocol;
	}
    }//end of getProtocol()
    
    
    /**
    *Holds the number of clients that have been connected to the adaptor.
    */
    
    public Integer getServedClientCount() throws com.sun.jaw.reference.common.InstanceNotFoundException, com.sun.jaw.reference.common.PropertyNotFoundException, InvocationTargetException {
	if(group==true) {
	    currIdList.addElement("ServedClientCount");
	    return ServedClientCount;
	} else {
	    ServedClientCount = (Integer) adaptor.getValue(objectName, "ServedClientCount");
	    return ServedClientCount;
	}
    }//end of getServedClientCount()
    
    
    public String getServiceName() throws com.sun.jaw.reference.common.InstanceNotFoundException, com.sun.jaw.reference.common.PropertyNotFoundException, InvocationTargetException {
	if(group==true) {
	    currIdList.addElement("ServiceName");
	    return ServiceName;
	} else {
	    ServiceName = (String) adaptor.getValue(objectName, "ServiceName");
	    return ServiceName;
	}
    }//end of getServiceName()
    
    
    public Integer getState() throws com.sun.jaw.reference.common.InstanceNotFoundException, com.sun.jaw.reference.common.PropertyNotFoundException, InvocationTargetException {
	if(group==true) {
	    currIdList.addElement("State");
	    return State;
	} else {
	    State = (Integer) adaptor.getValue(objectName, "State");
	    return State;
	}
    }//end of getState()
    
    
    public String getStateString() throws com.sun.jaw.reference.common.InstanceNotFoundException, com.sun.jaw.reference.common.PropertyNotFoundException, InvocationTargetException {
	if(group==true) {
	    currIdList.addElement("StateString");
	    return StateString;
	} else {
	    StateString = (String) adaptor.getValue(objectName, "StateString");
	    return StateString;
	}
    }//end of getStateString()
    
    /**
     * Copies returned values into the cached fields by property name. A null or empty list changes
     * nothing. Unknown names are skipped. A value of the wrong type throws ClassCastException. A
     * null value for Active throws NullPointerException, because it is unboxed into a primitive.
     */
    public void handlePropertyList(com.sun.jaw.reference.common.PropertyList aProperties) {
		if( aProperties== null || aProperties.isEmpty())
			return;
    	Enumeration enumeration= aProperties.elements();
    	while (enumeration.hasMoreElements()) {
    		Property aProperty= (Property) enumeration.nextElement();
    		if (aProperty.getProperty().equals("ActiveClientCount"))
    			this.ActiveClientCount= (Integer)aProperty.getValue();
    		if (aProperty.getProperty().equals("MaxActiveClientCount"))
    			this.MaxActiveClientCount= (Integer)aProperty.getValue();
    		if (aProperty.getProperty().equals("Domain"))
    			this.Domain= (String)aProperty.getValue();
    		if (aProperty.getProperty().equals("StateString"))
    			this.StateString= (String)aProperty.getValue();
    		if (aProperty.getProperty().equals("Protocol"))
    			this.Protocol= (String)aProperty.getValue();
    		if (aProperty.getProperty().equals("Active"))
    			this.Active= ((Boolean)aProperty.getValue()).booleanValue();
    		if (aProperty.getProperty().equals("ClassVersion"))
    			this.ClassVersion= (String)aProperty.getValue();
    		if (aProperty.getProperty().equals("Port"))
    			this.Port= (Integer)aProperty.getValue();
    		if (aProperty.getProperty().equals("ServedClientCount"))
    			this.ServedClientCount= (Integer)aProperty.getValue();
    		if (aProperty.getProperty().equals("ServiceName"))
    			this.ServiceName= (String)aProperty.getValue();
    		if (aProperty.getProperty().equals("State"))
    			this.State= (Integer)aProperty.getValue();
    	}
    }
    
    /**
    *Returns whether the adaptor is active.
    */
    
    public boolean isActive() throws com.sun.jaw.reference.common.InstanceNotFoundException, com.sun.jaw.reference.common.PropertyNotFoundException, InvocationTargetException {
	// Active is a primitive, so before any read it is false, not null.
	if (group==true) {
	    currIdList.addElement("Active");
	    return Active;
	} else {
	    Active = ((Boolean)adaptor.getValue(objectName,"Active")).booleanValue();
	    return Active;
	}
    }//end of isActive()
    
    
    /**
    *Sends the stored modifications to the adaptor when apply is true. On false all stored modifications are removed without execution.
    */
    
    public void modifyObject(boolean apply) throws InstanceNotFoundException, IllegalAccessException, InvocationTargetException {
	// Passing false discards queued changes without contacting the adaptor.
	if (apply == false) {
	    currModifList.removeAllElements();
	    return;
	}//end if
	
	// With no queued changes, no remote call is made.
	if (currModifList.isEmpty()) {
	    return;
	}//end if
	
	PropertyList propertyList=null;
	try {
	    propertyList = adaptor.setValues(objectName, currModifList);
	}//end try  
	finally {
	    // The queue is cleared even if setValues throws, so a failed batch is not resent.
	    currModifList.removeAllElements();
	}//end finally
	// Values returned by the adaptor after the update refresh the cache.
	this.handlePropertyList(propertyList);
    }//end of modifyObject()
    
    
    /**
    *Invokes the Start operation on the adaptor.
    */
    
    public void performStart()throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
	adaptor.invokePerform(objectName, "Start", null, null);
	return;
    }//end of performStart()
    
    
    /**
    *Invokes the Stop operation on the adaptor.
    */
    
    public void performStop()throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
	adaptor.invokePerform(objectName, "Stop", null, null);
	return;
    }//end of performStop()
    
    
    /**
    *Invokes the WaitState operation on the adaptor with the desired state and timeout.
    */
    
    public boolean performWaitState(int inDesiredState, long inTimeout)throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
	// The type names "int" and "long" go with each argument, so the remote side can find the
	// method by signature.
	Object[] objects = new Object[2];
	String[] strings = new String[2];
	objects[0] = new Integer(inDesiredState);
	strings[0]= "int";
	objects[1] = new Long(inTimeout);
	strings[1]= "long";
	// Throws NullPointerException if the remote call returns null.
	return ((Boolean) adaptor.invokePerform(objectName, "WaitState", objects, strings)).booleanValue();
    }//end of performWaitState(int,long)
    
    
    /**
    *Reads all properties from the adaptor and updates the cached values.
    */
    
    public void readAll() throws InstanceNotFoundException {
	// Always reads every property named in propertyList, whether or not grouping is on.
	if (propertyList.isEmpty()) {
	    return;
	}//end if
	
	PropertyList aPropertyList=null;
	aPropertyList = adaptor.getValues(objectName, propertyList);
	this.handlePropertyList(aPropertyList);
	return;
    }//end of readAll()
    
    
    /**
    *Reads the stored property requests from the adaptor when apply is true. On false all stored requests are removed without execution.
    */
    
    public void readObject(boolean apply) throws com.sun.jaw.reference.common.InstanceNotFoundException {
	// Passing false discards queued read requests without contacting the adaptor.
	if (apply == false) {
	    currIdList.removeAllElements();
	    return;
	}//end if
	
	if (currIdList.isEmpty()) {
	    return;
	}//end if
	
	PropertyList aPropertyList=null;
	try {
	    aPropertyList = adaptor.getValues(objectName, currIdList);
	}//end try  
	finally {
	    // Requests are cleared even if getValues throws, so they are not repeated.
	    currIdList.removeAllElements();
	}//end finally
	this.handlePropertyList(aPropertyList);
    }//end of readObject()
    
    
    /**
    *Set a new c-bean adaptor used for operation calls 
    */
    
    public void setAdaptorMO(AdaptorMO inAdaptorMO) {
	// Replaces the adaptor without the checks that connect applies.
	adaptor=inAdaptorMO;
	return;
    }//end of setAdaptorMO(AdaptorMO)
    
    
    /**
    *Defines if this c-bean is holding operation calls. 
    */
    
    public void setGroupOper(Boolean inGroupOper) {
	// Throws NullPointerException on a null argument.
	group=inGroupOper.booleanValue();
    }//end of setGroupOper(Boolean)
    
    
    /**
    *Sets the maximum number of active clients for this adaptor.
    */
    
    public void setMaxActiveClientCount(Integer inMaxActiveClientCount)throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException {
	if (group==true) {
	    // An empty index string marks a non-indexed change.
	    currModifList.addElement(new Modification("MaxActiveClientCount", inMaxActiveClientCount, ""));
	    return;
	} else {
	    adaptor.setValue(objectName, "MaxActiveClientCount", inMaxActiveClientCount, "");
	    return;
	}
    }//end of setMaxActiveClientCount(Integer)
    
    
    /**
    *Defines the client object name 
    */
    
    public void setObjectName(ObjectName inObjectName) {
	// The object name can be set only once. Later calls are silently ignored.
	if(objectName==null) {
	    objectName=inObjectName;
	    return;
	}
    }//end of setObjectName(ObjectName)
    
}//end of  AdaptorServerImplMOStub
