package com.sun.jaw.impl.agent.services.persistent.internal;

import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.NamedObject;
import com.sun.jaw.reference.common.ObjectName;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The index of the PersistentStore, associate a ObjectName with PersistentData
 *
 * <p> The internal representation of the index is a three levels Hashtable like :
 *
<pre>
       domain
         |
         * domain -&gt; Class(IndexEntry)
             |
             * class name -&gt; Hash table(ObjectName &lt;-&gt; IndexEntry )
</pre>
 *
 * <p>The filtering and indexing capabilities of the PersistentStore are currently
 * at a very basic level.
 */

public class FlatFileIndex {

 // Internal Structures ....

    // the fundamental structure of the manager , the definition of the
    //   types of it's elements define all the internal structure:
    private Hashtable domainTb=null;

    // total number of stored elements
    private int nbElements=0;
    //
    private String domain ="defaultDomain";  // the default domain
 // Constructors
    public FlatFileIndex() {
    	// Keys are domain names; each value is a class table keyed by class name, whose values map
    	// each ObjectName to its stored entry.
    	domainTb=new Hashtable();
    }

    /**
     * Only called when the class has no table yet; an existing object table under the same class
     * name would be replaced.
     */
    private void addNewClassMoi(Hashtable classTable, Object entry, ObjectName oName) {
        // create objectTable
        Hashtable objectTable = new Hashtable();
	classTable.put(oName.getClassName(),objectTable);
	// create and add the index entry
	addNewMoi(objectTable,entry, oName);
    }
    /**
     * Only called when the domain is absent; putting a fresh class table drops any class tables
     * already stored under that domain.
     */
    private void addNewDomClassMoi(String domain, Object entry, ObjectName oName) {
        // create classTable
        Hashtable classTable = new Hashtable();
		domainTb.put(domain,classTable);
		// create objectTable
		addNewClassMoi(classTable,entry, oName);
    }

    /**
     * This is the only place nbElements grows, so every insert path must end here for the count to
     * match the index.
     */
    private void addNewMoi(Hashtable objectTable, Object entry, ObjectName oName) {
        // Add the index entry in the index !!
	objectTable.put(oName, entry);   // our index entry
	nbElements++;
    }
    /**
     * Find a given Object in the index
     *
     * @param oName the name of the Object to find
     *
     * @return a handle on the IndexEntry found, note that this handle
     * may have no valid object
     */
    public Object findEntry(ObjectName oName) {
		// A name that fails validNameForObject (for example a pattern) yields null rather than a
		// partial match.
		if (! oName.validNameForObject()) return (null);
		
		String domain=oName.getDomain();
		// An empty domain falls back to the index's current default domain, the same way
		// insertEntry and removeEntry do.
		if (domain.length() ==0) domain =this.domain;
	
	// first , do we have some contents for that domain ?
		Hashtable classTable = (Hashtable) domainTb.get(domain);
		if (classTable==null) return(null);
			
	// second lookup for objectTable
		Hashtable objectTable = (Hashtable) classTable.get(oName.getClassName());
		if (objectTable==null) return(null);
	// we are at the best entry point !!
			
	// finally for a match in the ObjectName key in the objectTable

		return (objectTable.get(oName));
    }
    
    /** Returns the domain in which this persistent manager operates;
     *  by default, this is "defaultDomain"
     *
     *@return java.lang.String
     */
	public String getDomain(){
	return domain;
	}
    
    /**
     * Lookup a tree of objects in the index.
     *
     * @param oName the name of the Objects to find
     *
     * @return a Vector containing the result entries
     */
    public Vector getEntry(ObjectName oName) {

    	// The caller always gets a Vector back, which is empty when nothing matches.
    	Vector result = new Vector(); // pre-alloc of the result vector

		if (oName == null) {
			// A null pattern is read as ":", with empty domain and empty class, and so matches
			// every entry in every domain.
			oName = new ObjectName(":"); // get all objects in all domains !(*:*)
				}
    	
    	String oNameDomain = oName.getDomain();
    	String oNameClass = oName.getClassName();
    	// first the domain is a critical (or quite critical) value in our index,
		// if the name domain is specified then no traversing of the whole index !!
    	if (oNameDomain.length() == 0) { // we may need to traverse all the index !!!!
    	
        // in case of an non-specified class we must traverse the whole index !!
			if (oNameClass.length() == 0) { // ok to traverse all the index !!!
		    	for (Enumeration domains = domainTb.elements(); domains.hasMoreElements();) {
		    	    Hashtable classTable = (Hashtable)domains.nextElement();
		    	    // we are at the domain(class) level, now traverse the class level
		    	    for (Enumeration classes = classTable.elements(); classes.hasMoreElements();) {
		    	        Hashtable objectTable = (Hashtable)classes.nextElement();
		    	        // we are at the class level
		    	        if (! oName.isPropertyListEmpty()) { // for the match property names

							// With no domain and no class, the property list must equal the stored
							// one exactly as a string; order and spacing therefore count.
							String oNameList = oName.getPropertyListString();
							
							for (Enumeration oNames = objectTable.keys(); oNames.hasMoreElements();) {
								ObjectName tmpO =  (ObjectName) oNames.nextElement();
								// Entries without a property list (singletons) are never matched
								// by a property pattern.
								if (tmpO.isPropertyListEmpty()) continue;
								if (tmpO.getPropertyListString().equals(oNameList)) {
									result.addElement(new NamedObject( tmpO, objectTable.get(tmpO)));
								}
							}
		    	        } else { // add all
							for (Enumeration oNames = objectTable.keys(); oNames.hasMoreElements();) {
								ObjectName tmpO =  (ObjectName) oNames.nextElement();
								result.addElement(new NamedObject( tmpO, objectTable.get(tmpO)));
							}
		    	        } // add all the table
		    	    } // add all the objectTables
		    	} // add all the classtables
				// Returning here keeps the class-specific loop below from being reached when no
				// class was given.
				return (result);
	    	} // not specified class name and not specified domain

        // the class name is specified: look it up in every domain
			for (Enumeration domains = domainTb.elements(); domains.hasMoreElements();) {
				// Domains that hold no table for this class are skipped.
				Hashtable objectTable = (Hashtable)((Hashtable)domains.nextElement()).get(oNameClass);
				if (objectTable == null) continue;

				// we are at the class level
				if (! oName.isPropertyListEmpty()) { // for the match property names

					String oNameList = oName.getPropertyListString();
					
					for (Enumeration oNames = objectTable.keys(); oNames.hasMoreElements();) {
						ObjectName tmpO =  (ObjectName) oNames.nextElement();
						if (tmpO.isPropertyListEmpty()) continue;
						if (tmpO.getPropertyListString().equals(oNameList)) {
							result.addElement(new NamedObject( tmpO, objectTable.get(tmpO)));
						}
					}
				} else { // add all
					for (Enumeration oNames = objectTable.keys(); oNames.hasMoreElements();) {
						ObjectName tmpO =  (ObjectName) oNames.nextElement();
						result.addElement(new NamedObject( tmpO, objectTable.get(tmpO)));
					}
				} // add all the table
	    	} // add all the domains
    		
		return (result);
    	} // traverse the whole index
    	
    // we come here only if a domain is specified
    	Hashtable classTable = (Hashtable)domainTb.get(oNameDomain);
    	// A domain that was given but not found gives an empty result, not an exception; the
    	// default domain is not applied here.
    	if (classTable == null) return (result); // domain not supported...
    	
    // second we may or may not have specified a class name
    	if (oNameClass.length() == 0) {  // class is not specified
    		for( Enumeration classes = classTable.elements(); classes.hasMoreElements(); ) {
    	        Hashtable objectTable = (Hashtable)classes.nextElement();
    	        // we are at the class level
    	        if (! oName.isPropertyListEmpty()) { // for the match property names

					String oNameList = oName.getPropertyListString();
					
					for (Enumeration oNames = objectTable.keys(); oNames.hasMoreElements();) {
						ObjectName tmpO =  (ObjectName) oNames.nextElement();
						if (tmpO.isPropertyListEmpty()) continue;
						if (tmpO.getPropertyListString().equals(oNameList)) {
							result.addElement(new NamedObject( tmpO, objectTable.get(tmpO)));
						}
					}
    	        } else { // add all
					for (Enumeration oNames = objectTable.keys(); oNames.hasMoreElements();) {
						ObjectName tmpO =  (ObjectName) oNames.nextElement();
						result.addElement(new NamedObject( tmpO, objectTable.get(tmpO)));
					}
    	        } // add all the table
    	    } // add all the objectTables
    	    
    	    
			// The same exact-string property match as above, limited to the one domain.
			return (result);
		} //not specified class name
		
	// class IS specified !!
		Hashtable objectTable = (Hashtable)classTable.get(oNameClass);
		// If the class is not found in this domain, the result stays empty.
		if (objectTable == null) return (result); // class not found
		
	// finaly we can search on properties names	
		if (oName.isPropertyListEmpty()) {
			// add the whole class !!
			for (Enumeration oNames = objectTable.keys(); oNames.hasMoreElements();) {
				ObjectName tmpO =  (ObjectName) oNames.nextElement();
				result.addElement(new NamedObject( tmpO, objectTable.get(tmpO)));
			}
		} else {
			// search for one name
			Object entry = objectTable.get(oName);
			// Domain and class are both given, so the name is looked up directly as a key, which
			// needs equals and hashCode of the whole ObjectName.
			if (entry != null) {
				// found !!
				result.addElement(new NamedObject(oName, entry));
			}
		} // only one name search
    	return (result);
    }
    /**
     * Returns the number of indexed entries
     *
     * @return the number of entries currently in the index
     */
    public Integer getNbElements() {
		// This count tracks successful inserts and removes; emptied tables stay in place and are
		// not counted.
		return (new Integer(this.nbElements));
    }
    /**
     *  Insert an Entry in the index, throw an exception if an
     * object of that name is already inserted !
     *
     * <p>This fonction has to trow an exception in the case of an instance
     * already registered because if you just continue creating a new entry,
     * you get a situation where more than one object can have the same name.
     *
     * <p>NOTE: The objectName is the key on which every search in the index will
     *  be performed !!!!
     *
     * @param oName the objectName associated to the Entry
     * @param data the Object to plug in the index
     */
    public void insertEntry(ObjectName oName, Object data) throws InstanceAlreadyExistException {
	// for convenience sake, initialise temporary vars :
	String domain=oName.getDomain();
	// The class name selects the second index level, so two names with different classes never
	// collide.
	String className=oName.getClassName(); // real MBean class name

	// This must apply the same default-domain rule as findEntry and removeEntry, or entries saved
	// under the default would never be found.
	if (domain.length() == 0) domain =this.domain;
    	//
		// let's insert the object if the domain key is not yet present
    	Hashtable classTable = (Hashtable) domainTb.get(domain);
		if (classTable == null) {
    	    addNewDomClassMoi(domain,data,oName);
			return;
		}
    	//
		// the domain is already registered, now lookup for the class
		Hashtable objectTable = (Hashtable)classTable.get(className);
		if (objectTable== null) {
			addNewClassMoi(classTable,data, oName);
			return;
		}
		// The object have a hashtable to him associated
		//   now lookup in the object table for the same objectName
		IndexEntry iEnt = (IndexEntry)objectTable.get(oName);
		if (iEnt == null) { // cool -> then insert it
			// first , if we add a singleton in a non empty class table ->can't do!!
			//   because the classname can't see anymore the different objects
			if (oName.isPropertyListEmpty() && (!objectTable.isEmpty())) {
				// A name with no property list may exist only in an empty class table, because it
				// cannot tell several objects apart.
				throw new InstanceAlreadyExistException("Objects of the class '"+
									className+"' already exists in the domain '"+
									domain+"', can't add singleton: "+oName.toString());
			}
			//  Second, if we would like to add an object in a classtable which does
			//    contain only a singleton of same class : can't do too ...
			// a singleton is a single objectname that has no property list
			try {
				// The reverse rule: when the only entry is the property-less name for this domain
				// and class, no named object may join it.
				if ((objectTable.size()==1)&&((ObjectName)objectTable.keys().nextElement()).isPropertyListEmpty()) {
					throw new InstanceAlreadyExistException("Singleton of the class '"+
										className+"' already exists in the domain '"+
										domain+"', can't add object: "+oName.toString());
				}
			} catch (IllegalArgumentException illExc) {
				/* do nothing since we know the class name can't be null here*/
			}
			//
			addNewMoi(objectTable,data, oName);
		} else { // I can't :(
			// An exact duplicate name is always rejected, so each name maps to one entry.
			throw new InstanceAlreadyExistException(oName.toString());
		}
    }
    /**
     * Remove an Entry in the index, it is important to know what you
     * are doing when using this fonction with PersistentStore...
     *
     * @param oName the name of the IndexEntry to remove
     */
    public Object removeEntry(ObjectName oName)
        	throws InstanceNotFoundException {

    	String domain = oName.getDomain();
    	// An empty domain means the current default domain, matching insertEntry.
    	if (domain.equals(""))  // take the current one !!
    		domain = this.domain;
    	// Search for domain
    	Hashtable classTable = (Hashtable) domainTb.get(domain);
    	if (classTable== null) {  // Domain not found  Object to remove not found !!!
        	// Each missing level reports the full name, so callers cannot tell which level failed.
        	throw new InstanceNotFoundException(oName.toString());
    	}
    	// domain found, search for the class name:
    	Hashtable objectTable = (Hashtable) classTable.get(oName.getClassName());
    	if (objectTable== null) {  // Class not found  Object to remove not found !!!
        	throw new InstanceNotFoundException(oName.toString());
    	}
    	// lookup the entry
    	Object iEnt = objectTable.get(oName);
    	if (iEnt == null) { // Entry not found

	        throw new InstanceNotFoundException(oName.toString());

    	} else { // Entry found
			// Empty class and domain tables are left in place after the last removal.
			objectTable.remove(oName);
	    	nbElements=nbElements-1;   // One entry less ...
	    	return (iEnt); // return the removed entry
    	}
    }
    
    /**
     *	Sets the domain of this persitent store
     *
     * @param domain the domain for the index
     */

	public void setDomain(String domain)
	{
	// Changing the default domain does not move entries already stored; they stay under their old
	// domain key.
	this.domain=domain;
	}
}
