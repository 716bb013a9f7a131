package examples.mo.SelfReg;

import com.sun.jaw.reference.client.adaptor.AdaptorMO;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.Modification;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.Property;
import com.sun.jaw.reference.common.PropertyList;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Client stub for SelfRegBean. It keeps the last values it saw, and when group mode is on it
 * queues reads and writes until readObject or modifyObject sends them as one batch.
 */
public class SelfRegBeanMOStub implements SelfRegBeanMO, com.sun.jaw.reference.client.mo.internal.MOIf
{

  // list of properties cached from previous interaction
  private Integer NbChanges;
  /**
   * Cached values. They stay null until a direct get, readAll or a committed batch fills them.
   */
  private String State;


  // reference to the associated C-bean
  protected ObjectName objectName;

  // reference to the communcation interface
  protected AdaptorMO adaptor;

  // transaction support hidden from user
  protected ModificationList currModifList = new ModificationList();
  /**
   * Pending property names to read in a batch. Duplicates are allowed and are all sent.
   */
  protected Vector currIdList = new Vector();

  // grouping of set/get properties hidden from user
  protected Vector propertyList = new Vector();
  /**
   * When true, getters return the cached value and only queue a read, and setters queue a
   * modification.
   */
  protected boolean group = false;


  /**
   * The names here must match the cases in handlePropertyList, or readAll returns values that are
   * dropped.
   */
  public SelfRegBeanMOStub() {

    // initialize the vector of property we can interact with
    propertyList.addElement("NbChanges");
    propertyList.addElement("State");

  }


  /**
   * get the nbChanges property value
   *
   *@return property value
   *@exception InstanceNotFoundException
   */
  public Integer getNbChanges()
    throws InstanceNotFoundException, PropertyNotFoundException, 
           java.lang.reflect.InvocationTargetException {

    // In group mode the value returned is the one from the last fetch, which may be null. The
    // fresh value arrives only after readObject(true).
    if (group) {
      // add atrtibute to list and return cached value
      currIdList.addElement("NbChanges");
    } else {
      // direct access to the adaptor
      NbChanges = (Integer)adaptor.getValue(objectName, "NbChanges");
    }
    return NbChanges;
  }

  /**
   * get the state property value
   *
   *@return property value
   *@exception InstanceNotFoundException
   */
  public String getState()
    throws InstanceNotFoundException, PropertyNotFoundException, 
           java.lang.reflect.InvocationTargetException {

    if (group) {
      // add atrtibute to list and return cached value
      currIdList.addElement("State");
    } else {
      // direct access to the adaptor
      State = (String)adaptor.getValue(objectName, "State");
    }
    return State;
  }

  /**
   * set the state property value
   *
   *@param newValue new property value
   *@exception InstanceNotFoundException
   */
  public void setState(String newValue)
    throws InstanceNotFoundException, IllegalAccessException, 
           PropertyNotFoundException, InvalidPropertyValueException, 
           ClassNotFoundException, InstantiationException, 
           java.lang.reflect.InvocationTargetException {

    // The empty string is passed as the expected old value, as in the adaptor call below, which
    // marks an unconditional set.
    if (group) {
      // add attribute to the current transaction
      currModifList.addElement(new Modification("State", newValue, 
                                                ""));
    } else {
      // direct call for 1 attribute
      adaptor.setValue(objectName, "State", newValue, "");
    }
  }

  /**
   * set the state property value
   *
   *@param oldValue invoked only if the actual old value match this one
   *@param newValue new property value
   *@exception InstanceNotFoundException
   */
  public void SetState(String oldValue, String newValue)
    throws InstanceNotFoundException, IllegalAccessException, 
           PropertyNotFoundException, InvalidPropertyValueException, 
           ClassNotFoundException, InstantiationException, 
           java.lang.reflect.InvocationTargetException {

    // The old value is sent with the new one, so the change is meant to apply only when the remote
    // value matches it.
    if (group) {
      // add attribute to the current transaction
      currModifList.addElement(new Modification("State", newValue, 
                                                oldValue));
    } else {
      // direct call for 1 attribute
      adaptor.setValue(objectName, "State", newValue, oldValue);
    }
  }

  /**
   * perform the reset action
   *
   *@exception InstanceNotFoundException
   */
  public void performReset()
    throws InstanceNotFoundException, NoSuchMethodException, 
           java.lang.reflect.InvocationTargetException, 
           IllegalAccessException {

    // direct call to the adaptor
    adaptor.invokePerform(objectName, "Reset", null, null);
  }

  /****************************************************************************
   *
   * INTERNAL COMMUNICATION METHODS
   *
   * This methods set and get the current communication attribute
   * values. They are used by the adaptor to use the stub and set
   * communication information.
   *
   ****************************************************************************/


  public void setObjectName(ObjectName objectName) {
    // The first non-null name wins. Later calls are ignored silently, so a stub cannot be moved to
    // another object.
    if (this.objectName == null) {
      this.objectName = objectName;
      //ideally we should launch an exception here.
    }
  }

  public void setAdaptorMO(AdaptorMO adaptor) {
    this.adaptor = adaptor;
  }

  /**
   * Updates the cache from a result list and ignores unknown names. A null list or an empty list
   * leaves the cache as it is. This assumes the PropertyList is a Vector.
   */
  public void handlePropertyList(PropertyList pl) {
    if (   (pl == null)
        || ((Vector)pl).isEmpty() ) {
      // special case where we have nothing to do
      return;
    }
    // parcours de la liste de proprietes
    for (Enumeration leselements = ((Vector)pl).elements() ; leselements.hasMoreElements() ;) {
      Property property = (Property)leselements.nextElement();
      if (property.getProperty().equals("NbChanges")) {
        NbChanges = (Integer)property.getValue();
      } 
      if (property.getProperty().equals("State")) {
        State = (String)property.getValue();
      } 

    }
  }

  public ObjectName getObjectName() {
    return objectName;
  }

  public AdaptorMO getAdaptorMO() {
    return adaptor;
  }

  public Boolean getGroupOper() {
    return new Boolean(group);
  }

  public void setGroupOper(Boolean newValue) {
    group = newValue.booleanValue();
  }

  /**
   * Fetches every known property in one round trip and refreshes the whole cache.
   */
  public void readAll()
    throws InstanceNotFoundException {

    if (propertyList.isEmpty()) {
      // special case where we have nothing to do
      return;
    }
    PropertyList pl = null;
    pl = adaptor.getValues(objectName, propertyList);
    // handle the value of each property
    handlePropertyList(pl);
  }

  /**
   * With false, the queued reads are dropped and nothing is sent. With true, they are sent once
   * and the queue is cleared even if the call throws, so a failed batch must be queued again by
   * the caller.
   */
  public void readObject(boolean bCommit)
    throws InstanceNotFoundException {

    if (bCommit == false) {
      // forget all the attribute we had to read
      currIdList.removeAllElements();
      return;
    }
    if (currIdList.isEmpty()) {
      // special case where we have nothing to do
      return;
    }

    PropertyList pl = null;
    // try to read all the attribute in the list
    try {
      pl = adaptor.getValues(objectName, currIdList);
    } finally {
      // in any case we forget the attribute 
      // note : in this implementation if there is an exception all
      // attributes to be read are lost. In order to be more flexible,
      // we could memorize the attribute that successfully handled.
      currIdList.removeAllElements();
    }

    // handle the value of each property
    handlePropertyList (pl);

  }

  /**
   * Same commit rules as readObject, applied to queued writes. The values the adaptor returns
   * refresh the cache.
   */
  public void modifyObject(boolean bCommit)
    throws InstanceNotFoundException, IllegalAccessException, 
           java.lang.reflect.InvocationTargetException {

    if (bCommit == false) {
      // forget all the attribute we had to write
      currModifList.removeAllElements();
      return;
    }
    if (currModifList.isEmpty()) {
      // special case where we have nothing to do
      return;
    }

    PropertyList pl = null;
    // try to write all the attribute in the list
    try {
      pl = adaptor.setValues(objectName, currModifList);
    } finally {
      // in any case we forget the attribute 
      // note : in this implementation if there is an exception all
      // attributes to be written are lost. In order to be more flexible
      // we could memorize the attribute that successfully handled
      currModifList.removeAllElements();
    }

    // handle the value of each property
    handlePropertyList (pl);
  }

  public void deleteObject()
    throws InstanceNotFoundException, java.lang.reflect.InvocationTargetException {
    adaptor.deleteMO(objectName);
  }

  /**
   * For a stub, removing the object and removing the C-bean are the same remote delete.
   */
  public void deleteCmf()
    throws InstanceNotFoundException, java.lang.reflect.InvocationTargetException {
    deleteObject();
  }

  /**
   * Throws when called before an adaptor was set.
   */
  public void disconnect() {
    if (adaptor != null) {
      adaptor.cb_disconnect(this);
    } else {
      // exception
      throw new CommunicationException("C-bean not connected");
    }
  }

  /**
   * Needs an object name, no current adaptor, and a non-null target. The adaptor is not stored
   * here, so cb_connect is expected to set it through setAdaptorMO.
   */
  public void connect(AdaptorMO adaptor) {
    if (objectName   == null) {
      throw new CommunicationException("C-bean with no object name");
    }
    if (this.adaptor != null) {
      throw new CommunicationException("C-bean not disconnected");
    }
    if (adaptor == null) {
      throw new CommunicationException("C-bean can not connect to null adaptor");
    }
    adaptor.cb_connect(this);
  }

}
