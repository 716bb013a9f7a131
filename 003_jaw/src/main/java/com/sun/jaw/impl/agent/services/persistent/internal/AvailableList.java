package com.sun.jaw.impl.agent.services.persistent.internal;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * AvailableList holds a list of IndexEntry's that refer to blocks in
 * an on-disk FlatDatabase flat file. The availableList is used to hold
 * indexEntry's of blocks that were deleted. The list is sorted.
 */
public class AvailableList implements Serializable {
    //
    // CONSTRUCTOR
    //
    public AvailableList() {
        theList = new Vector();
    }   


    //
    // INSTANCE METHODS - PUBLIC
    //
    public Enumeration elements() {
        return theList.elements();
    }


    /**
     * Find the key in a list that matches the given IndexEntry's key.
     * Return the key's location, or KEY_NOT_PRESENT if not found.
     */
    protected int findKey(IndexEntry key) {
        return findKey(key, false);
    }


    /**
     * Find the key in a list that matches the given IndexEntry's key.
     * Do a binary search through the table.  If the key is not in the
     * table, return the position in the table where the key should be
     * inserted when the findAvailable parameter is true, or return
     * KEY_NOT_PRESENT when the findAvailable parameter is false.
     */
    protected int findKey(IndexEntry keyHolder, boolean findAvailable) {

        // Initialize some stuff:
        boolean found = false;
        int pivot = 0, left = 0, right = 0;

        // Handle the degenerate case of an empty table:
        if (theList.isEmpty()) {
            // Returned even when findAvailable is true; callers handle the empty list before
            // asking for an insert position.
            return KEY_NOT_PRESENT;
        }

        // Get the initial values:
        left = 0;
        right = theList.size() - 1;

        // This is the binary search loop:
        while (!found && left <= right) {

            // Find pivot:
            pivot = (right + left) / 2;

            // Get table key at pivot:
            IndexEntry tableKey = (IndexEntry) theList.elementAt(pivot);

            // Perform comparison - here, please:
            if (tableKey.keyIsEqualTo(keyHolder)) {
                found = true;
                break;
            } else if (tableKey.keyIsGreaterThan(keyHolder)) {
                right = pivot - 1;
            } else {
                left = pivot + 1;
            }
        }

        // So now we've broken out of the loop.  Do something:
        //
        // For normal searches (parameter 2 == false), we return the
        // pivot if the key was found, or KEY_NOT_PRESENT if not
        // found.
        //
        // For available searches (parameter 2 == true), we return
        // pivot if the key was found, or the position in the table
        // that the key should be inserted if the key was not found.
        if (found) {
            return pivot;
        } else if (findAvailable) {
            // When not found, left is the first index whose key is greater, so inserting there
            // keeps the list sorted; e.g. keys 10,20,30 and key 25 give left 2.
            return left;
        } else {
            return KEY_NOT_PRESENT;
        }
    }


    /**
     * Returns true when the availableList doesn't have any blocks
     * available.
     */
    public boolean isEmpty() {
        return theList.isEmpty();
    }


    public boolean isPresent(IndexEntry element) {
        // Uses the exact-match search, so an insert position is never mistaken for presence.
        int position = findKey(element);
        return (position != KEY_NOT_PRESENT);
    }


    public void markAvailable(IndexEntry element) {
        // The empty case is handled here because findKey returns KEY_NOT_PRESENT, not 0, on an
        // empty list.
        if (theList.isEmpty()) {
            theList.addElement(element);
        } else {
            // Place element in the appropriate position:
            theList.insertElementAt(element, findKey(element, true));
        }
    }


    /**
     * Locates an entry that contains at least the requested number
     * of bytes.  Returns the IndexEntry if found and removes it
     * from the list.  Returns null if no such entry exists.
     */
    public IndexEntry seekAvailable(IndexEntry element) {
        // Nothing is removed unless an entry is returned.
        if (theList.isEmpty()) {
            return null;
        }
        int position = findKey(element, true);
        IndexEntry key = null;

        // Make sure it's not at the end:
        if (position != theList.size()) {
            key = (IndexEntry) theList.elementAt(position);
            // findKey lands on the first entry greater than the request when no exact match
            // exists, so this picks the smallest block at least as large.
            if (element.keyIsEqualTo(key) || element.keyIsLessThan(key)) {
                // Found it!
                theList.removeElementAt(position);
                return key;
            } else {
                // All right - not found
                return null;
            }
        } else {
            // At the end.
            return null;
        }
    }


    public int size() {
        return theList.size();
    }


    public String toString() {
        int count = 0;
        StringBuffer buffer = new StringBuffer();
        Enumeration elements = theList.elements();
        while (elements.hasMoreElements()) {
            Object element = elements.nextElement();
            count++;
            // Entries are numbered from 1, one per line.
            buffer.append(String.valueOf(count) + "  " + element + "\n");
        }          
        return buffer.toString();
    }


    //
    // INSTANCE VARIABLES
    //
    private Vector theList = null;
    /**
     * Any negative value works, since real positions are never below zero.
     */
    private static final int KEY_NOT_PRESENT = -1;

}
