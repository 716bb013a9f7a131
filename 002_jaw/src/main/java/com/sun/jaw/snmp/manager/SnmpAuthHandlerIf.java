package com.sun.jaw.snmp.manager;

/**
 * Authentication handler that may be given to an <CODE>SnmpSession</CODE>.
 */
public interface SnmpAuthHandlerIf {
}
