package com.sun.jaw.snmp.agent;

import com.sun.jaw.snmp.common.SnmpStatusException;

import java.io.IOException;
import java.util.Vector;

/**
 * Exports the <CODE>SnmpMibAgent</CODE> interface.
 * This interface must be exported by all the protocol adaptors using Mibs.
 * <p>
 * By <CODE>SnmpMibAgent</CODE> is meant the following minimum set :
 * <ul>
 *  <li>enabling dynamic Mib registration using <CODE>addMib()</CODE></li>
 *  <li>enabling Mib unregistration using <CODE>removeMib()</CODE></li>
 *  <li>enabling trap sending using <CODE>sendTrap()</CODE></li>
 * </ul>
 * <p>
 */
public interface SnmpMibHandlerSrvIf {
    
 
    /**
     * Dynamically adds a new Mib to the set of Mbibs this adaptor must handle.
     *
     * @param mib The new Mib to add to this protocol adaptor.
     *
     * @exception IllegalArgumentException the mib to add is not defined.
     */
    public void addMib(SnmpMibAgent mib) throws IllegalArgumentException;
    
    /**
     * Dynamically removes the given Mib from the current protocol adaptor.
     *
     * @param mib the Mib to unregister.
     * 
     * @return A Boolean object equal to <CODE>true</CODE> if the Mib 
     * has been unregistered.
     */
    public Boolean removeMib(SnmpMibAgent mib);
    
    /**
     * Sendsa trap with the specified SNMP variable list.
     *
     * @param generic Generic code of the trap to send.
     * Code is defined by the SNMP protocol adaptor based on the
     * type/class of the notification. 
     *
     * @param specific Specific code of the trap, if <CODE>generic</CODE>
     *               is equal to the value <CODE>SnmpDefinitions.EnterpriseSpecificTrap</CODE>.
     * @param varBindList List of SNMP objects to send with the trap.
     *
     * @exception IOException I/O error while sending a trap
     * @exception SnmpStatusException A trap exception occurs
     */
    public void sendTrap(int generic, int specific, Vector varBindList) throws IOException, SnmpStatusException;
}
