/*
 * Checks the BER coding of SNMP messages through SnmpPduFactory and SnmpMessage in both
 * directions: encode turns a PDU into the bytes of one message, and decode parses bytes back into
 * a PDU. The tests compare one request with a fixed byte sequence and round-trip every value type
 * with the version set to 1. They also check the fields of a bulk request. SnmpStatusException or
 * SnmpTooBigException is expected where a value does not fit the version, the message does not fit
 * the size limit, or the bytes are cut short.
 */
package com.sun.jaw.snmp.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import org.junit.Test;

/**
 * BER encoding (X.690) of SNMP values and PDUs (RFC 1157, RFC 3416).
 */
public class SnmpBerTest {

    /**
     * Takes ints so that byte literals above 0x7f need no casts; each one is narrowed to its low
     * eight bits.
     */
    static byte[] bytes(int... b) {
        byte[] r = new byte[b.length];
        for (int i = 0; i < b.length; i++) r[i] = (byte) b[i];
        return r;
    }

    static byte[] encode(SnmpPduPacket pdu) throws Exception {
        // encodePdu gets the same 4096 limit as the buffer; encodeMessage returns the number of
        // bytes written, and the copy drops the rest.
        byte[] buf = new byte[4096];
        int n = new SnmpPduFactory().encodePdu(pdu, 4096).encodeMessage(buf);
        return Arrays.copyOf(buf, n);
    }

    static SnmpPduPacket decode(byte[] msg) throws Exception {
        SnmpMessage m = new SnmpMessage();
        // The length tells decodeMessage how many bytes of the array belong to the message.
        m.decodeMessage(msg, msg.length);
        return new SnmpPduFactory().decodePdu(m);
    }

    /**
     * Sets community public and request id 1 on every request; the caller chooses the type and the
     * version.
     */
    static SnmpPduRequest request(int type, int version, SnmpVarBind... list) {
        SnmpPduRequest pdu = new SnmpPduRequest();
        pdu.type = type;
        pdu.version = version;
        pdu.community = "public".getBytes();
        pdu.requestId = 1;
        pdu.varBindList = list;
        return pdu;
    }

    @Test
    public void encodingFollowsX690() throws Exception {
        // get-request, id 1, sysDescr.0 = NULL, the textbook bytes
        byte[] get = bytes(0x30, 0x26, 0x02, 0x01, 0x00, 0x04, 0x06, 'p', 'u', 'b', 'l', 'i', 'c',
            0xa0, 0x19, 0x02, 0x01, 0x01, 0x02, 0x01, 0x00, 0x02, 0x01, 0x00, 0x30, 0x0e, 0x30, 0x0c,
            0x06, 0x08, 0x2b, 0x06, 0x01, 0x02, 0x01, 0x01, 0x01, 0x00, 0x05, 0x00);
        // A var bind with a null value must encode to exactly these bytes.
        assertArrayEquals(get, encode(request(160, 0,
            new SnmpVarBind(new SnmpOid("1.3.6.1.2.1.1.1.0"), null))));
        // Decoding the same bytes must give back the object identifier.
        assertEquals("1.3.6.1.2.1.1.1.0", decode(get).varBindList[0].oid.toString());
    }

    @Test
    public void everyValueTypeRoundTrips() throws Exception {
        long[] longOid = new long[100];   // 500 octets: a length in two bytes
        Arrays.fill(longOid, 4294967295L);
        longOid[0] = 1;
        longOid[1] = 3;
        SnmpValue[] values = {
            new SnmpInt(-129), new SnmpString(bytes(0, 0xff, 'a')), new SnmpOid(longOid),
            new SnmpIpAddress("192.168.1.254"), new SnmpCounter(4294967295L), new SnmpGauge(0),
            new SnmpTimeticks(123456), new SnmpOpaque(bytes(1, 0xfe)), new SnmpCounter64(Long.MAX_VALUE),
            new SnmpNull(), SnmpVarBind.noSuchObject, SnmpVarBind.noSuchInstance, SnmpVarBind.endOfMibView };
        SnmpVarBind[] list = new SnmpVarBind[values.length];
        for (int i = 0; i < values.length; i++)
            list[i] = new SnmpVarBind(i == 2 ? new SnmpOid(longOid) : new SnmpOid(new long[] {1, 3, i}), values[i]);

        SnmpPduPacket back = decode(encode(request(162, 1, list)));
        for (int i = 0; i < values.length; i++) {
            // Class and toString must both match, and the OIDs are compared with equals.
            assertEquals(values[i].getClass(), back.varBindList[i].value.getClass());
            assertEquals(values[i].toString(), back.varBindList[i].value.toString());
            assertEquals(list[i].oid, back.varBindList[i].oid);
        }
        // The last value must equal the shared endOfMibView constant.
        assertEquals(SnmpVarBind.endOfMibView, back.varBindList[values.length - 1].value);

        // Counter64 and the exceptions do not exist in SNMPv1
        try {
            // list[8] holds the Counter64 value, and encoding it with version 0 must throw.
            encode(request(162, 0, list[8]));
            fail("Counter64 encoded in SNMPv1");
        } catch (SnmpStatusException expected) { }
        // list[10] holds noSuchObject; the message is encoded with version 1, then its version
        // byte is overwritten with 0, so only the decoder can reject it.
        byte[] v2 = encode(request(162, 1, list[10]));
        v2[4] = 0;   // version field
        try {
            decode(v2);
            fail("noSuchObject decoded in SNMPv1");
        } catch (SnmpStatusException expected) { }
        try {
            // The constructor itself rejects negative values.
            new SnmpCounter(-1);
            fail("negative Counter32");
        } catch (IllegalArgumentException expected) { }
    }

    @Test
    public void getBulkRoundTrips() throws Exception {
        SnmpVarBind vb = new SnmpVarBind(new SnmpOid("1.3.6.1.2.1.1.5.0"), new SnmpString("box"));
        SnmpPduBulk bulk = new SnmpPduBulk();
        bulk.version = 1;
        bulk.community = "public".getBytes();
        bulk.requestId = 7;
        bulk.nonRepeaters = 1;
        bulk.maxRepetitions = 10;
        bulk.varBindList = new SnmpVarBind[] {vb, vb};
        // The test never sets the bulk's type, yet the decoded PDU must carry 165 and every field
        // set above.
        SnmpPduBulk back = (SnmpPduBulk) decode(encode(bulk));
        assertEquals(165, back.type);
        assertEquals(1, back.version);
        assertEquals(7, back.requestId);
        assertEquals(1, back.nonRepeaters);
        assertEquals(10, back.maxRepetitions);
        assertEquals(2, back.varBindList.length);
    }

    @Test
    public void tooBigAndMalformedMessagesAreRejected() throws Exception {
        // Each var bind carries 200 bytes of value, so three of them exceed the 500-octet limit.
        SnmpVarBind vb = new SnmpVarBind(new SnmpOid("1.3.6.1.2.1.1.1.0"), new SnmpString(new byte[200]));
        try {
            new SnmpPduFactory().encodePdu(request(162, 0, vb, vb, vb), 500);
            fail("600 octets encoded in 500");
        } catch (SnmpTooBigException expected) {
            // The count must be 2 for this request, two of the three 200-byte var binds.
            assertEquals(2, expected.getVarBindCount());
        }
        byte[] msg = encode(request(162, 0, vb));
        // Two bad inputs: a valid message missing its last byte, and a four-byte sequence.
        for (byte[] bad : new byte[][] {Arrays.copyOf(msg, msg.length - 1), bytes(0x30, 0x80, 0, 0)}) {
            try {
                decode(bad);
                fail("decoded a malformed message");
            } catch (SnmpStatusException expected) { }
        }
    }
}
