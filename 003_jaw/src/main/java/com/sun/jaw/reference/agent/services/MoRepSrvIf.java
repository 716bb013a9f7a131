package com.sun.jaw.reference.agent.services;

import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.query.QueryExp;

import java.io.Serializable;
import java.util.Vector;

/**
 * <P>This is the interface that any object repository service plugged into the Java DMK agent
 * must match.</P>
 **/

public interface MoRepSrvIf extends Serializable {

	/**
	 * Adds a object entry in the repository according to a specified <code>ObjName</code> name.
	 * @param object The object to store for future retrieval.
	 * @param objName The name of the object(optional keyword and name) to be stored for later retrieval.
	**/
	public void register(Object object, ObjectName objName) 
		throws IllegalArgumentException, InstanceAlreadyExistException;

	/**
	 * Adds a persistent object entry in the repository according to a specified <code>ObjName</code> name.
	 * @param object The object to store for future retrieval.
	 * @param objName The name of the object (optional keyword and name) to be stored for later retrieval.
	**/
	public void registerDB(Object object, ObjectName objName) 
		throws IllegalArgumentException, InstanceAlreadyExistException;

	/**
	 * Removes an object according to a specified <code>ObjName</code> name.
	 * @param objName The name of the object to be removed.
	**/
	public void unregister(ObjectName objName)
		throws InstanceNotFoundException;

	/**
	 * Removes an object reference in the repository according to a specified <code>object</code>.
	 * @param object The object containing the name of the managed object to be removed.
	**/
	public void unregister(Object object)
		throws InstanceNotFoundException;

	/**
	 * Provides an object according to a specified name <code>objName</code>.
	 * @param objName The name of the desired info.
	**/
	public Object retrieve(ObjectName objName);

	/**
	 * Provides a <code>Vector</code> that contains control objects for a specified <code>ObjectName</code>.
	 * @param objName The name of the objects to obtain.
	 * @param query any <code> QueryExp</code> type query that should be used to obtain instances.
	**/
	public Vector getObject(ObjectName objName, QueryExp query);

	/**
	 * Checks the existence of a managed object reference in the repository according to a specified name <code>objName</code>.
	 * @param objName The name of the object reference to be tested.
	**/
	public boolean contains(ObjectName objName);

	/**
	 * Checks the existence of a managed object reference attached to a specified <code>object</code>.
	 * @param object The object to be tested.
	**/
	public boolean contains(Object object);

	/**
	 * Updates an object reference in the repository according to a specified name <code>objName</code>.
	 * The object reference has to exist prior to this call.
	 * @param object The object containing the name of the managed object reference to be updated.
	 * @param objName The name of the object reference to be updated.
	**/
	public void update(Object object, ObjectName objName )
		throws InstanceNotFoundException;

	/**
	 * Sets the configuration of the repository service.
	 * @param repSpec A vector of properties used by the repository service.
	**/
	public void setConfig(Vector repSpec);

	/**
	 * Gets the name of the domain.
	**/
	public String getDomain();

	/**
	 * Sets the name of the domain.
	 * @param domain the name of the domain
	**/
	public void setDomain(String domain);

	/**
	 * Gets the number of object references stored in the repository.
	**/
	public Integer getNbElements();

	/**
	* Returns true if the repository is a query service.
	**/
	public boolean isQuerySrv();

	/**
	* Returns True if the repository requires persistent representation
	*/
	 public boolean isPersistent();
}
