package com.sun.jaw.impl.agent.services.persistent;

import com.sun.jaw.impl.agent.services.light.RepositorySrv;
import com.sun.jaw.impl.agent.services.persistent.internal.FlatFileFactory;
import com.sun.jaw.impl.agent.services.persistent.internal.ResolveLoaderIf;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.agent.services.MoRepSrvIf;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.NamedObject;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.query.QueryExp;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * The PersistentRepSrv (PERSISTENT REPOSITORY SERVICE) has two tasks, one is
 * offer low level functionality to equip the R-MO with persistence.<p>
 * The other one is to automatically distinguish between persistent and non-
 * persistent M-Beans and treat objects definitly different from each other. To
 * accomplish that the repository service offered through the REPOSITORY SERVICE
 * have been enhanced to a more intelligent version of its parent class.<p>
 * This repository never (and never can) distinguish between registered M-Beans
 * with the same <b>ObjectName</b>.
 *
 */
public class PersistentRepSrv extends RepositorySrv implements MoRepSrvIf, ResolveLoaderIf{

  /**
   * The connection state, the factory and the framework are transient, while dbRoot and dbName are
   * not, so a deserialized instance starts offline and reconnects on first use.
   */
  private transient boolean online=false;

  protected String domain="defaultDomain";

  private transient FlatFileFactory ffFactory=null;
  private String dbRoot=null;
  private String dbName=null;

  protected transient Framework cmf=null;

  /**
   * Overwrite the super.contains first. If not found, check the database.
   * @param name Name of the resource
   *
   * @return True if the resource is registered
   */
  public boolean contains(ObjectName name) {
    Debug.print(4,"\nPersistentRepSrv::contains: >>> name="+name);

    boolean found=true;

    // Look in the memory if the resource is registered
    if (super.retrieve(name)==null)

      // Not possible to find the resource in the memory. Look in the database.
      found=containsDB(name);

    Debug.println(4,"PersistentRepSrv::contains: ok ! found="+found);

    return(found);
  }

  /**
   * Check if a resource is registered under the name built from the default
   * domain and the class name of the given object.
   * @param obj Object (resource)
   *
   * @return True if the resource is registered
   */
  public boolean contains(Object obj) {
    ObjectName name=null;

    try {
      // The name uses the current domain and the class name with no properties, so this only finds
      // singleton registrations. If the name cannot be built, the exception is printed and
      // contains is called with null.
      name=new ObjectName(domain,obj.getClass().getName());
    } catch (Exception e) { Debug.printException(e); }

    return(this.contains(name));
  }

  /**
   * Check if the given resource is registered in the database.
   * @param name Name of the resource
   *
   * @return True if the resource is registered in the database
   */
  protected boolean containsDB(ObjectName name) {
    Debug.print(4,"PersistentRepSrv::containsDB: >>> name="+name);

    // Open the connection to the database ! It it already opened than the 
    // database will just ignore this call.
    start();

    boolean found=false;

    // Look in the database if the resource is registered
    try {
      found=ffFactory.contains(name);
    } catch (FileNotFoundException fnf) {
	throw new PersistentRepositoryException(fnf.getClass().getName()+": "+fnf.getMessage());
    }

    return(found);
  }

  /**
   * If the framework is registered this method is called to start the
   * synchronization.
   *
   * @param cmf The framework
   */
  protected void enableSync(Framework cmf) {
    Debug.print(4,"PersistentRepSrv::enableSync: >>> found the framework, "+
                "synchronization enabled !");

    // Save the framework for later use (synchronization !)
    this.cmf=cmf;

    // If the repository service runs, pass the framework to the factory
    if (online) ffFactory.setFramework(cmf);
  }

  /**
   * Look for a framework stored in the database and, if found, start the
   * synchronization. This method should only be called if connected to the
   * database.
   */
  private void enableSyncDB() {
    Debug.print(4,"PersistentRepSrv::enableSyncDB: >>> Look for the framework "+
                "in the database.");

    // Get the object name
    ObjectName name=new ObjectName(
                    domain+":"+"com.sun.jaw.reference.client.mo.FrameworkMO");
    // Try to find the framework related information
    Vector dbObject=getDBObject(name,null);

    // If the framework is found, the vector should not be empty !
    if (!dbObject.isEmpty()) {

      // Get the named object and adequate object, which is the
      // Framework !
      Object fw_obj=((NamedObject)dbObject.firstElement()).getObject();

      // Verify the object in the database is indeed a framework
      if (this.isFramework(fw_obj))

	// If so some initializations should be done. So call the adequate
	// method which starts the initialization of the database.
	enableSync((Framework)fw_obj);
    }

    Debug.print(4,"PersistentRepSrv::enableSyncDB: ok ! ");
  }

  /**
   * Get the persistent resources from the data base as a vector of named
   * objects. The returned vector only contains persistent objects. The
   * parameters within the given name will be treated as search criterias. That
   * means for example if we give the name <b>defaultDomin:nodeName=test</b>,
   * then each object registered with a <b>nodeName</b>-property <b>test</b>
   * is part of the result. The same thing occurs if there is only a property
   * part. If the returned vector has zero elements this means that there is
   * no match with the given name.
   * @param name Name of a resource. With or without property part
   * @param query An object which supports boolean operations
   *
   * @return A Vector of NamedObject
   *
   * @exception PersistentRepositoryException
   */
  protected Vector getDBObject(ObjectName name, QueryExp query) {
    Debug.print(4,"PersistentRepSrv::getDBObject: >>> name="+name);

    // Open the connection to the database ! It it already opened than the 
    // database will just ignore this call.
    start();

    Vector vec=null;

    try {
      vec=ffFactory.get(name);
    } catch (Exception e) {
      // Every factory failure is reported as PersistentRepositoryException, carrying the original
      // class name and message.
      throw new PersistentRepositoryException(e.getClass().getName()+": "+e.getMessage());
    }

    Debug.print(4,"PersistentRepSrv::getDBObject: ok ! persistent objects="+
                vec.size());

    return(vec);
  }

  /**
   * @see com.sun.jaw.reference.agent.services.MoRepSrvIf
   */
  public String getDomain() {

    return(domain);
  }

  /**
   * Get the number of persistent and non-persistent objects within the 
   * repository.
   */
  public Integer getNbElements() {

    // If the repository is not online (means the database is down) then
    // simply return zero.
    if(!online) return(new Integer(0));

    // This is the persistent count from the factory plus the in-memory count from the superclass.
    // For example, 4 stored and 2 in memory give 6.
    return(new Integer(ffFactory.getNbElements().intValue()+
                        super.getNbElements().intValue()));
  }
  
  /**
   * @see com.sun.jaw.reference.agent.services.MoRepSrvIf
   */
  public Vector getObject(ObjectName name, QueryExp query) {
    Debug.print(4,"\nPersistentRepSrv::getObject: >>> name="+name);

    // Check the light weight meory. Objects registered here are non-persistent
    Vector non_persist_obj=super.getObject(name,query);

    Debug.print(4,"PersistentRepSrv::getObject: >>> non-persistent objects="+
                non_persist_obj.size());

    // Check the persistent objects registered in the database. Objects
    // registered here are persistent
    Vector persist_obj=getDBObject(name,query);

    // For faster access append the smallest vector to the largest one
    Vector tmp1=(persist_obj.size()>=non_persist_obj.size()) ? persist_obj : non_persist_obj;
    Vector tmp2=(persist_obj.size()<non_persist_obj.size()) ? persist_obj : non_persist_obj;

    // Copy all elements from the shorter vector
    for (int i=0; i<tmp2.size(); i++) tmp1.addElement(tmp2.elementAt(i));

    Debug.println(4,"PersistentRepSrv::getObject: ok ! objects="+tmp1.size());

    return(tmp1);
  }

  /**
   * Check if the given resource is a framework.
   * @param resource Resource
   */
  protected boolean isFramework(Object resource) {

    // Check if the resource is a framework
    boolean ret=false;
    if (resource instanceof Framework) ret=true; 

    return(ret);
  }

  /**
   * @see com.sun.jaw.reference.agent.services.MoRepSrvIf
   */
  public boolean isPersistent() {
      return(true);
  }
  
  /**
   * @see com.sun.jaw.reference.agent.services.MoRepSrvIf
   */
  public boolean isQuerySrv() {
    return(false);
  }

  /**
   * Register the given resource with the superclass repository after checking
   * that the name is neither in memory nor in the database.
   * @param obj A M-bean or P-Obj (persistent object)
   * @param name Name of the resource
   *
   * @exception InstanceAlreadyExistException
   */
  public void register(Object obj, ObjectName name) throws InstanceAlreadyExistException {

    // Check if somebody else has already registered a resource under this
    // name, in memory or in the database. If so we cannot register it.
    if (contains(name))
      throw new InstanceAlreadyExistException(name.toString());

    // Validate the registration of the object. 
    if (!validateRegistration(name))
      throw new IllegalArgumentException("Invalid registration: "+
                              "Singelton of this className exists or this "+
                              "m-bean is a singleton with instances of the "+
                              "className already exsisting="+name);

    // Register the resource with the superclass
    super.register(obj,name);

    // The framework check comes after registration, so synchronization begins only once the object
    // is actually in memory.
    if (isFramework(obj)) enableSync((Framework)obj);
  }

  /**
   * Register the given resource into the database.
   * @param obj Object which has to be managed by the R-MO

   * @param name Name of the resource
   *
   * @exception InstanceAlreadyExistException
   */
  public void registerDB(Object obj, ObjectName name) throws InstanceAlreadyExistException {
    Debug.print(4,"\nPersistentRepSrv::registerDB: >>> name="+name);
    Debug.print(4,"PersistentRepSrv::registerDB: >>> object="+obj);

    // Open the connection to the database ! It it already opened than the 
    // database will just ignore this call.
    start();

    // Check the validation of the name
    if (!name.validNameForObject())
      throw new IllegalArgumentException("Invalid object name: "+name);

    // Check if somebody else has already registered a resource under this
    // name, in memory or in the database. If so we cannot register it.
    if (contains(name))
      throw new InstanceAlreadyExistException(name.toString());

    // Validate the registration of the object. 
    if (!validateRegistration(name))
      throw new IllegalArgumentException("Invalid registration: "+
                              "Singelton of this className exists or this "+
                              "m-bean is a singleton with instances of the "+
                              "className already exsisting="+name);

    // Objects loaded by the bootstrap loader have a null loader, which is stored as a null loader
    // name.
    ClassLoader loader=obj.getClass().getClassLoader();
    Debug.print(4,"PersistentRepSrv::registerDB: >>> loader="+loader);

    try {

      // Register the resource into the database. Pass the considered object, the 
      // name (ObjectName) and the ObjectName of the classloader, which loaded the 
      // object.
      ffFactory.store(obj,name,retrieveClassLoaderName(loader));

    } catch (InstanceAlreadyExistException iaee) {

      // Rethrow the exception
      throw iaee;

    } catch (Exception e) {

      throw new PersistentRepositoryException(e.getClass().getName()+": "+e.getMessage());
    }

    // Check if the registered object is the framework
    if (this.isFramework(obj)) enableSync((Framework)obj);

    Debug.println(4,"PersistentRepSrv::registerDB: ok !");
  }

  /**
   * Returns the classloader associated with this ObjectName.
   * @param loader Name of the loader (ObjectName)
   *
   * @return The classloader
   */
  public ClassLoader resolveClassLoader(ObjectName loader) {
    Debug.print(4,"PersistentRepSrv::resolveClassLoader: loader="+loader);

    if (loader==null) return(null);

    ClassLoader cl=null;

    try {
      // Get associated classloader of the ObjectName-instance
      cl=(ClassLoader)retrieve(loader);
    } catch (Exception e) {}

    Debug.print(4,"PersistentRepSrv::resolveClassLoader: found loader="+cl);

    return(cl);
  }

  /**
   * @see com.sun.jaw.reference.agent.services.MoRepSrvIf
   */
  public Object retrieve(ObjectName name) {
    Debug.print(4,"\nPersistentRepSrv::retrieve: >>> name="+name);

    Object obj=null;

    // Look into the memory first, if there is a resource with this name
    if ((obj=super.retrieve(name))==null)

      // Seems not to be registered in the memory. Try the Database
      obj=retrieveDB(name);

    Debug.println(4,"PersistentRepSrv::retrieve: ok !");

    // Return the object found
    return(obj);
  }
  
  /**
   * Returns the objectname of the classloader associated with this object.
   *
   * @return The name of the classloader. Null if the loader is null.
   */
  public ObjectName retrieveClassLoaderName(ClassLoader loader) {

    if (loader==null) {
      Debug.print(4,"PersistentRepSrv::retrieveClassLoaderName: >>> loader name=null");
      return(null);
    }

    // Get the class instance of the loader ! 
    Class lclass=loader.getClass();
    ObjectName loader_name=null;

    try {

      // Use reflexion to find the right method to call
      Method m=lclass.getMethod("getLoaderName",null);

      // Get the associated ObjectName ...
      loader_name=(ObjectName)m.invoke(loader,null);

    // There may be something wrong ..
    } catch (Exception e) {}

    Debug.print(4,"PersistentRepSrv::retrieveClassLoaderName: >>> loader name="+loader_name);

    return(loader_name);
  }

  /**
   * Look in the database if the given resource is registered there.
   * @param name Name of the resource
   *
   * @return Found resource
   *
   * @exception PersistentRepositoryException
   */
  protected Object retrieveDB(ObjectName name) {
    Debug.print(4,"PersistentRepSrv::retrieveDB: >>> name="+name);

    // Open the connection to the database ! It it already opened than the 
    // database will just ignore this call.
    start();

    Object obj=null;

    try {
      obj=ffFactory.restore(name); 
    } catch (Exception e) {
      throw new PersistentRepositoryException(e.getClass().getName()+": "+e.getMessage());
    }

    Debug.print(4,"PersistentRepSrv::retrieveDB: ok !");

    // Returns the restored object
    return(obj);
  }
          
  /**
   * @see com.sun.jaw.reference.agent.services.MoRepSrvIf
   */
  public void setConfig(Vector config) {
    Debug.print("\nPersistentRepSrv::setConfig: *** Start repository initialization ! ***");

    if (config!=null) {

      // If config contains at least one element, then set it to the root of
      // the database system.
      if (config.size()>0) dbRoot=(String)config.elementAt(0);

      // If config contains at least two elements, then set it to the database
      // name.
      if (config.size()>1) dbName=(String)config.elementAt(1);
    }

    // Shut down the database
    stop();

    // Delete the FlatFileFactory object. Good for the garbage collector
    ffFactory=null;

    // Start the database using the new set arguments
    start();

    Debug.println("PersistentRepSrv::setConfig: *** Repository initialization ok ! ***");
  }

  /**
   * @see com.sun.jaw.reference.agent.services.MoRepSrvIf
   */
  public void setDomain(String domain) {
    this.domain=domain;
    super.setDomain(domain);

    // If the repository service runs, pass the domain to the factory
    if (online) ffFactory.setDomain(domain);
  }

  /**
   * Bring the repository online if it is not already.
   */
  private void start() {

    // Open database and create an empty database if the database does not exist
    // in the file system !
    if (!online) {

      try {

        // If the factory fail, we should not continue. We must be able to
        // serialize our objects into the data base.
        if (ffFactory==null) ffFactory=new FlatFileFactory(dbRoot,dbName,this);
        ffFactory.start();

      } catch (Exception e) {

        // The online flag is set only after the factory has started. A failure here leaves the
        // repository offline, so the next call tries again, reusing the factory that was already
        // built.
        throw new PersistentRepositoryException(e.getClass().getName()+": "+e.getMessage());
      }

      // Now the repository service is online and traffic can be handled.
      online=true;

      // Enable the synchronization ! That means: look in the database if there
      // is a framework registered. If found forward the framework to this
      // PERSISTENT REPOSITORY SERVICE instance.
      enableSyncDB();
    }
  }

  /**
   * @see com.sun.jaw.reference.agent.services.MoRepSrvIf
   */
  public void stop() {

    if (online) {

      Debug.print(4,"\nPersistentRepSrv::stop: shutdown the repository !");

      try {

        // Shut down the database
        ffFactory.stop();

      } catch (IOException ioe) {

        // If the factory fails to stop, online stays true, so the repository still counts as
        // running.
        throw new PersistentRepositoryException(ioe.getClass().getName()+": "+ioe.getMessage());
      }

      // The repository service is down and not reachable any more !
      online=false;

      Debug.println(4,"PersistentRepSrv::stop: ok !");
    }
  }

  /**
   * @see com.sun.jaw.reference.agent.services.MoRepSrvIf
   */
  public void unregister(ObjectName name) throws InstanceNotFoundException {
    Debug.println(4,"\nPersistentRepSrv::unregister: >>> name="+name);

    try {

      // Check the incore hash table. Fast access.
      super.unregister(name);

    } catch (InstanceNotFoundException infe) {

      // If not found, check the database for persistent objects.
      unregisterDB(name);
    }

    Debug.println(4,"PersistentRepSrv::unregister: ok !");
  }

  /**
   * Free the resource used by the given M-Bean or P-Obj (persistent object).
   * There will be no check if the resource was already freed somewhere earlier !
   * @param obj M-Bean or P-Obj (persistent object) 
   *
   * @exception InstanceNotFoundException
   */
  public void unregister(Object obj) throws InstanceNotFoundException {
    ObjectName name=null;

    try {
      // The same naming rule as contains(Object) applies: only the domain:className singleton is
      // unregistered.
      name=new ObjectName(domain,obj.getClass().getName());
    } catch (Exception e) { Debug.printException(e); }

    this.unregister(name);
  }

  /**
   * Look in the database if the given resource is registered there. If found,
   * the resource will be removed from the database.
   * @param name Name of the resource
   *
   * @exception InstanceNotFoundException
   */
  protected void unregisterDB(ObjectName name) throws InstanceNotFoundException {
    Debug.print(4,"PersistentRepSrv::unregisterDB: >>> name="+name);

    // Open the connection to the database ! It it already opened than the 
    // database will just ignore this call.
    start();

    // Check the object name ! It must be valid for an associated object ! It is
    // necessary, that the object name is valid !
    if (!name.validNameForObject())
      throw new IllegalArgumentException("Invalid ObjectName: "+name.toString());

    try {

      // Free the resource with the given name from the database
      ffFactory.remove(name);

    } catch (InstanceNotFoundException infe) {

      // Rethrow the exception
      throw infe;

    } catch (Exception e) {

      throw new PersistentRepositoryException(e.getClass().getName()+": "+e.getMessage());
    }

    Debug.print(4,"PersistentRepSrv::unregisterDB: ok !");
  }

  /**
   * @see com.sun.jaw.reference.agent.services.MoRepSrvIf
   */
  public void update(Object obj, ObjectName name) throws InstanceNotFoundException {
    Debug.print(4,"\nPersistentRepSrv::update: >>> name="+name);
    Debug.print(4,"PersistentRepSrv::update: >>> object="+obj);

    // If the resource is found in the incore hash table, don't update there ! 
    // Means the object is non-persistent. *** Stay in the memory and forget
    // the data base ! ***
    if (super.retrieve(name)==null)

      // Update the resource in the database using resource and name
      updateDB(obj,name);

    Debug.println(4,"PersistentRepSrv::update: ok !");
  }

  /**
   * Update the given resource in the database.
   */
  protected void updateDB(Object obj, ObjectName name) throws InstanceNotFoundException {
    Debug.print(4,"PersistentRepSrv::updateDB: >>> name="+name);
    Debug.print(4,"PersistentRepSrv::updateDB: >>> object="+obj);

    // Open the connection to the database ! It it already opened than the 
    // database will just ignore this call.
    start();

    // Check the object name ! It must be valid for an associated object ! It is
    // necessary, that the object name is valid !
    if (!name.validNameForObject())
      throw new IllegalArgumentException("Invalid ObjectName: "+name.toString());

    try {

      // Update the resource in the database
      ffFactory.update(obj,name);

    } catch (InstanceNotFoundException e) {

      // Rethrow the exception
      throw e;

    } catch (Exception e) {

      throw new PersistentRepositoryException(e.getClass().getName()+": "+e.getMessage());
    }

    Debug.print(4,"PersistentRepSrv::updateDB: ok !");
  }

  /**
   * Check the name before registering within the repository service !
   * Use the method <b>contains</b> of this repository service and not the
   * contains function of the super classes. If the property list is empty then
   * there should be no other resource of this class. If the property list is
   * not empty then there should be no singleton of this class.
   * @param name Name of the resource, which has to be validated
   *
   * @return True, if the resource can be registered
   */
  protected boolean validateRegistration(ObjectName name) {
    Debug.print(4,"PersistentRepSrv::validateRegistration: >>> validate the "+
                "registration of name="+name);

    // A name with no properties stands for a singleton, so any existing match for that name in
    // memory or in the database blocks it. A name with properties is blocked only when the bare
    // domain:className singleton already exists.
    if (name.isPropertyListEmpty()) {

      // M-Bean has no property list ! So check the repository if there is an
      // instance with this className and/or if such an instance exists do not
      // allow to register this bean.
      if ((this.getObject(name,null)).size()!=0) {

        // A singleton bean or other instance of this bean was found.
        // Invalid registration !!!
        Debug.print(4,"PersistentRepSrv::validateRegistration: >>> invalid registration !");
        return(false);

      } else {

        // No singleton M-Bean or other instance of this bean found.
        // Valid registration !!!
        Debug.print(4,"PersistentRepSrv::validateRegistration: >>> valid registration !");
        return(true);
      }

    } else {

      // M-Bean has a property list ! Look if a singleton of this type of
      // M-Bean exist.
      if (this.contains(new ObjectName(name.getDomain(),name.getClassName()))) {

        // Invalid registration !!!
        Debug.print(4,"PersistentRepSrv::validateRegistration: >>> invalid registration !");

        return(false);

      } else {

        // Valid registration !!!
        Debug.print(4,"PersistentRepSrv::validateRegistration: >>> valid registration !");

        return(true);
      }
    } 
  }
}
