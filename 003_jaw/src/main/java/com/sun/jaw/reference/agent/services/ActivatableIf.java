package com.sun.jaw.reference.agent.services;

/**
 * <P>An interface defined to start and stop services in the Java DMK agent.</P>
 *
 **/
public interface ActivatableIf {
    
    /**
     * Starts the service.
     **/
    public void performStart() ;
    /**
     * Stops the service.
     */
    public void performStop();
    
    /**
     * Checks if the service is active.
     */
    public boolean isActive();
}
