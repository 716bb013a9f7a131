package com.sun.jaw.impl.adaptor.https;

/**
 * Instances of this class are used to communicate (using https) with the adaptor server.
 * This class extends the com.sun.jaw.impl.adaptor.comm.AdaptorClient custom class to use
 * instances of the AdaptorSocket custom class.
 *
 * @see AdaptorSocket
 */
public class AdaptorClient extends com.sun.jaw.impl.adaptor.comm.AdaptorClient {
    /**
     * Creates a new {@link AdaptorSocket} instance.
     *
     * @return a new AdaptorSocket instance
     */
    public com.sun.jaw.impl.adaptor.comm.AdaptorSocket createSocket() {
        // A fresh https AdaptorSocket per call, so the inherited client logic uses it instead of
        // the base socket type.
        return new AdaptorSocket();
    }
}
