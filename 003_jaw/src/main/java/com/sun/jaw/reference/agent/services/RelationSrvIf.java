package com.sun.jaw.reference.agent.services;

/**
 * <P>This is the interface that any relation service plugged into the Java DMK agent
 * must match.</P>
 **/

public interface RelationSrvIf extends java.io.Serializable {
  /**
   * Creates a new relation <code>Relation</code> object and registers it in this instance.
   * @param relationName The name of the relation.
   * @param objectName The name of the <code>ObjectName</code> to use for this relation.
   * @param roleList List of roles.
   * @param image The image.
  **/
  public com.sun.jaw.reference.common.ObjectName performNewRelation(
         java.lang.String        relationName,
         com.sun.jaw.reference.common.ObjectName objectName,
         com.sun.jaw.reference.common.ObjectName[] roleList,
         com.sun.jaw.reference.common.ObjectName image)
         throws java.lang.InstantiationException,
         java.lang.ClassNotFoundException,
         com.sun.jaw.reference.common.InvalidPropertyValueException,
         com.sun.jaw.reference.common.InstanceAlreadyExistException,
         com.sun.jaw.reference.common.InstanceNotFoundException;

  /**
   * Gets the relations matching the given relation name and role.
   * @param relationName The name of the relation.
   * @param role The role.
   * @param op The operation code.
  **/
  public java.util.Vector performGetRelations(
         com.sun.jaw.reference.common.ObjectName relationName,
         com.sun.jaw.reference.common.ObjectName role,
         java.lang.Integer op)
         throws com.sun.jaw.reference.common.InstanceNotFoundException;

  /**
   * Adds an existing relation to this service.
   * @param rel The relation to add.
   * @param serviceName The name of the service.
  **/
  public com.sun.jaw.reference.common.ObjectName performAddRelation(
         com.sun.jaw.reference.common.RelationIf rel, 
	 com.sun.jaw.reference.common.ObjectName serviceName)
         throws com.sun.jaw.reference.common.InstanceAlreadyExistException,
		com.sun.jaw.reference.common.InstanceNotFoundException;
  
  /**
   * Purges the relations.
  **/
  public void purgeRelations();
  
  /**
   * Returns the object name for a <em>registered</em> <code>Relation</code>
   * defined by <code>relationId</code>. The relation <code>relationId</code>
   * has to be registered previously.
   * @param relationId The relation id to obtain the object name from.
  **/
  public com.sun.jaw.reference.common.ObjectName getRelationName(String relationId);
}
