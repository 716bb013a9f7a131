package com.sun.jaw.tools.internal.mogen;

import java.io.Serializable;

/**
 * Pairs a generated name with the Class it denotes; both are fixed at construction.
 */
public class Interface implements Serializable
{
    private static final String sccs_id=
	"@(#)Interface.java 1.1 11/02/98 SMI";
    public Interface(String name,Class theType)
    {
	//    generated name for the java type/interface
	this.name=name;
	//    Class object for the java type/interface
	this.theType=theType;
    }

    public String getName()
      {
	return this.name;
      }

    public Class getTheType() 
      {
	return this.theType;
      }

    protected String name;
    protected Class theType = null;
}
