package com.sun.jaw.tools.internal.mogen;

import java.io.Serializable;
import java.lang.reflect.Method;

/**
 * Filter Utility class
 */
public abstract class Filter implements Serializable
{
    private static final String sccs_id=
	"@(#)Filter.java 3.2 10/29/98 SMI";
    /**
     * Subclasses use source and level to decide whether a class or method passes filter.
     */
    protected Class	source;
    protected Class	level;

    /**
     * Filter Ctor
     */
    public Filter(Class src, Class lvl)
    {
	source=src;
	level=lvl;
    }

    /**
     * Filter a Class for a level
     */
    public abstract boolean filter(Class c);

    /**
     * Filter a Method for a level
     */
    public abstract boolean filter(Method m);
}
