package com.sun.jaw.impl.agent.services.persistent.internal;

/**
 * Each Entry in the index is represented by a basic Object
 * nullity of the Entry implies an access to the global memory
 *
 * <p> This is the base class which is one part of the IndexEntry structure.
 */

public class IndexEntry  {

    // Internal Structure of an Entry in the index
    //  Basic Properties :
    private long position=-1; // don't know where the entry is in the file
    /**
     * The value -1 for position and size means not yet written. The object constructor leaves both
     * at -1.
     */
    private int size=-1; // And I has not been serialized (size is currently unknow)
    private Object object=null; // if we had the data info with a position

    //Constructors
    /**
     * Set Mandatory Fields
     */
    public IndexEntry(long position,int size) {
		// This constructor leaves object null; the class comment reads a null object as meaning
		// the data must be fetched from storage.
		this.position=position;
		this.size=size;
    }
    /**
     * Constructor if the position is not known yet
     */
    public IndexEntry(Object newObject) {
		this.object=newObject;
		// Size and position are unknown in that case
    }
    public Object getObject() {
		return(object);
    }
    public long getPosition() {
		return(position);
    }
    public int getSize() {
		return(size);
    }
    /**
     * Basic Predicate on the size
     */
    public boolean keyIsEqualTo(IndexEntry comEntry) {
		// Comparisons look at size only, so two entries at different positions with equal sizes
		// compare as equal.
		return (this.size==comEntry.size);
    }

    /**
     * Basic Predicate on the size
     */
    public boolean keyIsGreaterThan(IndexEntry comEntry) {
		return(this.size > comEntry.size);
    }
    /**
     * Basic Predicate on the size
     */
    public boolean keyIsLessThan(IndexEntry comEntry) {
		return(this.size < comEntry.size);
    }
    /**
     * Set Object
     */
    public void setObject(Object object) {
		this.object=object;
    }
    /**
     * Set Position
     */
    public void setPosition(long position) {
		this.position=position;
    }
    /**
     * Set Size of the entry
     */
    public void setSize(int size) {
		this.size=size;
    }
}
