package com.sun.jaw.snmp.common;

/**
 * Reports an SNMP error: an error status of the protocol (for example
 * 2 noSuchName, 3 badValue, 4 readOnly), and the one-based index of the
 * variable binding that caused it.
 */
public class SnmpStatusException extends Exception {

    /**
     * Error status noSuchName (2): the variable does not exist.
     */
    public static final int noSuchName = 2 ;

    /**
     * Error status badValue (3): the value cannot be given to the variable.
     */
    public static final int badValue = 3 ;

    /**
     * Error status readOnly (4): the variable cannot be written.
     */
    public static final int readOnly = 4 ;

    /**
     * Error status noAccess (6): the variable is not accessible.
     */
    public static final int noAccess = 6 ;

    /**
     * Status of an instance that does not exist in an existing object
     * (224, for example a table row that does not exist); an SNMPv2
     * answer gives it as the value noSuchInstance, an SNMPv1 answer as
     * noSuchName.
     */
    public static final int noSuchInstance = 224 ;

    /**
     * Stays 0 when the exception is built from a message only, so getStatus then returns no SNMP
     * error status.
     */
    private int errorStatus = 0 ;
    /**
     * 0 means that no binding is named; only the constructor that copies another exception sets an
     * index.
     */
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
        // The message carries the number, e.g. status 2 gives "SNMP error status 2".
        super("SNMP error status " + status) ;
        errorStatus = status ;
    }

    /**
     * Constructs an exception with the status and message of another one,
     * for the variable binding at the specified one-based index.
     */
    public SnmpStatusException(SnmpStatusException x, int index) {
        super(x.getMessage()) ;
        // The status and message are copied and the index replaced, so a status raised without an
        // index can be tied to the binding that caused it.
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
