package com.sun.jaw.snmp.common;

import java.util.Vector;

/**
 * This interface describes the lookup service for the MBean framework
 * to answer requests coming from the SNMP protocol adaptor.
 **/
public interface MibStoreIfSrv {
    /**
     * Returns the mib variables that are handled directly by this
     * MBean.
     **/
    public Vector mibElements();
    /**
     * Map a mib variable number into a mib attribute name
     **/
    public String mapTypeToName(int type);
    /**
     * Map a attribute name into a mib attribute number
     **/
    public int mapNameToType(String name);
    /**
     * Resolve attribute value
     **/
    public String[] resolveMibVariable(String aVar)
        throws SnmpStatusException;
}
