package com.sun.jaw.snmp.manager;

import java.io.Serializable;

/**
 * The option bits are :
 *<UL>
 *<LI>optAllowMultiplexing (bit 0)...this enables bundling of same kind of packet in 1 udp packet.
 *<LI>optFixPduOnError     (bit 1)...when supplied PDU is too large to fit into snmpPacket,
 *				it is fixed.
 *<LI>optHandleTooBigError (bit 2)...skipping too large requests, so that
 * the rest of the result is still fetched.
 * Used in Bulk SNMP requests
 *</UL>
 */
final public class SnmpOptions implements Serializable {

    /**
     * The default is 0x07, all three options on.
     */
    private int options = SnmpConst.DefaultOption;/*default all true*/


    public SnmpOptions() {
	options = SnmpConst.DefaultOption;/*default all true*/
    }

    /**
     * Initialize options as supplied in parameter.
     */
    public SnmpOptions(int opt) {
	// The bits are taken as given, and unknown bits are kept and simply ignored by the tests
	// below.
	options = opt;
    }


    /**
     * Returns current set of options supplied in bit mask format.
     */
    public synchronized int getOptions() {
	return this.options;
    }

    public synchronized boolean isMultiplexAllowed() {
	return ((options & SnmpConst.optAllowMultiplexing) != 0) ? true : false;
    }

    /**
     * Will be used to indicate that on a too-large error,
     * the PDU should be made smaller and transmitted again.
     */
    public synchronized boolean isPduFixedOnError() {
	return ((options & SnmpConst.optFixPduOnError) != 0) ? true : false;
    }

    /**
     * Indicates that requests causing a too big error should be skipped
     * so that the other requests can continue.
     */
    public synchronized boolean isTooBigHandled(){
	return ((options & SnmpConst.optHandleTooBigError) != 0) ? true : false;
    }

    /**
     * Restores 0x07 and drops any bit set by the int constructor.
     */
    public synchronized void resetToDefault() {
	options = SnmpConst.DefaultOption;
    }


    /**
     * Each setter changes only its own bit. For example, 0x07 becomes 0x06 when multiplexing is
     * turned off.
     */
    public synchronized void setMultiplexAllowed(boolean optionState){
	if(optionState)
	    options |= SnmpConst.optAllowMultiplexing;
	else
	    options &= (~SnmpConst.optAllowMultiplexing);
    }

    public synchronized void setPduFixedOnError(boolean optionState) {
	if(optionState)
	    options |= SnmpConst.optFixPduOnError;
	else
	    options &= (~SnmpConst.optFixPduOnError);
    }

    public synchronized void setTooBigHandled(boolean optionState) {
	if(optionState)
	    options |= SnmpConst.optHandleTooBigError;
	else
	    options &= (~SnmpConst.optHandleTooBigError);

    }
}
