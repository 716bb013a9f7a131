package com.sun.jaw.reference.common;

import com.sun.jaw.reference.common.internal.CheckJawStaticMethodPermission;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The LoaderRepository is a utility class that enables the JAW framework to load
 * classes without having to indicate the classloaders.  
 * The LoaderRepository
 * class maintains a list of Loaders that have been registered
 * with the framework.  The framework uses the LoaderRepository to
 * locate the Loader that can load a class given a classname.
 *
 * This API should not be used at any API level.
 * <P>
 */

public class LoaderRepository implements Serializable {

    /**
     * Registered loaders in registration order; loading tries them in this order, and the first
     * success wins.
     */
    private static Vector list = new Vector();
    /**
     * Maps a class name to the loaders currently searching for it without themselves, to detect
     * reentrant searches.
     */
    private static Hashtable search = new Hashtable();


/**
 * Adds a new class loader into the repository
 *
 * @param l newly added class loader
 * @exception SecurityException if the caller lacks the permission to call this method
 */
  public static void addClassLoader(ClassLoader l) {
      CheckJawStaticMethodPermission.checkPermission("com.sun.jaw.reference.common.LoaderRepository");
      Debug.println(new StringBuffer().append("LoaderRepository::addClassLoader: Adding ").append(l).toString());
      // Duplicates are not rejected, so the same loader can appear and be tried more than once.
      list.addElement(l);
  } 

/**
 * Loads a class using the registered class loaders.
 *
 * @param className <tt>String</tt> the class name
 * @exception SecurityException if the caller lacks the permission to call this method
 * @exception ClassNotFoundException if no registered class loader can load the class
 */
  public static Class loadClass(String className) 
   throws ClassNotFoundException { 
     CheckJawStaticMethodPermission.checkPermission("com.sun.jaw.reference.common.LoaderRepository");
     // Works on a copy so loaders added or removed during the search do not affect the iteration.
     return loadClass( (Vector)list.clone(),className);
  }

  /**
   * Tries each class loader of the list in turn.
   *
   * @exception ClassNotFoundException if none of the class loaders can load the class
   */
  private static Class loadClass(Vector l,String n) 
   throws ClassNotFoundException {
     ClassLoader cl;
     Class c = null;

     int size=l.size();
     for (int i=0; i < size; i++)
       try {
         cl = (ClassLoader) l.elementAt(i);
         // Only ClassNotFoundException moves on to the next loader; any other throwable from a
         // loader ends the search.
         c = cl.loadClass(n);
         return c;
       } catch(ClassNotFoundException x) {
         // try the next class loader
       }	
         
     // Also thrown when the list is empty.
     throw new ClassNotFoundException(n);
  }

/**
 * Returns a class loaded using the internal list of class loaders 
 * except a particular excluded one (may be used by class loaders 
 * to delegate loading to parent class loaders).
 *
 * @param un <tt>ClassLoader</tt> item to exclude from the list
 * @param n <tt>String</tt> the class name
 * @exception SecurityException if the caller lacks the permission to call this method
 */
  public static Class loadClassWithout(ClassLoader un,String n) 
   throws ClassNotFoundException {

     CheckJawStaticMethodPermission.checkPermission("com.sun.jaw.reference.common.LoaderRepository");

     Debug.println(new StringBuffer().append("LoaderRepository::loadClassWithout: ").append(n).append("\twithout ").append(un).toString());
     Class c = null;

     // A copy, so removing the excluded loader below leaves the shared list unchanged.
     Vector l = (Vector)list.clone();
     // With no loader to exclude there is no recursion to guard against, so the search bookkeeping
     // is skipped.
     if (un == null) 
       return loadClass(l,n);

     // removeElement drops only the first occurrence, so a loader registered twice can still be
     // tried.
     l.removeElement(un);
     // Throws ClassNotFoundException if this loader is already searching for this class, which
     // stops a loader delegating back into itself endlessly.
     startValidSearch(un,n);
     try 
     {
       c = loadClass(l,n);
     } finally {
       // Runs on success and failure alike so a failed search does not block later ones for the
       // same loader and class.
       stopValidSearch(un,n);
     }
     return c;
  }


   /**
   * Removes a class loader from the repository.
   *
   * @exception SecurityException if the caller lacks the permission to call this method
   */
  public static void removeClassLoader(ClassLoader l) {
      CheckJawStaticMethodPermission.checkPermission("com.sun.jaw.reference.common.LoaderRepository");
      list.removeElement(l);
  }

   /**
   * This private method locally avoids possible infinite loops in
   * the loadClassWithout method of the LoaderRepository class.
   * This method is private and is not accessible from the user
   * program. For this reason, no protection is needed.
   * @param l class loader 
   * @param name name of the class to be loaded
   * @exception ClassNotFoundException if the same search is already in progress
   */
  private static synchronized void startValidSearch(ClassLoader l,String name) 
    throws ClassNotFoundException
  {
    Vector list = null;

    list = (Vector)search.get(name);
    if (list != null)
      if (list.contains(l) == true) {
         Debug.println(new StringBuffer().append("LoaderRepository::startValidSearch: already requested loader=").append(l).append(" class= ").append(name).toString());
	 // Signalled as ClassNotFoundException so the caller treats it like any loader that cannot
	 // find the class.
	 throw new ClassNotFoundException(name);
       } 

    if (list == null) {
      list = new Vector(1);
      search.put(name,list);
    }
    list.addElement(l);
    Debug.println(new StringBuffer().append("LoaderRepository::startValidSearch: loader=").append(l).append(" class= ").append(name).toString());

  }

   /**
   * Ends a search started by startValidSearch.
   */
  private synchronized static void stopValidSearch(ClassLoader l,String name) {
    Vector list = null;

    list = (Vector)search.get(name);
    if (list != null) {
      // The empty vector stays in the table after its last loader is removed.
      list.removeElement(l);
      Debug.println(new StringBuffer().append("LoaderRepository:: stopValidSearch loader=").append(l).append(" class= ").append(name).toString());
    }
  }
}
