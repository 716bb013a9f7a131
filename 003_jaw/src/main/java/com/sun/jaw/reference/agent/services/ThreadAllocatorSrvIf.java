package com.sun.jaw.reference.agent.services;

/**
 * <p>Defines methods to obtain threads from within the management agent.</p>
**/

public interface ThreadAllocatorSrvIf {

  /**
   * Obtain a thread targeted at the specified runnable object.
   * @param owner The owner of the thread obtained from the allocator.
   * @param runnable The runnable this new thread uses.
   * @param name The name for the thread (can be null).
  **/
  public java.lang.Thread obtainThread(java.lang.Object owner, 
					  java.lang.Runnable runnable,
					  java.lang.String name);

  /**
   * Obtain a thread targeted at the specified runnable object.
   * @param owner The owner of the thread obtained from the allocator.
   * @param runnable The runnable this new thread uses.
  **/
  public java.lang.Thread obtainThread(java.lang.Object owner, 
					  java.lang.Runnable runnable);

  /**
   * Obtain a thread.
   * @param owner The owner of the thread obtained from the allocator.
   * @param name The name for the thread (can be null).
  **/
  public java.lang.Thread obtainThread(java.lang.Object owner, 
					  java.lang.String name);

  /**
   * Obtain a thread.
   * @param owner  The owner of the thread obtained from the allocator.
  **/
  public java.lang.Thread obtainThread(java.lang.Object owner);

  /**
   * Obtain a thread targeted at the specified runnable object and placed in 
   * the specified thread group.
   * @param owner The owner of the thread obtained from the allocator.
   * @param group the thread group for the new thread (can be null).
   * @param runnable The runnable this new thread uses.
   * @param name The name for the thread (can be null).
  **/
  public java.lang.Thread obtainThread(java.lang.Object owner, 
					  java.lang.ThreadGroup group, 
					  java.lang.Runnable runnable, 
					  java.lang.String name);

  /**
   * Obtain a thread targeted at the specified runnable object and placed in 
   * the specified thread group.
   * @param owner The owner of the thread obtained from the allocator.
   * @param group the thread group for the new thread (can be null).
   * @param runnable The runnable this new thread uses.
  **/
  public java.lang.Thread obtainThread(java.lang.Object owner, 
					  java.lang.ThreadGroup group, 
					  java.lang.Runnable runnable);

  /**
   * Obtain a new thread placed in the specified thread group.
   * @param owner The owner of the thread obtained from the allocator.
   * @param group the thread group for the new thread (can be null).
   * @param name The name for the thread (can be null).
  **/
  public java.lang.Thread obtainThread(java.lang.Object owner, 
					  java.lang.ThreadGroup group, 
					  java.lang.String name);
  
}
