package com.sun.jaw.reference.common;

/**
 * Implemented by relations handled by the relation service. A relation
 * links a fixed number (its degree) of objects, each in a role given by
 * its rank.
 */
public interface RelationIf {

    /**
     * Returns the number of roles of the relation.
     */
    public Integer getDegree();

    /**
     * Returns the name of the object in the role of the given rank.
     */
    public ObjectName getRole(int rank);

    /**
     * Sets the objects in the roles of the relation, in rank order.
     */
    public void setRole(ObjectName[] roles);

}
