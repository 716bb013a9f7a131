/*
 * Client-side proxy for one remote adaptor server object, reached through an AdaptorMO and
 * addressed by an ObjectName. It caches eleven property values in fields. In direct mode each
 * getter and setter makes one remote call. In group mode (setGroupOper(true)) getters only queue
 * property names in currIdList and setters queue Modification entries in currModifList. A later
 * readObject(true) or modifyObject(true) sends the whole queue in one call and feeds the returned
 * PropertyList to handlePropertyList, which refreshes the cached fields. setObjectName and
 * setAdaptorMO must run before any remote call, because every remote call dereferences objectName
 * and adaptor.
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
 * Cached copies of the remote properties, filled by direct getters or by handlePropertyList; each
 * stays null (false for Active) until first read.
 */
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



        /**
         * Set once by setObjectName and sent with every remote call to identify the target.
         */
        protected ObjectName objectName = null;
	protected AdaptorMO adaptor = null;
	/**
	 * Group-mode write queue, emptied by modifyObject whether the batch succeeds or not.
	 */
	protected ModificationList currModifList= new ModificationList();
	/**
	 * Group-mode read queue of property names; a getter called twice queues its name twice.
	 */
	protected Vector currIdList= new Vector();
	/**
	 * Fixed list of all eleven property names, filled by the constructor and used by readAll to
	 * fetch everything in one call.
	 */
	protected Vector propertyList= new Vector();
	protected boolean group = false;


	public AdaptorServerImplMOStub () {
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
  /**
   * Writes MaxActiveClientCount, passing currentValue along as the fourth argument; the lower-case
   * setMaxActiveClientCount passes an empty string in that slot instead.
   */
  public void SetMaxActiveClientCount (String currentValue,Integer newValue)
	throws InstanceNotFoundException,
IllegalAccessException,
PropertyNotFoundException,
InvalidPropertyValueException,
ClassNotFoundException,
InstantiationException,
InvocationTargetException 
{
		if (group) 
			currModifList.addElement(new Modification("MaxActiveClientCount",newValue,currentValue));
		else 
                     adaptor.setValue(objectName,"MaxActiveClientCount",newValue,currentValue);
  };
	/**
	 * Checks run in order: the name must be set, no adaptor may already be held, and the argument
	 * must be non-null. The stub then registers itself via cb_connect on the given adaptor; this
	 * method does not store it in this.adaptor itself.
	 */
	public void connect (AdaptorMO adaptor)
	{

		if (objectName == null)
			throw new CommunicationException("C-bean with no object name");
		if (this.adaptor != null)
			throw new CommunicationException("C-bean not disconnected");
      		if (adaptor == null)
			throw new CommunicationException("C-bean can not connect to null adaptor");
        	 adaptor.cb_connect(this);	
	}
public void deleteCmf ()
throws InstanceNotFoundException,
InvocationTargetException 
{
          deleteObject();
  };
/**
 * deleteCmf delegates here, so both remove the remote object through deleteMO.
 */
public void deleteObject ()
throws InstanceNotFoundException,
InvocationTargetException 
{
          adaptor.deleteMO(objectName);
  };
 	  /**
 	   * Throws when no adaptor is held; this method does not clear this.adaptor itself.
 	   */
 	  public void disconnect ()
	{
		if (adaptor != null)
        		adaptor.cb_disconnect(this);	
		else
			throw new CommunicationException("C-bean not connected");
	}
  public Integer getActiveClientCount ()
throws InstanceNotFoundException,
PropertyNotFoundException,
InvocationTargetException 
{
          // In group mode the returned value is the previously cached one (possibly null); the
          // fresh value lands in the field only after readObject(true). The other getters follow
          // the same pattern.
          if (group)
                currIdList.addElement("ActiveClientCount");
        else
                ActiveClientCount = (Integer) adaptor.getValue(objectName,"ActiveClientCount");
  return ActiveClientCount;
  };
  public AdaptorMO getAdaptorMO ()
  {
          return adaptor;
  };
  public String getClassVersion ()
throws InstanceNotFoundException,
PropertyNotFoundException,
InvocationTargetException 
{
          if (group)
                currIdList.addElement("ClassVersion");
        else
                ClassVersion = (String) adaptor.getValue(objectName,"ClassVersion");
  return ClassVersion;
  };
  public String getDomain ()
throws InstanceNotFoundException,
PropertyNotFoundException,
InvocationTargetException 
{
          if (group)
                currIdList.addElement("Domain");
        else
                Domain = (String) adaptor.getValue(objectName,"Domain");
  return Domain;
  };
public java.lang.Boolean getGroupOper ()
{
// Returns a new Boolean wrapping the current mode flag on each call.
return new Boolean(group);
  };
  public Integer getMaxActiveClientCount ()
throws InstanceNotFoundException,
PropertyNotFoundException,
InvocationTargetException 
{
          if (group)
                currIdList.addElement("MaxActiveClientCount");
        else
                MaxActiveClientCount = (Integer) adaptor.getValue(objectName,"MaxActiveClientCount");
  return MaxActiveClientCount;
  };
  public ObjectName getObjectName ()
  {
          return objectName;
  };
  public Integer getPort ()
throws InstanceNotFoundException,
PropertyNotFoundException,
InvocationTargetException 
{
          if (group)
                currIdList.addElement("Port");
        else
                Port = (Integer) adaptor.getValue(objectName,"Port");
  return Port;
  };
  public String getProtocol ()
throws InstanceNotFoundException,
PropertyNotFoundException,
InvocationTargetException 
{
          if (group)
                currIdList.addElement("Protocol");
        else
                Protocol = (String) adaptor.getValue(objectName,"Protocol");
  return Protocol;
  };
  public Integer getServedClientCount ()
throws InstanceNotFoundException,
PropertyNotFoundException,
InvocationTargetException 
{
          if (group)
                currIdList.addElement("ServedClientCount");
        else
                ServedClientCount = (Integer) adaptor.getValue(objectName,"ServedClientCount");
  return ServedClientCount;
  };
  public String getServiceName ()
throws InstanceNotFoundException,
PropertyNotFoundException,
InvocationTargetException 
{
          if (group)
                currIdList.addElement("ServiceName");
        else
                ServiceName = (String) adaptor.getValue(objectName,"ServiceName");
  return ServiceName;
  };
  public Integer getState ()
throws InstanceNotFoundException,
PropertyNotFoundException,
InvocationTargetException 
{
          if (group)
                currIdList.addElement("State");
        else
                State = (Integer) adaptor.getValue(objectName,"State");
  return State;
  };
  public String getStateString ()
throws InstanceNotFoundException,
PropertyNotFoundException,
InvocationTargetException 
{
          if (group)
                currIdList.addElement("StateString");
        else
                StateString = (String) adaptor.getValue(objectName,"StateString");
  return StateString;
  };
        /**
         * Matches each returned property against all eleven names and casts its value into the
         * matching field; unknown names are ignored. The Active value is unboxed, so it must be a
         * non-null Boolean. A null or empty list leaves every field unchanged.
         */
        public void handlePropertyList(PropertyList pl) {
                if ( (pl == null) || (pl.isEmpty()) ) return;
                for(Enumeration e = pl.elements() ;e.hasMoreElements();) {
                        Property p = (Property)e.nextElement();
                        if (((Property)p).getProperty().equals("ActiveClientCount" ))
                                ActiveClientCount = (Integer) ((Property)p).getValue();
                        if (((Property)p).getProperty().equals("MaxActiveClientCount" ))
                                MaxActiveClientCount = (Integer) ((Property)p).getValue();
                        if (((Property)p).getProperty().equals("Domain" ))
                                Domain = (String) ((Property)p).getValue();
                        if (((Property)p).getProperty().equals("StateString" ))
                                StateString = (String) ((Property)p).getValue();
                        if (((Property)p).getProperty().equals("Protocol" ))
                                Protocol = (String) ((Property)p).getValue();
                        if (((Property)p).getProperty().equals("Active" ))
                                Active = ((Boolean) ((Property)p).getValue()).booleanValue();
                        if (((Property)p).getProperty().equals("ClassVersion" ))
                                ClassVersion = (String) ((Property)p).getValue();
                        if (((Property)p).getProperty().equals("Port" ))
                                Port = (Integer) ((Property)p).getValue();
                        if (((Property)p).getProperty().equals("ServedClientCount" ))
                                ServedClientCount = (Integer) ((Property)p).getValue();
                        if (((Property)p).getProperty().equals("ServiceName" ))
                                ServiceName = (String) ((Property)p).getValue();
                        if (((Property)p).getProperty().equals("State" ))
                                State = (Integer) ((Property)p).getValue();
                }
        
  };
  /**
   * Unboxes the remote reply, so a null "Active" value fails with a NullPointerException rather
   * than returning false.
   */
  public boolean isActive ()
throws InstanceNotFoundException,
PropertyNotFoundException,
InvocationTargetException 
{
          if (group)
                currIdList.addElement("Active");
        else
                Active = ((Boolean) adaptor.getValue(objectName,"Active")).booleanValue();
  return Active;
  };

/**
 * With commit false the queued writes are discarded and no call is made. An empty queue also
 * returns without a call.
 */
public void modifyObject (boolean commit)
throws InstanceNotFoundException,
IllegalAccessException,
InvocationTargetException 
{
          if (! commit) {
                currModifList.removeAllElements();
                return;
        }
        if (currModifList.isEmpty()) return;
        PropertyList pl = null;
        try {
                pl = adaptor.setValues(objectName,currModifList);
        } finally {
                // Clearing in finally means a failed setValues does not leave the same
                // modifications to be resent by the next commit.
                currModifList.removeAllElements();
        }
        // Only reached when setValues returns normally; the returned values refresh the cache.
        handlePropertyList(pl);
  };
public void performStart ()
throws InstanceNotFoundException,
NoSuchMethodException,
InvocationTargetException,
IllegalAccessException 
{
          adaptor.invokePerform(objectName,"Start",null,null);
  };
public void performStop ()
throws InstanceNotFoundException,
NoSuchMethodException,
InvocationTargetException,
IllegalAccessException 
{
          adaptor.invokePerform(objectName,"Stop",null,null);
  };
/**
 * The signature strings "int" and "long" name the primitive parameter types of the remote
 * WaitState method, while the values travel boxed as Integer and Long. The reply is cast to
 * Boolean.
 */
public boolean performWaitState (int state,long timeout)
throws InstanceNotFoundException,
NoSuchMethodException,
InvocationTargetException,
IllegalAccessException 
{
          Object[] params = new Object[2];
        String[] signa = new String[2];
        params[0] = new Integer(state);
        signa[0] = "int";
        params[1] = new Long(timeout);
        signa[1] = "long";
        Object retour = adaptor.invokePerform(objectName,"WaitState",
			params,signa);
        return ((Boolean) retour).booleanValue();
  };

        /**
         * Fetches all eleven properties in one getValues call regardless of group mode, then
         * refreshes the cache.
         */
        public void readAll () throws InstanceNotFoundException {
                if (propertyList.isEmpty()) return;
                PropertyList pl = null;
                handlePropertyList(adaptor.getValues(objectName,propertyList));
        }

        /**
         * Mirrors modifyObject for reads: false discards the queued names, and an empty queue
         * makes no call. Otherwise one getValues call is made and the queue is cleared even if it
         * throws.
         */
        public void readObject (boolean commit) throws InstanceNotFoundException {
                if (! commit) {
                        currIdList.removeAllElements();
                        return;
                }
                if (currIdList.isEmpty()) return;
                PropertyList pl = null;
                try {
                        pl = adaptor.getValues(objectName,currIdList);
                } finally {
                        currIdList.removeAllElements();
                }
                handlePropertyList(pl);
        }

  public void setAdaptorMO (AdaptorMO adaptor)
  {
          this.adaptor = adaptor;
  };
public void setGroupOper (java.lang.Boolean groupOper)
{
	// Unboxes its argument, so passing null throws a NullPointerException.
	group = ((Boolean) groupOper).booleanValue();
  };
  public void setMaxActiveClientCount (Integer newValue)
throws InstanceNotFoundException,
IllegalAccessException,
PropertyNotFoundException,
InvalidPropertyValueException,
ClassNotFoundException,
InstantiationException,
InvocationTargetException 
{
		if (group) 
			currModifList.addElement(new Modification("MaxActiveClientCount",newValue,""));
		else 
                     adaptor.setValue(objectName,"MaxActiveClientCount",newValue,"");
  };
         /**
          * The first non-null name sticks and later calls are ignored; passing null leaves the
          * field open for a later call.
          */
         public void setObjectName (ObjectName objectName) {
                if (this.objectName == null)
                       this.objectName= objectName;
        }


}
