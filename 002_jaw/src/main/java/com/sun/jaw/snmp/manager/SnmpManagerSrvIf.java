/*
 * Contract for issuing SNMP operations: get, get-next, get-bulk, set, repeated get and get-next
 * polls, and a walk bounded by a stop OID. Each operation has two forms, one taking an explicit
 * SnmpPeer and one without it. Every form takes an SnmpHandlerIf, the callback interface for
 * results, and returns the SnmpRequest it creates.
 */
package com.sun.jaw.snmp.manager;

import com.sun.jaw.snmp.common.SnmpOid;
import com.sun.jaw.snmp.common.SnmpStatusException;

public interface SnmpManagerSrvIf {
    public SnmpRequest snmpGet(SnmpHandlerIf handler, SnmpVarbindList varBindList) throws SnmpStatusException;

    public SnmpRequest snmpGet(SnmpPeer peer, SnmpHandlerIf handler, SnmpVarbindList varBindList) throws SnmpStatusException;

    /**
     * nonRepeaters is how many leading varbinds get a single successor. maxRepetitions is how many
     * successors to fetch for each remaining varbind.
     */
    public SnmpRequest snmpGetBulk(SnmpHandlerIf handler, SnmpVarbindList varBindList, int nonRepeaters, int maxRepetitions) throws SnmpStatusException;

    public SnmpRequest snmpGetBulk(SnmpPeer peer, SnmpHandlerIf handler, SnmpVarbindList varBindList, int nonRepeaters, int maxRepetitions) throws SnmpStatusException;

    public SnmpRequest snmpGetNext(SnmpHandlerIf handler, SnmpVarbindList varBindList) throws SnmpStatusException;

    public SnmpRequest snmpGetNext(SnmpPeer peer, SnmpHandlerIf handler, SnmpVarbindList varBindList) throws SnmpStatusException;

    /**
     * pollInterval sets the period of a request that repeats rather than being sent once.
     */
    public SnmpRequest snmpGetNextPoll(SnmpHandlerIf handler, SnmpVarbindList varBindList, int pollInterval) throws SnmpStatusException;

    public SnmpRequest snmpGetNextPoll(SnmpPeer peer, SnmpHandlerIf handler, SnmpVarbindList varBindList, int pollInterval) throws SnmpStatusException;

    public SnmpRequest snmpGetPoll(SnmpHandlerIf handler, SnmpVarbindList varBindList, int pollInterval) throws SnmpStatusException;

    public SnmpRequest snmpGetPoll(SnmpPeer peer, SnmpHandlerIf handler, SnmpVarbindList varBindList, int pollInterval) throws SnmpStatusException;

    public SnmpRequest snmpSet(SnmpHandlerIf handler, SnmpVarbindList varBindList) throws SnmpStatusException;

    public SnmpRequest snmpSet(SnmpPeer peer, SnmpHandlerIf handler, SnmpVarbindList varBindList) throws SnmpStatusException;

    /**
     * stopOid is the OID at which the walk ends.
     */
    public SnmpRequest snmpWalkUntil(SnmpHandlerIf handler, SnmpVarbindList varBindList, SnmpOid stopOid) throws SnmpStatusException;

    public SnmpRequest snmpWalkUntil(SnmpPeer peer, SnmpHandlerIf handler, SnmpVarbindList varBindList, SnmpOid stopOid) throws SnmpStatusException;

}
