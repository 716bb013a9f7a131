package com.sun.jaw.snmp.common;

/**
 * Marks the classes that handle SNMP data types by their BER tags:
 * 2 INTEGER, 4 OCTET STRING, 5 NULL, 6 OBJECT IDENTIFIER, 64 IpAddress,
 * 65 Counter32, 66 Gauge32, 67 TimeTicks, 68 Opaque, 70 Counter64.
 */
public interface SnmpDataTypeEnums {
}
