/*
 * Implements the adaptor server interface as a client-side proxy that forwards property reads,
 * writes and operations for one named object through an AdaptorMO. Each property has a cached
 * field that is refreshed on every direct read and by handlePropertyList. When group mode is on,
 * getters and setters only queue names or Modification entries in currIdList and currModifList.
 * readObject and modifyObject then send each queue in one adaptor call, clear it, and refresh the
 * cache from the reply. The object name must be set before connect, and adaptor must be set before
 * any remote call.
 */
package com.sun.jaw.impl.adaptor.https;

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

public class AdaptorServerImplMOStub implements AdaptorServerImplMO, MOIf  {
   /**
    * Cached copies of the remote properties: they are overwritten by direct reads and by
    * handlePropertyList, and they are returned as-is while group mode defers the read.
    */
   private Integer ActiveClientCount;
   private Integer MaxActiveClientCount;
   private String LastConnectedClient;
   private String StateString;
   private String Protocol;
   /**
    * Timeout, Active and AuthenticationOn are primitives, so before any read they hold 0 or false
    * rather than null.
    */
   private int Timeout;
   private boolean Active;
   private boolean AuthenticationOn;
   private String ClassVersion;
   private Integer Port;
   private Integer ServedClientCount;
   private Integer State;

   protected ObjectName objectName = null;
   protected AdaptorMO adaptor = null;
   /**
    * Pending writes queued in group mode; modifyObject sends them and always empties the list.
    */
   protected ModificationList currModifList = new ModificationList();
   /**
    * Pending property names queued by getters in group mode; duplicates are kept, so calling
    * getPort twice queues "Port" twice.
    */
   protected Vector currIdList = new Vector();
   /**
    * Names of all twelve readable properties, filled by the constructor and sent whole by readAll.
    */
   protected Vector propertyList = new Vector();
   protected boolean group = false;

   /**
    * Copies each returned value into the field whose name matches, ignoring names it does not
    * know. The casts require PropertyList to be a Vector and each value to have the field's type.
    * A null value for Timeout, Active or AuthenticationOn throws NullPointerException on unboxing.
    * A null or empty list changes nothing.
    */
   public void handlePropertyList(PropertyList list) {
      if (list != null && !((Vector) list).isEmpty()) {
         Enumeration e = ((Vector) list).elements();
         while (e.hasMoreElements()) {
            Property property = (Property) e.nextElement();
            if (property.getProperty().equals("ActiveClientCount"))
               ActiveClientCount = (Integer) property.getValue();
            if (property.getProperty().equals("MaxActiveClientCount"))
               MaxActiveClientCount = (Integer) property.getValue();
            if (property.getProperty().equals("LastConnectedClient"))
               LastConnectedClient = (String) property.getValue();
            if (property.getProperty().equals("StateString"))
               StateString = (String) property.getValue();
            if (property.getProperty().equals("Protocol"))
               Protocol = (String) property.getValue();
            if (property.getProperty().equals("Timeout"))
               Timeout = ((Integer) property.getValue()).intValue();
            if (property.getProperty().equals("Active"))
               Active = ((Boolean) property.getValue()).booleanValue();
            if (property.getProperty().equals("AuthenticationOn"))
               AuthenticationOn = ((Boolean) property.getValue()).booleanValue();
            if (property.getProperty().equals("ClassVersion"))
               ClassVersion = (String) property.getValue();
            if (property.getProperty().equals("Port"))
               Port = (Integer) property.getValue();
            if (property.getProperty().equals("ServedClientCount"))
               ServedClientCount = (Integer) property.getValue();
            if (property.getProperty().equals("State"))
               State = (Integer) property.getValue();
         }
      }
   }

   /**
    * The order here sets the order of names sent by readAll; a new property must be added here and
    * to handlePropertyList for bulk reads to refresh it.
    */
   public AdaptorServerImplMOStub() {
      propertyList.addElement("ActiveClientCount");
      propertyList.addElement("MaxActiveClientCount");
      propertyList.addElement("LastConnectedClient");
      propertyList.addElement("StateString");
      propertyList.addElement("Protocol");
      propertyList.addElement("Timeout");
      propertyList.addElement("Active");
      propertyList.addElement("AuthenticationOn");
      propertyList.addElement("ClassVersion");
      propertyList.addElement("Port");
      propertyList.addElement("ServedClientCount");
      propertyList.addElement("State");
   }

   /**
    * Rejects a stub with no object name, one that still holds an adaptor, or a null target, then
    * hands itself to mo.cb_connect. This method never assigns adaptor itself; it changes only
    * through setAdaptorMO.
    */
   public void connect(AdaptorMO mo) {
      if (objectName == null) {
         throw new CommunicationException("C-bean with no object name");
      }
      if (adaptor != null) {
         throw new CommunicationException("C-bean not disconnected");
      }
      if (mo == null) {
         throw new CommunicationException("C-bean can not connect to null adaptor");
      }
      mo.cb_connect(this);
   }

   public void deleteCmf() throws InstanceNotFoundException, InvocationTargetException {
      this.deleteObject();
   }

   /**
    * Requires a connected adaptor; with adaptor null the call fails with NullPointerException.
    */
   public void deleteObject()throws InstanceNotFoundException, InvocationTargetException {
       adaptor.deleteMO(objectName);
   }

   /**
    * Unlike connect, this only checks that an adaptor is held and leaves the object name alone.
    */
   public void disconnect() {
      if (adaptor != null) {
         adaptor.cb_disconnect(this);
      } else {
         throw new CommunicationException("C-bean not connected");
      }
   }

   /**
    * In group mode the returned value is the cached one, possibly null, and becomes current only
    * after readObject(true). Every other getter below follows the same pattern.
    */
   public Integer getActiveClientCount()throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
      if (group) {
         currIdList.addElement("ActiveClientCount");
      } else {
         ActiveClientCount = (Integer) adaptor.getValue(objectName, "ActiveClientCount");
      }
      return ActiveClientCount;
   }

   public AdaptorMO getAdaptorMO() {
      return adaptor;
   }

   public String getClassVersion()throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
      if (group) {
         currIdList.addElement("ClassVersion");
      } else {
         ClassVersion = (String) adaptor.getValue(objectName, "ClassVersion");
      }
      return ClassVersion;
   }

   /**
    * Returns a new Boolean wrapping the current group flag on each call.
    */
   public Boolean getGroupOper() {
      return new Boolean(group);
   }

   public String getLastConnectedClient()throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
      if (group) {
         currIdList.addElement("LastConnectedClient");
      } else {
         LastConnectedClient = (String) adaptor.getValue(objectName, "LastConnectedClient");
      }
      return LastConnectedClient;
   }

   public Integer getMaxActiveClientCount()throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
      if (group) {
         currIdList.addElement("MaxActiveClientCount");
      } else {
         MaxActiveClientCount = (Integer) adaptor.getValue(objectName, "MaxActiveClientCount");
      }
      return MaxActiveClientCount;
   }

   public ObjectName getObjectName() {
      return objectName;
   }

   public Integer getPort()throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
      if (group) {
         currIdList.addElement("Port");
      } else {
         Port = (Integer) adaptor.getValue(objectName, "Port");
      }
      return Port;
   }

   public String getProtocol()throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
      if (group) {
         currIdList.addElement("Protocol");
      } else {
         Protocol = (String) adaptor.getValue(objectName, "Protocol");
      }
      return Protocol;
   }

   public Integer getServedClientCount()throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
      if (group) {
         currIdList.addElement("ServedClientCount");
      } else {
         ServedClientCount = (Integer) adaptor.getValue(objectName, "ServedClientCount");
      }
      return ServedClientCount;
   }

   public Integer getState()throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
      if (group) {
         currIdList.addElement("State");
      } else {
         State = (Integer) adaptor.getValue(objectName, "State");
      }
      return State;
   }

   public String getStateString()throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
      if (group) {
         currIdList.addElement("StateString");
      } else {
         StateString = (String) adaptor.getValue(objectName, "StateString");
      }
      return StateString;
   }

   public int getTimeout()throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
      if (group) {
         currIdList.addElement("Timeout");
      } else {
         // The remote value is cast to Integer and unboxed, so a null reply throws
         // NullPointerException.
         Timeout = ((Integer) adaptor.getValue(objectName, "Timeout")).intValue();
      }
      return Timeout;
   }

   public boolean isActive()throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
      if (group) {
         currIdList.addElement("Active");
      } else {
         // Active and AuthenticationOn are unboxed from Boolean in the same way as Timeout.
         Active = ((Boolean) adaptor.getValue(objectName, "Active")).booleanValue();
      }
      return Active;
   }

   public boolean isAuthenticationOn()throws InstanceNotFoundException, PropertyNotFoundException, InvocationTargetException {
      if (group) {
         currIdList.addElement("AuthenticationOn");
      } else {
         AuthenticationOn = ((Boolean) adaptor.getValue(objectName, "AuthenticationOn")).booleanValue();
      }
      return AuthenticationOn;
   }

   /**
    * With commit false, queued writes are discarded unsent. With commit true, the queue is sent in
    * one setValues call and cleared in the finally block even if the call throws.
    * InstanceNotFound, IllegalAccess, runtime exceptions and errors are held and rethrown in that
    * order after the clear. InvocationTargetException propagates straight through the finally
    * block. On success, the returned list refreshes the cached fields.
    */
   public void modifyObject(boolean commit) throws InstanceNotFoundException, IllegalAccessException, InvocationTargetException {
      //see if any of the properties are marked for modification
      PropertyList list = null;
      if (!commit) {
         ((Vector) currModifList).removeAllElements();
         return;
      }
      // An empty queue makes no remote call.
      if (((Vector) currModifList).isEmpty()) {
         return;
      }
      //various exceptions that can be thrown
      InstanceNotFoundException instance_not_found = null;
      IllegalAccessException illegal_access = null;
      RuntimeException runtime = null;
      Error error = null;
      //transfer data and clean up the property list.
      try {
         try {
            // Only one of the four captured exceptions can be set, since the first throw ends the
            // call.
            list = adaptor.setValues(objectName, currModifList);
         } catch (InstanceNotFoundException ie) {
            instance_not_found = ie;
         } catch (IllegalAccessException ie) {
            illegal_access = ie;
         } catch (RuntimeException re) {
            runtime = re;
         } catch (Error e) {
            error = e;
         }
      } finally {
         ((Vector) currModifList).removeAllElements();

      }
      //handle the various exceptions
      if (instance_not_found != null)
         throw instance_not_found;
      if (illegal_access != null)
            throw illegal_access;
      if (runtime != null)
         throw runtime;
      if (error != null)
         throw error;
      //repopulate the property data that was returned.
      handlePropertyList(list);

   }

   /**
    * Start and Stop pass null parameters and signature because neither operation takes arguments.
    */
   public void performStart()throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
       adaptor.invokePerform(objectName, "Start", null, null);
   }

   public void performStop()throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
       adaptor.invokePerform(objectName, "Stop", null, null);
   }

   /**
    * Boxes the arguments and names their primitive types so the remote side can match the
    * operation's signature. For example, performWaitState(2, 5000) sends [Integer 2, Long 5000]
    * with ["int", "long"]. The reply is cast to Boolean and unboxed, so a null reply throws
    * NullPointerException.
    */
   public boolean performWaitState(int state, long timeout)throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
      Object[] param = new Object[2];
      String[] signature = new String[2];
      param[0] = new Integer(state);
      signature[0] = "int";
      param[1] = new Long(timeout);
      signature[1] = "long";
      Boolean rval = ((Boolean) adaptor.invokePerform(objectName, "WaitState", param, signature));
      return rval.booleanValue();
   }

   /**
    * Fetches all twelve properties in one getValues call regardless of group mode and leaves both
    * queues untouched.
    */
   public void readAll() throws InstanceNotFoundException {
      if (propertyList.isEmpty())
         return;
      PropertyList list = null;
      InstanceNotFoundException instance_not_found = null;
      try {
            list = adaptor.getValues(objectName, propertyList);
      } catch (InstanceNotFoundException ie) {
         instance_not_found = ie;
      }
      if (instance_not_found != null)
         throw instance_not_found;
      handlePropertyList(list);
   }

   /**
    * The read-side counterpart of modifyObject: commit false drops the queued names. Commit true
    * sends them in one getValues call and empties the queue even on failure. Then the reply
    * updates only the fields it names.
    */
   public void readObject(boolean commit) throws InstanceNotFoundException {
      //handle an abort by clearing out the list
      if (!commit) {
         currIdList.removeAllElements();
         return;
      }
      if (currIdList.isEmpty()) {
         return;
      }
      PropertyList list = null;
      InstanceNotFoundException instance_not_found = null;
      //transfer data and clean up the property list.
      try {
         try {
            list = adaptor.getValues(objectName, currIdList);
         } catch (InstanceNotFoundException ie) {
             instance_not_found = ie;
         }
      } finally {
         currIdList.removeAllElements();
      }
      //handle the various exceptions
      if (instance_not_found != null)
         throw instance_not_found;
      //repopulate the property data that was returned.
      handlePropertyList(list);
   }

   public void setAdaptorMO(AdaptorMO adaptorMO) {
      adaptor = adaptorMO;
   }

   /**
    * Switching group off does not flush pending queues; they wait for the next readObject or
    * modifyObject call. A null argument throws NullPointerException.
    */
   public void setGroupOper(Boolean group_op) {
      group = group_op.booleanValue();
   }

   /**
    * Outside group mode this writes immediately with an empty id. In group mode it only queues,
    * and the cached MaxActiveClientCount field stays unchanged until modifyObject applies the
    * returned list.
    */
   public void setMaxActiveClientCount(Integer value)throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException {
      if (group) {
         currModifList.addElement(new Modification("MaxActiveClientCount", value, ""));
      } else {
         adaptor.setValue(objectName, "MaxActiveClientCount", value, "");
      }
   }

   /**
    * Set-once: the first non-null name sticks and later calls are ignored, so reusing a stub for
    * another object needs a new instance.
    */
   public void setObjectName(ObjectName object) {
      if (objectName == null)
         objectName = object;
   }

   /**
    * Boxes the int before sending or queuing, since Modification and setValue take an object
    * value.
    */
   public void setTimeout(int value)throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException {
      if (group) {
         currModifList.addElement(new Modification("Timeout", new Integer(value), ""));
      } else {
         adaptor.setValue(objectName, "Timeout", new Integer(value), "");
      }
   }
   /**
    * Same as setMaxActiveClientCount but forwards the caller's id in place of the empty string.
    */
   public void SetMaxActiveClientCount(String id, Integer value)throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException {
      if (group) {
         currModifList.addElement(new Modification("MaxActiveClientCount", value, id));
      } else {
         adaptor.setValue(objectName, "MaxActiveClientCount", value, id);
      }
   }
   /**
    * Same as setTimeout but forwards the caller's id, both when queued and when sent at once.
    */
   public void SetTimeout(String id, int value)throws InstanceNotFoundException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, ClassNotFoundException, InstantiationException, InvocationTargetException {
      if (group) {
         currModifList.addElement(new Modification("Timeout", new Integer(value), id));
      } else {
         adaptor.setValue(objectName, "Timeout", new Integer(value), id);
      }
   }
}
