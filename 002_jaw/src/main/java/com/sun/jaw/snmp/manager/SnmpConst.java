/*
 * Holds shared SNMP manager settings: default request and response packet sizes, a cap on
 * varbinds, and three single-bit option flags that SnmpOptions tests, sets and clears.
 */
package com.sun.jaw.snmp.manager;

import java.io.Serializable;

/**
 *Buffer size limits imposed by local-system
 *Option flags defined
 */
public final class SnmpConst implements Serializable {

    public static int defaultSnmpRequestPktSize = 2048;
    public static int defaultSnmpResponsePktSize = 8192;
    public static int MAX_VARBIND_LIMIT = 25;

    public static final int optAllowMultiplexing = 0x01;
    public static final int optFixPduOnError     = 0x02;
    public static final int optHandleTooBigError = 0x04;

    /**
     * With all three bits set, the default option mask is 0x07.
     */
    public static final int DefaultOption = optAllowMultiplexing |
	optFixPduOnError | optHandleTooBigError;

private static final String sccs_id = "@(#)SnmpConst.java 3.3 99/02/15 SMI";

}
