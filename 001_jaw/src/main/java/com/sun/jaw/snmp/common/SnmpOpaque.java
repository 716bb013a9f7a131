package com.sun.jaw.snmp.common;

/**
 * Represents the SMI <CODE>Opaque</CODE> data type.
 */
public class SnmpOpaque extends SnmpString {

    /**
     * Returned by getTypeName for every Opaque value.
     */
    static final String name = "Opaque" ;    

    /**
     * Constructs a string containing an <CODE>Opaque</CODE> value, as
     * specified by the String parameter.
     *
     * @param s A string.
     */
    public SnmpOpaque(String s) {
        super(s) ;
    }

    /**
     * Constructs a string containing an <CODE>Opaque</CODE> value, as
     * specified by the byte[] parameter.
     *
     * @param b A byte array.
     */
    public SnmpOpaque(byte[] b) {
        super(b) ;
    }

    /**
     * Constructs a string containing an <CODE>Opaque</CODE> value, as
     * specified by the Byte[] parameter.
     *
     * @param b A byte object array.
     */
    public SnmpOpaque(Byte[] b) {
        super(b) ;
    }

    /**
     * Returns the type of this SNMP object: <CODE>Opaque</CODE>.
     */
    public final String getTypeName() {
        return name ;
    }

    /**
     * Returns a string representation of this object's value.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer() ;
        int i = 0 ;
        while (i < value.length) {
            // Adding 256 and taking the remainder maps signed bytes to 0..255. For example, -1
            // becomes 255 and prints "ff". Digits are not separated.
            int d = 256 + value[i] ;
            d %= 256 ;
            sb.append(Character.forDigit(d / 16, 16)) ;
            sb.append(Character.forDigit(d % 16, 16)) ;
            i++ ;
        }
        return sb.toString() ;
    }
}
