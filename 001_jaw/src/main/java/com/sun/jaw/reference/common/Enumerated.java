package com.sun.jaw.reference.common;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The base class of enumerated types: a value that is one of a fixed set of
 * integers, each with a name. A subclass gives the two tables that map the
 * integers to the names and back.
 */
public abstract class Enumerated implements Serializable {

    /**
     * The integer value.
     */
    protected int value;

    /**
     * Builds an enumerated with the smallest value of its type.
     * @exception IllegalArgumentException if the type has no value
     */
    public Enumerated() throws IllegalArgumentException {
        // getIntTable is called while the superclass is being constructed, before subclass fields
        // are set, so the table must not depend on instance fields. Hashtable keys come in no
        // defined order, so every key is scanned for the minimum.
        Enumeration e = getIntTable().keys();
        if (!e.hasMoreElements()) {
            throw new IllegalArgumentException();
        }
        value = ((Integer) e.nextElement()).intValue();
        while (e.hasMoreElements()) {
            value = Math.min(value, ((Integer) e.nextElement()).intValue());
        }
    }

    /**
     * Builds an enumerated from an integer value.
     * @exception IllegalArgumentException if the value is not in the type
     */
    public Enumerated(int valueIndex) throws IllegalArgumentException {
        // Only keys of the int table are valid values. The value's name is not looked at.
        if (getIntTable().get(new Integer(valueIndex)) == null) {
            throw new IllegalArgumentException();
        }
        value = valueIndex;
    }

    /**
     * Builds an enumerated from an integer value.
     * @exception IllegalArgumentException if the value is not in the type
     */
    public Enumerated(Integer valueIndex) throws IllegalArgumentException {
        // A null Integer throws NullPointerException here, not IllegalArgumentException.
        this(valueIndex.intValue());
    }

    /**
     * Builds an enumerated from the name of a value.
     * @exception IllegalArgumentException if the name is not in the type
     */
    public Enumerated(String valueString) throws IllegalArgumentException {
        // Names match exactly, case included. A null name makes Hashtable.get throw
        // NullPointerException.
        Integer index = (Integer) getStringTable().get(valueString);
        if (index == null) {
            throw new IllegalArgumentException();
        }
        value = index.intValue();
    }

    /**
     * Returns the integer value.
     */
    public int intValue() {
        return value;
    }

    /**
     * Returns the names of all the values of the type.
     */
    public Enumeration valueStrings() {
        return getStringTable().keys();
    }

    /**
     * Returns the name of the value.
     */
    public String toString() {
        return (String) getIntTable().get(new Integer(value));
    }

    /**
     * Returns the table mapping each integer value to its name.
     */
    protected abstract Hashtable getIntTable();

    /**
     * Returns the table mapping each name to its integer value.
     */
    protected abstract Hashtable getStringTable();

}
