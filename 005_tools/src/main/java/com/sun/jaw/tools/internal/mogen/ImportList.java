package com.sun.jaw.tools.internal.mogen;

import java.io.OutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/** 
 * Hold a list of unique Import information 
 */
public class ImportList implements Serializable
{
    private static final String sccs_id=
	"@(#)ImportList.java 3.1 09/29/98 SMI";
    /**
     * Package names serve as both key and value, so each package appears once. Hashtable order
     * leaves the import order unspecified.
     */
    protected Hashtable		list= new Hashtable();

    /**
     * Default Ctor
     */
    public ImportList()
    {
	list= new Hashtable();
    }

    /**
     * Add an import information according to a
     * class. Does not filter c.getName() in a special way.
     * @see addImport(String)
     */
    public void addImport(Class c)
    {
	int	index;
	String	qualifiedName;
	String	pack;

	// All array levels are unwrapped. Primitive classes and classes in the default package have
	// no dot and add nothing.
	while(c.isArray())
	{
	    // Use component type instead retrieve package information
	    c= c.getComponentType();
	}
	qualifiedName= c.getName();
	index= qualifiedName.lastIndexOf(".");

	// (!) If package name is "" it shouldn't be printed
	if(index==-1)
	{
	    // Nothing to add...
	    return;
	}
	pack= qualifiedName.substring(0, index);
	list.put(pack, pack);
    }

    /**
     * Add an import information from a string.
     * @see addImport(Class)
     * @see addImport(Enumeration)
     */
    public void addImport(String imp)
    {
	// The string is stored as given; toString appends ".*", so it should be a package name.
	list.put(imp, imp);
    }

    /**
     * Add all import information from an enumeration of classes
     * @see addImport(Class)
     */
    public void addImport(Enumeration e)
    {
	Class	c;
	int	index;
	String	qualifiedName;
	String	pack;

	while(e.hasMoreElements())
	{
	    c= (Class)(e.nextElement());
	    while(c.isArray())
	    {
		// Use component type instead retrieve package information
		c= c.getComponentType();
	    }
	    qualifiedName= c.getName();
	    index= qualifiedName.lastIndexOf(".");

	    // (!) If package name is "" it shouldn't be printed
	    if(index==-1)
	    {
		// Nothing to add...
		continue;
	    }
	    pack= qualifiedName.substring(0, index);
	    list.put(pack, pack);
	}
    }

    /**
     * Print the import list on an OutputStream
     * @see toString
     */
    public void print(OutputStream os)
    {        
	String	s;

        // Prints the same lines that toString builds, one Trace.output call per package.
        for(Enumeration e=list.elements();
	    e.hasMoreElements();)
	{        
            s=(String)e.nextElement();
	    Trace.output(os,(Def.IMPORT+s+".*"+Def.COMMA));
	}        
    }

    /**
     * Remove an import information from its package name
     * @param imp the package name
     */
    public void removeImport(String imp)
    {
	// A null or empty name is ignored.
	if((imp==null)||(imp.length()==0))
	    return;

	list.remove(imp);
    }

    /**
     * Create a string containing the list of all imports packages
     * such as "(import <package.*>,)*"
     * @see print
     */
    public String toString()
    {        
	StringBuffer	res= new StringBuffer();
	String		s;

        for(Enumeration e=list.elements();
	    e.hasMoreElements();)
	{        
            s=(String)e.nextElement();
	    // Each package becomes Def.IMPORT + package + ".*" + Def.COMMA.
	    res.append(Def.IMPORT+s+".*"+Def.COMMA);
	}
	return(res.toString());
    }
}
