package com.sun.jaw.snmp.common;

/**
 * Reports an SNMP error: an error status of the protocol (for example
 * 2 noSuchName, 3 badValue, 4 readOnly), and the one-based index of the
 * variable binding that caused it.
 */
public class SnmpStatusException extends Exception {

    private int errorStatus = 0 ;
    private int errorIndex = 0 ;

    /**
     * Constructs an exception with a message and no error status.
     */
    public SnmpStatusException(String reason) {
        super(reason) ;
    }

    /**
     * Constructs an exception for the specified error status.
     */
    public SnmpStatusException(int status) {
        super("SNMP error status " + status) ;
        errorStatus = status ;
    }

    /**
     * Constructs an exception with the status and message of another one,
     * for the variable binding at the specified one-based index.
     */
    public SnmpStatusException(SnmpStatusException x, int index) {
        super(x.getMessage()) ;
        errorStatus = x.errorStatus ;
        errorIndex = index ;
    }

    /**
     * Returns the error status.
     */
    public int getStatus() {
        return errorStatus ;
    }

    /**
     * Returns the one-based index of the variable binding in error, or 0.
     */
    public int getErrorIndex() {
        return errorIndex ;
    }
}
