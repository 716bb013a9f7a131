package com.sun.jaw.impl.agent.services.jawdiscovery.internal.Msg;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Base class of the messages exchanged by the discovery services over
 * multicast: each message carries the time it was built, the time to live
 * it was sent with and the host that sent it. Messages travel as
 * serialized objects, one per datagram.
 */
public class DiscoveryMsg implements Serializable {

    /**
     * The classes that a discovery message holds. A datagram holds at most 65535 bytes, so no
     * array of a message is longer.
     */
    private static final ObjectInputFilter MESSAGE_CLASSES = ObjectInputFilter.Config.createFilter(
        "maxarray=65536;com.sun.jaw.impl.agent.services.jawdiscovery.internal.Msg.*;"
        + "com.sun.jaw.reference.common.ObjectName;java.util.Vector;java.util.Hashtable;java.util.Map$Entry;java.lang.*;!*");

    private long timeStamp = System.currentTimeMillis();
    private int ttl = 1;
    private String host = null;

    public long getTimeStamp() {return timeStamp;}
    public int getTtl() {return ttl;}
    public String getHost() {return host;}

    public void setTtl(int val) {ttl = val;}
    public void setHost(String val) {host = val;}

    /**
     * Returns the bytes of the message, to send in a datagram.
     */
    public byte[] toBytes() throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(this);
        out.close();
        return bytes.toByteArray();
    }

    /**
     * Reads a message from the bytes of a datagram.
     * @return the message, or null if the bytes hold no discovery message
     */
    public static DiscoveryMsg fromBytes(byte[] data, int length)
    {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data, 0, length));
            in.setObjectInputFilter(MESSAGE_CLASSES);
            Object msg = in.readObject();
            return (msg instanceof DiscoveryMsg) ? (DiscoveryMsg) msg : null;
        } catch (Exception e) {
            return null;
        }
    }

} // class DiscoveryMsg
