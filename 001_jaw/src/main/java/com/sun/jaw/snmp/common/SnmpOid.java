package com.sun.jaw.snmp.common;

import java.util.StringTokenizer;

/**
 * Represents an <CODE>OBJECT IDENTIFIER</CODE>: a sequence of arcs
 * (non-negative numbers), written in dotted form such as 1.3.6.1.2.1.1.1.0.
 */
public class SnmpOid extends SnmpValue {

    /**
     * Type name returned by getTypeName.
     */
    static final String name = "Object Identifier" ;

    /**
     * Resolves the MIB variable names used in the String form, for example
     * "sysUpTime.0". Set by the SNMP manager when it is initialized.
     */
    public static MibStoreIfSrv meta = null ;

    /**
     * The arcs; only the first <CODE>componentCount</CODE> are used.
     */
    protected long[] components = null ;
    protected int componentCount = 0 ;

    /**
     * Creates an empty OID.
     */
    public SnmpOid() {
        // Starts with room for 8 arcs; ensure grows the array when needed.
        components = new long[8] ;
    }

    /**
     * Creates an OID holding a copy of the specified arcs.
     */
    public SnmpOid(long[] oidComponents) {
        // The clone keeps later changes to the caller's array from reaching this OID.
        components = (long[]) oidComponents.clone() ;
        componentCount = components.length ;
    }

    /**
     * Creates an OID of one arc.
     */
    public SnmpOid(long id) {
        components = new long[] { id } ;
        componentCount = 1 ;
    }

    /**
     * Creates an OID from its String form: dotted numbers, with or
     * without a leading dot, or a MIB variable name known to
     * {@link #meta} followed by dotted numbers ("sysDescr.0").
     *
     * @exception IllegalArgumentException The string is not an OID or the
     *            name is unknown.
     */
    public SnmpOid(String s) throws IllegalArgumentException {
        this() ;
        // A leading dot is dropped, so ".1.3" and "1.3" give the same OID.
        String rest = s.startsWith(".") ? s.substring(1) : s ;
        int dot = rest.indexOf('.') ;
        String head = (dot < 0) ? rest : rest.substring(0, dot) ;
        // A first part that does not start with a digit is taken as a MIB variable name; only that
        // part is resolved.
        if (head.length() > 0 && !Character.isDigit(head.charAt(0))) {
            if (meta == null) {
                throw new IllegalArgumentException("No MIB store to resolve " + s) ;
            }
            try {
                // Element 1 of the resolved result gives the dotted OID of the name, and the rest
                // from its dot is appended: "sysDescr.0" yields that OID then ".0".
                rest = meta.resolveMibVariable(head)[1] + ((dot < 0) ? "" : rest.substring(dot)) ;
            } catch (SnmpStatusException x) {
                // All parse failures surface as IllegalArgumentException.
                throw new IllegalArgumentException(x.getMessage()) ;
            }
        }
        // An empty string, or ".", gives an OID with no arcs.
        appendArcs(rest) ;
    }

    /**
     * Returns the number of arcs.
     */
    public int getLength() {
        return componentCount ;
    }

    /**
     * Returns a copy of the arcs.
     */
    public long[] longValue() {
        // A copy, so callers cannot change the arcs of this OID.
        long[] result = new long[componentCount] ;
        System.arraycopy(components, 0, result, 0, componentCount) ;
        return result ;
    }

    /**
     * Appends one arc.
     */
    public void append(long id) {
        ensure(1) ;
        components[componentCount++] = id ;
    }

    /**
     * Appends the arcs of another OID.
     */
    public void append(SnmpOid oid) {
        // ensure runs first, so appending an OID to itself copies from the grown array without
        // overlap.
        ensure(oid.componentCount) ;
        System.arraycopy(oid.components, 0, components, componentCount, oid.componentCount) ;
        componentCount += oid.componentCount ;
    }

    /**
     * Appends the arcs given in dotted form ("2.1" or ".2.1").
     *
     * @exception SnmpStatusException The string is not in dotted form.
     */
    public void addToOid(String s) throws SnmpStatusException {
        try {
            // Arcs parsed before a bad one stay appended when the exception is raised.
            appendArcs(s.startsWith(".") ? s.substring(1) : s) ;
        } catch (IllegalArgumentException x) {
            throw new SnmpStatusException(x.getMessage()) ;
        }
    }

    /**
     * Appends the specified arcs.
     */
    public void addToOid(long[] oid) {
        append(new SnmpOid(oid)) ;
    }

    /**
     * Puts an arc in front of the others.
     */
    public void insert(long id) {
        ensure(1) ;
        // arraycopy handles the overlap when shifting the arcs right by one.
        System.arraycopy(components, 0, components, 1, componentCount) ;
        components[0] = id ;
        componentCount++ ;
    }

    /**
     * Compares two OIDs in lexicographic order of their arcs, a prefix
     * coming before the longer OID.
     *
     * @return A negative number, zero or a positive number as this OID
     *         comes before, is equal to or comes after <CODE>other</CODE>.
     */
    public int compareTo(SnmpOid other) {
        final int n = Math.min(componentCount, other.componentCount) ;
        for (int i = 0; i < n; i++) {
            if (components[i] != other.components[i]) {
                // Compared rather than subtracted, since a long difference can overflow or lose
                // bits as an int.
                return (components[i] < other.components[i]) ? -1 : 1 ;
            }
        }
        // All shared arcs equal: the shorter OID comes first, so 1.3 against 1.3.6 gives -1.
        return componentCount - other.componentCount ;
    }

    /**
     * Two OIDs are equal when they have the same arcs.
     */
    public boolean equals(Object o) {
        // Any subclass compares by arcs only, so an SnmpIpAddress equals an SnmpOid with the same
        // four arcs.
        return (o instanceof SnmpOid) && (compareTo((SnmpOid) o) == 0) ;
    }

    public int hashCode() {
        // Only the used arcs count, not spare capacity, to stay consistent with equals.
        long h = 0 ;
        for (int i = 0; i < componentCount; i++) {
            h = h * 31 + components[i] ;
        }
        return (int) (h ^ (h >>> 32)) ;
    }

    /**
     * Returns a copy of this OID; the copy has its own arcs.
     */
    public Object clone() {
        try {
            SnmpOid result = (SnmpOid) super.clone() ;
            // The array is copied so appending to one OID never writes into the other.
            result.components = (long[]) components.clone() ;
            return result ;
        } catch (CloneNotSupportedException e) {
            throw new InternalError() ;
        }
    }

    /**
     * Returns the index OID of this value: the number of arcs followed by
     * the arcs.
     */
    public SnmpOid toOid() {
        // The length comes first: 1.3.6 gives 3.1.3.6.
        SnmpOid result = new SnmpOid(componentCount) ;
        result.append(this) ;
        return result ;
    }

    /**
     * Extracts the OID index that starts at <CODE>start</CODE> in an OID
     * (its number of arcs, then the arcs) and returns it as an OID.
     *
     * @exception SnmpStatusException The OID ends before the index.
     */
    public static SnmpOid toOid(long[] index, int start) throws SnmpStatusException {
        int next = nextOid(index, start) ;
        // The copy keeps the length arc: {2, 5, 6} from start 0 gives 2.5.6.
        long[] ids = new long[next - start] ;
        System.arraycopy(index, start, ids, 0, ids.length) ;
        return new SnmpOid(ids) ;
    }

    /**
     * Returns the position in an OID that follows the OID index starting
     * at <CODE>start</CODE>.
     *
     * @exception SnmpStatusException The OID ends before the index.
     */
    public static int nextOid(long[] index, int start) throws SnmpStatusException {
        // The length arc must fit in the arcs that follow: {2, 5, 6} at 0 is valid, {3, 5, 6} is
        // not.
        if (start < 0 || start >= index.length || index[start] < 0
            || index[start] > index.length - start - 1) {
            throw new SnmpStatusException(SnmpStatusException.noSuchName) ;
        }
        // The cast cannot overflow, as the check bounds the length by the array length.
        return start + 1 + (int) index[start] ;
    }

    /**
     * Appends an OID index, as given by <CODE>toOid</CODE>, to an OID.
     */
    public static void appendToOid(SnmpOid source, SnmpOid dest) {
        dest.append(source) ;
    }

    /**
     * Returns the type name of this value.
     */
    public String getTypeName() {
        return name ;
    }

    /**
     * Returns the dotted form, without a leading dot.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer(componentCount * 4) ;
        for (int i = 0; i < componentCount; i++) {
            if (i > 0) {
                sb.append('.') ;
            }
            sb.append(components[i]) ;
        }
        return sb.toString() ;
    }

    private void appendArcs(String s) throws IllegalArgumentException {
        // Delimiters are returned as tokens so that empty arcs, as in "1..3", appear as two dots
        // in a row and are refused.
        StringTokenizer st = new StringTokenizer(s, ".", true) ;
        boolean wantArc = true ;
        while (st.hasMoreTokens()) {
            String tok = st.nextToken() ;
            if (tok.equals(".")) {
                // A dot where an arc is expected means a leading or doubled dot.
                if (wantArc) {
                    throw new IllegalArgumentException("Invalid OID: " + s) ;
                }
                wantArc = true ;
                continue ;
            }
            try {
                long id = Long.parseLong(tok) ;
                // Negative arcs are refused through the same path as text that is not a number.
                if (id < 0) {
                    throw new NumberFormatException() ;
                }
                append(id) ;
            } catch (NumberFormatException x) {
                throw new IllegalArgumentException("Invalid OID: " + s) ;
            }
            wantArc = false ;
        }
        // A trailing dot, as in "1.3.", is refused; an empty string passes with no arcs.
        if (wantArc && s.length() > 0) {
            throw new IllegalArgumentException("Invalid OID: " + s) ;
        }
    }

    private void ensure(int n) {
        if (componentCount + n > components.length) {
            // Capacity doubles, or grows to exactly the need when that is more: 8 used arcs plus
            // 20 gives 28.
            long[] tmp = new long[Math.max(components.length * 2, componentCount + n)] ;
            System.arraycopy(components, 0, tmp, 0, componentCount) ;
            components = tmp ;
        }
    }
}
