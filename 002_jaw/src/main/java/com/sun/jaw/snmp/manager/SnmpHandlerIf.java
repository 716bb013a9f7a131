/*
 * Callback interface that receives the outcome of an SnmpRequest: an internal error message,
 * polled data with error status and index, or a timeout.
 */
package com.sun.jaw.snmp.manager;

import com.sun.jaw.snmp.common.SnmpDefinitions;

/**
 * Callback interface receiving the results of SNMP requests.
 */
public interface SnmpHandlerIf extends SnmpDefinitions {
    public void processSnmpInternalError(SnmpRequest request, String errmsg);
    public void processSnmpPollData     (SnmpRequest request, int errstat, int errindex, SnmpVarbindList results);
    public void processSnmpPollTimeout  (SnmpRequest request);
}
