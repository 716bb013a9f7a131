/*
 * Hands out new, unstarted Thread objects on request, without any pooling or reuse. Each
 * obtainThread overload logs the requestor at debug level 8192 and then calls the matching Thread
 * constructor. getActiveThreadNameArray reports the trimmed names of the live threads in the
 * caller's thread group and its subgroups.
 */
package com.sun.jaw.impl.agent.services.light;

import com.sun.jaw.reference.agent.services.ThreadAllocatorSrvIf;
import com.sun.jaw.reference.common.Debug;

public class ThreadAllocatorSrv implements ThreadAllocatorSrvIf {

  // METHODS IMPLEMENTING THE ThreadAllocatorSrvIf INTERFACE
  //--------------------------------------------------------

  private String[] GetThreadList() {
    // The arrays are sized from activeCount(), which is only an estimate. enumerate(..., true)
    // fills at most the array's length, recursing into subgroups, and returns the count n actually
    // copied. Any slots in names beyond n stay null.
    ThreadGroup group = Thread.currentThread().getThreadGroup();
    Thread[] gthreads = new Thread[java.lang.Thread.activeCount()];
    String[] names = new String[java.lang.Thread.activeCount()];
    int n = group.enumerate(gthreads, true);
    for (int i = 0; i < n; i++) {
      names[i] = gthreads[i].getName().trim();
    }
    return names;
  }

  public String[] getActiveThreadNameArray() {
    return GetThreadList();
  }

  /**
   * requestor.toString() is called to build the message before Debug.print runs, so a null
   * requestor throws NullPointerException even when level 8192 logging is off.
   */
  public Thread obtainThread(Object requestor) {
    Debug.print(8192,
      (new StringBuffer("ThreadAllocatorSrv::obtainThread: requestor = [")).append(requestor.toString()).append("]").toString());
    return new Thread();
  }

  public Thread obtainThread(Object requestor, Runnable target) {
    Debug.print(8192,
      (new StringBuffer("ThreadAllocatorSrv::obtainThread: requestor = [")).append(requestor.toString()).append("]").toString());
    return new Thread(target);
  }

  public Thread obtainThread(Object requestor, Runnable target, String name) {
    Debug.print(8192,
      (new StringBuffer("ThreadAllocatorSrv::obtainThread: requestor = [")).append(requestor.toString()).append("]").toString());
    return new Thread(target, name);
  }

  public Thread obtainThread(Object requestor, String name) {
    Debug.print(8192,
      (new StringBuffer("ThreadAllocatorSrv::obtainThread: requestor = [")).append(requestor.toString()).append("]").toString());
    return new Thread(name);
  }

  /**
   * The thread is created in the given group instead of inheriting the caller's group.
   */
  public Thread obtainThread(Object requestor, ThreadGroup group, Runnable target) {
    Debug.print(8192,
      (new StringBuffer("ThreadAllocatorSrv::obtainThread: requestor = [")).append(requestor.toString()).append("]").toString());
    return new Thread(group, target);
  }

  public Thread obtainThread(Object requestor, ThreadGroup group, Runnable target, String name) {
    Debug.print(8192,
      (new StringBuffer("ThreadAllocatorSrv::obtainThread: requestor = [")).append(requestor.toString()).append("]").toString());
    return new Thread(group, target, name);
  }

  public Thread obtainThread(Object requestor, ThreadGroup group, String name) {
    Debug.print(8192,
      (new StringBuffer("ThreadAllocatorSrv::obtainThread: requestor = [")).append(requestor.toString()).append("]").toString());
    return new Thread(group, name);
  }

}
