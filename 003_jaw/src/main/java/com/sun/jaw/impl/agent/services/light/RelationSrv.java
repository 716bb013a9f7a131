package com.sun.jaw.impl.agent.services.light;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.agent.services.RelationSrvIf;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.NamedObject;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.RelationIf;

import java.util.Enumeration;
import java.util.Vector;

/**
 *  This class implements the messages needed to handle
 *  relations.
 * @see com.sun.jaw.reference.common.RelationIf
 */

public class RelationSrv implements RelationSrvIf 
{
  /**
   * Number used to create indexed names for the relations.
   */
    private int relNumber = 0;
    
    /**
     * Reference to the cm framework.
     */
    private Framework cmf;
    
    /**
     * Variable used to activate or desactivate the relation's purge.
     */
    private boolean purgeActive = true; // purge is active by default
    
    private static final String sccs_id = "@(#)RelationSrv.java 3.2 01/08/99 SMI";

    public String getClassVersion() {
        return sccs_id;
    }

    /**
     * Returns the current number to use as a suffix for the relation name.
     * Increments the counter, using a synchronized method.
     */
    private synchronized int getRelNumber() {
        // Synchronized so concurrent callers never get the same suffix; the first value handed out
        // is 1.
        relNumber += 1;
        return relNumber;
    }

    /**
     *  Returns the relation name to use. Use a counter to create
     *  a unique name to use as a suffix.
     *
     *  @param relId Id of the relation to created.
     *  @return the name for this relation.
     */
    public ObjectName getRelationName(String relId) {
        // lastIndexOf returns -1 when there is no dot, so the whole id is kept; e.g. "a.b.Rel"
        // gives "Rel:a.b.RelMO.num=3".
        String shortId = relId.substring(relId.lastIndexOf(".")+1);
        ObjectName name = new ObjectName(shortId+":"+relId+"MO.num="+getRelNumber());
        return name;
    }

    
    /**
     *  Add this new RelationSrv to the CMFW.
     *
     *  @param cm Reference to the CM Framework.
     *  @param name ObjectName to provide to this new RelationSrv.
     *  @param partOfDB indicates that this relation service is part of the DB.
     *  @param mList 
     */
    public void initCmf(Framework cm, ObjectName name, boolean partOfDB,
			ModificationList mList) 
	throws InstanceAlreadyExistException 
    {
	// Stored before registration so the perform methods can use it even if the add throws.
	cmf = cm;
	if (partOfDB) cm.addDBObject(this, name);
	else cm.addObject(this, name);
    }

    /**
     *  Add the new relation to the CMFW.
     *
     *  @param relation to be added.
     *  @return The ObjectName of the added Relation (may be different from name, if generated)
     */

    public ObjectName performAddRelation(RelationIf relation, ObjectName name) throws
      InstanceNotFoundException, InstanceAlreadyExistException {
        Debug.print(256, "RelationSrv::performAddRelation: name= "+name);
	int degree = relation.getDegree().intValue();
	// Every role must already be registered; the relation is only added once all roles exist.
	for (int i = 0; i < degree; i++) {
	  if (! cmf.contains(relation.getRole(i))) throw new
	    InstanceNotFoundException("No such object : "+relation.getRole(i));
	}
	// The name may be null here only if the caller passed null directly; performNewRelation
	// substitutes a generated one first.
	cmf.addObject(relation, name);
	return name;
    }

    /**
     *  Return a vector of relations associated to the relation Class,
     *  using the roleName and rank.
     *
     *  @param relationClass Name of class type.
     *  @param roleName Name of the relation.
     *  @param roleRank Rank of the relation.
     */

    public Vector performGetRelations(ObjectName relationClass, ObjectName roleName,
        Integer roleRank)
              throws InstanceNotFoundException {
        Debug.print(256, "RelationSrv::performGetRelations:");
        Debug.print(256, "\tRelation Class Name = \""+relationClass+"\"");
        Debug.print(256, "\tRole Name = \""+roleName+"\"");
        Debug.print(256, "\tRole Rank = \""+roleRank+"\"");

        Vector allRelations = null;
	Vector relations = new Vector();
        try {
	   // Only InstanceNotFoundException propagates; any other failure is treated like finding no
	   // relations.
	   allRelations = cmf.getObject(relationClass, null);
	} catch (InstanceNotFoundException e) {
	  throw e;
	} catch (Exception e) {}

	if (allRelations == null) {
	  Debug.print(256, "RelationSrv::performGetRelations: Found 0 relations of type "+relationClass);
	} else {
	  // roleRank is unboxed only when relations exist, so a null rank with no relations does not
	  // fail.
	  int rank = roleRank.intValue();
	  try {
	    Debug.print(256, "RelationSrv::performGetRelations: Found "+allRelations.size()+" objects of type "+relationClass);
	    Enumeration f = allRelations.elements();
	    while (f.hasMoreElements()) {
	      NamedObject o = (NamedObject) f.nextElement();
	      RelationIf r = null;
	      try {
		// Objects that are not relations are skipped rather than failing the whole search.
		r = (RelationIf) o.getObject();
	      } catch (Exception e) { continue;}
	      if (roleName == null) {
		relations.addElement(o);
	      } else if (rank >= 0) {
		if (roleName.equals(r.getRole(rank))) {
		  relations.addElement(o);
		}
	      } else {
		// negative rank: look at every role of the relation
		for (int i = r.getDegree().intValue()-1; i >= 0; i--) {
		  // A relation holding the role at several ranks is added once per match, so duplicates
		  // are possible.
		  if (roleName.equals(r.getRole(i))) {
		    relations.addElement(o);
		  }
		}
	      }
	    }
	  } catch (Exception e) {
	    // Any failure during filtering discards partial results and returns null instead of a
	    // Vector.
	    relations = null;
	  }
	}
	int s = 0;
	if (relations != null ) s = relations.size();
	Debug.print(256, "RelationSrv::performGetRelations: Found "+s+" relations for the required role");
	return relations;
    }
    
    /**
     *  Create a new relation with the given type. Set the roles.
     *
     *  @param relationType Name of class type.
     *  @param relationName Name of the relation.
     *  @param loader The ClassLoader to use for the classes of MBean specific data types
     */
    public ObjectName performNewRelation(String relationType, ObjectName relationName,
        ObjectName[] roles, ObjectName loader)
        throws InstantiationException, ClassNotFoundException, InvalidPropertyValueException,
	       InstanceAlreadyExistException, InstanceNotFoundException
    {
	Debug.print(256, "RelationSrv::newRelation: type= "+relationType);
	RelationIf instance = null;
	Debug.print(256, "RelationSrv::newRelation: name= "+relationName);
	
	// A null name is allowed and replaced by a generated one below.
	if ((relationName != null) && (! relationName.validNameForObject()))
	    throw new InstantiationException("invalid name->"+relationName);

	Debug.print(256,"RelationSrv::newRelation: loader= "+loader);

	try {
	    if (loader == null) {
		instance = (RelationIf)cmf.newObj(relationType);
	    } else {
		instance = (RelationIf)cmf.newObj(relationType, loader);
	    }
	} catch (IllegalAccessException e) {
	    throw new InstantiationException(e.getMessage());
	}
	Debug.print(256,"RelationSrv::newRelation: instance= "+instance);

	// The role count must equal the relation's degree before roles are set; a null roles array
	// throws NullPointerException.
	if (roles.length != instance.getDegree().intValue())
	   throw new InvalidPropertyValueException("Wrong number of roles for "+relationName);
	Debug.print(256,"RelationSrv::newRelation: setting roles on new instance");
	instance.setRole(roles);
	
	// Naming happens after role validation so a rejected relation does not consume a counter
	// value.
	if (relationName == null) relationName = getRelationName(relationType);
	return performAddRelation(instance, relationName);
    }


  /** 
   * Removes relations and their potential roles from the cmf so that the garbage collector can
   * reclaim them if the only references that exist are those within the roles of
   * the relation.
   */
    public boolean purgeOneRelation(ObjectName relationClass) {
      Vector allRelations = null;
      try {
	allRelations = cmf.getObject(relationClass, null);
      } catch (Exception e) {}
      if (allRelations != null) {
	// Only the first match is examined; an empty or absent result counts as already purged and
	// returns true.
	if (allRelations.size() != 0) {
	  NamedObject o = (NamedObject) allRelations.elementAt(0);
	  Object object = o.getObject();
	  if (! (object instanceof RelationIf)) {
	    return false;
	  }
	  RelationIf r = (RelationIf) object;
	  boolean rPurged = false;
	  // Recursion runs into each role; a role that is not a relation returns false, a missing role
	  // returns true, so a relation whose roles are all gone is deleted.
	  for (int i = r.getDegree().intValue()-1; i >= 0; i--) {
	    ObjectName oName = r.getRole(i);
	    // Short-circuit stops recursing into the remaining roles once one role reports purged.
	    rPurged = rPurged || purgeOneRelation(oName);
	  }
	  if (rPurged) {
	    try {
	      cmf.delObject(relationClass);
	    } catch (Exception e) {}
	  }
	  return rPurged;
	}
      }
      return true;
    }
    
  public void purgeRelations() {
    if (purgeActive) {
      Debug.print(256, "RelationSrv::purgeRelations:");
      // Cleared during the pass so a nested call returns at once; it is not synchronized, and an
      // exception thrown here leaves purging disabled.
      purgeActive = false;
      Vector allRelations = null;
      try {
	// The ":" pattern with a null role and rank -1 asks for every relation regardless of roles.
	allRelations = performGetRelations(new ObjectName(":"), null, new Integer(-1));
      } catch (Exception e) {}
      if (allRelations != null) {
	Enumeration f = allRelations.elements();
	while (f.hasMoreElements()) {
	  NamedObject o = (NamedObject) f.nextElement();
	  if (purgeOneRelation(o.getName())) {
	    Debug.print(256, "RelationSrv::purgeRelations: "+o.getName()+" "+"purged");
	  }
	}
      }
      purgeActive = true;
    }
  }
}
