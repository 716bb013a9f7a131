package com.sun.jaw.snmp.common;

/**
 * Represents an <CODE>IpAddress</CODE> value: four octets, written
 * a.b.c.d and held as an OID of four arcs.
 */
public class SnmpIpAddress extends SnmpOid {

    /**
     * Type name returned by getTypeName.
     */
    static final String name = "IpAddress" ;

    /**
     * Creates an address from its four octets.
     */
    public SnmpIpAddress(byte[] bytes) {
        // & 0xff turns signed bytes into 0 to 255, so byte -64 becomes 192; only the first four
        // bytes are read.
        super(new long[] { bytes[0] & 0xff, bytes[1] & 0xff, bytes[2] & 0xff, bytes[3] & 0xff }) ;
    }

    /**
     * Creates an address from a 32-bit number, the first octet in the
     * highest bits.
     */
    public SnmpIpAddress(long addr) {
        // 0x01020304 gives the arcs 1, 2, 3, 4; bits above the low 32 are ignored.
        super(new long[] { (addr >> 24) & 0xff, (addr >> 16) & 0xff, (addr >> 8) & 0xff, addr & 0xff }) ;
    }

    /**
     * Creates an address from its dotted form a.b.c.d.
     * @exception IllegalArgumentException Not four numbers from 0 to 255.
     */
    public SnmpIpAddress(String dotAddress) throws IllegalArgumentException {
        super(dotAddress) ;
        // The super constructor has parsed the string and refused negative arcs; only the count
        // and the upper bound remain to check.
        if (componentCount != 4) {
            throw new IllegalArgumentException("Invalid IP address: " + dotAddress) ;
        }
        for (int i = 0; i < 4; i++) {
            if (components[i] > 255) {
                throw new IllegalArgumentException("Invalid IP address: " + dotAddress) ;
            }
        }
    }

    /**
     * Returns the four octets.
     */
    public byte[] byteValue() {
        byte[] result = new byte[4] ;
        for (int i = 0; i < 4; i++) {
            // The cast keeps the low 8 bits, so arc 200 becomes byte -56.
            result[i] = (byte) components[i] ;
        }
        return result ;
    }

    /**
     * Returns the index OID of this value: the four octets.
     */
    public SnmpOid toOid() {
        // Unlike SnmpOid.toOid, there is no length arc, as an address index is always four arcs.
        return new SnmpOid(longValue()) ;
    }

    /**
     * Extracts the address index (four arcs) that starts at
     * <CODE>start</CODE> in an OID and returns it as an OID.
     *
     * @exception SnmpStatusException The OID ends before the index.
     */
    public static SnmpOid toOid(long[] index, int start) throws SnmpStatusException {
        long[] ids = new long[4] ;
        // nextOid checks the bounds first; the copied length is always 4.
        System.arraycopy(index, start, ids, 0, nextOid(index, start) - start) ;
        return new SnmpOid(ids) ;
    }

    /**
     * Returns the position in an OID that follows the address index
     * starting at <CODE>start</CODE>.
     *
     * @exception SnmpStatusException The OID ends before the index.
     */
    public static int nextOid(long[] index, int start) throws SnmpStatusException {
        // start + 4 > length catches an OID that ends inside the address.
        if (start < 0 || start + 4 > index.length) {
            throw new SnmpStatusException(SnmpStatusException.noSuchName) ;
        }
        return start + 4 ;
    }

    /**
     * Appends an address index, as given by <CODE>toOid</CODE>, to an OID.
     */
    public static void appendToOid(SnmpOid source, SnmpOid dest) {
        dest.append(source) ;
    }

    /**
     * Returns the type name of this value.
     */
    public final String getTypeName() {
        return name ;
    }
}
