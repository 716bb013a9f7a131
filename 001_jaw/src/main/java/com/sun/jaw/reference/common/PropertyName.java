package com.sun.jaw.reference.common;

import java.io.Serializable;

/**
 * Names a property to read, with the position of the element for an
 * indexed property (-1 for a property that is not indexed).
 */
public class PropertyName implements Serializable {

    /**
     * The property name.
     */
    private String name;

    /**
     * The position in an indexed property, -1 if not indexed.
     */
    private int position = -1;

    /**
     * Constructor for an element of an indexed property.
     * @param name the property name
     * @param position the index of the element
     */
    public PropertyName(String name, int position) {
        // The name is stored as given; null is not rejected.
        this.name = name;
        // The position is stored as given; callers pass -1 for a property that is not indexed.
        this.position = position;
    }

    /**
     * Returns the property name.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the position, -1 if the property is not indexed.
     */
    public int getPosition() {
        return position;
    }

}
