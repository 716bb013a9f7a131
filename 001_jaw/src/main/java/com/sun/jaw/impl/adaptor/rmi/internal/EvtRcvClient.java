package com.sun.jaw.impl.adaptor.rmi.internal;

import com.sun.jaw.reference.common.ObjectName;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.EventObject;

/**
 * Remote interface of the notification receiver of an RMI client
 * (<CODE>EvtRcvClientImpl</CODE>). The agent's
 * <CODE>EventListenerHandlerRmi</CODE> looks it up in the RMI registry and
 * forwards to it the events of the objects the client listens to.
 */
public interface EvtRcvClient extends Remote {

    /**
     * Delivers an event to the client.
     *
     * @param evt the event emitted in the agent.
     * @param objectName name of the object that emitted the event.
     * @param methodName name of the listener method that handles the event.
     * @param listenerName name of the listener in the agent.
     */
    public void handleEvent(EventObject evt, ObjectName objectName, String methodName, ObjectName listenerName)
	throws RemoteException;
}
