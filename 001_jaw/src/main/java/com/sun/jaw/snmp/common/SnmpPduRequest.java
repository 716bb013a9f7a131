package com.sun.jaw.snmp.common;

/**
 * Encapsulates an SNMP PDU carrying a request or a response.
 */

public class SnmpPduRequest extends SnmpPduPacket {

    /** 
     * Error status:
     * - A non-zero value represents an error.
     * - A zero value represents no error.
    */
    public int errorStatus = 0 ;
    
    /** 
     * Index of the variable binding that caused the error;
     * zero when there is no error.
    */
    public int errorIndex = 0 ;
}
