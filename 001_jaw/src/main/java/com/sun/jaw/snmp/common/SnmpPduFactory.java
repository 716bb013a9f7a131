package com.sun.jaw.snmp.common;

import java.io.Serializable;

/**
 * The default PDU factory: plain BER encoding of the PDU in an
 * <CODE>SnmpMessage</CODE>.
 */
public class SnmpPduFactory implements SnmpPduFactoryIf, Serializable {

    /**
     * Decodes the PDU of a received message.
     */
    public SnmpPduPacket decodePdu(SnmpMessage msg) throws SnmpStatusException {
        // Decoding is left entirely to the message; this factory adds no check of its own.
        return msg.decodePdu() ;
    }

    /**
     * Encodes a PDU into a new message.
     */
    public SnmpMessage encodePdu(SnmpPduPacket pdu, int maxPktSize)
        throws SnmpStatusException, SnmpTooBigException {
        SnmpMessage result = new SnmpMessage() ;
        // Any SnmpStatusException or SnmpTooBigException raised here reaches the caller unchanged,
        // and no message is returned.
        result.encodePdu(pdu, maxPktSize) ;
        return result ;
    }
}
