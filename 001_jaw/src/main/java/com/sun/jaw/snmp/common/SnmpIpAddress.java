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
        super(new long[] { bytes[0] & 0xff, bytes[1] & 0xff, bytes[2] & 0xff, bytes[3] & 0xff }) ;
    }

    /**
     * Creates an address from a 32-bit number, the first octet in the
     * highest bits.
     */
    public SnmpIpAddress(long addr) {
        super(new long[] { (addr >> 24) & 0xff, (addr >> 16) & 0xff, (addr >> 8) & 0xff, addr & 0xff }) ;
    }

    /**
     * Creates an address from its dotted form a.b.c.d.
     * @exception IllegalArgumentException Not four numbers from 0 to 255.
     */
    public SnmpIpAddress(String dotAddress) throws IllegalArgumentException {
        super(dotAddress) ;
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
            result[i] = (byte) components[i] ;
        }
        return result ;
    }

    /**
     * Returns the index OID of this value: the four octets.
     */
    public SnmpOid toOid() {
        return new SnmpOid(longValue()) ;
    }

    /**
     * Returns the type name of this value.
     */
    public final String getTypeName() {
        return name ;
    }
}
