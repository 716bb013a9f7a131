package com.sun.jaw.snmp.agent;

import com.sun.jaw.snmp.common.SnmpOid;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Implements an index for complex indexed table.
 * <p>
 */
public class SnmpIndex implements Serializable {
    
    /**
     * Components are kept in the order given; compareTo and equals match them position by
     * position, so order is significant.
     */
    private Vector oids= new Vector();
    /**
     * Mirrors oids.size(); both constructors set it, and nothing else changes it.
     */
    private int size=0;
    
    /**
     * Constructs a new index defined by the specified <CODE>SnmpOid</CODE>.
     * @param oid The <CODE>SnmpOid</CODE> index.
     */
    public SnmpIndex(SnmpOid oid) {
        oids.addElement(oid);
        size = 1;
    }
    
    /**
     * Constructs a new index defined by the specified <CODE>SnmpOid</CODE> array
     *  
     * @param oid_array The <CODE>SnmpOid</CODE> index array.
     */
    public SnmpIndex(SnmpOid[] oid_array) {
        // An empty array gives an index with no components, which compareTo reports as 0 against
        // any other index.
        size = oid_array.length;
        for (int i = 0; i < size; i++)
            oids.addElement(oid_array[i]);
    }
    
    /**
     * Meta operation <CODE>compareTo()</CODE>.
     * This method compares an index against this index.
     *
     * @param index  index to compare with.
     *
     * @return  <CODE>0</CODE> if <CODE>index</CODE> equals this index, or if
     *   all components of this index match the first components of <CODE>index</CODE>.<BR> 
     *   <CODE>1</CODE> if this index has more components than <CODE>index</CODE>.<BR>
     *   Otherwise the result of comparing the first differing components.
     */
    public int compareTo(SnmpIndex index) {
        // Only this index's length bounds the loop, so extra trailing components in the other
        // index are ignored: (1.2) against (1.2.5) gives 0.
        int other_nb = index.getNbComponents();
        Vector other = index.getComponents();
        for (int i = 0; i < size; i++) {
            // The other index ran out first, so this longer index sorts after it.
            if (i >= other_nb)
                return 1;
            int cr = ((SnmpOid)oids.elementAt(i)).compareTo((SnmpOid)other.elementAt(i));
            if (cr != 0)
                return cr;
        }
        // Every component of this index matched, including when this index is a prefix of the
        // other one.
        return 0;
    }
    
    /**
     * Meta operation <CODE>equals()</CODE>.
     * This method compares <CODE>index</CODE> with this index. 
     *
     * @param index  index to compare with.
     *
     * @return  <CODE>true</CODE> if <CODE>index</CODE> has the same number of components
     *  and each index component is equal to the compared index components.<BR>
     */
    public boolean equals(SnmpIndex index) {
        // Unlike compareTo, a prefix match is not enough; lengths must be equal first.
        if (size != index.getNbComponents())
            return false;
        Vector other = index.getComponents();
        for (int i = 0; i < size; i++) {
            if (! ((SnmpOid)oids.elementAt(i)).equals((SnmpOid)other.elementAt(i)))
                return false;
        }
        return true;
    }
    
    public Vector getComponents() {
        // Returns the live Vector, so callers that modify it also change this index without
        // updating size.
        return oids;
    }
    
    public int getNbComponents() {
        return size;
    }
    
    /**
     * Returns a string representation of this SnmpIndex object.
     *
     * @return A String image for this object.
     * 
     */
    public String toString() {
        StringBuffer s = new StringBuffer();
        for (Enumeration e = oids.elements(); e.hasMoreElements();) {
            SnmpOid oid = (SnmpOid)e.nextElement();
            // Each component is prefixed with "//", so two components print as "//a//b" and an
            // empty index prints as "".
            s.append(new StringBuffer("//").append(oid.toString()).toString());
        }
        return s.toString();
    }
}
