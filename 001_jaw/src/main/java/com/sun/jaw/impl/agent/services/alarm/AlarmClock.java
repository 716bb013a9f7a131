package com.sun.jaw.impl.agent.services.alarm;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.agent.services.ActivatableIf;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Vector;

/** 
 * AlarmClock service: once started, it waits for the timeout and then
 * notifies its listeners.
 */
public class AlarmClock implements Runnable, Serializable, ActivatableIf
{
    /**
     * The default of 10000 ms is ten seconds; run reads the value when the sleep begins, so a
     * change takes effect at the next start.
     */
    private Long            timeout     = new Long(10000); // timeout in ms
    private transient Thread          alarmClock  = null;
    private transient Vector          listeners   = new Vector();
    private Framework cmf         = null;
    private ObjectName              acObjectName        = null;
   
    /**
     * Adds a ActionListener to the AlarmClock.
     *
     * @param l Listener
     */
    public void addAlarmClockListener(AlarmClockListener l)
    {
        // Callbacks run on the alarm thread, not on the thread that registered the listener.
        listeners.addElement(l);
    }
  
    /**
     * This method is called to notify the agent that the CMF wants to delete
     * the CBean. The CBean is responsable to cleanup the internal state here.
     * 
     * Here the AlarmClock stops its related thread and clears the reference 
     * on this thread.
     *
     */ 
    public void deleteCmf()
    {   
        if (alarmClock != null) {
            alarmClock.stop();
        }
        // Clearing the reference makes isActive false even when no thread was running.
        alarmClock = null;
    }
    
    /**
     * Returns the current timeout value of the AlarmClock in 
     * milliseconds.
     *
     * @return timeout for the AlarmClock
     */
    public java.lang.Integer getTimeout()
    { 
        // Values beyond Integer.MAX_VALUE are truncated by intValue; getTimeoutAsLong returns the
        // full value.
        return new Integer(timeout.intValue());
    }
    
    /**
     * Returns the current timeout value of the AlarmClock in 
     * milliseconds as Long.
     *
     * @return timeout for the AlarmClock
     */
    public java.lang.Long getTimeoutAsLong()
    { 
        return timeout;
    }
    
    /**
     * This method is called to notify the agent that the CMF has activated
     * the CBean.
     * 
     * Here the AlarmClock gets its reference on the CMF and registers itself
     * at the framework.
     *
     * @param cmf the JAW CMF instance
     * @param acObjectName this AlarmClock's registered name at the framework
     */ 
    public void initCmf(Framework cmf, ObjectName acObjectName, 
    						boolean isPersistent, ModificationList modList) throws InstanceAlreadyExistException
    {        
        this.cmf         = cmf;
        this.acObjectName        = acObjectName;
        // Persistent instances go through addDBObject and others through addObject; either may
        // throw InstanceAlreadyExistException.
        if(isPersistent){
        	cmf.addDBObject(this, acObjectName);
        } else {
        	cmf.addObject(this, acObjectName);
        }
    }
    
    /**
     * Returns information if the AlarmClock is currently active.
     *
     * @return true if AlarmClock is running
     */
    public boolean isActive()
    {
        return (alarmClock != null);
    }
    
    /**
     * Internal method notify() for the Listeners of the AlarmClock.
     *
     */
    private void notifyAlarmClock()
    {
        // notify all listeners        
        AlarmClockEvent ace = new AlarmClockEvent(this);
        // Iterating a copy lets listeners add or remove listeners during a callback without
        // affecting this round; an exception from one listener skips the rest.
        Vector ls = (Vector)listeners.clone();
        for(int i = 0; i < ls.size(); i++) {
            ((AlarmClockListener)ls.elementAt(i)).handleAlarmClock(ace);
        }
    }
  
    /**
     * This method is called to notify the agent that the CMF wants to start
     * the CBean. The CBean is responsable to activate himself in this method. 
     * 
     * Here the AlarmClock starts its related thread.
     *
     */
    public synchronized void performStart()
    {                    
        // Only one alarm thread exists at a time; a start while running is ignored.
        if(alarmClock == null) {
            // Without a framework a plain thread is used; otherwise the framework's thread
            // allocator supplies one under this clock's name.
            if(cmf == null) {
                alarmClock = new Thread(this);
            } 
            else {
                alarmClock = cmf.getThreadAllocatorSrvIf().obtainThread(acObjectName, this);        		
			}
			alarmClock.start();
        }
    }
    
    /**
     * This method is called to notify the agent that the CMF wants to stop
     * the CBean. The CBean is responsable to deactivate himself in this method. 
     * 
     * Here the AlarmClock stops its related thread.
     *
     */
    public synchronized void performStop()
    {        
        if(alarmClock != null) {
            alarmClock.stop();
            alarmClock = null;
        }
    }
   
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        // Transient fields come back null after deserialization, so the listener list is rebuilt
        // empty; alarmClock stays null and the clock is restored inactive.
        listeners = new Vector();
    }
  
    /**
     * Removes a ActionListener from the AlarmClock.
     *
     * @param l Listener
     */
    public void removeAlarmClockListener(AlarmClockListener l)
    {
        listeners.removeElement(l);
    }
    
    /**
     * Run() method of the AlarmClock thread.
     *
     */
    public void run()
    {
        try {
            // Sleeps the full timeout once. The reference is cleared before listeners run, so
            // isActive is false inside callbacks and a listener can call performStart to rearm.
            Thread.sleep(timeout.longValue());
    
            // notify listeners about timeout
            alarmClock = null;
            notifyAlarmClock();
    
        } catch (InterruptedException ie) {
            // AlarmClock has been deactivated - do nothing
        }
    }
   
    /**
     * Sets the timeout value of the AlarmClock in milliseconds.
     *
     * @param timeout Value to be set (in ms)
     */
    public void setTimeout(java.lang.Integer timeout)
    { 
        setTimeoutAsLong(new Long(timeout.longValue()));
    }
    
    /**
     * Sets the timeout value of the AlarmClock in milliseconds.
     *
     *
     * @param timeout Value to be set (in ms)
     */
    public void setTimeoutAsLong(java.lang.Long timeout)
    {        
        this.timeout = timeout;
    }

}
