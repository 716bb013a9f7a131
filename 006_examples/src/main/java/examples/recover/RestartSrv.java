package examples.recover;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.agent.services.ActivatableIf;
import com.sun.jaw.reference.agent.services.MoRepSrvIf;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.ServiceNotFoundException;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/** 

<p>This class represents the restart service. Its role is to maintain the
list of modelmbeans/sdmmbeans which have to be activated when the jaw agent
starts.
</p>

<p>A recovery restart service allows to do the following :
<ol>
<li> Restart the persistent objects registered in this service.
<li> Register and unregister any persistent objects.
</ol>

<p>Several steps are needed to use safely this restart service :
<ol>
<li> Instanciate the restart service and bind it into the repository
service.
<li> Activate the restart service.
</ol>
</p>

*/

public class RestartSrv implements Serializable {


    ////////////////////////////////////////////////
    //
    // Member variables
    //
    ////////////////////////////////////////////////

    /**
     * Attribute which references the CMF.
     */ 

    private Framework cmf;

    /**
     * Attribute which contains the object names of the
     * modelmbeans that we would like to activate when we restart the agent.
     */
  
    private RestartList restartList;

    /**
     * Attribute which contains the object names of the
     * modelmbeans that failed at the first activate attempt.
     */

    private transient Vector failureList;

    /**
     * Transient, so a deserialized copy starts with this false again and restartServices() does
     * its work once more in that copy.
     */
    private transient boolean activated = false;

    /**
     * sync() stores this object in the repository under this name. If the repository has no entry
     * under it, the update only prints an error and the list change stays in memory.
     */
    public static final ObjectName RESTARTSRV = 
	new ObjectName("defaultDomain:examples.recover.RestartSrv");

    ////////////////////////////////////////////////
    //
    // Methods
    //
    ////////////////////////////////////////////////

    /**
     * Creates a restart service mbean.
     *
     * @param xcmf the Framework for this agent.
     */  

    public RestartSrv(Framework xcmf) 
    {
	restartList = new RestartList();

	cmf = xcmf;
    }

    /**
     * Returns the restart list
     * 
     */
    public Vector getRestartList()
    {
    	return restartList.getAll();
    }

    /**
     * Returns the list of failed modelmbeans
     * 
     */
    public Vector getFailureList()
    {
	// This is null until restartServices() has run, because the field is transient and is only
	// created there.
	return failureList;
    }

    /**
     * Returns the number of modelmbeans in the restart list.
     *
     *@return the number of objects in the restart list.
     * 
     */
    public int getNbElements()
    {
	return restartList.size();
    }

    /**
     * Allows to register a modelmbean to the restart service.
     *
     * @param name the object name of the modelmbean to register.
     * 
     */
    public void register(ObjectName name) 
    {
	// Duplicates are ignored, and in that case the repository is not updated.
	if (restartList.contains(name))
	    return;

	trace("register: name=" + name);

	restartList.add(name);

	// This runs after every change so the repository copy holds the current list. It throws
	// ServiceNotFoundException when cmf is null, after the in-memory list has already changed.
	sync();
    }

    /**
     * Allows to unregister a modelmbean from the restart service.
     *
     * @param name the object name of the modelmbean to unregister.
     */
    public void unregister(ObjectName name) 
    {
	// Names that are not registered are ignored, and in that case the repository is not updated.
	if (!restartList.contains(name))
	    return;

	trace("unregister: name=" + name);

	restartList.remove(name);

	sync();
    }

    /**
     * A convenience method designed to check if the modelmbean is in the
     * restart list.
     *
     * @param name the object name of the modelmbean to check.
     * @return true if the modelmbean is registered.
     */
    public boolean contains(ObjectName name)
    {
	trace("contains: name=" + name);

	boolean found = restartList.contains(name);

	trace("contains: found=" + found);

	return found;

    }

    /**
     * Restarts the registered modelmbeans/sdmmbeans. Each registered
     * modelmbean is recovered from the framework and activated; the
     * failures are collected in the failure list. Only the first call
     * does any work.
     *
     */

    public void restartServices() 
    {
	Enumeration e;

	ObjectName name;

	Object objet;

	lntrace("restartServices: --- Recover and Activate m-beans Begin ---\n");

	// Later calls return here and leave failureList as the first run built it. The banner above is
	// still traced on every call.
	if (activated)
	    return;

	// This is created before the loop, so an empty restart list still leaves an empty, non-null
	// failure list.
	failureList = new Vector();

	e = restartList.elements();
	
	while (e.hasMoreElements()) {

	    lntrace("restartServices: Phase I: Get the object name of the m-bean to recover.");

	    name = (ObjectName)e.nextElement();

	    // end of phase I

	    lntrace("restartServices: Phase II: Recover the m-bean from the repository.");

	    objet = null;

	    try {
		objet = recover(name);
	    }
	    catch (InstanceNotFoundException ie) {
		System.err.println("WARNING: Couldn't find the m-bean=" + name);

		trace("restartServices: exception=" + ie.getMessage());

		failureList.addElement(new ActivationFailure(name, ie));

		// A bean that cannot be found is not activated. It gets exactly one failure entry.
		continue;
	    }

	    // end of phase II

	    lntrace("restartServices: Phase III: Activate the recovered m-bean.");

	    // Any exception from one bean is recorded, and the loop goes on with the remaining beans.
	    try {
		// Not forced, so a bean that is already active is left running.
		activate(objet, false);
	    }
	    catch (Exception ae) {
		System.err.println("WARNING: Unable to activate the m-bean=" + name);

		trace("restartServices: exception=" + ae.getMessage());

		failureList.addElement(new ActivationFailure(name, ae));
	    }

	    // end of phase III
	}

	// This is set only after the loop completes. An exception that escapes the loop leaves it
	// false, so a later call retries.
	activated = true;

	lntrace("restartServices: --- Recover and Activate m-beans End ---\n");

    }

    /**
     * Utility method which reports that the recovery mechanism is disabled.
     * 
     */

    public void deleteCmf() 
    {
	// This only prints a warning. cmf stays set, so sync() and recover() keep working.
	System.out.println("\nWARNING: Recovery mechanism disabled !\n");
    }

    ////////////////////////////////////////////////
    //
    // Internal methods
    //
    ////////////////////////////////////////////////

    /**
     * Convenience method used for instrumentation-layer specific launch of an
     * activate.
     *
     * <p>This method acts in the same way as : <code>
     * ActivatableIf aobj = (ActivatableIf)objet;<br>
     * aobj.performStart();</code>
     * </p>
     *
     * @param objet the object to activate.
     * @param forced is true if you want to force the activate of the object,
     * if this one is already active.
     *
     */  
    protected void activate(Object objet, boolean forced) 
    {
	trace("activate: object=" + objet);

	trace("activate: force=" + forced);

	// Objects that do not implement ActivatableIf are skipped without error and count as
	// activated.
	if (objet instanceof ActivatableIf) { 
	    // Start runs when the object is inactive, or unconditionally when forced.
	    if (((ActivatableIf)objet).isActive()==false || forced) 
		((ActivatableIf)objet).performStart();
	}

	trace("activate: ok !");
    }

    /**
     * 
     * Returns the object with the specified ObjectName parameter.
     *
     * @param name The object name of the object to retrieve.
     *
     * @return The object with the specified ObjectName parameter.
     * 
     * @exception InstanceNotFoundException.
     */
    private Object recover(ObjectName name)
	throws InstanceNotFoundException
    {
	trace("recover: name=" + name);
	
	Object object = null;

	// A null framework is reported as ServiceNotFoundException, not InstanceNotFoundException.
	if (cmf == null)
	    throw new ServiceNotFoundException("Can't find the Framework.");
	
	object = cmf.retrieveObject(name);
	
	return object;
    }

    /**
     * 
     * Synchronization between memory and cmf.
     *
     * 
     */
    private void sync()
    {

	if (cmf == null)
	    throw new ServiceNotFoundException("Can't find the Framework.");
	
	MoRepSrvIf repository = cmf.getMoRepSrvIf();

	try {
	    repository.update(this, RESTARTSRV);
	}
	catch (InstanceNotFoundException ie) {
	    System.err.println("ERROR: Failed to update the restart service.");
	}
    }

    /**
     * Allows the trace to prefix the messages with the class name.
     *
     * @param msg the message to trace.
     *
     */

    private void trace(String msg) 
    {
	Debug.print("RestartSrv::" + msg);
    }

    /**
     * Allows the trace to prefix the messages with the class name,
     * and print a empty line at the beginning of the trace.
     *
     * @param msg the message to trace.
     *
     */
 
    private void lntrace(String msg)
    {
	Debug.print("\nRestartSrv::" + msg);
    }

}
