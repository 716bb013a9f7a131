package com.sun.jaw.reference.agent.services;

import com.sun.jaw.reference.client.mo.ManagedObject;

/**
 * Managed object of an event handler that an adaptor registers in the
 * agent for a remote listener. It has no property of its own.
 */
public interface EventHandlerIfMO extends ManagedObject {
}
