package com.sun.jaw.impl.adaptor.generic;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.agent.services.ActivatableIf;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The base class of the adaptor servers. An adaptor server is registered
 * in the framework and runs in a thread of its own: it binds its port
 * (<CODE>doBind</CODE>), then receives (<CODE>doReceive</CODE>) and
 * processes (<CODE>doProcess</CODE>) one request after the other until it
 * is stopped, and finally unbinds its port (<CODE>doUnbind</CODE>).
 * A subclass implements these four steps for its protocol.
 * <P>
 * The state of an adaptor server is <CODE>ONLINE</CODE> while it serves
 * requests, <CODE>OFFLINE</CODE> when it does not, <CODE>STARTING</CODE>
 * while it binds and <CODE>STOPPING</CODE> while it stops.
 */
public abstract class AdaptorServer implements ActivatableIf, Runnable, Serializable {

    /** The state of an adaptor server that serves requests. */
    public static final int ONLINE = 0;

    /** The state of an adaptor server that does not serve requests. */
    public static final int OFFLINE = 1;

    /** The state of an adaptor server that is being stopped. */
    public static final int STOPPING = 2;

    /** The state of an adaptor server that is being started. */
    public static final int STARTING = 3;

    /**
     * The port of the adaptor server.
     */
    protected int port;

    /**
     * The maximum number of clients served at the same time.
     */
    protected int maxActiveClientCount = 10;

    /**
     * The number of clients being served.
     */
    protected int activeClientCount = 0;

    /**
     * The number of clients served since the adaptor server was started.
     */
    protected int servedClientCount = 0;

    /**
     * The framework the adaptor server is registered in. The persistent
     * repositories store it as a marker and hand the current framework back
     * to the adaptor server that they reload.
     */
    protected Framework cmf = null;

    /**
     * The name of the adaptor server in the framework.
     */
    protected ObjectName objectName = null;

    /**
     * Changed only through changeState, always under the lock of this object, so the threads
     * waiting in performWaitState and waitForClientSlot wake on every change.
     */
    private int state = OFFLINE;
    private transient Thread mainThread = null;
    /**
     * Transient, so null after a reload. performStart and addAdaptorListener recreate it before
     * use, and changeState sends no event while it is null.
     */
    private transient Vector listeners = new Vector();

    /**
     * Constructs an adaptor server.
     */
    public AdaptorServer() {
    }

    /**
     * Binds the port of the adaptor server.
     */
    protected abstract void doBind() throws CommunicationException, InterruptedException;

    /**
     * Waits for a request.
     */
    protected abstract void doReceive() throws CommunicationException, InterruptedException;

    /**
     * Processes the request just received.
     */
    protected abstract void doProcess() throws CommunicationException, InterruptedException;

    /**
     * Unbinds the port of the adaptor server.
     */
    protected abstract void doUnbind() throws CommunicationException, InterruptedException;

    /**
     * Returns the name of the protocol of the adaptor server.
     */
    public abstract String getProtocol();

    /**
     * Registers the adaptor server in the framework, then starts it.
     *
     * @param cmf the framework
     * @param objectName the name of the adaptor server
     * @param db true to register the adaptor server in the database of the repository
     * @param list the initial properties, not used
     */
    public void initCmf(Framework cmf, ObjectName objectName, boolean db,
			ModificationList list)
	throws InstanceAlreadyExistException {
	this.cmf = cmf;
	this.objectName = objectName;
	if (db) {
	    cmf.addDBObject(this, objectName);
	} else {
	    cmf.addObject(this, objectName);
	}
	// Started only after registration: if the name is taken, the exception leaves before any
	// thread or port exists.
	performStart();
    }

    /**
     * Reads an adaptor server stored by a persistent repository: it has no
     * thread and serves no client, so it is offline until it is started.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
	in.defaultReadObject();
	// The stored state may be ONLINE or STARTING. Left so, performStart would refuse to start the
	// reloaded server.
	state = OFFLINE;
	activeClientCount = 0;
    }

    /**
     * Stops the adaptor server when it is removed from the framework.
     */
    public void deleteCmf() {
	performStop();
    }

    /**
     * Starts the adaptor server in a thread of its own, if it is offline.
     */
    public void performStart() {
	synchronized (this) {
	    if (state != OFFLINE) {
		return;
	    }
	    // Set under the lock, so a second performStart sees STARTING and returns instead of
	    // creating a second thread.
	    changeState(STARTING);
	    if (listeners == null) {
		listeners = new Vector();
	    }
	    // A protocol P gives the thread the name "P adaptor server".
	    mainThread = new Thread(this, getProtocol() + " adaptor server");
	}
	mainThread.start();
    }

    /**
     * Stops the adaptor server, if it is online.
     */
    public void performStop() {
	synchronized (this) {
	    // A stop during STARTING is allowed. After binding, run sees the state is no longer
	    // STARTING and does not go ONLINE.
	    if (state != ONLINE && state != STARTING) {
		return;
	    }
	    // STOPPING makes isActive false, so the loop of run ends after its current step. run
	    // itself sets OFFLINE once it has unbound.
	    changeState(STOPPING);
	}
	// The interrupt wakes the thread from a wait in waitForClientSlot or an interruptible
	// doReceive. A stop called from the server's own thread does not interrupt it.
	if (mainThread != null && mainThread != Thread.currentThread()) {
	    mainThread.interrupt();
	}
    }

    /**
     * Waits until the adaptor server is in the given state, or the timeout
     * expires.
     *
     * @param wantedState the state to wait for
     * @param timeout the time to wait, in milliseconds (0 waits forever)
     * @return true if the adaptor server is in the given state
     */
    public synchronized boolean performWaitState(int wantedState, long timeout) {
	// With timeout 0, end is unused and the wait is unbounded. Example: timeout 500 at time 1000
	// gives end 1500, and a wake at 1200 waits 300 more.
	long end = System.currentTimeMillis() + timeout;
	while (state != wantedState) {
	    long left = end - System.currentTimeMillis();
	    if (timeout != 0 && left <= 0) {
		return false;
	    }
	    try {
		wait(timeout == 0 ? 0 : left);
	    } catch (InterruptedException e) {
		// An interrupt of the waiting caller ends the wait with false.
		return false;
	    }
	}
	return true;
    }

    /**
     * The thread of the adaptor server: bind, then receive and process
     * requests until stopped, then unbind.
     */
    public void run() {
	boolean bound = false;
	try {
	    doBind();
	    bound = true;
	    synchronized (this) {
		// If performStop came during the bind, the state is already STOPPING, so the server skips
		// ONLINE and goes straight to unbinding.
		if (state == STARTING) {
		    changeState(ONLINE);
		}
	    }
	    while (isActive()) {
		// Accepts no new request while maxActiveClientCount handlers run. A freed slot or a stop
		// wakes it.
		waitForClientSlot();
		doReceive();
		// A stop may come while doReceive waits. The request just received is then not processed.
		if (!isActive()) {
		    break;
		}
		synchronized (this) {
		    servedClientCount++;
		}
		doProcess();
	    }
	} catch (InterruptedException e) {
	    Debug.print(2, "AdaptorServer::run: " + getProtocol() + " interrupted");
	} catch (Exception e) {
	    Debug.printException(e);
	} finally {
	    // A bind that failed is not undone: it may be another agent's (the same rmi registry name).
	    try {
		if (bound) doUnbind();
	    } catch (Exception e) {
		Debug.printException(e);
	    }
	    synchronized (this) {
		// Reached after a failed bind too, so waiters for OFFLINE wake and the server can be
		// started again.
		changeState(OFFLINE);
	    }
	}
    }

    /**
     * Waits while the maximum number of clients are being served.
     */
    private synchronized void waitForClientSlot() throws InterruptedException {
	// isActive is tested as well, so the notifyAll of a stop ends this wait.
	while (activeClientCount >= maxActiveClientCount && isActive()) {
	    wait();
	}
    }

    /**
     * Called when a client starts being served.
     */
    public synchronized void notifyClientStarted() {
	activeClientCount++;
    }

    /**
     * Called when a client has been served.
     */
    public synchronized void notifyClientEnded() {
	activeClientCount--;
	notifyAll();
    }

    /**
     * Changes the state, then wakes the threads waiting for a state and
     * informs the adaptor listeners.
     */
    private void changeState(int newState) {
	int oldState = state;
	state = newState;
	// Callers hold the lock, which notifyAll requires.
	notifyAll();
	// A change to the same state wakes the waiters but sends no event.
	if (listeners == null || oldState == newState) {
	    return;
	}
	AdaptorStateChangeEvent event = new AdaptorStateChangeEvent(this, oldState, newState);
	// A copy is iterated, so a listener may add or remove listeners while it is being told.
	for (Enumeration e = ((Vector) listeners.clone()).elements(); e.hasMoreElements(); ) {
	    ((AdaptorListener) e.nextElement()).handleAdaptorStateChange(event);
	}
    }

    /**
     * Adds a listener of the state changes of the adaptor server.
     */
    public void addAdaptorListener(AdaptorListener listener) {
	if (listeners == null) {
	    listeners = new Vector();
	}
	listeners.addElement(listener);
    }

    /**
     * Removes a listener of the state changes of the adaptor server.
     */
    public void removeAdaptorListener(AdaptorListener listener) {
	if (listeners != null) {
	    listeners.removeElement(listener);
	}
    }

    /**
     * Returns true if the adaptor server is online.
     */
    public boolean isActive() {
	return state == ONLINE;
    }

    /**
     * Returns the state of the adaptor server.
     */
    public Integer getState() {
	return new Integer(state);
    }

    /**
     * Returns the name of the state of the adaptor server.
     */
    public String getStateString() {
	switch (state) {
	case ONLINE:
	    return "ONLINE";
	case STOPPING:
	    return "STOPPING";
	case STARTING:
	    return "STARTING";
	default:
	    return "OFFLINE";
	}
    }

    /**
     * Returns the port of the adaptor server.
     */
    public Integer getPort() {
	return new Integer(port);
    }

    /**
     * Sets the port of the adaptor server, used at its next start.
     */
    public void setPort(Integer port) {
	this.port = port.intValue();
    }

    /**
     * Returns the number of clients being served.
     */
    public Integer getActiveClientCount() {
	return new Integer(activeClientCount);
    }

    /**
     * Returns the number of clients served since the adaptor server started.
     */
    public Integer getServedClientCount() {
	return new Integer(servedClientCount);
    }

    /**
     * Returns the maximum number of clients served at the same time.
     */
    public Integer getMaxActiveClientCount() {
	return new Integer(maxActiveClientCount);
    }

    /**
     * Sets the maximum number of clients served at the same time.
     */
    public synchronized void setMaxActiveClientCount(Integer count) {
	// A raised maximum releases the thread waiting in waitForClientSlot.
	maxActiveClientCount = count.intValue();
	notifyAll();
    }

}
