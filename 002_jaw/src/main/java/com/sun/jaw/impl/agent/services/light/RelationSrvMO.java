/*
 * Client view of a relation service. It offers a readable ClassVersion and three remote
 * operations: adding a given relation under a name, creating a new relation from a type string and
 * object names, and querying relations by relation name, role and an Integer argument. Each
 * operation returns whatever the remote call yields, typed as declared here.
 */
package com.sun.jaw.impl.agent.services.light;

import com.sun.jaw.reference.client.mo.ManagedObject;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.PropertyNotFoundException;
import com.sun.jaw.reference.common.RelationIf;

import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

/**
 * Managed object for RelationService Access.
 */
public interface RelationSrvMO extends ManagedObject {

    public String getClassVersion() 
		throws InstanceNotFoundException, PropertyNotFoundException, 
		InvocationTargetException;

    public ObjectName performAddRelation(RelationIf rel,
					 ObjectName rel_name)
                        throws InstanceNotFoundException, NoSuchMethodException, 
		InvocationTargetException, IllegalAccessException;

    public Vector performGetRelations(ObjectName rel,
				      ObjectName role,
				      Integer op)
                        throws InstanceNotFoundException, NoSuchMethodException, 
		InvocationTargetException, IllegalAccessException;

    public ObjectName performNewRelation(String type,
					 ObjectName key1,
					 ObjectName[] keys,
					 ObjectName rel_name)
                        throws InstanceNotFoundException, NoSuchMethodException, 
		InvocationTargetException, IllegalAccessException;

}
