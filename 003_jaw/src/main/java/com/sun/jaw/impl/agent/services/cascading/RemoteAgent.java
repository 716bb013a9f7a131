package com.sun.jaw.impl.agent.services.cascading;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.agent.services.ActivatableIf;
import com.sun.jaw.reference.client.adaptor.AdaptorMO;
import com.sun.jaw.reference.client.mo.FrameworkListenerMO;
import com.sun.jaw.reference.client.mo.FrameworkMO;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.FrameworkEventMO;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.LocalException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.ServiceNotFoundException;
import com.sun.jaw.reference.mapper.MappingException;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/*
 * This object connects to a distant agent framework and registers
 * its objects in the local framework.
 */

public class RemoteAgent implements Serializable,
		                    FrameworkListenerMO,
		                    ActivatableIf{

  // The Framework Instance.
  private Framework framework=null;

  // The host name to which we connect.
  private String host="localhost";

  // The protocol that need to be used.
  private String protocol="rmi";

  // The name of the client adaptor.
  private String adpName=null;

  // The port that we use when connecting.
  private int port=1099;

  // The state of the agent.
  private transient boolean isActive=false;

  // The client adaptor.
  private transient AdaptorMO adpClient=null;

  // The list of name of the object registered in the framework.
  private transient Vector registeredRemoteObjs=new Vector();

  // The setup object for the client adaptor.
  private transient Object SetupObject=null;

  // The framework CBean of the remote cmf.
  private transient FrameworkMO cmfMO=null;

  private static final String sccs_id="@(#)RemoteAgent.java 3.3 04/02/99 SMI";

  // The name of the server adaptor.
  private transient String ServerAdpName=null;


  private static final String HOST = "host";
  private static final String PORT = "port";
  private static final String PROTOCOL = "protocol";

  public RemoteAgent(){
  }

  public RemoteAgent(String host, String adpName, String protocol, int port) {
    this.host=host;
    this.protocol=protocol;
    this.adpName=adpName;
    this.port=port;
  }

  /**
   * Delete.
   */
  public void deleteCmf() {
    // Any failure while stopping is printed and swallowed, so deletion never throws.
    try{
      performStop();
    }
    catch(Exception e) {
      Debug.printException(e);
    }
  }

  /**
   * Get the name of the client adaptor.
   */
  public String getAdpName(){
    // An explicit adaptor name wins; otherwise the class name is built from the protocol.
    if (adpName!=null) return adpName;
    else return "com.sun.jaw.impl.adaptor."+this.protocol+".AdaptorClient";
  }

  /**
   * Gets the version.
   */
  public String getClassVersion(){
    return sccs_id;
  }

  /**
   * Determine if we are connected.
   */
  public Boolean getConnected(){
    // Without a client adaptor the agent reports itself as not connected rather than failing.
    if (adpClient == null)
      return new Boolean(false);
    return adpClient.isConnected();
  }
  /**
   * Gets the host.
   */
  public String getHost(){
    return host;
  }

  /**
   *  Get a factory of remote objects.
   */
  public AdaptorMO getMOFactory() {
    return adpClient;
  }

  /**
   * Get the number of remote objects.
   */
  public Integer getNbOfRemoteObjects() {
    int ret=-1;
    // -1 means inactive, not connected, or that the query failed.
    if (!isActive || !getConnected()) return new Integer(ret);
    try {
      // The count is the size of the name list returned for the ":" pattern.
      ret=adpClient.getOnlyNames(new ObjectName(":"),null).size();
    }
    catch( Exception e ){
    }
    return new Integer(ret);
  }
  /**
   * Get the port number.
   */
  public Integer getPort(){
    return new Integer(port);
  }

  /**
   * Gets the protocol.
   */
  public String getProtocol(){
    return protocol;
  }

  /**
   * Gets the name of the server adaptor
   * @return The name of the server adaptor
   */
  public String getServerAdpName(){
    // This default is reported only while ServerAdpName is unset; performStart sets the field
    // before connecting.
    if (ServerAdpName!=null) return ServerAdpName;
    else return "com.sun.jaw.impl.adaptor."+this.protocol+".AdaptorServerImpl";
  }

  /**
   * Listener on the remote Framework object.
   */
  public void handleFrameworkEvent(FrameworkEventMO evt) {

    switch ( evt.getEventType() ) {
      // Event type 1 lists newly created remote objects and type 2 lists deleted ones. Each name
      // is handled on its own, so one failure does not stop the rest.
      case 1: // creation
        Enumeration enumeration=evt.getEventObjectNames().elements();
        while (enumeration.hasMoreElements()) {
          ObjectName theName=(ObjectName)enumeration.nextElement();
	  if (registrable(theName)) {
	    Object theObject=null;
	    try {
	      Debug.print(128, "RemoteAgent::handleFrameworkEvent(creation): Get newly created object "+theName);
	      Vector theObject_=adpClient.getObject(theName,null);
	      Debug.print(128, "RemoteAgent::handleFrameworkEvent(creation): Register newly created object "+theName);
	      // An empty result from getObject throws here and is caught below, so that object is just
	      // left out.
	      register(theObject_.firstElement(),theName);
	    }
	    catch (Exception e) {
	      Debug.print(128, "RemoteAgent::handleFrameworkEvent(creation): Could not register object "+theName);
	      Debug.print(128, e.getMessage());
	    }

	  }
	}
        break;
      case 2: // deletion
        enumeration=evt.getEventObjectNames().elements();
        while (enumeration.hasMoreElements()) {
          ObjectName theName=(ObjectName)enumeration.nextElement();
	  try {
	    Debug.print(128, "RemoteAgent::handleFrameworkEvent(deletion): Remove deleted object"+theName);
	    // Only names registered here are deleted.
	    if (registeredRemoteObjs.contains(theName))
	      unregister(theName);
	  }
	  catch (Exception e) {
	    Debug.print(128, "RemoteAgent::handleFrameworkEvent(deletion): Could not remove object "+theName);
	  }
	}
        break;
    default:
        // All other events not handled
        break;
    }
  }

  public void initCmf(Framework fram,
                      ObjectName theName_,
		      boolean isDBObject_,
		      ModificationList modListObj )
  throws InstanceAlreadyExistException
  {

    framework = fram;

    Debug.print(2, "RemoteAgent::initCmf: Register in framework");

    try {
      Hashtable nameEls=parseName(theName_);

      // Select default values from the instance name

      host=(String)nameEls.get(HOST);
      protocol=(String)nameEls.get(PROTOCOL);
      // parseName always stores an Integer under PORT, so this unboxing has a value even when the
      // name has no port property.
      port=((Integer)nameEls.get(PORT)).intValue();

    // Upate the framework with this object

      if (isDBObject_)
        framework.addDBObject(this, theName_);
      else
        framework.addObject(this, theName_);

    } catch (InstanceAlreadyExistException iaee){
      Debug.print(128, "RemoteAgent::initCmf: already in Framework");
      throw iaee;
    }

    // The client adaptor is created only once. Its class comes from getAdpName; for example,
    // protocol "rmi" with no adpName gives com.sun.jaw.impl.adaptor.rmi.AdaptorClient.
    if (adpClient==null){
      AdaptorMO adp=null;
      try{
        adpClient=(com.sun.jaw.reference.client.adaptor.AdaptorMO)Class.forName(getAdpName()).newInstance();
      }
      catch(Exception e){
        // A failure to load or instantiate the adaptor is reported as ServiceNotFoundException.
        // The object has already been added to the framework at that point.
        throw new ServiceNotFoundException(e.getClass().getName()+": "+e.getMessage());
      }
    }

  } // end initCmf ()


  public boolean isActive(){
    return this.isActive;
  }

  private void loadRemoteObjects()
  throws com.sun.jaw.reference.common.ServiceNotFoundException, CommunicationException, IllegalAccessException {

    // Add all the objects in the namespace of this AdpClient in the local framework
    Vector names=null;
    try {
      names=adpClient.getOnlyNames(new ObjectName(":"),null);
    } catch (InstanceNotFoundException infe) {
      Debug.print(128, infe.getMessage());
    }

    Debug.print(128, "RemoteAgent::loadRemoteObjects:Found "+names.size()+" names");

    // For each names get the object
    Enumeration enumeration=names.elements();

    while (enumeration.hasMoreElements()) {

      ObjectName theName=(ObjectName)enumeration.nextElement();

      // Special cases of objects that shouldn't be 'registered'
      if (!registrable(theName)) continue;

      Vector theObject=null;
      try {
        // Gets an object that we will register
        theObject=adpClient.getObject(theName,null);
      }
      catch (InstanceNotFoundException infe) {
        Debug.print(128, infe.getMessage());
      }
      catch (InvocationTargetException ite) {
        Debug.print(128, ite.getMessage());
      }
      catch (LocalException le) {
         Throwable target = le.getTargetException();

         // We don't know how to load CBeans if the classes are not available too.
         // We don't know how to map this CBeans
         if (target instanceof ClassNotFoundException) {
           Debug.print(128, "RemoteAgent::loadRemoteObjects:Ignoring CBean "+theName);
           Debug.print(128, le.getMessage());
         } else if (target instanceof MappingException) {
           Debug.print(128, "RemoteAgent::loadRemoteObjects:Mapping failed for "+theName);
           Debug.print(128, le.getMessage());
         } else {
           Debug.print(128, le.getMessage());
         }
      }
      // Only a non-empty result is registered. The failure cases above leave theObject null and
      // skip this name.
      if (theObject!=null && theObject.size()!=0) {
        // The object has been gotten. Add it in the local framework.
        try {
          register(theObject.firstElement(),theName);
        }
        catch(InstanceAlreadyExistException iaee) {
          Debug.print(128, iaee.getMessage());
        }
        Debug.print(128, "RemoteAgent::loadRemoteObjects:CBean "+theName+" has been registered");
      }
    }
  }


  private Hashtable parseName(ObjectName theName_)
  throws IllegalArgumentException {

    Hashtable nameEls=new Hashtable();
    String nameEl;
    Integer nameElInt;

    // Select default choice before configuration information.
    if ((nameEl=((String)theName_.getProperty(HOST)))!=null) host=nameEl;
    nameEls.put(HOST,host);
    if ((nameEl=(String)theName_.getProperty(PROTOCOL))!=null)  protocol=nameEl;
    nameEls.put(PROTOCOL,protocol);
    if ((nameElInt=(Integer)theName_.getProperty(PORT))!=null) port=nameElInt.intValue();
    nameEls.put(PORT,new Integer(port));

    return nameEls;

  } // end parseName()

  public void performSetup(Object object) {
    this.SetupObject=object;
  }

  /**
   * Starting and stopping are synchronized so the active flag and the connection change together.
   */
  public synchronized void performStart() {
    Debug.print(128,"RemoteAgent::performStart: Start the RemoteAgent.");

    if (!isActive) {
      if (adpClient==null){
        AdaptorMO adp=null;
        try{
          adpClient=(com.sun.jaw.reference.client.adaptor.AdaptorMO)Class.forName(getAdpName()).newInstance();
        }
        catch(Exception e){
          throw new ServiceNotFoundException(e.getClass().getName()+": "+e.getMessage());
        }
      }

      // Initialize the adaptor
      adpClient.setup(SetupObject);

      // When no server adaptor name was set, the connection uses the protocol's AdaptorServer
      // class. For example, "rmi" gives com.sun.jaw.impl.adaptor.rmi.AdaptorServer. The field then
      // keeps this value, so getServerAdpName returns it afterwards.
      if (ServerAdpName==null) ServerAdpName="com.sun.jaw.impl.adaptor."+this.protocol+".AdaptorServer";

      try {
        // Connect to the server adaptor that provide cbeans
	adpClient.connect(null,host,port,ServerAdpName);
      }
      catch (CommunicationException ce) {
        throw ce;
      }
      // Load objects
      try {
        loadRemoteObjects();
      }
      catch (Exception e) {
        Debug.print(128, e.getMessage());
	e.printStackTrace();
      }

      try {
        // Retrieve the Framework CBean instance
        Debug.print(128,"RemoteAgent::performStart:Get remote Framework CBean");
        ObjectName tst=new ObjectName(":"+"com.sun.jaw.reference.client.mo.FrameworkMO");
        Vector cmfs=adpClient.getObject(tst,null);
        Enumeration enumeration=cmfs.elements();
        // Once this loop and the check below are done, cmfMO is the first element when cmfs is
        // non-empty. When cmfs is empty, cmfMO keeps its previous value.
        while (enumeration.hasMoreElements())
    	  cmfMO=(FrameworkMO)enumeration.nextElement();
        if (cmfs.size()>0)
    	  cmfMO=(FrameworkMO)cmfs.firstElement();
      }
      catch (Exception e) {
        Debug.print(128,"RemoteAgent::performStart:Failed to get remote Framework CBean");
        Debug.print(128,e.getMessage());
      }

      // If the framework CBean could not be fetched, the NullPointerException is caught here. The
      // agent is still marked active even though it does not listen.
      try {
        Debug.print(128,"RemoteAgent::performStart:Become listener of the remote framework");
        // Become listener of that object
        cmfMO.addFrameworkListenerMO(this);
      }
      catch (Exception e) {
        Debug.print(128,"RemoteAgent::performStart:Failed to become listener of the remote framework");
        Debug.print(128,e.getMessage());
      }
      // Being active does not mean the objects were loaded or the listener added. Both of those
      // failures are only logged above.
      isActive=true;
    } else {
      Debug.print(128,"RemoteAgent::performStart: The RemoteAgent is already activated.");
    }
  }

  public synchronized void performStop() {
    Debug.print(128,"RemoteAgent::performStop: Stop the RemoteAgent.");

    if ( isActive ) {
      try {
        // A failure to remove the listener is ignored so that stopping still goes on to
        // disconnect.
        cmfMO.removeFrameworkListenerMO(this);
      }
      catch (Exception e) {
      }
      cmfMO = null;

      try {
        // Disconnect from the client adaptor
        adpClient.disconnect();

	// Cleanup registered names
	while (!registeredRemoteObjs.isEmpty()) {
	  Object name=registeredRemoteObjs.firstElement();
	  try {
	    unregister((ObjectName)name);
	  }
	  catch(InstanceNotFoundException e) {
	    registeredRemoteObjs.removeElement(name);
	  }
	  catch(InvocationTargetException e) {
	    registeredRemoteObjs.removeElement(name);
	  }
	}
      }
      catch (CommunicationException ce) {
        throw ce;
      }
      isActive=false;
    } else {
      Debug.print(128,"RemoteAgent::performStop: The RemoteAgent is already deactivated.");
    }

  }

  /**
   * Every name added locally is recorded so performStop can remove exactly these objects.
   */
  private void register(Object obj, ObjectName theName) throws InstanceAlreadyExistException, ServiceNotFoundException, IllegalAccessException {
    framework.addObject(obj, theName);
    registeredRemoteObjs.addElement(theName);
  }

  private boolean registrable(ObjectName name) {

    String className=name.getClassName();

    // The remote framework CBean is not copied into the local framework. It is kept apart in cmfMO
    // and used only to listen for creation and deletion events.
    if (className.endsWith("com.sun.jaw.reference.client.mo.FrameworkMO")) return false;

    // Try to avoid loops in loading EventHandlerIf
    if (className.endsWith("com.sun.jaw.reference.agent.services.EventHandlerIfMO")) return false;

    // Try to avoid loops in loading remote agents
    if (className.endsWith(".RemoteAgent") || className.endsWith(".RemoteAgentMO")) return false;

    return true;

  }

  public void setServerAdpName(String name) {
    // A null name is ignored, so an earlier name or the default stays in use.
    if (name!=null) ServerAdpName=name;
  }

  private void unregister(ObjectName name) throws InstanceNotFoundException, InvocationTargetException {
    // The name is dropped from the tracking list before the framework delete. That way a delete
    // that throws still leaves the list shorter, which the cleanup loop in performStop relies on.
    registeredRemoteObjs.removeElement(name);
    framework.fastDelObject(name);
  }

}
