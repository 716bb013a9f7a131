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

/**
 *
 * RemoteAgent
 *<p>
 *   Implements the cascading feature: it connects through an adaptor
 * client to a remote agent, registers the remote CBeans in the local
 * framework and listens to the remote framework to follow creations
 * and deletions.
 *
 */
public class RemoteAgent implements Serializable, FrameworkListenerMO, ActivatableIf
{
    private  Framework 	framework 				 	= null;
    
    /*
     * protocol & host name of the remote JAW agent & the given port.
     */
    private  String          	host            	= "localhost";  // default
    /**
     * The protocol also selects the default adaptor class names, for example
     * com.sun.jaw.impl.adaptor.rmi.AdaptorClient.
     */
    private  String          	protocol        	= "rmi"; 		// default
    private  String				adpName				= null; 
    /**
     * 1099 is the standard RMI registry port, matching the default protocol.
     */
    private  int             	port            	= 1099; 		// default
    
    /*
     * informational variables, also needed for activity test
     */
    private transient boolean   		isActive        = false;
    private transient AdaptorMO	adpClient		= null;
    /**
     * Names this agent added to the local framework; performStop removes exactly these.
     */
    private transient Vector    	registeredRemoteObjs    = new Vector();
    private transient Object    	SetupObject      = null;
    private transient FrameworkMO  	cmfMO            = null;
    
    private static final String sccs_id = "@(#)RemoteAgent.java 3.3 04/02/99 SMI";

    /*
     * The adaptor has to connect only the server adaptor of the remote agent.
     */
    private transient String 		ServerAdpName	= null;
    
    /*
     * Constants used to parse the name.
     */
    private static final String HOST = "host"; 
    private static final String PORT = "port"; 
    private static final String PROTOCOL = "protocol"; 
    
    public RemoteAgent()
    {
    }
    
    public RemoteAgent(String host, String adpName, String protocol, int port) 
    {
        this.host = host;
        this.protocol = protocol;
        this.adpName = adpName;
        this.port = port;
    }
    
    /**
     * This method is called to notify the agent that the CMF
     *     said this CBean its clean up (remove listeners and so on).
     *
     * Make sure that the remote adaptor is disconnected
     */
    public void deleteCmf()
    {
        // Any failure while stopping, including a CommunicationException, is printed rather than
        // passed back to the framework.
        try {
            performStop();
        }
        catch (Exception e) {
            Debug.printException(e);
        }
    }
  
    /**
     * Get name of Adaptor Interface.
     *     Just compose the class name default adaptor.
     *     The CMF ClassLoader will load this class.
     *     
     * @return Class name of adaptor client.
     */ 
    public String getAdpName() 
    {
        // An explicitly given name wins; otherwise protocol "rmi" yields
        // "com.sun.jaw.impl.adaptor.rmi.AdaptorClient".
        if (adpName != null)
            return adpName;
        else 
            return ("com.sun.jaw.impl.adaptor." + protocol + ".AdaptorClient");
    }

    /**
     * Returns the source version identifier of this class.
     * 
     * @return The version identifier.
     */
    public String getClassVersion()
    {
        return sccs_id;
    }

    /**
     * Expose this attribute to have the real value.
     */
    public Boolean getConnected() 
    {
        Boolean val;
        // Before initCmf or performStart no adaptor client exists, so this reports false instead
        // of failing.
        if (adpClient == null)
            val = new Boolean(false);
        else 
            val = adpClient.isConnected();
        return val;
    }

    /**
     * Get host name.
     *
     * @return Host name.
     */
    public String getHost() 
    {
        return host;
    }
  
    /**
     * Get a reference to the adaptor client.
     *
     * @return Reference to adaptor client.
     */
    public AdaptorMO getMOFactory() 
    {
        return adpClient;
    }

    /**
     * Get number of remote objects.
     *
     * @return Number of remote objects or -1.
     */
    public Integer getNbOfRemoteObjects() 
    {
        int nb = -1;
        // Counts every remote name, including those registrable rejects, so it can exceed the
        // number registered locally; the result is -1 when inactive, disconnected or when the
        // query fails.
        if (isActive && getConnected()) {
            try {
                nb = adpClient.getOnlyNames(new ObjectName (":"), null).size();
            }
            catch (Exception e) { } // will return -1 in the case of an error
        }
        return new Integer(nb);
    }

    /**
     * Get port number.
     *
     * @return port number
     */
    public Integer getPort() 
    {
        return new Integer(port);
    }
    
    /**
     * Get protocol.
     *
     * @return protocol name
     */
    public String getProtocol() 
    {
        return protocol;
    }

    /**
     * Get server adaptor name.
     * If no name has been set, a default name built from the protocol
     *     is returned.
     *
     * @return server adaptor name.
     */
    public String getServerAdpName() 
    {
        // Until performStart or setServerAdpName sets the field, the name is derived from
        // protocol.
        if (ServerAdpName != null)
            return ServerAdpName;
        else
            return ("com.sun.jaw.impl.adaptor." + protocol + ".AdaptorServerImpl");
    }

    /**
     * Handle Framework events.
     *    When an object is created or deleted the remote agent
     * has to dispatch/remove it.
     *
     * @param fe  Framework event.
     */
    public void handleFrameworkEvent(com.sun.jaw.reference.common.FrameworkEventMO fe) 
    {
        // Type 1 is creation and type 2 is deletion; any other event type is ignored.
        switch (fe.getEventType()) {
        case 1: // creation
            {
                // We need to register this CBean into the Framework.
                // The adaptor is able to map it (getObject).
                // First get all the names.
                Enumeration e = fe.getEventObjectNames().elements();
                while (e.hasMoreElements()) {
                    ObjectName oName = (ObjectName)e.nextElement();
                    // Need to avoid some of them
                    if (registrable(oName)) {
                        Vector resu = null;
                        try {
                            Debug.print(128,
                                        "RemoteAgent::handleFrameworkEvent(creation): Get " +
                                        "newly created object " + oName);
                            resu = adpClient.getObject(oName, null);
                            Debug.print(128,
                                        "RemoteAgent::handleFrameworkEvent(creation): Register " +
                                        "newly created object " + oName);
                            register (resu.firstElement(), oName);
                        }
                        catch (Exception ape) {
                            Debug.print(128,
                                        "RemoteAgent::handleFrameworkEvent(creation): Could not " +
                                        "register object " + oName);
                            Debug.print(128, ape.getMessage());
                        }
                    }
                }
            }
            break;
        case 2: // deletion
            {
                // We need a fastDelObject.
                Enumeration e = fe.getEventObjectNames().elements();
                // Deletions are not filtered by registrable; names never registered here are
                // skipped.
                while (e.hasMoreElements()) {
                    ObjectName oName = (ObjectName)e.nextElement();
                    try {
                        Debug.print(128,
                                    "RemoteAgent::handleFrameworkEvent(deletion): Remove deleted object" + oName);
                        if (registeredRemoteObjs.contains(oName))
                            unregister (oName);
                    }
                    catch (Exception ape) {
                        Debug.print(128,
                                    "RemoteAgent::handleFrameworkEvent(deletion): Could not remove object " + oName);
                    }
                }
            }
        break;
        }
    }

    /**
     * This method is called to notify the CBean that the CMF has 
     *     activated the CBean.
     *
     * @param cmf reference to the Component Management Framework (CMF)
     * @param oName this RemoteAgent's registered name at the framework.
     *
     * The host, protocol and port properties of the name select the
     *     remote agent; missing properties keep the current values.
     *<p>
     *   Initialize an RemoteAgent with a name and a framework.
     *
     */
    public void initCmf(Framework cmf, ObjectName oName, 
                        boolean isPersistent, ModificationList modList) 
        throws InstanceAlreadyExistException
    {
        // oName is used to get the host, the protocol and the port used to connect
        // Set the Framework
        this.framework = cmf;
        
        Debug.print(2,
            "RemoteAgent::initCmf: Register in framework");

        try {
            // Register in Framework
            Hashtable prop = parseName(oName);
            // parseName has already updated host, protocol and port, so these assignments store
            // the same values again.
            host = (String)prop.get(HOST);
            protocol = (String)prop.get(PROTOCOL);
            port = ((Integer)prop.get(PORT)).intValue();
            
            if(isPersistent){
                framework.addDBObject(this, oName);
            } else {
                framework.addObject(this, oName);
            }
        }
        catch (InstanceAlreadyExistException iaee) {
            // The duplicate is logged and rethrown, so no adaptor client is created by this call.
            Debug.print(128, 
                        "RemoteAgent::initCmf: already in Framework");
            throw iaee;
        }
        
        // Creating the client here lets getConnected and getMOFactory return it before the first
        // start; an existing client is kept.
        if (adpClient == null) {
            try {
                adpClient = (AdaptorMO)Class.forName(getAdpName()).newInstance();
            }
            catch (Exception e) {
                // ServiceNotFoundException is thrown without being declared, so it is unchecked
                // and reaches the framework's caller.
                throw new ServiceNotFoundException(e.getClass().getName()+": "+e.getMessage());
            }
        }
    }
    
    /**
     * Return the activity status of the RemoteAgent.
     *
     * @return The activity status.
     */
    public boolean isActive()
    {
        return isActive;
    }
  
    /**
     * Loads the remote objects names.
     *
     */
    private void loadRemoteObjects()
        throws ServiceNotFoundException, CommunicationException, IllegalAccessException
    {        
        Vector names = null;
        // get all the remote object names (only names!)
        try {
            names = adpClient.getOnlyNames(new ObjectName(":"), null);
        }
        catch (InstanceNotFoundException se) {
            Debug.print(128, se.getMessage());
        }
        Debug.print(128, "RemoteAgent::loadRemoteObjects:Found " + names.size() + " names");
        
        // get all remote objects
        Enumeration e = names.elements();
        while(e.hasMoreElements()) {
            Vector theres = null;
            
            ObjectName oName = (ObjectName)(e.nextElement());
            // Skip the agent's CBeans which are not supposed to be handled here
            if (registrable(oName)) {
                try {
                    // We try to get the object.
                    // It could be a cbean with unknown mapping.
                    theres = adpClient.getObject(oName, null);
                }
                catch (InstanceNotFoundException insfe) {
                    Debug.print(128, insfe.getMessage());
                }
                catch (InvocationTargetException itge) {
                    Debug.print(128, itge.getMessage());
                }
                catch (LocalException le) {
                    Throwable tge = le.getTargetException();
                    if (tge instanceof ClassNotFoundException) {
                        Debug.print(128,
                                    "RemoteAgent::loadRemoteObjects:Ignoring CBean " + oName);
                        Debug.print(128, le.getMessage());
                    }
                    else if (tge instanceof com.sun.jaw.reference.mapper.MappingException) {
                        Debug.print(128,
                                    "RemoteAgent::loadRemoteObjects:Mapping failed for " + oName);
                        Debug.print(128, le.getMessage());
                    }
                    else {
                        Debug.print(128, le.getMessage());
                    }
                }
                // Only the first element of the result is registered under the name.
                if (theres != null && theres.size() != 0) {
                    try {
                        register(theres.firstElement(), oName);
                    }
                    catch (InstanceAlreadyExistException ae) {
                        // A name already present locally is left as it is.
                        Debug.print(128, ae.getMessage());
                    }
                    Debug.print(128,
                                "RemoteAgent::loadRemoteObjects:CBean " + oName + " has been registered");
                }
            } // end if registrable
        }
    }

    /**
     * Parses the name.
     *<p>
     *     Parses ObjectName for host, port and protocol.
     *
     * @param oName Name to be parsed.
     * @returns Hashtable with host, protocol and port.
     * @exception IllegalArgumentException This signals that the arugment has
     * a wrong type.
     */
    private Hashtable parseName(ObjectName oName) throws IllegalArgumentException 
    {
        Hashtable properties = new Hashtable();
        String s;
        
        // Each missing property keeps the field's current value, and the fields themselves are
        // updated. On a fresh instance, a name carrying only a port property of 8085 gives
        // localhost, rmi and 8085.
        if ((s = (String)oName.getProperty(HOST)) != null)
            host = s;
        properties.put(HOST, host);
        
        if ((s = (String)oName.getProperty(PROTOCOL)) != null)
            protocol = s;
        properties.put(PROTOCOL, protocol);
            
        Integer i;
        // The port property must be an Integer; a property of another type throws
        // ClassCastException.
        if ((i = (Integer)oName.getProperty(PORT)) != null)
            port = i.intValue();
        properties.put(PORT, new Integer(port));
        
        return properties;
    }

    /**
     * Set Setup object.
     *
     * @param object Setup object.
     */
    public void performSetup(Object object) 
    {
        // Passed to adpClient.setup on every start, not only the first.
        SetupObject = object;
    }

    /**
     * Performs a starting of the module.
     */
    public synchronized void performStart()
    {
        Debug.print(128, "RemoteAgent::performStart: Start the RemoteAgent.");
        // A second start while already active only logs.
        if (!isActive) {
            // We need to create the adaptorClient.
            if (adpClient == null) {
                try {
                    adpClient = (AdaptorMO)Class.forName(getAdpName()).newInstance();
                }
                catch (Exception e) {
                    throw new ServiceNotFoundException(e.getClass().getName()+": "+e.getMessage());
                }
            }

            // setup adaptor. 
            adpClient.setup(SetupObject);
            // Once set, the server adaptor name stays fixed even if protocol changes later.
            if (ServerAdpName == null)
                ServerAdpName = "com.sun.jaw.impl.adaptor." + protocol + ".AdaptorServer";
            
            // Log to the Server
            try {
                // The connection must exist before remote names can be read; a
                // CommunicationException propagates, isActive stays false and nothing is loaded.
                adpClient.connect(null, host, port, ServerAdpName);
            }
            catch (com.sun.jaw.reference.common.CommunicationException cexc) {
                throw cexc;
            }
        
            // Load all the components from the remote cmf
            try {
                // Any failure while loading is only logged and start goes on, so the agent can
                // become active with just some remote objects registered.
                loadRemoteObjects();
            } catch (Exception e)
            {
                Debug.print(128, e.getMessage());
                e.printStackTrace();
            }
        
            // Get remote CMF CBean
            try {
                Debug.print(128,
                            "RemoteAgent::performStart:Get remote Framework CBean");
                Vector re = adpClient.getObject(new ObjectName(":com.sun.jaw.reference.client.mo.FrameworkMO"), null);
                Enumeration e = re.elements();
                while (e.hasMoreElements()) {
                    cmfMO = (FrameworkMO)e.nextElement();
                }
                // Whatever the loop assigned, a non-empty result leaves cmfMO as the first
                // element; an empty result leaves the previous value.
                if (re.size() > 0) {
                    cmfMO = (FrameworkMO)re.firstElement();
                }
        
            }
            catch (Exception ape) {
                Debug.print(128,
                            "RemoteAgent::performStart:Failed to get remote Framework CBean");
                Debug.print(128, ape.getMessage());
            }
        
            // Become Listener
            try {
                Debug.print(128,
                            "RemoteAgent::performStart:Become listener of the remote framework");
                // If no framework CBean was obtained, cmfMO is null and the resulting exception is
                // caught here; the agent still becomes active but does not follow remote creations
                // and deletions.
                cmfMO.addFrameworkListenerMO(this);
            }
            catch (Exception ape) {
                Debug.print(128,
                            "RemoteAgent::performStart:Failed to become listener of the remote framework");
                Debug.print(128, ape.getMessage());
            }
            // Ready !
            isActive = true;
        }
        else {
            Debug.print(128,
                        "RemoteAgent::performStart: The RemoteAgent is already activated.");
        }
    }
  
    /**
     * Performs a stopping of the module.
     */
    public synchronized void performStop()
    {
        Debug.print(128, "RemoteAgent::performStop: Stop the RemoteAgent.");
        if (isActive) {
            // Remove listener from CMF
            try {
                // Errors are ignored so that an unreachable remote framework does not block
                // stopping.
                cmfMO.removeFrameworkListenerMO(this);
            } catch (Exception e) {}
            cmfMO = null;
        
            try {
                // The client is disconnected before local cleanup; a CommunicationException from
                // it propagates, leaving isActive true and every local registration in place.
                adpClient.disconnect();
                // unregister every remote object from the local framework
                while(!registeredRemoteObjs.isEmpty()) {
                    // unregister drops the name from the vector before deleting, so each pass
                    // shrinks it even when the delete throws and the loop always ends; the
                    // removals in the catches then find nothing left to remove.
                    Object rr = registeredRemoteObjs.firstElement();
                    try {
                        unregister((ObjectName)rr);
                    }
                    catch (InstanceNotFoundException nfe) {
                        // the object has not been registered in this framework
                        // the ObjectName is just there => no problem for the deletion
                        registeredRemoteObjs.removeElement(rr);
                    }
                    catch (InvocationTargetException te) {
                        // incoherent framework state
                        registeredRemoteObjs.removeElement(rr);                    
                    }
                }
            } catch (CommunicationException e) {
                throw e;
            }
            // de-activate
            isActive = false;
        }
        else {
            Debug.print(128,
                        "RemoteAgent::performStop: The RemoteAgent is already deactivated.");
        }
    }

    /** Register the objects in the FramworkRepository.
     *<p>
     *   Register an object and an ObjectName into the framework's object
     * repository. The name is also kept in order to manage the deletion.
     *
     * @param obj Object to register
     * @param oName ObjectName to register.
     * @exception InstanceAlreadyExistException The name already exists.
     */
    private void register (Object obj, ObjectName oName) 
        throws InstanceAlreadyExistException, ServiceNotFoundException, 
               IllegalAccessException
    {
        // The name is recorded only after addObject succeeds, so a rejected duplicate is never
        // deleted by performStop.
        framework.addObject(obj, oName);
        registeredRemoteObjs.addElement(oName);
    }
    
    /**
     * Check if a remote object has to be registered locally.
     *<p>
     *   The remote framework, event handler and remote agents are skipped.
     *
     * @param oName ObjectName to check.
     * @return True if it has to be registered.
     */
    private boolean registrable(ObjectName oName) 
    {
        // Just check the class name.
        String className = oName.getClassName();
        // endsWith matches these classes under any package prefix; RemoteAgent and RemoteAgentMO
        // names are skipped so a remote cascading agent is not imported.
        if (className.endsWith("com.sun.jaw.reference.client.mo.FrameworkMO")) return false;
        if (className.endsWith("com.sun.jaw.reference.agent.services.EventHandlerIfMO")) return false;
        if (className.endsWith(".RemoteAgent") || className.endsWith(".RemoteAgentMO")) return false;
        return true;
    }

    /**
     * Sets the RemoteAgent server adaptor name.
     *<pre>
     *    The default server adaptor name will be : "com.sun.jaw.impl.adaptor." + 
     *       protocol + ".AdaptorServer". To connect a different server a new name
     *       must be provided to the adaptor. If the ServerAdpName is null then
     *       the default names are used.
     *
     * @param name Name to set: uncomplete: ie: "com.sun.jaw.impl.adaptor.[tcp|rmi].Adaptor".
     */
    public void setServerAdpName(String name) 
    {
        // null is ignored, so once a name is set it cannot be reset to the default through this
        // method.
        if (name != null) ServerAdpName = name;
    }

    /**
     * Unregister the object.
     *<p>
     *   This removes an object from the registered names and the 
     * repository.
     *
     * @param oName ObjectName of the object to remove.
     * @exception InstanceNotFoundException Means that the object was not found.
     * @exception InvocationTargetException Raised by the framework while
     * deleting the object.
     */
    private void unregister (ObjectName oName) 
        throws InstanceNotFoundException, InvocationTargetException
    {
        // The vector entry is removed first, so the bookkeeping is cleared even when fastDelObject
        // throws.
        registeredRemoteObjs.removeElement(oName);
        framework.fastDelObject(oName);
    }

}
