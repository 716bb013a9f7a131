package com.sun.jaw.snmp.common;

/**
 * The codes of the SNMP protocol that its classes share. The PDU types
 * (160 get, 161 getnext, 162 response, 163 set, 164 v1 trap, 165 getbulk,
 * 166 inform, 167 v2 trap, 168 report), the error statuses and the versions
 * (0 for SNMPv1, 1 for SNMPv2) are written as numbers where they are used.
 */
public interface SnmpDefinitions {

    /**
     * The generic trap code of an enterprise-specific trap (RFC 1157); its
     * meaning is then given by the specific code.
     */
    public static final int EnterpriseSpecificTrap = 6 ;
}
