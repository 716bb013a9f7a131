package com.sun.jaw.impl.adaptor.snmp.internal;

import java.util.Vector;

/**
 * A <CODE>Vector</CODE> that a request handler fills and reads without
 * taking the lock of the vector: only the thread that serves the request
 * uses it.
 */
final class NonSyncVector extends Vector {

    NonSyncVector(int size) {
	super(size);
    }

    /**
     * Adds an element at the end, without synchronization.
     */
    final void addNonSyncElement(Object obj) {
	// Grows to 2n+1, so a capacity of 0 still grows: 0, 1, 3, 7.
	if (elementCount == elementData.length) {
	    Object[] data = new Object[2 * elementCount + 1];
	    System.arraycopy(elementData, 0, data, 0, elementCount);
	    elementData = data;
	}
	elementData[elementCount++] = obj;
    }

    /**
     * Returns the element at an index, without synchronization.
     */
    final Object elementAtNonSync(int index) {
	// Only the upper bound is checked here. A negative index fails on the array access.
	if (index >= elementCount)
	    throw new ArrayIndexOutOfBoundsException(index);
	return elementData[index];
    }
}
