/*
 * Client-side stub that stands for one remote persistent property service object and forwards
 * calls to it through an AdaptorMO. Reads and writes are queued in currIdList and currModifList
 * and are only sent when readObject or modifyObject is called with true; a false argument discards
 * the queue instead. The two perform methods pack their arguments with type names and invoke the
 * named operation on the agent. connect needs the object name set first, and every remote call
 * goes through the adaptor field, so that field must be set before use.
 */
package com.sun.jaw.impl.agent.services.persistent;

import com.sun.jaw.reference.client.adaptor.AdaptorMO;
import com.sun.jaw.reference.client.mo.internal.MOIf;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.Property;
import com.sun.jaw.reference.common.PropertyList;

import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

public class PersistentPropertySrvMOStub implements PersistentPropertySrvMO, MOIf {

  // CB attributes
  protected  ObjectName       objectName = null;
  protected  AdaptorMO        adaptor    = null;

  // CB actions
  protected ModificationList  currModifList    = new ModificationList();
  /**
   * Queued property identifiers for the next grouped read; readObject empties it whether or not
   * the read succeeds.
   */
  protected Vector            currIdList       = new Vector();
  /**
   * Identifiers fetched by readAll; when this is empty, readAll makes no remote call.
   */
  protected Vector            propertyList     = new Vector();


  /**
   * Only stored by setGroupOper and returned by getGroupOper; modifyObject and readObject use
   * their own parameter instead.
   */
  protected boolean group = false;

    /**
     * Checks, in order, that an object name is set, that no adaptor is held yet and that the
     * argument is non-null, then hands this stub to the adaptor's cb_connect.
     */
    public void connect(AdaptorMO adaptor) {

      if (this.objectName == null)
        throw new CommunicationException("C-bean with no object name");

      if (this.adaptor != null)
        throw new CommunicationException("C-bean not disconnected");

      if (adaptor == null)
        throw new CommunicationException("C-bean can not connect to null adaptor");

      adaptor.cb_connect(this);

    }

    public void deleteCmf() throws InstanceNotFoundException, InvocationTargetException {

      deleteObject();

    }

    public void deleteObject() throws InstanceNotFoundException, InvocationTargetException {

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

    public Boolean getGroupOper() {

      return new Boolean(group);

    }

    public ObjectName getObjectName() {

      return objectName;

    }

    public void handlePropertyList(PropertyList propertyList) {

      if ((propertyList == null) || (propertyList.isEmpty())) return;

      for(Enumeration e = propertyList.elements(); e.hasMoreElements(); ) {
        Property property = (Property) e.nextElement();
      }

    }

    /**
     * With group false the queued modifications are dropped unsent. With true, a non-empty queue
     * goes to setValues in one call and is cleared in the finally block, so a failed send does not
     * leave it to be resent.
     */
    public void modifyObject(boolean group) throws InstanceNotFoundException, IllegalAccessException, InvocationTargetException {

      PropertyList propertyList = null;

      if (group == false) {
        currModifList.removeAllElements();
        return;
      }

      if (currModifList.isEmpty()) return;

      try {
        propertyList = adaptor.setValues(objectName,currModifList);
      } finally {
        currModifList.removeAllElements();
      }

      handlePropertyList(propertyList);

    }


   public void  performLoadProperties(ObjectName arg0, String arg1) throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {

    Object[] objArgs  = new Object[2];
    String[] sigArgs    = new String[2];

    objArgs[0] = arg0;
    sigArgs[0] = "com.sun.jaw.reference.common.ObjectName";
    objArgs[1] = arg1;
    sigArgs[1] = "java.lang.String";

    // The operation name is the method name without its perform prefix; e.g.
    // performLoadProperties(n, "f") sends "LoadProperties" with args [n, "f"] and signature
    // ["com.sun.jaw.reference.common.ObjectName", "java.lang.String"], which must match the
    // arguments in order.
    adaptor.invokePerform(objectName, "LoadProperties", objArgs, sigArgs);

    return ;

}


  public void  performSaveProperties(ObjectName arg0, String arg1) throws InstanceNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {

    Object[] objArgs  = new Object[2];
    String[] sigArgs    = new String[2];

    objArgs[0] = arg0;
    sigArgs[0] = "com.sun.jaw.reference.common.ObjectName";
    objArgs[1] = arg1;
    sigArgs[1] = "java.lang.String";

    adaptor.invokePerform(objectName, "SaveProperties", objArgs, sigArgs);

    return ;

}


    public void readAll() throws InstanceNotFoundException {

      if (propertyList.isEmpty()) return;
      handlePropertyList(adaptor.getValues(objectName, propertyList));

    }

    public void readObject(boolean group) throws InstanceNotFoundException {

      PropertyList myPropertyList = null;

      if (group == false) {
        currIdList.removeAllElements();
        return;
      }

      if (currIdList.isEmpty()) return;

      try {
        myPropertyList = adaptor.getValues(objectName, currIdList);
      } finally {
        currIdList.removeAllElements();
      }

      handlePropertyList(myPropertyList);


    }

   public void setAdaptorMO(AdaptorMO adaptor) {

     this.adaptor = adaptor;

   }

   public void setGroupOper(Boolean group) {

     // A null argument throws NullPointerException here.
     this.group = group.booleanValue();

   }

   public void setObjectName(ObjectName objectName) {

     // Only the first non-null name is kept and later calls are ignored, so a named stub cannot be
     // renamed.
     if (this.objectName == null)
       this.objectName = objectName;

   }


}
