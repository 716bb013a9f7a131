/*
 * Client-side stub that forwards management calls for one remote event handler object through an
 * AdaptorMO. It holds the object name and adaptor, queues property identifiers and modifications,
 * and sends them only when readObject or modifyObject is called with true. connect needs the
 * object name set first, and every remote call needs the adaptor field set.
 */
package com.sun.jaw.reference.agent.services;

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

public class EventHandlerIfMOStub implements EventHandlerIfMO, MOIf {

  // CB attributes
  protected  ObjectName       objectName = null;
  protected  AdaptorMO        adaptor    = null;

  // CB actions
  protected ModificationList  currModifList    = new ModificationList();
  protected Vector            currIdList       = new Vector();
  protected Vector            propertyList     = new Vector();


  protected boolean group = false;

    /**
     * Precondition checks run in order (name set, no adaptor held yet, non-null argument); only
     * then does the adaptor receive this stub through cb_connect.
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

      // Needs the adaptor field set; deleteCmf also ends up here.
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
     * False clears queued modifications without sending them; true sends a non-empty queue in one
     * setValues call, and the finally block empties it even if the call throws.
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

    public void readAll() throws InstanceNotFoundException {

      // An empty identifier list returns without any remote call.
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
        // Cleared on failure too, so after a failed read the identifiers must be queued again.
        currIdList.removeAllElements();
      }

      handlePropertyList(myPropertyList);


    }

   public void setAdaptorMO(AdaptorMO adaptor) {

     this.adaptor = adaptor;

   }

   public void setGroupOper(Boolean group) {

     // A null argument throws NullPointerException.
     this.group = group.booleanValue();

   }

   public void setObjectName(ObjectName objectName) {

     // Keeps only the first non-null name; later calls have no effect.
     if (this.objectName == null)
       this.objectName = objectName;

   }


}
