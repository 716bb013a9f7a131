package com.sun.jaw.impl.mapper;

import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.mapper.MapperSrvIf;
import com.sun.jaw.reference.mapper.MappingException;

/**
 * An implementation of MapperSrvIf interface. DefaultMapper maps
 * class names by either adding or removing a suffix to or from
 * a class name.
 * A DefaultMapper object has two properties, suffix MO and suffix
 * MOStub. These two properties have the default values as MO, and
 * MOStub.
 */

public class  DefaultMapper implements   MapperSrvIf  {
    private static final String sccs_id = "@(#)DefaultMapper.java 3.2 03/10/99 SMI";

    /**
     * MO is the management object suffix for the class
     * name doing the mapping.
     */
    protected String MO = "MO";
    protected int MO_length = MO.length();

    /**
     * Stub is the management object stub suffix for the class name
     * doing the mapping.
     */

    protected String Stub = "Stub";
    /**
     * MOStub is the concatenation of MO and Stub as default.
     */
    protected String MOStub = MO+Stub;
    protected int MOStub_length = MOStub.length();
    private static String errorMsg = new String("Invalid class name in ");

    /**
     * Constructor using the default suffixes.
     */
    public DefaultMapper() {
	;
    }

    /**
     * Constructor with MO suffix and MOStub suffix.
     */
    public DefaultMapper(String MO_name, String MOStub_name) {
	MO = MO_name;
	// A null suffix gets length 0, but the endsWith calls in the mapping methods then throw
	// NullPointerException.
	if (MO!=null) {
	    MO_length = MO.length();
	} else {
	    MO_length = 0;
	}
	// Stub keeps its default here; cbeanToUse replaces the MO suffix with MOStub instead of
	// appending Stub.
	MOStub = MOStub_name;
	if (MOStub!=null) {
	    MOStub_length = MOStub.length();
	} else {
	    MOStub_length = 0;
	}
    }

    /**
     * Returns the name of the stub class to use for the
     * given object name.
     */
    public String cbeanToUse(ObjectName name) throws MappingException {
	String className = name.getClassName();
	if (className == null || className.length() == 0)
		throw new MappingException(errorMsg+name.toString());
	// Checked before MO so a name already ending in MOStub comes back unchanged; "FooMO" becomes
	// "FooMOStub" and "Foo" becomes "FooMOStub".
	if (className.endsWith(MOStub)) {
	    return className;
	} else {
	    if (className.endsWith(MO)) {
		if (className.equals("com.sun.jaw.reference.client.adaptor.AdaptorMO")) {
		    // The protocol property picks the adaptor class; protocol "rmi" gives
		    // com.sun.jaw.impl.adaptor.rmi.AdaptorServerImpl, with MOStub appended.
		    String protocolAdaptor = (String) name.getProperty("protocol");
		    if (protocolAdaptor == null || protocolAdaptor.length() == 0)
			return className.substring(0, className.length()-MO_length) + MOStub;
		    else
			return "com.sun.jaw.impl.adaptor."+protocolAdaptor+".AdaptorServerImpl" + MOStub;
		} else {
		    return className.substring(0, className.length()-MO_length) + MOStub;
		}
	    } else {
		return className + MOStub;
	    }
	}
    }

    /**
     *Get the version of the class object.
     */
     public static String getClassVersion()
     {
       return sccs_id;
     }

    /**
     * Returns the name of the managed object class to use for the
     * given object name.
     */
    public String mbeanToUse(ObjectName name) throws MappingException {
	String className = name.getClassName();
	if (className == null || className.length() == 0)
	    throw new MappingException(errorMsg+name.toString());
	int length = className.length();
	if (className.endsWith(MOStub)) {
	    // Strips the suffix by its length: "FooMOStub" has 9 chars, minus 6 leaves "Foo".
	    return className.substring(0,length-MOStub_length);
	} else {
	    if (className.endsWith(MO)) {
		if (className.equals("com.sun.jaw.reference.client.adaptor.AdaptorMO")) {
		    String protocolAdaptor = (String) name.getProperty("protocol");
		    if (protocolAdaptor == null || protocolAdaptor.length() == 0)
			return  className.substring(0, length-MO_length);
		    else
			return "com.sun.jaw.impl.adaptor."+protocolAdaptor+".AdaptorServerImpl";
		} else {
		    return className.substring(0, length-MO_length);
		}
	    } else {
		return className;
	    }
	}
    }
}
