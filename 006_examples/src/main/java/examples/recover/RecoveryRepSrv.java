/*
 * Extends a persistent repository so that activatable objects are tracked by a RestartSrv stored
 * in the same repository under RestartSrv.RESTARTSRV. registerDB and unregisterDB pass names on to
 * that service after the base class has stored or removed the object. enableSync creates the
 * restart service on the first sync when none is found. When the service exists and recovery is
 * on, enableSync asks it to restart services instead. Every lookup goes through getRestartSrv,
 * which throws ServiceNotFoundException while the framework reference is null.
 */
package examples.recover;

import com.sun.jaw.impl.agent.services.persistent.PersistentRepSrv;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.agent.services.ActivatableIf;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.NamedObject;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.ServiceNotFoundException;

import java.util.Vector;

/**
 * This class implements an extension to a repository service
 * for supporting the recovery of activatable objects.
 *
 *
 */
public class RecoveryRepSrv extends PersistentRepSrv   {

	/**
	 * Indicates if the restart service should recover activatable objects
	 */
	private boolean recover= true;

	/**
	 * Override registerDB(Object,ObjectName)
	 *
	 */
	public void registerDB(Object obj, ObjectName name)
		throws InstanceAlreadyExistException {
		// The base registration runs first, so a duplicate name throws before the restart service
		// ever sees it.
		super.registerDB(obj,name);

		// Only ActivatableIf objects are passed on, and only when a restart service is already
		// registered.
		if (obj instanceof ActivatableIf) {
			RestartSrv reps = (RestartSrv)getRestartSrv();
			if (reps != null)
				reps.register(name);
		}

	}


	/**
	 * Enable/disable recovery.
	 * @param    recoveryMode           recovery flag
	 */
	public void setRecoverMode(boolean recoveryMode) {
		// Defaults to true and is read only by enableSync.
		recover= recoveryMode;
	}


	/**
	 * Get the recover status.
	 */
	public boolean getRecoverMode() {
		return recover;
	}


	/**
	 * Override unregisterDB(ObjectName)
	 *
	 */
	protected void unregisterDB(ObjectName name) throws InstanceNotFoundException  {
		// Every removed name is forwarded, whether or not it was activatable.
		super.unregisterDB(name);

		RestartSrv reps = (RestartSrv)getRestartSrv();
		if (reps != null)
			reps.unregister(name);

	}


	/**
	 * Override enableSync(Framework)
	 *
	 */
	protected void enableSync(Framework cmf) {
		// With recovery off and a restart service present, this sync restarts nothing.
		super.enableSync(cmf);

		RestartSrv reps = (RestartSrv)getRestartSrv();

		if (reps != null) {
			if ((recover) && (reps!=null)) {
				Debug.print("RecoveryRepSrv::enableSync: ** recovery enabled ! **");
				reps.restartServices();
			}
		} else {
			// The restart service is added as a persistent object, so a later start finds it in
			// the repository and takes the restart branch.
			setRestartSrv();
			Debug.print("RecoveryRepSrv::enableSync: ** enable recovery mechanism ! **");
		}

	}


	/**
	 * This methods adds the Restart service to the
	 * framework.
	 *
	 */
	protected void setRestartSrv() {

		Debug.print("RecoveryRepSrv::" + "setRestartSrv: Add the Restart "
			+ "service to the framework, name=" + RestartSrv.RESTARTSRV);


		if (cmf == null)
			throw new ServiceNotFoundException("Can't find the Framework.");


		// A restart service already registered under that name is only logged, so repeated calls
		// leave one instance.
		try {
			cmf.addDBObject(new RestartSrv(cmf),RestartSrv.RESTARTSRV);
		} catch (InstanceAlreadyExistException iaee) {
			Debug.print("RecoveryRepSrv::"
				+ "setRestartSrv: The Restart service is already "
				+ "registered with the framework.");
		}

		Debug.print("RecoveryRepSrv::" + "setRestartSrv: ok !");

	}


	/**
	 * This methods retrieves the Restart service from the
	 * repository.
	 *
	 */
	protected Object getRestartSrv() {
		Debug.print("RecoveryRepSrv::" + "setRestartSrv: Retrieves the Restart "
			+ "service from the framework, name=" + RestartSrv.RESTARTSRV);

		if (cmf==null)
			throw new ServiceNotFoundException("Can't find the Framework.");

		// The first matching entry is used, and an empty result returns null; callers cast the
		// result to RestartSrv.
		Vector res = getObject(RestartSrv.RESTARTSRV,null);
		Object reps = null;

		if (!res.isEmpty())
			reps = ((NamedObject)res.firstElement()).getObject();

		Debug.print("RecoveryRepSrv::" + "setRestartSrv: ok ! found="
								+ reps);

		return reps;
	}



	private void trace(String msg) {
		Debug.print("RecoveryRepSrv::"+msg);
	}

}
