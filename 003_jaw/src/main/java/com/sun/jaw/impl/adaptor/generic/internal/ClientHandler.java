package com.sun.jaw.impl.adaptor.generic.internal;

import com.sun.jaw.impl.adaptor.generic.AdaptorServer;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.ObjectName;

/**
 * The base of the handlers that serve one client of an adaptor server in a
 * thread of their own. The handler counts as an active client of its
 * adaptor server from its creation until its thread ends, so the adaptor
 * server does not serve more than its maximum number of clients at once.
 * A subclass serves the client in <CODE>doRun</CODE> and starts
 * <CODE>thread</CODE> when it is ready.
 */
public abstract class ClientHandler implements Runnable {

    /**
     * The adaptor server that received the client.
     */
    protected AdaptorServer adaptorServer = null;

    /**
     * The framework the adaptor server is registered in.
     */
    protected Framework cmf = null;

    /**
     * The name of the adaptor server in the framework.
     */
    protected ObjectName objectName = null;

    /**
     * The thread that serves the client; it runs <CODE>doRun</CODE>.
     */
    protected Thread thread = null;

    /**
     * Creates a handler for a client of an adaptor server.
     *
     * @param server the adaptor server that received the client.
     * @param id the number of the client, used to name the thread.
     * @param cmf the framework the adaptor server is registered in.
     * @param objectName the name of the adaptor server.
     */
    public ClientHandler(AdaptorServer server, int id, Framework cmf, ObjectName objectName) {
	this.adaptorServer = server;
	this.cmf = cmf;
	this.objectName = objectName;
	// The thread is created but not started here. The subclass starts it once it is ready.
	thread = new Thread(this, server.getProtocol() + " client handler " + id);
	// The client is counted at creation, before its thread runs, so waitForClientSlot sees it at
	// once. Only the thread's end releases the slot, so a subclass must start the thread.
	server.notifyClientStarted();
    }

    /**
     * Serves the client, then tells the adaptor server that the client has
     * been served.
     */
    public void run() {
	try {
	    doRun();
	} finally {
	    // In finally, so that an exception from doRun still frees the slot.
	    adaptorServer.notifyClientEnded();
	}
    }

    /**
     * Serves the client.
     */
    public abstract void doRun();
}
