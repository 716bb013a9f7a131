package com.sun.jaw.tools.internal.mogen;

/**
 * class throw in case of invalid pattern
 */
public class InvalidPatternException extends Exception
{

    public InvalidPatternException(String s)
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
	"@(#)InvalidPatternException.java 3.1 09/29/98 SMI";
}
