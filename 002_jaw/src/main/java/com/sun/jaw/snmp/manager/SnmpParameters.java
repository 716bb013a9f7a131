package com.sun.jaw.snmp.manager;

import com.sun.jaw.snmp.common.SnmpStatusException;

import java.io.Serializable;

/**
 * The protocol parameters of a peer: the SNMP version and the communities
 * for reading and for writing.
 */
public class SnmpParameters implements Serializable {

    private String rdCommunity;
    private String wrCommunity;
    /**
     * 0 for SNMPv1.
     */
    private int protocolVersion = 0;

    /**
     * Creates SNMPv1 parameters with the specified communities.
     *
     * @param rd The community of get, getnext and getbulk requests.
     * @param wr The community of set requests; <CODE>null</CODE> disallows sets.
     */
    public SnmpParameters(String rd, String wr) {
        rdCommunity = rd;
        wrCommunity = wr;
    }

    /**
     * Tells whether set requests may be sent with these parameters.
     */
    public boolean allowSnmpSets() {
        return wrCommunity != null;
    }

    /**
     * Returns the community to put in a PDU of the specified type: the
     * write community for a set (163), the read community otherwise.
     *
     * @exception SnmpStatusException No community is defined for this type.
     */
    public byte[] encodeAuthentication(int pduType) throws SnmpStatusException {
        // Only the set type takes the write community; get, getnext, getbulk and any other type
        // take the read one.
        String community = (pduType == 163) ? wrCommunity : rdCommunity;
        // A null write community makes sets fail here as well as in allowSnmpSets.
        if (community == null) {
            throw new SnmpStatusException("No community for " + pduType);
        }
        // ISO-8859-1 gives one byte per char; chars above 255 are encoded as '?'.
        return community.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /**
     * Returns the SNMP version: 0 for SNMPv1.
     */
    public int getProtocolVersion() {
        return protocolVersion;
    }
}
