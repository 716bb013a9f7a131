package com.sun.jaw.tools.internal.mogen;

/**
 * class throw in case of invalid or unsupported type
 */
public class InvalidTypeException extends Exception
{

    public InvalidTypeException(String s)
    {
	super(s);
    }

    /**
     * Returns this class's SCCS identification string, not the exception message.
     */
    public String getClassVersion() {
	return sccs_id;
    }

	private static String sccs_id=
	"@(#)InvalidTypeException.java 3.1 09/29/98 SMI";
}
