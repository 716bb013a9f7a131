package examples.exception;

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

/**
 * Stub class that implements at compile time the SimpleBeanMO interface used by clients
 * of the SimpleBean managed object. The stub is part of the remote proxy mecanism.
 * The real managed object (aka Local-bean or L-bean) is in the agent side, the stub
 * (the C-bean) forwards the calls to it through its adaptor.
 */
public class SimpleBeanMOStub implements SimpleBeanMO, MOIf {


  //////////////////////
  // Private Data
  //////////////////////

  /** Cached attributes */

  private Integer NbChanges;
  /**
   * Cached copies, refreshed by direct reads, handlePropertyList, readAll and readObject.
   */
  private String State;


  //////////////////////
  // Protected Data
  //////////////////////

  protected ObjectName objectName;
  protected AdaptorMO adaptor;

  /**
   * Modifications queued while group mode is on, sent by modifyObject.
   */
  protected ModificationList currModifList = new ModificationList();
  /**
   * Property names queued by getters in group mode, fetched by readObject.
   */
  protected Vector           currIdList = new Vector();
  /**
   * Names of every property, used by readAll.
   */
  protected Vector           propertyList = new Vector();

  /**
   * When true, getters and setters queue work instead of calling the adaptor.
   */
  protected boolean          group = false;


  //////////////////////
  // Constructors
  //////////////////////

  public SimpleBeanMOStub() {

    // Prepare the preset "propertyList".

    propertyList.addElement("NbChanges");
    propertyList.addElement("State");
  }


  //////////////////////
  // Public accessors
  //////////////////////


  /**
   * Public accessor for NbChanges parameter.
   * In a group operation the property is only queued and the cached value is returned.
   *
   * @return the property value
   */

  public Integer
  getNbChanges() throws
  InstanceNotFoundException,
  PropertyNotFoundException,
  InvocationTargetException {

    // In group mode the returned value is the cache, which may be null or stale until readObject
    // runs.
    if (group == true) {
      currIdList.addElement("NbChanges");
    } else {

      // the get value.

      NbChanges = (Integer)adaptor.getValue(objectName,"NbChanges");
    }

    return(NbChanges);
  }


  /**
   * Public accessor for State parameter.
   * In a group operation the property is only queued and the cached value is returned.
   *
   * @return the property value
   */

  public String
  getState() throws
  InstanceNotFoundException,
  PropertyNotFoundException,
  InvocationTargetException {

    // Same group behaviour as getNbChanges; repeated calls queue the name more than once.
    if (group == true) {
      currIdList.addElement("State");
    } else {
      // the get value.
      State = (String)adaptor.getValue(objectName,"State");
    }

    return(State);
  }


  /**
   * Public accessor for State parameter.
   * In a group operation the modification is only queued.
   *
   * @param newValue the new value
   */

  public void
  setState(String newValue) throws
  InstanceNotFoundException,
  IllegalAccessException,
  PropertyNotFoundException,
  InvalidPropertyValueException,
  ClassNotFoundException,
  InstantiationException,
  InvocationTargetException {

    if (group == true) {

      // Queued with an empty operator, as the direct path also sends.
      currModifList.addElement(new Modification("State",newValue,""));

    } else {
      // and set the value.
      adaptor.setValue(objectName,"State",newValue,"");
    }
  }


  /**
   * Public accessor for State parameter.
   * In a group operation the modification is only queued.
   *
   * @param operator the operator passed along with the value
   * @param newValue the new value
   */

  public void
  SetState(
      String operator,
      String newValue) throws
      InstanceNotFoundException,
      IllegalAccessException,
      PropertyNotFoundException,
      InvalidPropertyValueException,
      ClassNotFoundException,
      InstantiationException,
      InvocationTargetException {

    if (group == true) {

      currModifList.addElement(new Modification("State",newValue,operator));

    } else {
      // and set the value.
      adaptor.setValue(objectName,"State",newValue,operator);
    }
  }

  // Functions.


  /**
   * Reset the "nbChanges" counter
   */

  public void performReset() throws
  InstanceNotFoundException,
  NoSuchMethodException,
  InvocationTargetException,
  IllegalAccessException {

    // The operation name is "Reset", matching the bean method performReset.
    adaptor.invokePerform(objectName,"Reset",null,null);
  }


  //////////////////////
  // MO implementation
  //////////////////////


  /****************************************
   * ======== Non exported methods ======== *
   ****************************************/


  /**
   * Allow the C-Bean object to intialize its name.
   * (only allowed a first time, in other case will do nothing !)
   *
   * @param name
   */

  public void
  setObjectName(ObjectName name) {
    // On ne peut le set qu'une premiere fois.
    if ( objectName == null) {
      // Later calls are ignored so the name used by every remote call cannot change once set.
      objectName = name;
    }
  }


  /**
   * Allow the C-Bean object to intialize its adaptor.
   *
   * @param adaptor the adaptorMO reference
   */

  public void
  setAdaptorMO(
      AdaptorMO adaptor ) {

    // Unlike the object name, the adaptor can be replaced at any time.
    this.adaptor = adaptor ;
  }


  /**
   * Used to initialize the C-Bean object local caches which corresponds to
   * the MO properties.
   *
   * @param list the propertyList as returned from the remote agent
   */

  public void
  handlePropertyList(PropertyList list) {

    // check arg
    if ((list == null) || list.isEmpty())
      return;
    // init the local caches
    Enumeration e = list.elements();
    // Properties with other names are skipped; a repeated name leaves the last value in the cache.
    while(e.hasMoreElements()){
      Property prop = (Property) e.nextElement();

      if (prop.getProperty().equals("NbChanges"))
        NbChanges = (Integer)prop.getValue();
      if (prop.getProperty().equals("State"))
        State = (String)prop.getValue();


    }
  }



  /****************************************
   * ======== Exported methods ======== *
   ****************************************/


  /**
   * Get the object name attached to the C-Bean.
   *
   * @return ObjectName
   */

  public ObjectName
  getObjectName() {
    return(objectName);
  }


  /**
   * Get the adaptor MO attached to the C-Bean.
   *
   * @return AdaptorMO
   */

  public AdaptorMO
  getAdaptorMO() {
    return(adaptor);
  }


  /**
   * Return the flag which enable or disable the group actions.
   *
   * @return Boolean
   */

  public Boolean
  getGroupOper() {
    // Returns a new wrapper, so changing it does not change the flag.
    return( new Boolean(group) );
  }


  /**
   * Set the flag which enable or disable the group actions.
   *
   * @param gp new flag value
   */

  public void
  setGroupOper(
      Boolean gp) {
    // A null argument throws NullPointerException.
    group = gp.booleanValue();
  }


  /**
   * Fetch from the remote agent the C-Bean values. The values
   * are managed from a propertyList filled by the constructor.
   */

  public void
  readAll() throws
  InstanceNotFoundException {

    // Test the emptyness of the propertyList.

    if ( propertyList.isEmpty() ) return;

    // Fetch values from the remote object.
    PropertyList remProp = null;

    // Fetches every property in propertyList with one call.
    remProp = (PropertyList) adaptor.getValues(objectName,propertyList);

    // Handle the new values for this MO.

    handlePropertyList(remProp);
  }



  /**
   * Fetch from the remote agent the values of the properties queued during
   * a group operation, then clear the queue.
   *
   * @param fetch if false, the queue is only cleared
   */

  public void
  readObject(boolean fetch) throws InstanceNotFoundException {

    // Test the fetch indicator.

    if ( fetch == false ) {
      // Dropping the queue without a fetch keeps the caches as they were.
      currIdList.removeAllElements();
      return;
    }

    // Test the emptyness of the new list.

    if ( currIdList.isEmpty() ) return;

    // Fetch values from the remote object.
    PropertyList modProp = null;

    try {
      // A failed fetch still empties the queue in the finally block, so queued names are lost and
      // not retried.
      modProp = adaptor.getValues (objectName, currIdList);
    }

    // remove the current attributes values vector.

    finally {
      currIdList.removeAllElements();
    }

    // Handle the new values for this MO.

    handlePropertyList(modProp);
  }

  /**
   * Apply a ModificationList in the remote object and remove the
   * current ModificationList parameter.
   *
   * @param commit if false, the pending modifications are only dropped
   */

  public void
  modifyObject(boolean commit) throws
  InstanceNotFoundException,
  IllegalAccessException,
  InvocationTargetException {

    // Test the commit indicator.

    if ( commit == false ) {
      // Without commit the queued changes are dropped and nothing is sent.
      currModifList.removeAllElements();
      return;
    }

    // Test the emptyness of the new list.

    if ( currModifList.isEmpty() ) return;

    // Commit modification to the remote object.

    PropertyList modProp = null;

    try {
      // A failed commit still clears the queue, so the changes must be queued again.
      modProp = adaptor.setValues (objectName, currModifList);
    }

    // remove the current modifiable vector.

    finally {
      currModifList.removeAllElements();
    }

    // Handle the new values for this MO.

    handlePropertyList(modProp);
  }

  /**
   * Delete the associated object in the agent.
   */

  public void
  deleteObject() throws
  InstanceNotFoundException,
  InvocationTargetException {
    // Just ask the adaptor to delete the object.
    adaptor.deleteMO(objectName);
  }


  /**
   * Delete the C-bean in the client VM.
   * (its just a call to deleteObject).
   */

  public void
  deleteCmf() throws InstanceNotFoundException, InvocationTargetException {
    // Only deletes the agent object; this proxy is not disconnected from its adaptor.
    deleteObject();
  }


  /**
   * Disconnection from the current agent side.
   */

  public void
  disconnect() {

    // Disconnecting with no adaptor is an error, not a no-op.
    if (adaptor != null )
      adaptor.cb_disconnect(this);
    else
      throw( new CommunicationException("C-bean not connected"));
  }


  /**
   * Connection to the agent side. Throws a CommunicationException if the
   * C-bean has no object name, is already connected or the adaptor is null.
   *
   * @param adapt
   */

  public void
  connect(AdaptorMO adapt) {

    // check the C-bean

    if (objectName == null)
      throw( new CommunicationException("C-bean with no object name"));

    // check the current agent (same as disconnect)

    if (adaptor != null )
      throw( new CommunicationException("C-bean not disconnected"));

    // check the adaptor to connect.

    if (adapt == null )
      throw( new CommunicationException("C-bean can not connect to null adaptor"));

    // Connect from the current C-Bean the correct AdaptorMO.
    adapt.cb_connect(this);
  }

}
