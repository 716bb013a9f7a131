package com.sun.jaw.snmp.common;

/**
 * Converts PDUs to and from the SNMP messages that carry them. An
 * implementation may, for example, check or add authentication.
 */
public interface SnmpPduFactoryIf {

    /**
     * Decodes the PDU of a received message.
     *
     * @exception SnmpStatusException The message cannot be decoded.
     */
    public SnmpPduPacket decodePdu(SnmpMessage msg) throws SnmpStatusException ;

    /**
     * Encodes a PDU into a message.
     *
     * @param pdu The PDU to encode.
     * @param maxPktSize The largest size allowed for the encoded PDU.
     *
     * @exception SnmpStatusException The PDU cannot be encoded.
     * @exception SnmpTooBigException The PDU does not fit in <CODE>maxPktSize</CODE>.
     */
    public SnmpMessage encodePdu(SnmpPduPacket pdu, int maxPktSize)
        throws SnmpStatusException, SnmpTooBigException ;
}
