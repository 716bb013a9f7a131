package com.sun.jaw.snmp.common;

/**
 * Reports that an SNMP message does not fit in its buffer.
 */
public class SnmpTooBigException extends Exception {

    private int varBindCount = 0 ;

    /**
     * Constructs an exception with no count of encoded bindings.
     */
    public SnmpTooBigException() {
        // The count stays 0 here, so getVarBindCount cannot tell "none fitted" from "not counted".
        super("SNMP message too big") ;
    }

    /**
     * Constructs an exception giving the number of variable bindings that
     * were encoded before the buffer ran out.
     */
    public SnmpTooBigException(int n) {
        super("SNMP message too big") ;
        // e.g. 3 means three bindings were encoded before the buffer ran out.
        varBindCount = n ;
    }

    /**
     * Returns the number of variable bindings that fitted.
     */
    public int getVarBindCount() {
        return varBindCount ;
    }
}
