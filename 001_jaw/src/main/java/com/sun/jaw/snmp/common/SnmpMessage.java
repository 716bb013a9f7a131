/*
 * Converts SNMP messages between their BER-encoded byte form and the fields of this object, in two
 * layers. decodeMessage and encodeMessage handle the outer sequence of version, community and PDU
 * bytes, while decodePdu and encodePdu turn those PDU bytes into or out of an SnmpPduPacket with
 * its variable bindings. The fields are the state shared between the layers: decodeMessage must
 * run before decodePdu, which reads data, version, community, address and port, and encodePdu
 * fills those fields so that encodeMessage can wrap them. The version field also steers value
 * handling, since both value helpers reject some types when it is 0. Encoding puts every element
 * in the reverse of the order decoding reads it.
 */
package com.sun.jaw.snmp.common;

import com.sun.jaw.snmp.common.internal.BerDecoder;
import com.sun.jaw.snmp.common.internal.BerEncoder;
import com.sun.jaw.snmp.common.internal.BerException;

import java.net.InetAddress;
import java.util.Vector;

/**
 * Encapsulates/encodes SNMP messages, and decodes them into binary format.
 */
public class SnmpMessage implements SnmpDefinitions {

    /**
     * Version of the SNMP protocol.
     */
    public int version ;
    /**
     * Community string (for SNMP version 1).
     */
    public byte[] community ;
    /**
     * Encoded PDU packet.
     */
    public byte[] data ;
    /**
     * Length of <CODE>data</CODE>.
     */
    public int dataLength ;
    /**
     * IP address from which the message was received.
     */
    public InetAddress address ;
    /**
     * Port from which the message was received.
     */
    public int port ;
    
    
    /**
     * Decodes a binary message encoded with BER rules into its 
     * attributes (version, community, data, and so on).
     *
     * @param inbuf  Binary array to decode (received data).
     * @param dummy  Not used.
     */
    public void decodeMessage(byte[] inbuf, int dummy) throws
    SnmpStatusException {
        try {
            BerDecoder dec = new BerDecoder(inbuf) ;
            // The message is one sequence holding, in order, the version integer, the community
            // octet string and one more element of any type; a BerException from any fetch becomes
            // an SnmpStatusException.
            dec.openSequence() ;
            version = dec.fetchInteger() ;
            community = dec.fetchOctetString() ;
            // fetchAny keeps the whole last element, its tag included, as raw bytes; decodePdu
            // later reads that tag to pick the PDU kind.
            data = dec.fetchAny() ;
            // dataLength mirrors data.length here because encodeMessage and printMessage go by
            // dataLength rather than by the array size.
            dataLength = data.length ;
            dec.closeSequence() ;
        } catch (BerException x) {
            throw new SnmpStatusException("Invalid encoding") ;
        }
    }

    /**
     * Decodes the data portion of a message to obtain a PDU.
     *
     * @return The decoded PDU.
     */
    public SnmpPduPacket decodePdu() throws SnmpStatusException {

        SnmpPduPacket pdu = null ;
        
        // Reads from the data field filled by decodeMessage or encodePdu, so one of them must have
        // run first.
        BerDecoder dec = new BerDecoder(data) ;

        try { 

            int tag ;
            tag = dec.getTag() ;
            // The PDU's own tag is read first and then used to open its sequence, so the same
            // value both checks the sequence and picks the packet class.
            dec.openSequence(tag) ;
            switch(tag){
            // These six tags share one layout of request id, error status and error index, and all
            // decode into SnmpPduRequest.
            case 160 :
            case 161 :
            case 162 :
            case 163 :
            case 167 :
            case 168 :
                SnmpPduRequest reqpdu = new SnmpPduRequest() ;
                reqpdu.requestId = dec.fetchInteger() ;
                reqpdu.errorStatus = dec.fetchInteger() ;
                reqpdu.errorIndex = dec.fetchInteger() ;
                pdu = reqpdu;
                break ;
            case 164 : // trap
                SnmpPduTrap trap = new SnmpPduTrap() ;
                trap.enterprise = new SnmpOid(dec.fetchOid()) ;
                // The agent address and time stamp carry tags 64 and 67, the IpAddress and
                // TimeTicks tags of decodeVarBindValue, so those tags are passed to the fetch
                // calls.
                trap.agentAddr =  
                    new SnmpIpAddress(dec.fetchOctetString(64) ) ;
                trap.genericTrap =dec.fetchInteger() ;
                trap.specificTrap =dec.fetchInteger() ;
                trap.timeStamp =dec.fetchInteger(67) ;
                pdu = trap;
                break ;
            case 165 : // get-bulk
                SnmpPduBulk blk = new SnmpPduBulk() ;
                // A bulk PDU puts non-repeaters and max-repetitions where the request layout has
                // error status and error index.
                blk.requestId = dec.fetchInteger() ;
                blk.nonRepeaters = dec.fetchInteger() ;
                blk.maxRepetitions = dec.fetchInteger() ;
                pdu = blk;
                break ;
            default :
                // This exception is not a BerException, so the catch below does not see it and it
                // propagates unchanged.
                throw new SnmpStatusException(9) ;
            }
        // The variable bindings follow the type-specific header for every PDU kind, so they are
        // decoded once after the switch.
        pdu.type = tag ;
        pdu.varBindList = decodeVarBindList(dec) ;
        dec.closeSequence() ;
        
        } catch (BerException e) {
            e.printStackTrace() ;
            // Every BerException, whether from the header, a binding or a value helper, is
            // reported with the same status code as an unknown tag.
            throw new SnmpStatusException(9);
        }
        
        // copies the header fields into the PDU
        pdu.version = version ;
        pdu.community = community ;
        pdu.address = address ;
        pdu.port = port ;
        return pdu ;
    }

    // Decodes a VarBind list from data.
    // Throws BerException (internal use)
    //
    protected SnmpVarBind[] decodeVarBindList(BerDecoder dec)
    throws BerException {

        // The list is one outer sequence of bindings, each an inner sequence holding an OID and
        // then a value.
        dec.openSequence() ;

        Vector list = new Vector() ;

        // Loops until the decoder reaches the end of the outer sequence, so an empty sequence
        // yields a zero-length array rather than null.
        while (dec.cannotCloseSequence()) {
            SnmpVarBind bnd = new SnmpVarBind() ;
            dec.openSequence() ;
            bnd.oid = new SnmpOid(dec.fetchOid()) ;
            bnd.value = decodeVarBindValue(dec) ;
            dec.closeSequence() ;
            list.addElement(bnd) ;
         }

         dec.closeSequence() ;
         // The count is known only after the loop, so the array is sized and filled afterwards;
         // bindings keep their wire order.
         SnmpVarBind[] vblist = new SnmpVarBind[list.size()] ;
         list.copyInto(vblist) ;
         return vblist ;
    }

    // Decodes a VarBind value from data.
    // Throws BerException (internal use)
    //
    protected SnmpValue decodeVarBindValue(BerDecoder dec)
    throws BerException {

        SnmpValue val = null ;

        int tag ;
        // The tag is looked at without being consumed, since each case's fetch still reads the
        // full element.
        tag = dec.getTag() ;

        switch(tag) {
            // V1 Datatypes
            //
            case 2 : // integer
                // Each constructor is wrapped so that a RuntimeException it throws on a bad value
                // becomes a BerException, which decodePdu maps to SnmpStatusException.
                try {
                    val = new SnmpInt(dec.fetchInteger()) ;
                } catch (RuntimeException r) {
                    throw new BerException() ;
                }
                break ;
            case 5 : // null
                dec.fetchNull() ;
                try {
                    val = new SnmpNull() ;
                } catch (RuntimeException r) {
                    throw new BerException() ;
                }
                break ;
            case 4 : // octet string
                try {
                    val = new SnmpString(dec.fetchOctetString()) ;
                } catch (RuntimeException r) {
                    throw new BerException() ;
                }
                break ;
            case 6 : // object identifier
                try {
                    val = new SnmpOid(dec.fetchOid()) ;
                } catch (RuntimeException r) {
                    throw new BerException() ;
                }
                break ;

            // Application Datatypes (from RFC1065 SNMP SMI)
            //
            case 64 : // IpAddress
                try {
                    // Application types pass their tag to the fetch method, unlike the universal
                    // types above, which use the no-argument forms.
                    val = new SnmpIpAddress(dec.fetchOctetString(tag)) ;
                } catch (RuntimeException r) {
                    throw new BerException() ;
                }
                break ;
            case 65 : // Counter32
                try {
                    // Counter32, Gauge32 and TimeTicks are fetched as long, so a value such as
                    // 4294967295, above Integer.MAX_VALUE, still fits.
                    val = new SnmpCounter(dec.fetchIntegerAsLong(tag)) ;
                } catch (RuntimeException r) {
                    throw new BerException() ;
                }
                break ;
            case 66 : // Gauge32
                try {
                    val = new SnmpGauge(dec.fetchIntegerAsLong(tag)) ;
                } catch (RuntimeException r) {
                    throw new BerException() ;
                }
                break ;
            case 67 : // TimeTicks
                try {
                    val = new SnmpTimeticks(dec.fetchIntegerAsLong(tag)) ;
                } catch (RuntimeException r) {
                    throw new BerException() ;
                }
                break ;
            case 68 : // Opaque
                try {
                    val = new SnmpOpaque(dec.fetchOctetString(tag)) ;
                } catch (RuntimeException r) {
                    throw new BerException() ;
                }
                break ;

            case 70 : // Counter64, not allowed in version 1
                // The case's comment ties version 0 to SNMP version 1, so a message with version 0
                // that carries a Counter64 fails with BerException(1).
                if (version == 0) {
                    throw new BerException(1) ;
                }
                try {
                    val = new SnmpCounter64(dec.fetchIntegerAsLong(tag)); 
                } catch (RuntimeException r) {
                    throw new BerException() ;
                }
                break ;

            // Application Specific Datatypes (from RFC1902 
            // SNMPv2 Structure of Management Information)
            //
            case 0x80 : // no such object
                // The three exception values have no content and are accepted only when version is
                // not 0; each maps to a shared SnmpVarBind constant, so every occurrence yields
                // the same instance.
                if (version == 0) {
                    throw new BerException(1) ;
                }
                dec.fetchNull(tag) ;
                val = SnmpVarBind.noSuchObject ;
                break ;
            case 0x81 : // no such instance
                if (version == 0) {
                    throw new BerException(1) ;
                }
                dec.fetchNull(tag) ;
            val = SnmpVarBind.noSuchInstance ;
                break ;
            case 0x82 : // end of MIB view
                if (version == 0) {
                    throw new BerException(1) ;
                }
                dec.fetchNull(tag) ;
                val = SnmpVarBind.endOfMibView ;
                break ;
            default :
                // Any other tag, including universal types not listed, fails the whole decode.
                throw new BerException() ;
        }

        return val ;
    }

    /**
     * Converts a byte array to a hexadecimal-digit String.
     */ 
    public static String dumpHexBuffer(byte[] buffer, int offset, int length) {
        // Reserves two characters per byte; the separators make the result longer, and
        // StringBuffer grows to fit them.
        StringBuffer sb = new StringBuffer(length << 1) ;
        int i = offset ;
        // k starts at 1 and is incremented before the test, so it reaches 16 after the 15th byte
        // and each line holds 15 bytes; bytes 0x0A and 0xFF give "0a ff " with a trailing space.
        int k = 1 ;
        final int last =  offset + length ;

        while (i < last) {
            // Masking with 0xff maps a negative Java byte into 0..255, so the byte -1 gives 255
            // and prints as the digits f and f.
            int d = (int) (buffer[i] & 0xff) ;
            sb.append(Character.forDigit(d >>> 4, 16)) ;
            sb.append(Character.forDigit(d & 0xF, 16)) ;
            i++ ;
            if ((++k) % 16 == 0) { 
                sb.append('\n') ; k = 1 ; 
            } else sb.append(' ') ;
        }
        return sb.toString() ;
    }

    /**
     * Encodes this message into a byte array.
     *
     * @param encoding      Buffer where the encoded message is to be inserted.
     * @return              The total length of the encoded message.
     */
    public int encodeMessage(byte[] encoding) throws SnmpTooBigException {

	// Only data is required; a null community is encoded as an empty octet string below.
	if (data == null) {
	    throw new IllegalArgumentException(
		"Data field is null") ;
	}	    

        try { 
            
            // The caller's buffer must be large enough: an ArrayIndexOutOfBoundsException raised
            // while encoding into it is reported as SnmpTooBigException.
            BerEncoder enc = new BerEncoder(encoding) ;

            enc.openSequence() ;
            // Fields go in as data, community, version, the reverse of decodeMessage's read order,
            // so the encoder builds the sequence from its last element back to its first.
            enc.putAny(data, dataLength) ;
            enc.putOctetString((community != null ? community : new byte[0])) ;
            enc.putInteger(version) ;
            enc.closeSequence() ;

            // The value of trim is returned as the total length of the encoded message in the
            // buffer.
            return enc.trim() ;
        } 

        catch (ArrayIndexOutOfBoundsException x) {
            throw new SnmpTooBigException() ;
        }
    }

    /**
     * Encodes the specified PDU. The result is stored in the <CODE>data</CODE>
     * field of this message.
     *
     * @param pdu The PDU to encode.
     * @param maxDataLength Size of the buffer allocated for the encoded data.
     */
    public void encodePdu(SnmpPduPacket pdu, int maxDataLength) 
        throws SnmpStatusException, SnmpTooBigException {

        // Header fields are copied first because encodeVarBindValue checks version while the
        // bindings are written, and encodeMessage later reuses version and community.
        version = pdu.version ;
        community = pdu.community ;
        address = pdu.address ;
        port = pdu.port ;
        // A new array of maxDataLength bytes is the encoder's only space, so a PDU that does not
        // fit raises SnmpTooBigException instead of enlarging it.
        data = new byte[maxDataLength] ;

        try {
            BerEncoder enc = new BerEncoder(data) ;
            enc.openSequence() ;

            // The bindings are written first because they come last in the PDU; the header
            // integers then follow in reverse, errorIndex before requestId.
            encodeVarBindList(enc, pdu.varBindList) ;

            int pduType = pdu.type ;
            switch(pduType) {
            case 160 : 
            case 161 : 
            case 162 : 
            case 163 :
            case 167 :
            case 168 :
                // The packet's class must match its type: a type in this group on an object that
                // is not an SnmpPduRequest throws ClassCastException, which is not caught here.
                SnmpPduRequest reqpdu  = (SnmpPduRequest)pdu ;
                enc.putInteger(reqpdu.errorIndex) ;
                enc.putInteger(reqpdu.errorStatus) ;
                enc.putInteger(reqpdu.requestId) ;
                break ;

            case 164 : // trap
                SnmpPduTrap trap = (SnmpPduTrap)pdu ;
                // Tags 67 and 64 mirror the fetches in decodePdu, and enterprise is put last
                // because it is the first trap field read.
                enc.putInteger(trap.timeStamp, 67) ;
                enc.putInteger(trap.specificTrap);
                enc.putInteger(trap.genericTrap) ;
                enc.putOctetString(trap.agentAddr.byteValue(), 64);
                enc.putOid(trap.enterprise.longValue()) ;
                break ;

            case 165 : // get-bulk
                SnmpPduBulk blk = (SnmpPduBulk)pdu ;
                enc.putInteger(blk.maxRepetitions) ;
                enc.putInteger(blk.nonRepeaters) ;
                enc.putInteger(blk.requestId) ;
                break ;

            default :
                throw new SnmpStatusException("Invalid pdu type " +
                                              String.valueOf(pdu.type)) ;
            }

            // Closing with pdu.type tags the whole PDU with its type, which decodePdu later reads
            // back with getTag.
            enc.closeSequence(pdu.type) ;
            // dataLength records how much of the maxDataLength array holds the PDU; encodeMessage
            // passes that count to putAny.
            dataLength = enc.trim() ;
        } 
        catch (ArrayIndexOutOfBoundsException x) {
            throw new SnmpTooBigException() ;
        }
    }

    // Encodes a VarBind list from data.
    protected void encodeVarBindList(BerEncoder enc, SnmpVarBind[] list)
    throws SnmpStatusException ,SnmpTooBigException {

        // pi counts bindings encoded so far and is given to SnmpTooBigException on overflow;
        // because the loop starts at the end of the list, a value of 2 means the last two non-null
        // bindings fit.
        int pi = 0 ;
        try {
            enc.openSequence() ;
            if (list != null) {
                // Walking backwards leaves the bindings in list order once encoded, since each is
                // put before the ones ahead of it; null entries are skipped and not counted.
                for (int i = list.length - 1; i >= 0 ; i--) {
                    SnmpVarBind bnd = (SnmpVarBind) list[i] ;
                    if (bnd != null) {
                        enc.openSequence() ;
                        // Value before OID, the reverse of decodeVarBindList's read order.
                        encodeVarBindValue(enc, bnd.value) ;
                        enc.putOid(bnd.oid.longValue()) ;
                        enc.closeSequence() ;
                    pi++ ;
                    }
                 }
            }
            enc.closeSequence() ;
        } catch (ArrayIndexOutOfBoundsException x) {
            throw new SnmpTooBigException(pi) ;
        }
    }

    // Encodes a VarBind value from data.
    // Throws SnmpStatusException if the value cannot be encoded for this version.
    protected void encodeVarBindValue(BerEncoder enc, SnmpValue val)
    throws SnmpStatusException {

         if (val == null) { 
             // A null value is written as a plain null element, which decodeVarBindValue reads
             // back as an SnmpNull.
             enc.putNull();
         } 
         else if (val instanceof SnmpIpAddress) { 
            enc.putOctetString(((SnmpIpAddress) val).byteValue(), 64) ;
         }
         else if (val instanceof SnmpCounter) {
            enc.putInteger (((SnmpCounter) val).longValue(), 65) ;
         }
         else if (val instanceof SnmpGauge) {
            enc.putInteger (((SnmpGauge) val).longValue(), 66) ;
         }
         else if (val instanceof SnmpTimeticks) { 
                enc.putInteger( ((SnmpTimeticks) val).longValue(), 67) ;
         }
         else if (val instanceof SnmpOpaque) {
             // SnmpOpaque extends SnmpString, so this branch must stay ahead of the SnmpString
             // test or an Opaque value would be written with tag 4 instead of 68.
             enc.putOctetString(((SnmpOpaque) val).byteValue(), 68) ;
         }
         else if (val instanceof SnmpInt) {
             enc.putInteger(((SnmpInt) val).intValue()) ;
         }
         else if (val instanceof SnmpString) {
             enc.putOctetString(((SnmpString) val).byteValue()) ;
         }
         else if (val instanceof SnmpOid) {
             enc.putOid(((SnmpOid) val).longValue()) ;
         }
         else if (val instanceof SnmpCounter64) {
             // Same rule as in decodeVarBindValue: a Counter64 is refused when version is 0, here
             // as an SnmpStatusException.
             if (version == 0) {
                 throw new SnmpStatusException("Invalid value " + val) ;
             }
            enc.putInteger( ((SnmpCounter64) val).longValue(), 70) ;
         }
         else if (val instanceof SnmpNull) {
             // SnmpNull carries its own tag: version 0 allows only 5, version 1 also allows 0x80
             // to 0x82, and any other version skips both checks and writes whatever tag it holds.
             int t = ((SnmpNull) val).getTag() ; 
             if ((version == 0) && (t != 5)) {
                 throw new SnmpStatusException("Invalid value " + val) ;
             }
             else if ((version == 1) && (t != 5) && 
                     (t != 0x80) && (t != 0x81) && (t != 0x82)) {
                 throw new SnmpStatusException("Invalid value " + val) ;
             }
             else enc.putNull(t) ;
         }
         else throw new SnmpStatusException("Invalid value " + val) ;
    }

    /**
     * Returns the content of this message in a string.
     */
    public String printMessage() {
        StringBuffer s = new StringBuffer() ;
        s.append("Version: ") ;
        s.append(version) ;
        s.append("\n") ;
        if (community == null) s.append("Community: null") ;
        else {
            s.append("Community: {\n") ;
            s.append(dumpHexBuffer(community, 0, community.length)) ;
            s.append("\n}\n") ;
        }
        if (data == null) s.append("Data: null") ;
        else {
            s.append("Data: {\n") ;
            // Only the first dataLength bytes are dumped, since data from encodePdu is a
            // maxDataLength buffer that may have unused space after the PDU.
            s.append(dumpHexBuffer(data, 0, dataLength)) ;
            s.append("\n}\n") ;
        }
        return s.toString() ;
    }
}
