package com.sun.jaw.reference.agent.cmf;

import com.sun.jaw.impl.agent.services.light.RepositorySrv;
import com.sun.jaw.impl.agent.services.light.ThreadAllocatorSrv;
import com.sun.jaw.reference.agent.services.EventHandlerIf;
import com.sun.jaw.reference.agent.services.FilterSrvIf;
import com.sun.jaw.reference.agent.services.MetaDataSrvIf;
import com.sun.jaw.reference.agent.services.MoRepSrvIf;
import com.sun.jaw.reference.agent.services.OperatorSrvIf;
import com.sun.jaw.reference.agent.services.RelationSrvIf;
import com.sun.jaw.reference.agent.services.ThreadAllocatorSrvIf;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.LoaderRepository;
import com.sun.jaw.reference.common.Modification;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.NamedObject;
import com.sun.jaw.reference.common.ObjectInputStreamWithLoader;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.Property;
import com.sun.jaw.reference.common.PropertyList;
import com.sun.jaw.reference.common.PropertyName;
import com.sun.jaw.reference.common.PropertyNotFoundException;
import com.sun.jaw.reference.common.RelationIf;
import com.sun.jaw.reference.common.ServiceNotFoundException;
import com.sun.jaw.reference.query.QueryExp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

/**

  The Framework is the main engine behind an agent.

  It registers objects in a repository and gives access to their
  properties, operations, relations and services.

 */
public class Framework {   

   /**
    *
    * @param mo the managed object repository
    * @param domain the domain of the framework
    *
    */
   public Framework(MoRepSrvIf mo, String domain) {
      initialize (mo, new ThreadAllocatorSrv(), domain);
   }
   
   /**
    *
    * @param mo, the managed object repository
    *
    */
   public Framework(MoRepSrvIf mo, ThreadAllocatorSrvIf ta, String domain) {
      initialize (mo, ta, domain);
   }
   
   /**
    *
    * @param domain the domain of the framework
    *
    */
   public Framework(String domain) {
      initialize (new RepositorySrv(), new ThreadAllocatorSrv(), domain);
   }

   /**
    *
    */
   public Framework() {
      initialize (new RepositorySrv(), new ThreadAllocatorSrv(), null);
   }


   /**
    *
    * Register a dynamic object in the object repository.
    * Dynamic objects can be controlled by remote managers.
    *
    * @param obj  the object to register
    *
    * @param name the name to use for the object
    *
    * @exception InstanceAlreadyExistException  Thrown if an
    *                                           object with the supplied
    *                                           name already exists.
    *
    * @see Framework#addObject(Object obj, ObjectName name)
    * @see Framework#newObject(String className, ObjectName name, ModificationList params)
    * 
    */
   public void addDBObject(Object obj, ObjectName name)
   throws InstanceAlreadyExistException {
      CheckFrameworkPermission.checkPermission("registerObjects");
      internal_addDBObject(obj, name);
   }
   
   private void internal_addDBObject (Object obj, ObjectName name)
   throws InstanceAlreadyExistException {   
      if (Debug.isLevelSet(1))
         Debug.printFormatted("cmf::addDBObject: Name= " + name.toString());
      // Only the repository call is locked. The listener notification comes after the lock is
      // released.
      synchronized(this) {
         repository.registerDB (obj, name);
      }
      notifyChange(name, 1);
   }
   
   /**
    *
    * Register a listener on the framework.
    *
    * @param listener the listener to register
    *
    */

   public synchronized void addFrameworkListener (FrameworkListener listener) {

      if (Debug.isLevelSet(1))
         Debug.printFormatted("cmf::addFrameworkListener: Register a listener");

      Listeners.addElement(listener);
   }

   /**
    *
    * Allows a listener, that may have been created via a
    * script or newObject(), to register for notifcations
    * with the dynamic object specified.
    *
    * <P>This method looks up the object's
    * <code>add</code> method through the meta data service and invokes it.
    *
    * @param createdObjectName the name passed to the listener constructor
    *
    * @param dynObject the object to register the listener with
    *
    * @param addListenerName the class name of the listener to create
    *
    */
   public Vector addListener(ObjectName createdObjectName, 
   	Object dynObject, String addListenerName)
   throws InstanceNotFoundException, IllegalAccessException,
   ServiceNotFoundException, ClassNotFoundException, InstantiationException,
   InvocationTargetException {

      // The listener class is loaded in the context of dynObject's loader. It is the stub class,
      // whose constructor takes (Framework, ObjectName).
      Class listenerClass = getClass(dynObject, addListenerName);
   
      // strip the package prefix from the listener name
      int iStub = addListenerName.lastIndexOf(".");
      String tmpName = (iStub==-1) ? addListenerName : addListenerName.substring(iStub+1);
   
      MetaDataSrvIf mds = giveMetaDataSrv();   
   
      Class add [] = {com.sun.jaw.reference.agent.cmf.Framework.class,
      com.sun.jaw.reference.common.ObjectName.class};
   
      Constructor cVisitor = mds.findConstructor(listenerClass, add);
   
      if (cVisitor == null) {
         if (Debug.isLevelSet(1))
            Debug.printFormatted("cmf::addListener: Can not get constructor for " 
            + listenerClass);
         throw new java.lang.InstantiationException("Can not get constructor for "
         + listenerClass);
      }  
   
      Object objParams [] = {this, createdObjectName};
   
      Object objListener = cVisitor.newInstance(objParams);
   
      if (Debug.isLevelSet(1))
         Debug.printFormatted("cmf::addListener: Instantiated " + listenerClass);    
   
      // Cutting from the last "Stub" gives the listener interface, for example
      // "a.b.FooListenerStub" gives "a.b.FooListener". The add method is looked up with that type,
      // not with the stub's type.
      iStub = addListenerName.lastIndexOf("Stub");
      addListenerName = (iStub==-1) ? addListenerName : addListenerName.substring(0, iStub);
      Class listenerTypeClass = getClass(dynObject, addListenerName);
   
      // want addCDDLListener method to */accept* the type NOT the stub
      // and the addName has Stub in it
      iStub = tmpName.lastIndexOf("Stub");
      tmpName = (iStub==-1) ? tmpName : tmpName.substring(0, iStub);
   
      Class cAdd[] = {listenerTypeClass};
   
      if (Debug.isLevelSet(1))
         Debug.printFormatted("cmf::addListener: identify add"+tmpName+"("+
         listenerTypeClass + ")"+" on "+dynObject.getClass().getName());
         Method meth = mds.findMethod(dynObject.getClass(), "add"+tmpName, cAdd);
         if (meth == null) {
            if (Debug.isLevelSet(1))
               Debug.printFormatted("cmf::addListener: can't find add"+tmpName);
            throw new ServiceNotFoundException("Cannot find add"+tmpName);
         }
         Object objA [] = {objListener};
      
         if (Debug.isLevelSet(1))
            Debug.printFormatted("cmf::addAListener: call add"+tmpName);
      
      // The returned Vector holds the instance, the name suffix and the type, in that order.
      // removeListener takes these values as removeObj, removeName and removeClass.
      meth.invoke(dynObject, objA);

      // return the listener, the add/remove suffix and the listener type,
      // so that removeListener can undo the registration
   	  Vector retVal = new Vector();
   	  retVal.addElement(objListener);
      retVal.addElement(tmpName);
      retVal.addElement(listenerTypeClass);
      
      return retVal;
   } 
  
   /**
    *
    * Register a controlled object in the object repository.
    * Controlled objects can be controlled by remote managers.
    *
    * @param obj the object to register
    *
    * @param name the name to use for the object
    *
    * @exception InstanceAlreadyExistException  Thrown if an
    *                                           object with the supplied
    *                                           name already exists.
    *
    * @see Framework#addDBObject(Object obj, ObjectName name)
    * @see Framework#newDBObject(String className, ObjectName name, ModificationList params)
    *
    */

   public void addObject(Object obj, ObjectName name)
   throws InstanceAlreadyExistException {

      CheckFrameworkPermission.checkPermission("registerObjects");

      internal_addObject(obj, name);
   }

   public ObjectName addObject(Object obj)
   throws InstanceAlreadyExistException {
      CheckFrameworkPermission.checkPermission("registerObjects");
      return internal_addObject(obj);
   }

   private ObjectName internal_addObject(Object obj)
   throws InstanceAlreadyExistException {
      if (obj == null) {
         throw new IllegalArgumentException("cmf::addObject: Cannot add null object");
      }
      ObjectName name = new ObjectName(domain,obj.getClass().getName());
      internal_addObject(obj, name);
      return name;
   }
   
   private void internal_addObject(Object obj, ObjectName name)
   throws InstanceAlreadyExistException {
      if (Debug.isLevelSet(1))
         Debug.printFormatted("cmf::addObject: Name= " + name);
      synchronized(this) {
         repository.register(obj, name);
      }
      notifyChange(name, 1);
   }

   /**
    *
    * Add a relation object to the relation service.
    * <P>
    * If name is null, a name is obtained from the relation service.
    *
    * @param relation the relation object to add
    *
    * @param name the name to use for the relation object
    *
    * @exception InstanceAlreadyExistException  Thrown if a 
    *			relation with the same name already exists.
    *
    * @exception InstanceNotFoundException Thrown if the related
    *				objects couldn't be found.
    *
    */
   public ObjectName addRelation(RelationIf relation, ObjectName name) 
   throws InstanceAlreadyExistException, InstanceNotFoundException {
      CheckFrameworkPermission.checkPermission("accessRelationMethods");
      return internal_addRelation (relation, name);   
   }
   
   private ObjectName internal_addRelation(RelationIf relation, ObjectName name) 
   throws InstanceAlreadyExistException, InstanceNotFoundException {
      RelationSrvIf rs = internal_getRelationSrvIf();   
      if (rs == null) {
         throw new ServiceNotFoundException("Service " +
         "com.sun.jaw.impl.agent.services.light.RelationSrvMO" +
         " not supported");
      }   
      if (name == null)
         name = rs.getRelationName(relation.getClass().getName());
      if (Debug.isLevelSet(1))
         Debug.printFormatted("cmf::addRelation: Name= " + name);
      return rs.performAddRelation(relation, name);
   }

   /**
    *
    * Checks to make sure a modified object (obj1) isn't from a 
    * different classloader then 'obj'.  If it is, copy it by
    * serialization into the classloader of 'obj' and return
    * that instead of obj1.  Otherwise, return obj1.
    *
    */

   private Object checkUpdateContext( Object obj, Object obj1) {
   
      if (obj1 == null) {
         return null;
      }
      // A null loader means the bootstrap loader. Its classes are visible everywhere, so the value
      // is passed as is.
      ClassLoader objClassLoader = obj.getClass().getClassLoader();
      if (objClassLoader == null) {
         return obj1;
      }
      ClassLoader objNClassLoader = obj1.getClass().getClassLoader();
      if (objNClassLoader == null) {
         return obj1;
      }
      if (objClassLoader.equals(objNClassLoader)) {
         return obj1;
      }
      // Both objects come from different, non-null class loaders, so the value is copied by
      // serialization into the target's loader. Without the copy, the setter lookup by class would
      // not match the target's parameter types. If the copy fails, transferObject returns obj1
      // unchanged.
      return transferObject(obj1, objClassLoader);
   }

   /**
    *
    * Checks to see if an object exists in the repository.
    *
    * @param name the name of the object to look for.
    *
    * @return true if the object exists, false otherwise
    *
    * @see Framework#contains(Object)
    * @see Framework#addObject(Object, ObjectName)
    */
   public boolean contains(ObjectName name) {
      CheckFrameworkPermission.checkPermission("accessObjects");
      return internal_contains(name);
   }

   private boolean internal_contains(ObjectName name) {
      synchronized(this) {
         return repository.contains(name);
      }
   }

   /**
    *
    * Checks to see if an object exists in the repository.
    *
    * @param obj the object to look for.
    *
    * @return true if the object exists, false otherwise
    *
    * @see Framework#contains(ObjectName)
    * @see Framework#addObject(Object, ObjectName)
    */
   public boolean contains(Object obj) {
      CheckFrameworkPermission.checkPermission("accessObjects");
      return internal_contains(obj);
   }

   private boolean internal_contains(Object obj) {
      synchronized(this) {
         return repository.contains(obj);
      }
   }


   /**
    *
    * Delete the objects matching a name from the agent's repository.
    * The <code>deleteCmf</code> method of each deleted object,
    * if it has one, is invoked.
    *
    * @param name the name of an object to remove
    *
    * @exception InvocationTargetException
    *
    * @exception InstanceNotFoundException Thrown if the object couldn't
    *					be found.
    *
    * @see Framework#delObject(Object)
    *
    */

   public void delObject(ObjectName name)
   throws InstanceNotFoundException, InvocationTargetException {
      CheckFrameworkPermission.checkPermission("unregisterObjects");
      internal_delObject(name);
   }

   private void internal_delObject (ObjectName name) 
   throws InstanceNotFoundException, InvocationTargetException {
      internDelObject (name, true, "cmf::delObject");
   }

   /**
    *
    * Delete an object from the agent's repository.
    * The object's <code>deleteCmf</code> method, if it has one,
    * is invoked.
    *
    * @param obj the object to remove
    *
    * @exception InvocationTargetException
    *
    * @exception InstanceNotFoundException Thrown if the object couldn't
    *
    * @see Framework#delObject(ObjectName)
    *
    */

   public void delObject(Object obj)
   throws InstanceNotFoundException, InvocationTargetException {

      CheckFrameworkPermission.checkPermission("unregisterObjects");
      internal_delObject(obj);
   }

   private void internal_delObject (Object obj)
   throws InstanceNotFoundException, InvocationTargetException {

      // remove from the repository before calling user code.
      // This will allow only one delete to succeed when multiple
      // simultaneous deletes are done by as many apps on the same
      // object
      synchronized(this) {
         repository.unregister(obj);
      }
   
      //Invoke removal method
      invokeMethodWithNoArg (obj, "deleteCmf");   
   
      // Notify the relation srv to purge the relations
      RelationSrvIf rs = internal_getRelationSrvIf();   
      if (rs != null) {
         rs.purgeRelations();
      }
      // Notify objects
      notifyChange(new ObjectName(domain,obj.getClass().getName()), 2);


   }

   /**
    *
    * Fast delete an object from the agent's repository.
    * The difference with normal delObject: 
    * no <code>deleteCmf</code> will be invoked.
    *
    * @param name the name of an object to remove
    *
    */
   public void fastDelObject (ObjectName name)
   throws InstanceNotFoundException, InvocationTargetException {
      CheckFrameworkPermission.checkPermission("unregisterObjects");
      internal_fastDelObject (name);
   }
   
   private void internal_fastDelObject (ObjectName name)
   throws InstanceNotFoundException, InvocationTargetException {
      internDelObject (name, false, "cmf:fastDelObject");
   }
   
   /**
    *
    * Generic remove for fastDelObject and delObject
    *
    */
   protected void internDelObject(ObjectName name, 
      boolean invokeRemovalMeth, String txtName)
   throws InstanceNotFoundException, InvocationTargetException {
   
      if (Debug.isLevelSet(1))
         Debug.printFormatted(txtName + ": Name = " + name);
   
      Object obj = null;
      Vector deletions = new Vector();
   
      // May get multiple objects
      Vector data;
      // A pattern name can match several objects. Each match is unregistered on its own, and one
      // notification covers the whole batch.
      synchronized(this) {
         data = repository.getObject(name, null);
      }
   
      // An empty match raises InstanceNotFoundException before anything is unregistered or
      // notified.
      if (data.size() == 0) {
         if (Debug.isLevelSet(1))
            Debug.printFormatted(txtName + ": Found no object");
         throw new InstanceNotFoundException(name.toString());
      }
   
      // Found the objects, unregister them
      for(int n = 0, l = data.size(); n < l; n++) {
         NamedObject nobj = (NamedObject)data.elementAt(n);
         obj = nobj.getObject ();
         ObjectName nm = nobj.getName ();   
         // The lock is taken for each unregister only. deleteCmf and the listener calls run
         // outside it, so user code cannot stall other repository access.
         synchronized(this) {
            repository.unregister(nm);
         }
         deletions.addElement ( nm );       
         // fastDelObject skips this call. The repository entry is removed in both cases.
         if (invokeRemovalMeth) {
            //Invoke removal method
            invokeMethodWithNoArg(obj, "deleteCmf");
         }
      }
      // Notify objects
      notifyChange(deletions, 2);

      // Notify the relation srv to purge the relations
         RelationSrvIf rs = internal_getRelationSrvIf();
      if (rs != null) {
         rs.purgeRelations();
      }
   
   }

   protected Vector filterListOfObjects(Vector objects, QueryExp filters) {
      FilterSrvIf fs = internal_getFilterSrvIf();
      if (fs==null) {
         throw new ServiceNotFoundException("Service " +
         FilterSrvIf.class.getName() + "MO"+ " not supported");
      }      
      Vector retVal = new Vector();
      for (Enumeration e=objects.elements(); e.hasMoreElements(); ) {
         NamedObject no = (NamedObject)e.nextElement();   
         if (fs.eval (filters, no.getObject())) {
            retVal.addElement (no);
         }
      }   
      return retVal;
   }   
   
   private Class getClass(Object dynMO, String className) 
      throws ClassNotFoundException {
      ClassLoader cl = dynMO.getClass().getClassLoader();
      // If the object was loaded with the default classloader
      // The loadClass will not try the default loader
      if (cl == null) {
         return internal_getClass(className);
      }
      try {
         return cl.loadClass(className);
      } catch(ClassNotFoundException e) {
         // On failure, the loader repository is searched, skipping cl, which has already been
         // tried.
         return LoaderRepository.loadClassWithout(cl,className);
      }
   }
       

   /**
    * 
    * @param className   A class to look for
    *
    */
   public Class getClass(String className) throws ClassNotFoundException {   
      CheckFrameworkPermission.checkPermission("accessObjects");   
      return internal_getClass (className);
   }

   private Class internal_getClass(String className) throws ClassNotFoundException {   
      Class retClass = null;
      try {
         // A null loader, which is the default until setClassLoader is called, means Class.forName
         // relative to this class.
         if (loader == null) {
            if (Debug.isLevelSet(1))
               Debug.printFormatted("cmf::getClass: Use default loader for loading "+
               className);
            retClass = Class.forName(className);
            if (Debug.isLevelSet(1))
               Debug.printFormatted("cmf::getClass: Was able to load "+className);
         } else { // Use the specific loader if it is a valid one
            if (Debug.isLevelSet(1))
               Debug.printFormatted("cmf::getClass: Use specific loader for loading "+
               className);
            retClass = loader.loadClass(className);
            if (Debug.isLevelSet(1))
               Debug.printFormatted("cmf::getClass: Was able to load "+className);
         }
      } catch(ClassNotFoundException e) {
   
         // Fall back on the loader repository, skipping the loader
         // that already failed
         if (Debug.isLevelSet(1))
            Debug.printFormatted("cmf::getClass: Use loader repository for loading " + 
            className);
         retClass = LoaderRepository.loadClassWithout(loader, className);
      }
      return retClass;
   }

   /**
    *
    * Get class in the context of the loader identified by "loaderID".
    *
    * @return the class loaded by the loader identified by "loaderID"
    * 
    */
   public Class getClass(String className, ObjectName loaderID) 
   throws ClassNotFoundException {
      CheckFrameworkPermission.checkPermission("accessObjects");
      return internal_getClass (className, loaderID);
   }   
   
   private Class internal_getClass(String className, ObjectName loaderID) 
   throws ClassNotFoundException {   
      // A loaderID that matches nothing in the repository does not raise an error. The lookup
      // quietly falls back to the framework's own loader.
      if (loaderID==null) // No loader specified, so our loader will be used
         return internal_getClass (className);
   
      // We have an ObjectName, look for the ClassLoader in the repository
      Object obj = null;
      Vector data;
      synchronized(this) {
         data = repository.getObject(loaderID, null);
      }
      if ((data==null) || data.isEmpty()) {
         if (Debug.isLevelSet(1)) {
            Debug.printFormatted("cmf::getClass: Class loader "+
            loaderID.toString()+
            " not found");   
         }
         return internal_getClass(className);
      }
   
      // We have a class loader
      // Ensure that it is a ClassLoader
      NamedObject nobj = (NamedObject)data.firstElement();
      ClassLoader cl = null;
      try{
         // Only the first match is used when loaderID is a pattern. A registered object that is
         // not a ClassLoader fails the cast and is reported as ServiceNotFoundException.
         cl = (ClassLoader)(nobj.getObject());
      } catch(Exception e) {
         if (Debug.isLevelSet(1)) {
            Debug.printFormatted("cmf::getClass: "+loaderID+
            " does not implement ClassLoader");   
         }
         throw new ServiceNotFoundException(loaderID.toString()+
         " is not a ClassLoader");   
      }
   
      // Use the loader to get the class
      if (Debug.isLevelSet(1)){   
         Debug.printFormatted ("cmf::getClass: Identified loader "+loaderID.toString()+
         "\ncmf::getClass: Use specific loader for loading "+
         className);
      }
      // Once the named loader is chosen, no fallback follows, so its ClassNotFoundException
      // reaches the caller.
      Class retClass = cl.loadClass(className);
      if (Debug.isLevelSet(1))
            Debug.printFormatted ("cmf::getClass: Was able to load "+className);
      return retClass;
   
   }
    
   /**
    *
    * Get the class loader for this framework.
    *
    * @return the class loader used by this framework
    *
    */
   public ClassLoader getClassLoader() {
      CheckFrameworkPermission.checkPermission("accessCoreMethods");
      return internal_getClassLoader();
   }
   
   private ClassLoader internal_getClassLoader() {
      return loader;
   }

   /**
    *
    * Get the JDMK version number for the Framework.
    *
    * @return the version of JDMK as a String
    *
    */

   public String getJdmkVersion() {
      return "JDMK/3.2";
   }


   /**
    *
    * Get the class version number for the Framework.
    *
    * @return the version of the class as a String
    *
    */

   public String getClassVersion() {
      return sccs_id;
   }
   
   /**
    * 
    * Get the domain where this framework resides.
    * 
    */
   public String getDomain() {
      return domain;
   }
   
   /**
    *
    * Get FilterSrvIf associated with the Framework.
    * If the Framework has its own Filtering Service, that Service
    * is return. If not, the Filtering Service available in the
    * repository is returned.
    *
    * @return the Filtering service associated with this framework
    *
    */
   public FilterSrvIf getFilterSrvIf() {
      CheckFrameworkPermission.checkPermission("accessCoreMethods");
      return internal_getFilterSrvIf();
   }

   private FilterSrvIf internal_getFilterSrvIf() {
      if (filtering != null) {
         return filtering;
      } else {
         // Repository services are looked up as interface name plus "MO" in this framework's
         // domain. The locally set service takes priority.
         return (FilterSrvIf) getServiceFromRepository(FilterSrvIf.class.getName()+"MO");
      }
   }

   /**
    *
    * Set the FilterSrvIf to the Framework. This Service will be
    * used (in prior to the one of the repository) to filter objects.
    *
    * @param fs The Filtering Service to use
    *
    */

   public void setFilterSrvIf(FilterSrvIf fs) {
      CheckFrameworkPermission.checkPermission("accessCoreMethods");
      internal_setFilterSrvIf (fs);
   }

   private void internal_setFilterSrvIf(FilterSrvIf fs) {
      filtering = fs;
   }
   
   /**
    *
    * Get the value of an indexed property. The property should
    * have an indexed getter.
    *
    * @param name of the object to get value from
    *
    * @param propertyName the name of the property
    *
    * @param index the index of the property to get
    *
    */
   public Object getIndexedValue(ObjectName name,
   String propertyName, int index)
   throws InvocationTargetException, PropertyNotFoundException, InstanceNotFoundException  {

      if (Debug.isLevelSet(1))
         Debug.printFormatted ("cmf::getIndexedValue: Prop= "+propertyName+", obj= "+
         name);

      Object obj = internal_retrieveObject(name);

      return getIndexedValue(obj, propertyName, index);
   }

   /**
    *
    * Get the value of an indexed property. The property should
    * have an indexed getter.
    *
    * @param <B>obj</B> the object to get the value from
    *
    * @param propertyName the name of the property
    *
    * @param index the index of the property to get
    *
    */
   public Object getIndexedValue(Object obj, String propertyName, int index)
   throws InvocationTargetException, PropertyNotFoundException  {

      MetaDataSrvIf mds = giveMetaDataSrv();

      Method meth = mds.findIndexedGetter(obj.getClass(), propertyName);

      if (meth == null) {
         if (Debug.isLevelSet(1))
            Debug.printFormatted("cmf::getIndexedValue: Can not find indexed getter");
         throw new PropertyNotFoundException(propertyName + " not accessible");
      }
      // The single Integer argument is the index passed to the indexed getter.
      Object[] empty = {new Integer (index)};

      if (Debug.isLevelSet(1))
         Debug.printFormatted ("cmf::getIndexedValue: "+propertyName+"(" + index+")");

      Object ret = null;
      try {
         ret = meth.invoke (obj, empty);
      }
      catch (InvocationTargetException e) {
         throw e;
      }
      catch (RuntimeException e) {
         throw e;
      }
      catch (Exception e) {
         Debug.printException(e);
         throw new PropertyNotFoundException (propertyName + 
         "[" + index + "]" + " not accessible");
      }

      if (Debug.isLevelSet(1))
         Debug.printFormatted("cmf::getIndexedValue: "+
         propertyName+"(" + index + ") = "+ret+"\n");

      return ret;
   }

   /**
    *
    * Get the current meta data service. 
    * 
    *
    */
   public MetaDataSrvIf getMetaDataSrvIf() {
      CheckFrameworkPermission.checkPermission("accessCoreMethods");
      return internal_getMetaDataSrvIf();
   }   
   
   private MetaDataSrvIf internal_getMetaDataSrvIf () {
      if (meta != null) {
         return meta;
      } else {
         return (MetaDataSrvIf) getServiceFromRepository("com.sun.jaw.impl.agent.services.light.MetaDataSrvMO");
      }
   }
   
   /**
    *
    * Return the total number of elements in the repository 
    *
    */   
   public Integer getNbElements() {
      return repository.getNbElements();
   }

   /**
    *
    * Get the managed objects with the name specified.
    * See the MoRepSrvIf for more info on the repository.
    *
    * @param name name of objects to retrieve
    *
    * @param filters optional query expression to use to filter out objects.
    *                Ignored if null.
    *
    * @exception InstanceNotFoundException 
    *
    */
   public Vector getObject(ObjectName name, QueryExp filters)
   throws InstanceNotFoundException {
      CheckFrameworkPermission.checkPermission("accessObjects");
      return internal_getObject (name, filters);
   }
   
   private Vector internal_getObject(ObjectName name, QueryExp filters)
   throws InstanceNotFoundException {
      Vector retVal = null;
      synchronized(this) {
         retVal = (Vector)repository.getObject(name, filters);
      }
      // Filters are applied here only when the repository does not evaluate queries itself.
      // Otherwise, the repository has already filtered the results.
      if ((filters != null) && !queryByRepo) {
         retVal = filterListOfObjects(retVal, filters);
      }
      return retVal;
   }

   /**
    *
    * Get the relation service associated with the Framework.
    * If the Framework has its own Relation Service, that Service
    * is returned. If not, the Relation Service available in the
    * repository is returned.
    *
    * @return the relation service associated with this framework
    *
    */
   public RelationSrvIf getRelationSrvIf() {
      CheckFrameworkPermission.checkPermission("accessCoreMethods");
      return internal_getRelationSrvIf();
   }

   private RelationSrvIf internal_getRelationSrvIf() {
      if (relator != null) {
         return relator;
      } else {
         return (RelationSrvIf) getServiceFromRepository("com.sun.jaw.impl.agent.services.light.RelationSrvMO");
      }
   }

   /**
    * Method to obtain relations through the relation service.
    *
    * @param relationClassName Class name of the relation
    *
    * @param roleInfoName Name of the role.
    *
    * @param checkValue Value passed on to the relation service
    *
    */
   public Vector getRelations(ObjectName relationClassName, 
   ObjectName roleInfoName, int checkValue)
   throws InstanceNotFoundException {
      CheckFrameworkPermission.checkPermission("accessRelationMethods");
      return internal_getRelations (relationClassName, roleInfoName, checkValue);
   }

   private Vector internal_getRelations(ObjectName relationClassName, 
   ObjectName roleInfoName, int checkValue)
   throws InstanceNotFoundException {
      RelationSrvIf rs = internal_getRelationSrvIf();
      if (rs == null) {
         throw new ServiceNotFoundException("Service " +
         "com.sun.jaw.impl.agent.services.light.RelationSrvMO" +
         " not supported");
      }
      if (Debug.isLevelSet(1)) {
         Debug.printFormatted("cmf::getRelations:");
         Debug.printFormatted("\tRelation class name= "+relationClassName);
         Debug.printFormatted("\tRole name= "+roleInfoName);
      }   
      return rs.performGetRelations(relationClassName, roleInfoName, 
      new Integer(checkValue));
   }
   
   /** 
    *
    *<P> Retrieve the service associated to the name where in the Repository
    * <P> null if not defined
    *
    *<P> name the name of the Service to get 
    *
    */
   protected Object getServiceFromRepository(String name) {
      Object srv = null;
      ObjectName actualName = new ObjectName(domain,name);
      Vector data;
      synchronized(this) {
         data = repository.getObject(actualName, null);
      }
      // A missing service gives null, not an exception. Callers that need the service throw
      // ServiceNotFoundException themselves.
      if(data!=null && !data.isEmpty()) {
         NamedObject nobj = (NamedObject)data.firstElement();
         srv = nobj.getObject();
      }
      return srv;
   }   
   
   /**
    *
    * Get the MoRepSrvIf associated with the Framework.
    * 
    * @return the MoRepSrvIf associated with this framework
    *
    * 
    */   
   public MoRepSrvIf getMoRepSrvIf() {
      CheckFrameworkPermission.checkPermission("accessCoreMethods");
      return internal_getMoRepSrvIf();
   }
   
   private MoRepSrvIf internal_getMoRepSrvIf() {
      return repository;
   }

   /**
    *
    * Get the ThreadAllocatorSrvIf associated with the Framework.
    * 
    * @return the ThreadAllocatorSrvIf associated with this framework
    * 
    */
   public ThreadAllocatorSrvIf getThreadAllocatorSrvIf() {
      CheckFrameworkPermission.checkPermission("accessCoreMethods");
      return internal_getThreadAllocatorSrvIf();
   }   

   private ThreadAllocatorSrvIf internal_getThreadAllocatorSrvIf () {
      if (threading != null) {
         return threading;
      } else {
         return (ThreadAllocatorSrvIf) getServiceFromRepository("com.sun.jaw.impl.agent.services.light.ThreadAllocatorSrvMO");
      }
   }

   /**
    *
    * Get the (value) of an attribute of a managed object.
    *
    * @param name of the managed object to get value from
    *
    * @param propertyName the name of the property
    *
    */
   public Object getValue(ObjectName name,
   String propertyName)
   throws InvocationTargetException, PropertyNotFoundException, InstanceNotFoundException  {

      if (Debug.isLevelSet(1))
         Debug.printFormatted ("cmf::getValue: Prop= "+propertyName+", obj= "+name);

      Object obj = internal_retrieveObject(name);

      return getValue(obj, propertyName);
   }

   /**
    *
    * Get the (value) of an attribute of a managed object.
    *
    * @param obj the managed object to get the value from
    *
    * @param propertyName the name of the property
    *
    */
   public Object getValue(Object obj, String propertyName) throws
   InvocationTargetException, PropertyNotFoundException {

      MetaDataSrvIf mds = giveMetaDataSrv();

      Method meth = mds.findGetter(obj.getClass(), propertyName);

      if (meth == null) {
         if (Debug.isLevelSet(1))
            Debug.printFormatted("cmf::getValue: Can not find getter for "
            + propertyName);
         throw new PropertyNotFoundException(propertyName + " not accessible");
      }
      if (Debug.isLevelSet(1))
         Debug.printFormatted("cmf::getValue: Invoke callback");

      Object ret = null;
      try {
         // Reflection access errors become PropertyNotFoundException. Exceptions from the getter
         // itself propagate as InvocationTargetException.
         ret = meth.invoke (obj, null );
      }
      catch (InvocationTargetException e) {
         throw e;
      }
      catch (RuntimeException e) {
         throw e;
      }
      catch (Exception e) {
         throw new PropertyNotFoundException (propertyName + " not accessible");
      }

      if (Debug.isLevelSet(1))
         Debug.printFormatted("cmf::getValue: "+
         propertyName+"= "+ret+"\n");

      return ret;
   }


   /**
    *
    * Get the (value) of several attributes of a managed object.
    *
    * @param name of the managed object to get the attribute value from
    *
    * @param properties a Vector of String or PropertyName to get value from
    *
    */
   public PropertyList getValues(ObjectName name, Vector properties)
   throws InstanceNotFoundException  {
      PropertyList rets = new PropertyList();

      // An empty request returns an empty list before the object is looked up, so even an unknown
      // name does not throw.
      if (properties.isEmpty()) return rets; // nothing asked return an empty vector

      if (Debug.isLevelSet(1))
         Debug.printFormatted("cmf::getValues: Object= "+name);

      Object obj = internal_retrieveObject(name);

      int num=properties.size();
      for (int i=0; i<num; i++) {
         Object objProp = (Object)properties.elementAt(i);
         try {
            String prop;
            if (objProp instanceof String) {
               Object val = getValue(obj, (String)objProp );
               rets.addElement(new Property((String) objProp, val));
            } 
               else if (objProp instanceof PropertyName) {
               prop = ((PropertyName)objProp).getName();
               int index = ((PropertyName)objProp).getPosition();
               // A position of -1 marks a non-indexed property. Any other value selects the
               // indexed getter.
               Object val;
               if (index == -1)
                  val = getValue(obj, prop);
               else
                  val = getIndexedValue(obj, prop, index);
            
               rets.addElement(new Property(prop, val, index));
            }
         } catch (Exception e) {
            Debug.printException(e);
         // We don't append anything here!!
         }
      }
   
      return rets;
   }

   private MetaDataSrvIf giveMetaDataSrv() {
      MetaDataSrvIf mds = internal_getMetaDataSrvIf();
      if (mds==null) {
         throw new ServiceNotFoundException("Service " +
         "com.sun.jaw.impl.agent.services.light.MetaDataSrvMO" +
         " not supported");
      }
      return mds;
   }
   
   /**
    *
    * Init the agent member's values of an agent object, register it (if instructed)
    * and bind it to ObjectName. This method is callback by the framework when 
    * new* methods have been invoked.
    *
    * @param object the object to be registered and initialized.
    *
    * @param newObjectName the name of the new object in the Framework
    *
    * @param dynamicObjectNot true when the new object is dynamically created
    *        i.e. from a script
    *
    * @param mods Contains the initial attributes of the new object
    *
    * @exception IllegalAccessException
    *
    * @exception InvocationTargetException
    *
    * @exception SecurityException Thrown if the caller hasn't
    * the "registerObjects" framework permission
    * 
    */
   public void initCmfInvoker(Object object, ObjectName newObjectName, 
   boolean dynamicObjectNot, ModificationList mods) 
   throws InstanceAlreadyExistException, InvocationTargetException, IllegalAccessException {
      CheckFrameworkPermission.checkPermission ("registerObjects");
      internal_initCmfInvoker (object, newObjectName, dynamicObjectNot, mods);
   }
   
   private void internal_initCmfInvoker(Object object, ObjectName newObjectName, 
   					 boolean dynamicObjectNot, ModificationList mods) 
   throws InstanceAlreadyExistException, InvocationTargetException, IllegalAccessException {

      // Find metadeserv
      MetaDataSrvIf mds = internal_getMetaDataSrvIf ();
      // Without a metadata service, no initCmf hook can be looked up. The object is just
      // registered, or left unregistered if no name is given.
      if (mds==null) {         
         if (newObjectName==null) return;
         if (dynamicObjectNot==true) {
               internal_addDBObject(object, newObjectName);
         } else {
               internal_addObject(object, newObjectName);     
         }
         if (Debug.isLevelSet(1))
               Debug.printFormatted ("cmf::initCmfInvoker: Creation completed for name="+
               newObjectName+"\n");         
         return;
      }
                
      // Look if "initCmf" is defined
      Class paramTypes [] = {
      com.sun.jaw.reference.agent.cmf.Framework.class, 
      com.sun.jaw.reference.common.ObjectName.class,
      boolean.class,
      com.sun.jaw.reference.common.ModificationList.class};

      Method me = mds.findMethod(object.getClass(), "initCmf", paramTypes);

      // The four-argument initCmf takes priority over the two-argument one. When either exists,
      // the framework does not register the object itself and leaves registration to that method.
      if (me!=null) {

         // Boxing dynamicObjectNot is needed because reflection takes the primitive boolean
         // parameter as a Boolean.
         Object objA [] = {this, newObjectName, new Boolean(dynamicObjectNot), mods};

         if (Debug.isLevelSet(1))
            Debug.printFormatted ("cmf::initCmfInvoker: Call init method for  name="+
            newObjectName);
         me.invoke(object, objA);
      
         if (Debug.isLevelSet(1))
            Debug.printFormatted ("cmf::initCmfInvoker: Creation completed for name="+
            newObjectName+"\n");
         return;
      }

      Class paramTypes2 [] = {
      com.sun.jaw.reference.agent.cmf.Framework.class, 
      com.sun.jaw.reference.common.ObjectName.class
      };

      Method me2 = mds.findMethod(object.getClass(), "initCmf", paramTypes2);
      
      // With no initCmf of either shape, the object is registered directly: as a DB object when
      // dynamicObjectNot is true, otherwise as a controlled object.
      if (me2==null) {         
         if (newObjectName==null) return;
         if (dynamicObjectNot==true) {
               internal_addDBObject(object, newObjectName);
         } else {
               internal_addObject(object, newObjectName);     
         }
         if (Debug.isLevelSet(1))
               Debug.printFormatted ("cmf::initCmfInvoker: Creation completed for name="+
               newObjectName+"\n");         
         return;
      }      

      Object objA2 [] = {this, newObjectName};

      if (Debug.isLevelSet(1))
         Debug.printFormatted ("cmf::initCmfInvoker: Call init method for  name="+
         newObjectName);
      me2.invoke(object, objA2);
   
      if (Debug.isLevelSet(1))
         Debug.printFormatted ("cmf::initCmfInvoker: Creation completed for name="+
         newObjectName+"\n");
   
      return;
   }          

   /**
    *
    * Initialize the Framework:
    *   - register the supplied managed object repository and thread allocator
    *   - setup domain
    *<p> repo, the managed object repository
    *<p> alloc, the thread allocator
    */
   private void initialize(MoRepSrvIf repo,
                           ThreadAllocatorSrvIf alloc,
                           String domainValue) {
      // A null or empty domain becomes "defaultDomain", so the domain field is never null after
      // construction.
      if ((domainValue==null)||(domainValue.equals(""))) {
         domain = "defaultDomain";
      } else {
         domain = domainValue; 
      }
      if (repo==null) {
         throw new IllegalArgumentException("Repository service can't be null");
      }
      if (alloc==null) {
         throw new IllegalArgumentException(
            "Thread allocator service can't be null");
      }
      // The repository and thread allocator are never null after construction. Their setters keep
      // this rule: setThreadAllocatorSrvIf rejects null too.
      repository = repo;
      threading = alloc;
      repository.setDomain(domain);
      if (Debug.isLevelSet(1))
         Debug.printFormatted ("cmf::new: Initializing domain " + domain);
      // A repository that fails when asked about query support is treated as one that cannot
      // query, so filtering then falls back to the filter service.
      try {
         queryByRepo = repository.isQuerySrv();
      } catch(Exception e) {
         queryByRepo = false;
      }
      frameworkObjetName = new ObjectName (domain + ":" + "com.sun.jaw.reference.client.mo.FrameworkMO");
      try {
        // The framework registers itself under its own name. A failure here is only logged, so
        // construction still completes.
        internal_addObject(this, frameworkObjetName);
      } catch (Exception ex) {
        if (Debug.isLevelSet(1))
            Debug.printFormatted ("cmf::new: Fails to register framework.");    
      }
   }

   /**
    *
    * Invoke a method without arguments on an object, if the meta data
    * service is available and the method exists.
    *
    */
   protected void invokeMethodWithNoArg(Object obj, String methodName)
   throws InvocationTargetException {
      // Without a metadata service, the hook is skipped silently.
      MetaDataSrvIf mds = internal_getMetaDataSrvIf();
      if (mds == null) {
         return;
      }
      if (Debug.isLevelSet(1))
         Debug.printFormatted("cmf::invokeMeth: Invoke " + methodName);
      try {
         Method meth = mds.findMethod(obj.getClass(), methodName, null);
         if (meth == null) {
            return;
         }
         meth.invoke(obj, null);
      } catch (InvocationTargetException e) {
         throw e;
      } catch (RuntimeException e) {
         throw e;
      } catch (Exception e) {
      }
   }

   /**
    *
    * The internal class loader
    *
    */
   protected ClassLoader loader= null;

   /**
    *
    * The listener list
    */
   protected Vector Listeners = new Vector();

   /**
    *
    * The object Repository
    *
    */
   protected transient MoRepSrvIf repository = null;
   
   protected boolean queryByRepo;

   /**
    *
    * Local Filtering service
    *
    */
   protected transient FilterSrvIf filtering = null;

   /**
    *
    * Local Thread Allocator service
    *
    */
   protected transient ThreadAllocatorSrvIf threading = null;



   /**
    *
    * Local Meta data service
    *
    */
   protected transient MetaDataSrvIf meta = null;
   

   /**
    *
    * Local Relation service
    *
    */
   protected transient RelationSrvIf relator = null;
   
   /**
    *
    * My domain name
    *
    */
   protected String  domain;
   
   private static final String sccs_id = "@(#)Framework.java 3.21 03/30/99 SMI";
   private ObjectName frameworkObjetName = null;

   /**
    * 
    * @param className the name of the class to create
    *
    * @param name the name of the object in the Framework
    *
    * @param mods Setter method for new object
    */
   public Object newDBObject(String className, ObjectName name, ModificationList mods)
   throws IllegalAccessException, ClassNotFoundException, 
      InstantiationException, InstanceAlreadyExistException, InvocationTargetException {
      CheckFrameworkPermission.checkPermission ("registerObjects");   
      return internal_newDBObject (className, name, mods);
   }
   
   private Object internal_newDBObject(String className, ObjectName name, ModificationList mods)
   throws IllegalAccessException, ClassNotFoundException, 
      InstantiationException, InstanceAlreadyExistException, InvocationTargetException {
      if (Debug.isLevelSet(1))
         Debug.printFormatted ("cmf::newDBObject: Load "+className+", name= "+name);

      return newObject(className, name, true, null, mods);
   }
   
   /**
    * 
    * @param className the name of the class to create
    * @param name the name of the object in the Framework
    * @param <B>loaderID</B> ObjectName of a class loader to use for loading the class.
    *
    * @exception InvocationTargetException
    *
    */
   public Object newDBObject(String className, ObjectName name, ObjectName loaderID, 
      ModificationList mods)
   throws IllegalAccessException, ClassNotFoundException, 
      InstantiationException, InstanceAlreadyExistException, InvocationTargetException {
      CheckFrameworkPermission.checkPermission ("registerObjects");      
      return internal_newDBObject(className, name, loaderID, mods);
   }   
   
   private Object internal_newDBObject (String className, ObjectName name, ObjectName loaderID, 
      ModificationList mods)
   throws IllegalAccessException, ClassNotFoundException, 
      InstantiationException, InstanceAlreadyExistException, InvocationTargetException {
      if (Debug.isLevelSet(1))
         Debug.printFormatted ("cmf::newDBObject: Load "+className+", name= "+name+
         "\n\twith loader= "+loaderID);
      return newObject(className, name, true, loaderID, mods);
   }   

   public Object newDBObject(String className, 
   String strName, ModificationList mods)
   throws IllegalAccessException, ClassNotFoundException, 
      InstantiationException, InstanceAlreadyExistException, InvocationTargetException {
      CheckFrameworkPermission.checkPermission ("registerObjects");
      return internal_newDBObject (className, strName, mods);
   }   
   
   private Object internal_newDBObject(String className, 
   String strName, ModificationList mods)
   throws IllegalAccessException, ClassNotFoundException, 
      InstantiationException, InstanceAlreadyExistException, InvocationTargetException {
      return internal_newDBObject(className, new ObjectName (strName), mods);
   }
   
   /**
    * 
    * @param className the name of the class to create
    * @param nameStr the name of the object in the Framework
    * @param <B>loaderID</B> ObjectName of a class loader to use for loading the class.
    *
    * @exception InvocationTargetException
    *
    */
   public Object newDBObject(String className, 
   String nameStr, ObjectName loaderID, ModificationList mods)
   throws IllegalAccessException, ClassNotFoundException, 
      InstantiationException, InstanceAlreadyExistException, InvocationTargetException {   
      CheckFrameworkPermission.checkPermission ("registerObjects");      
      return internal_newDBObject (className, nameStr, loaderID, mods);
   }   

   private Object internal_newDBObject(String className, 
   String nameStr, ObjectName loaderID, ModificationList mods)
   throws IllegalAccessException, ClassNotFoundException, 
      InstantiationException, InstanceAlreadyExistException, InvocationTargetException {
      return internal_newDBObject (className, new ObjectName(nameStr), 
         loaderID, mods);
   }   
   
   /**
    * 
    * @param className the name of the class to create
    *
    */   
   public Object newObj(String className)
   throws IllegalAccessException, ClassNotFoundException,
                            InstantiationException {
      CheckFrameworkPermission.checkPermission ("registerObjects");
      return internal_newObj (className);
   }

   private Object internal_newObj(String className)
   throws IllegalAccessException, ClassNotFoundException,
                            InstantiationException {
      if (Debug.isLevelSet(1))
         Debug.printFormatted ("cmf::newObj: Load "+className);
   
      Class cl = internal_getClass (className);
      Object ret = null;
      try {
         ret = cl.newInstance();
      } catch (NoSuchMethodError e) {
         throw new IllegalAccessException ("No constructor"); }
      return ret;
   }

   /**
    * 
    * @param className the name of the class to create
    * @param <B>loaderID</B> ObjectName of a class loader to use for loading the class.
    *
    */   
   public Object newObj(String className, ObjectName loaderID)
   throws IllegalAccessException, ClassNotFoundException,
                            InstantiationException {
      CheckFrameworkPermission.checkPermission ("registerObjects");
      return internal_newObj (className, loaderID);
   }

   private Object internal_newObj (String className, ObjectName loaderID)
   throws IllegalAccessException, ClassNotFoundException,
                            InstantiationException {
      if (Debug.isLevelSet(1))
         Debug.printFormatted("cmf::newObj: Load " + className + 
         " with loader= " + loaderID);
      Class cl = internal_getClass(className, loaderID);
      Object ret = null;
      try {
         ret = cl.newInstance();
      } catch (NoSuchMethodError e) {
         throw new IllegalAccessException("No constructor"); }
      return ret;
   }
   
   /**
    *
    * Get a new instance of the named class using the default class loader.
    *
    * @param <B>className</B> name of class to get instance of
    *
    * @param name the name of the object in the Framework
    *
    * @param mods Setter method for new object
    *
    */
   public Object newObject(String className, ObjectName name, ModificationList mods)
   throws IllegalAccessException, ClassNotFoundException, 
      InstantiationException, InstanceAlreadyExistException, InvocationTargetException {
      CheckFrameworkPermission.checkPermission ("registerObjects");
      return internal_newObject (className, name, mods);
   }
   
   private Object internal_newObject(String className, ObjectName name, ModificationList mods)
   throws IllegalAccessException, ClassNotFoundException, 
      InstantiationException, InstanceAlreadyExistException, InvocationTargetException {
      if (Debug.isLevelSet(1))
         Debug.printFormatted ("cmf::newObject: Load "+className+", name= "+name);
      return newObject(className, name, false, null, mods);
   }
   
   /**
    *
    * @param className name of class to get instance of
    *
    * @param name the name of the object in the Framework
    *
    * @param <B>loaderID</B> ObjectName of a class loader to use for loading the class.
    *
    * @param mods Setter method for new object
    *
    */
   public Object newObject(String className, ObjectName name, 
   ObjectName loaderID, ModificationList mods)
   throws IllegalAccessException, ClassNotFoundException, 
      InstantiationException, InstanceAlreadyExistException, InvocationTargetException {
      CheckFrameworkPermission.checkPermission ("registerObjects");
      return internal_newObject(className, name, loaderID, mods);
   }
   
   private Object internal_newObject(String className, ObjectName name, 
   ObjectName loaderID, ModificationList mods)
   throws IllegalAccessException, ClassNotFoundException, 
      InstantiationException, InstanceAlreadyExistException, InvocationTargetException {
      if (Debug.isLevelSet(1))
         Debug.printFormatted ("cmf::newObject: Load "+className+", name= "+name+
         "\n\twith loader= "+loaderID);
      return newObject(className, name, false, loaderID, mods);
   }
   
   /**
    *
    * @param className the class to create
    *
    * @param name the name of the object in the Framework
    *
    * @param dynamicObjectNot true if the new object is dynamic
    *
    * @param loaderID ObjectName of the classloader where <B>className</B> can be found,
    *             null means the framework's classloader
    *
    * @param mods Setter method for new object
    *
    * @exception InvocationTargetException
    *
    */
   protected Object newObject(String className, ObjectName name, 
   boolean dynamicObjectNot, ObjectName loaderID, ModificationList mods)
   throws IllegalAccessException, ClassNotFoundException, 
   InstantiationException, InstanceAlreadyExistException, InvocationTargetException {

      // The name is validated before the class is loaded or instantiated, so an invalid name
      // creates nothing.
      if (!name.validNameForObject())
         throw new InstantiationException ("invalid name->"+name.toString());

      Class cl;
      if (loaderID==null)
         cl = internal_getClass(className);
      else
         cl = internal_getClass(className, loaderID);

      Object ret = null;
      try {       
         // newInstance requires a public no-argument constructor. Constructor exceptions propagate
         // unwrapped from here.
         ret = cl.newInstance();
      } catch (NoSuchMethodError e) {
         throw new IllegalAccessException ("No constructor"); }

      // Registration happens only through this call. If it fails, the returned instance has
      // already been created but is not in the repository.
      internal_initCmfInvoker (ret, name, dynamicObjectNot, mods);

      return ret;
   }
   

   public Object newObject(String className, 
   String strName, ModificationList mods)
   throws IllegalAccessException, ClassNotFoundException, 
      InstantiationException, InstanceAlreadyExistException, InvocationTargetException {
      CheckFrameworkPermission.checkPermission ("registerObjects");
      return internal_newObject (className, strName, mods);
   }   
   
   private Object internal_newObject(String className, 
   String strName, ModificationList mods)
   throws IllegalAccessException, ClassNotFoundException, 
      InstantiationException, InstanceAlreadyExistException, InvocationTargetException {
      return internal_newObject (className, new ObjectName(strName), mods);
   }   
   
   /**
    *
    * @param loaderID ObjectName of a class loader to use for loading the class.
    *
    */
   public Object newObject(String className, 
   String nameStr, ObjectName loaderID, ModificationList mods)
   throws IllegalAccessException, ClassNotFoundException, 
      InstantiationException, InstanceAlreadyExistException, InvocationTargetException {
      CheckFrameworkPermission.checkPermission ("registerObjects");
      return internal_newObject (className, nameStr, loaderID, mods);
   }   
   
   private Object internal_newObject(String className, 
   String nameStr, ObjectName loaderID, ModificationList mods)
   throws IllegalAccessException, ClassNotFoundException, 
      InstantiationException, InstanceAlreadyExistException, InvocationTargetException {
   
      return internal_newObject (className, new ObjectName(nameStr), 
         loaderID, mods);
   }   
   
   /**
    *
    * Create a new relation and adds it to the relation service.
    * <P>
    * If name is not provided, one is obtained from the relation service.
    *
    * @param className name of class for the new relation
    *
    * @param name name of the new relation
    *
    * @param roleList the managed object involved in the relation
    *
    * @param loaderID ObjectName of a valid agent class loader
    *
    * @exception IllegalAccessException
    *
    * @exception InstantiationException
    *
    * @exception InstanceAlreadyExistException
    *
    * @exception ClassNotFoundException
    *
    * @exception InstanceNotFoundException
    *
    * @exception InvalidPropertyValueException
    *
    */
   public ObjectName newRelation(String className, ObjectName name,
   ObjectName[] roleList, ObjectName loaderID) 
   throws IllegalAccessException, InstantiationException, 
   InstanceAlreadyExistException, ClassNotFoundException, 
   InstanceNotFoundException, InvalidPropertyValueException {
      CheckFrameworkPermission.checkPermission("accessRelationMethods");
      return internal_newRelation (className, name, roleList, loaderID);
   }

   private ObjectName internal_newRelation(String className, ObjectName name,
   ObjectName[] roleList, ObjectName loaderID)
   throws IllegalAccessException, InstantiationException, 
   InstanceAlreadyExistException, ClassNotFoundException, 
   InstanceNotFoundException,
   InvalidPropertyValueException {   
      RelationSrvIf rs = internal_getRelationSrvIf();   
      if (rs == null) {
         throw new ServiceNotFoundException("Service " +
         "com.sun.jaw.impl.agent.services.light.RelationSrvMO" +
         " not supported");
      }
      if (name == null)
         name = rs.getRelationName(className);
      if (Debug.isLevelSet(1))
         Debug.printFormatted ("cmf::newRelation: Name= "+name);   
      return rs.performNewRelation(className, name, roleList, loaderID);   
   }

   /**
    *
    * Get the object given the name.
    *
    * @param name name of object to retrieve
    *
    */
   public Object retrieveObject(ObjectName name) throws InstanceNotFoundException {
      CheckFrameworkPermission.checkPermission("accessObjects");
      return internal_retrieveObject (name);
   }
   
   private Object internal_retrieveObject(ObjectName name) throws InstanceNotFoundException {
      Object obj;
      synchronized(this) {
         obj = repository.retrieve(name);
      }
      // A null result from retrieve is turned into InstanceNotFoundException, so callers never
      // receive null.
      if (obj == null) {
         if (Debug.isLevelSet(1))
            Debug.printFormatted("cmf::retrieveObject: Object not found");         
         throw new InstanceNotFoundException(name.toString());
      }
      return obj;
   }

   /**
    *
    * Notifies the Framework observers that a change has occured in the repository.
    * A change can be at the registration or unregistration of an object
    *
    * @param name the name of the object that has changed
    *
    * @param change the type of change (register or unregister)
    *
    */
   protected void notifyChange(ObjectName name, int change) {
      Vector objs = new Vector();
      objs.addElement(name);
      notifyChange(objs, change);
   }

   /**
    *
    * Notifies the Framework observers that a change has occured in the repository.
    * A change can be at the registration or the deletion of an object
    *
    * @param name the names of the objects that have changed
    *
    * @param change the type of change (register or unregister)
    *
    */
   protected void notifyChange(Vector name, int change) {
      // Listeners are called synchronously on the caller's thread, after the repository lock has
      // been released. Listeners is not locked during the walk; Vector's enumeration does not fail
      // fast.
      FrameworkEvent event = new FrameworkEvent (this, name, change);
      for (Enumeration e = Listeners.elements();e.hasMoreElements();) {
         ((FrameworkListener)(e.nextElement())).handleFrameworkEvent(event);
      }
   }

   /**
    *
    * Unregister a listener from the framework.
    *
    * @param listener the listener to unregister
    *
    */

   public synchronized void removeFrameworkListener (FrameworkListener listener) {

      if (Debug.isLevelSet(1))
         Debug.printFormatted("cmf::removeFrameworkListener: Unregister a listener");

      Listeners.removeElement(listener);

   }

   /**
    * 
    * Unregister a listener from an object by invoking its
    * <code>remove</code> method, if it has one.
    *
    */   
   public void removeListener (Object obj, Object removeObj, 
      String removeName, Class removeClass)
   throws InvocationTargetException, IllegalAccessException {
   
      MetaDataSrvIf mds = giveMetaDataSrv();
   
      if (Debug.isLevelSet(1)) {
         Debug.printFormatted("cmf::removeListener: "+
         removeObj + " from " + obj);
      }
   
      Class cAdd[] = {removeClass};
   
      Method meth = mds.findMethod(obj.getClass(), 
         "remove" + removeName, cAdd);
   
      // An absent remove method is silently ignored. addListener, in contrast, throws when the
      // matching add method is missing.
      if (meth == null) {
         if (Debug.isLevelSet(1)) {
            Debug.printFormatted("cmf::removeListener: Can't find remove"+
            removeName);
         }
         return;
      }
   
      Object objA [] = {removeObj};
   
      if (Debug.isLevelSet(1)) {
         Debug.printFormatted("cmf::removeListener: Call remove"+
         removeName);
      }
      meth.invoke (obj, objA);
   
   }

   /**
    *
    * Sends an event asynchroniously to the registered event handlers
    *
    * @param event the event to be send to the registered events handlers
    *
    * @param source the originator of the event
    *
    */
    
   public void sendEvent(EventObject event, ObjectName source)
   throws ServiceNotFoundException {

      if (Debug.isLevelSet(1))
         Debug.printFormatted("cmf::sendEvent:: dispatch event from "+source);

      Object obj = null;
      NamedObject nobj = null;
      // The handlers are looked up by an empty-domain name rather than the framework's domain.
      // Every match gets its own dispatch thread.
      ObjectName name = new ObjectName("",
                  "com.sun.jaw.reference.agent.services.EventHandlerIfMO");
      // actually, much more objects could be returned
      Vector data;
      synchronized(this) {
         data = repository.getObject(name, null);
      }
      final EventObject theEvent = event;
      final ObjectName theName = source;
        
      for(int n = 0, l = data.size(); n < l; n++) {
         nobj = (NamedObject)data.elementAt(n);
         // Finals are captured so the anonymous Runnable can read them. Each thread handles one
         // handler, so a failing handler is only logged and does not affect the others.
         final EventHandlerIf handler =
                            (EventHandlerIf)nobj.getObject();

         Runnable task = new Runnable() {
         public void run() {
            try {
               if (Debug.isLevelSet(1))
                  Debug.printFormatted("cmf::sendEvent ("+this+
                                                  "):: Starts sending event");
               handler.handleEvent(theEvent, theName);
               if (Debug.isLevelSet(1))
                  Debug.printFormatted("cmf::sendEvent ("+this+
                                                  "):: Finished sending event");
            } catch (Exception e) {
               if (Debug.isLevelSet(1))
                  Debug.printFormatted("cmf::sendEvent ("+this+
                                                  "):: Could not send event");
            }
         }
         };
         // Threads come from the thread allocator, tagged with the framework's own name. The local
         // allocator set in initialize is used before any repository service.
         Thread t = internal_getThreadAllocatorSrvIf ().
            obtainThread(frameworkObjetName, task, "Event Dispatching");
         t.start();
      } // for
   }
   
   /**
    *
    * Set the class loader for this framework.
    *
    * @param cl set the class loader to use for this framework
    *
    */
   public void setClassLoader(ClassLoader cl) {
      CheckFrameworkPermission.checkPermission("accessCoreMethods");
      internal_setClassLoader (cl);
   }

   private void internal_setClassLoader(ClassLoader cl) {
      loader = cl;
   }

   
   /**
    *
    * Set the value of an indexed property.
    *
    * @param name name of the managed object to set the attribute of
    *
    * @param mbeanClass the name of the property
    *
    * @param valu the new value for the property
    *
    * @param operator name of operator to check new value
    *
    * @param index the index of the property to set
    */
   public Object setIndexedValue(ObjectName name, String mbeanClass, 
   Object valu, String operator, int index)
   throws IllegalAccessException, InvocationTargetException,
   PropertyNotFoundException, InstanceNotFoundException, 
   InvalidPropertyValueException, InstantiationException, ClassNotFoundException {
   
      if (Debug.isLevelSet(1)) {
         Debug.printFormatted("cmf::setIndexedValue: Object= "+
          name+", property="+mbeanClass+"("+index+")");
      }
   
      Object obj = internal_retrieveObject ( name);

      // A non-empty operator hands the whole update to that operator class, which also updates the
      // repository.
      if ( operator != null && operator.length() != 0) {
         return invokeOperator (operator, obj, name, mbeanClass, valu, index);
      } else {
         Object valNew = setIndexedValue (obj, mbeanClass, valu, index);
         if (Debug.isLevelSet(1)) {
            Debug.printFormatted("cmf::setValue: Updating the repository\n");
         }
         // After a direct set, update is called to let the repository record the changed object
         // under its name.
         synchronized(this) {
            repository.update (obj, name);
         }
         return valNew;
      }
   }

   /**
    *
    * Set the value of an indexed property.
    *
    * @param obj the object to set the attribute
    *
    * @param propName the name of the property
    *
    * @param value the new value for the property
    *
    * @param index the index of the property to set
    *
    */
   public Object setIndexedValue (Object obj, String propName, Object value, int index)
   throws IllegalAccessException, InvocationTargetException, 
   ServiceNotFoundException, PropertyNotFoundException,
   InvalidPropertyValueException {

      MetaDataSrvIf mds = giveMetaDataSrv();

      // Pass the value through checkUpdateContext first, so the setter is looked up using the
      // class the target object can see. A null value is set through the setter found by name.
      Object finalValue = checkUpdateContext (obj, value);

      // First try an exact match on the value's class. If that fails, retry with the matching
      // primitive type, so that an Integer value can reach a setter taking int.
      Method meth = (finalValue == null) ? mds.findIndexedSetter(obj.getClass(), propName) :
         mds.findIndexedSetter(obj.getClass(), propName, finalValue.getClass());

      if (meth == null && finalValue != null) {
         Class myClass = MetaDataSrvIf.Util.findPrimForClass (finalValue);
         if (myClass!=null)
            meth = mds.findIndexedSetter (obj.getClass(), propName, myClass);
      }

      // If no setter fits the value, tell the two cases apart. No setter at all for the property
      // gives PropertyNotFoundException. A setter with another type gives
      // InvalidPropertyValueException.
      if (meth == null) {
         // look if the attribute exist
         Method mesetter = mds.findSetter(obj.getClass(), propName);   
         if (mesetter==null) {
            throw new PropertyNotFoundException (propName+" not accessible");
         } else {
            throw new InvalidPropertyValueException("property= "+
               propName+" value= "+finalValue);
         }   
      }

      if (Debug.isLevelSet(1))
         Debug.printFormatted("cmf::setValue: Invoking the set method for " +
                                                                       propName);
   
      // The indexed setter takes the index first and the value second, for example (3, v) for
      // element 3.
      Object resval [] = {new Integer (index), finalValue};
      Object ret = null;
      ret = meth.invoke(obj, resval);

      if (Debug.isLevelSet(1))
         Debug.printFormatted("cmf::setIndexedValue: "+propName+
                              "("+index+")= "+ret);

      return ret;
   }
   
   /**
    *
    * Set the metadata used by the agent.
    *
    * @param mds set the metadata service to use for the agent
    *
    */
   public void setMetaDataSrvIf(MetaDataSrvIf mds) {   
      CheckFrameworkPermission.checkPermission("accessCoreMethods");      
      internal_setMetaDataSrvIf (mds);
   }

   private void internal_setMetaDataSrvIf(MetaDataSrvIf mds) {   
      // The metadata service cannot be reset to null. The relation and filter services can be,
      // which sends their lookups back to the repository.
      if (mds==null) {
         throw new IllegalArgumentException("Metadata service can't be null");
      }
      meta = mds;
   }
   
   /** 
    *
    * Set the value of a relation service.
    *
    * @param service the relation service to use with this framework
    *
    */
   public void setRelationSrvIf(RelationSrvIf service) {
      CheckFrameworkPermission.checkPermission("accessCoreMethods");
      internal_setRelationSrvIf (service);
   }
   
   private void internal_setRelationSrvIf(RelationSrvIf service) {
      relator = service;
   }
   
   /**
    *
    * Set the thread allocator for the framework.
    *
    * @param tas the thread allocator service to use for the framework
    *
    */
   public void setThreadAllocatorSrvIf(ThreadAllocatorSrvIf tas) {
      CheckFrameworkPermission.checkPermission("accessCoreMethods");
      internal_setThreadAllocatorSrvIf (tas);
   }
   
   private void internal_setThreadAllocatorSrvIf (ThreadAllocatorSrvIf tas) {
      if (tas==null) {
         throw new IllegalArgumentException(
                                        "Thread allocator service can't be null");
      }
      threading = tas;
   }
          
   /**
    *
    * Set the value of a  property.
    *
    * @param actualObject name of the managed object to set the attribute of
    *
    * @param mbeanClass the name of the property
    *
    * @param valu the new value for the property
    *
    * @param operator name of operator to check new value
    *
    */
   public Object setValue(ObjectName actualObject, String mbeanClass, 
   Object valu, String operator)
   throws InvocationTargetException, InstanceNotFoundException, 
   PropertyNotFoundException, InvalidPropertyValueException,
   InstantiationException, ClassNotFoundException, IllegalAccessException {

      if (Debug.isLevelSet(1)) {
         Debug.printFormatted("cmf::setValue: Object= "+
          actualObject+", property="+mbeanClass);
      }
   
      Object obj = internal_retrieveObject ( actualObject);
  
      if ( operator != null && operator.length() != 0 ) {
         return invokeOperator (operator, obj,actualObject,mbeanClass, valu, -1);
      } else {
         Object valNew = setValue (obj, mbeanClass, valu);
         if (Debug.isLevelSet(1)) {
            Debug.printFormatted("cmf::setValue: Updating the repository\n");
         }
         synchronized(this) {
            repository.update (obj, actualObject);
         }
         return valNew;
      }
   }

   /**
    *
    * Set the value of a  property.
    *
    * @param obj the managed object to set the attribute of
    *
    * @param prop the name of the property
    *
    * @param value the new value for the property
    *
    */
   public Object setValue(Object obj, String prop, Object value)
   throws InvocationTargetException, PropertyNotFoundException, 
   InvalidPropertyValueException {
   
      MetaDataSrvIf mds = giveMetaDataSrv();
   
      // Same loader alignment as setIndexedValue. A null value is set through the setter found
      // by name.
      Object finalValue = checkUpdateContext (obj, value);
   
      Method meth = (finalValue == null) ? mds.findSetter(obj.getClass(), prop) :
         mds.findSetter(obj.getClass(), prop, finalValue.getClass());
   
      if (meth == null && finalValue != null) {
         Class myClass = MetaDataSrvIf.Util.findPrimForClass (finalValue);
         if (myClass!=null)
            meth = mds.findSetter (obj.getClass(), prop, myClass);
      }
   
      if (meth == null) {
         Method mesetter = mds.findSetter(obj.getClass(), prop);   
         if (mesetter==null) {
            throw new PropertyNotFoundException (prop+" not accessible");
         } else {
            throw new InvalidPropertyValueException("property= "+prop+" value= "+finalValue);
         }   
      }
   
      if (Debug.isLevelSet(1))
         Debug.printFormatted("cmf::setValue: Invoking the set method for " +
          prop);
   
      Object resval[] = {finalValue};
   
      Object ret = null;
      // An IllegalAccessException from invoke is wrapped, so callers see only the declared
      // InvocationTargetException. The indexed variant lets it propagate instead.
      try {
         ret = meth.invoke(obj, resval);
      } catch (IllegalAccessException e) {
         throw new InvocationTargetException (e);
      }
      return ret;
   }
   
   /**
    *
    * Set a list of values of an attributes defined by a "ModificationList".
    *
    * @param actualObject name of the managed object to set the attribute of
    *
    * @param mods list of modifications to perform
    *
    */
   public PropertyList setValues(ObjectName actualObject, ModificationList mods)
   throws InstanceNotFoundException {

      PropertyList retVector = new PropertyList();

      /*
       * The object is retrieved from the repository once and
       * passed on, so that all modifications apply to the
       * registered copy.
       */

      if (Debug.isLevelSet(1))
         Debug.printFormatted("cmf::setValues: Object= "+
                              actualObject);

      // A null or empty list returns at once, without looking up the object, so an unknown name
      // does not throw here.
      if (mods == null || ( ((Vector)mods).isEmpty()) ) {
         return retVector;     // nothing asked return an empty vector
      }
   
      return setValues ( actualObject, mods, this.internal_retrieveObject (actualObject) );
   }

   /**
    *
    * Set a list of values of an attributes defined by a "ModificationList" 
    * of the supplied managed object.
    *
    * @param actualObject name of the managed object to set the attribute of
    *
    * @param mo the managed object
    *
    * @param mods list of modifications to perform
    *
    */
   public PropertyList setValues(ObjectName actualObject, ModificationList mods,
   Object mo)
   throws InstanceNotFoundException  {

      PropertyList retVector = new PropertyList();

      if (mods == null || ( ((Vector)mods).isEmpty()) ) {
         return retVector; // nothing asked return an empty vector
      }
   
      for (Enumeration e= ((Vector)mods).elements();
         e.hasMoreElements();) {
         Modification mo_ln = (Modification)e.nextElement();
         String propName = mo_ln.getProperty();
         Object obj = mo_ln.getValue();
         String operator = mo_ln.getOperator();
         int index = mo_ln.getPosition();   
         try {
            Object retO = null;

            // invokeOperator updates the repository itself, so only the direct-set branch calls
            // update.
            if ((operator != null) && (operator.length() != 0)) {
               retO = invokeOperator(operator, mo, actualObject ,propName,obj,index);

            // invokeOperator updates the repository itself
            } else {
               // A position of -1 selects the plain setter. Other values are passed as the index.
               if (index == -1)
                  retO = setValue (mo, propName, obj);
               else
                  retO = setIndexedValue(mo, propName, obj, index);

               if (Debug.isLevelSet(1)) {
                  Debug.printFormatted("cmf::setValues: Updating the repository\n");
               }
               synchronized(this) {
                  repository.update (mo, actualObject);
               }
           }
           Property p = new Property(propName, retO, index);
           retVector.addElement(p);
        } catch (Exception ex) {
           Debug.printException(ex);
           // We don't append anything here !!
        }
     }
     return retVector;
   }

   /**
    *
    * Perform an operator of class <B>mbeanClass</B>, loaded in the 
    * context of the class loader of the managed object.
    *
    * @param mbeanClass an Operator class which will be used to perform 
    *        the action on the object
    *
    * @param mo the managed object the perform code will be called on
    *
    * @param actualObject the name of the object being operated on
    *
    * @param propName the name of the attribute, null if n/a
    *
    * @param valu the new value of the attribute
    *
    * @param index the index position of the attribute, -1 if n/a
    *
    */
   private Object invokeOperator (String mbeanClass, Object mo, 
   ObjectName actualObject, String propName, Object valu, int index)
   throws ClassNotFoundException, InstantiationException, IllegalAccessException,
   PropertyNotFoundException,  InvalidPropertyValueException, InstanceNotFoundException {

      if (Debug.isLevelSet(1))
         Debug.printFormatted ("cmf::invokeOp: Invoke "+mbeanClass+
                               " on object="+actualObject);

      // The operator class is loaded in the managed object's loader context and must implement
      // OperatorSrvIf, or else the cast throws ClassCastException.
      Class cl = getClass (mo, mbeanClass);
      Object objOperator = null;
      try {
         objOperator = cl.newInstance();
      } catch (NoSuchMethodError e) {
         throw new IllegalAccessException ("No constructor"); }


      Object objRet = ((OperatorSrvIf)objOperator).perform(
         this, actualObject, mo, propName, valu, index );

      // The repository is always updated after perform, even when perform changed nothing.
      synchronized(this) {
         repository.update (mo, actualObject);
      }

      return objRet;
   }

   /**
    *
    * Perform an operation on a dynamic object discovered via a query. 
    *
    * @param objectName the object to perform on
    *
    * @param propertyName the name of the property, etc.
    *
    * @param signature a short signature specifying method parameters
    *
    * @param params the parameters to send to the method
    *
    * @return the result from the perform call on the dynamic object
    *
    * @exception NoSuchMethodException
    *
    * @exception InvocationTargetException
    *
    */
   public Object invokePerform (ObjectName objectName, 
   String propertyName, Object[] params, String[] signature) 
   throws InvocationTargetException, NoSuchMethodException, 
   InstanceNotFoundException, IllegalAccessException  {

      Object obj = internal_retrieveObject(objectName);

      return invokePerform (obj, propertyName, params, signature);
   }

   /**
    *
    * Perform special actions or behaviors on an existing dynamic object.
    *
    * @param obj the object to perform on
    *
    * @param propertyName the name of the property, etc.
    *
    * @param signature a short signature specifying method parameters
    *
    * @param params the parameters to send to the method
    *
    * @return the result from the perform call on the dynamic object,
    * null if the perform is valid for other objects but there is no result
    * to send back.
    *
    * @exception NoSuchMethodException
    *
    * @exception IllegalAccessException
    *
    * @exception InvocationTargetException
    *
    */
   public Object invokePerform (Object obj, 
   String propertyName, Object[] params, String[] signature)
   throws InvocationTargetException, NoSuchMethodException,
   InstanceNotFoundException, IllegalAccessException  {

      MetaDataSrvIf mds = giveMetaDataSrv();
 
      // Signature classes are resolved as primitives first, then through
      // the object's class loader, then through the framework's loader.
      ClassLoader cl = obj.getClass().getClassLoader();
   
      // When signature is null, localSig stays null and findPerform is asked for the method with a
      // null signature.
      Class localSig [] = null;

      if (signature != null) {
         int num = signature.length;
         localSig = new Class[num];
      
         try {
            
            for (int i=0; i<num; i++) {
               // Primitive names such as "int" are resolved without any class loader.
               Class newSig = MetaDataSrvIf.Util.findClassForPrim(signature[i]);
               if (newSig!=null) {
                  localSig[i] = newSig;
               }  else {
                  // A loader-less object, meaning bootstrap-loaded, resolves signature classes
                  // through the framework's loader. In that case parameters are never transferred.
                  if (cl!=null) {
                      localSig[i] = cl.loadClass(signature[i]);
                      // Does the parameter class equals to the arguments class ?
                      ClassLoader clpar =  localSig[i].getClassLoader();
                      // An argument whose class was loaded by a different loader than the
                      // parameter class is serialized into the object's loader, so that reflection
                      // can match it. This requires params to have at least signature.length
                      // entries.
                      if ( (params[i]!=null) && (clpar!=null) && 
                           (!clpar.equals(params[i].getClass().getClassLoader())) ){
                            params[i] = transferObject (params[i], cl);
                      }   
                  } else {
                      localSig[i] = internal_getClass(signature[i]);
                  }
               } 
            }
         } catch (ClassNotFoundException e) {
            throw new InvocationTargetException (e);
         }
      }

      Method meth = mds.findPerform (obj.getClass(), propertyName, localSig);

      if (meth == null) {

         if (Debug.isLevelSet(1))
            Debug.printFormatted ("cmf:invokePerform: "+propertyName+" not found");

         throw new NoSuchMethodException(propertyName);
      }

      if (Debug.isLevelSet(1))
         Debug.printFormatted ("cmf::invokePerform: Invoking "+propertyName);

      Object objRet = meth.invoke(obj, params);


      if (Debug.isLevelSet(1))
         Debug.printFormatted ("cmf::invokePerform: Send the result");

      return objRet;
   }

   /**
    *
    * Copy an object into the given class loader by serializing it.
    * The original object is returned if the copy fails.
    *
    */   
   private Object transferObject(Object obj, ClassLoader classLoader) {
      // Writing and reading are done in separate try blocks. Either failure returns the original
      // object instead of throwing, so callers then proceed with a value that still comes from the
      // foreign loader.
      ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
      try {
         ObjectOutputStream out = new ObjectOutputStream(byteOut);
         out.writeObject(obj);
         out.flush();
      }
         catch (Exception e) {
         if (Debug.isLevelSet(1)) {
            Debug.printFormatted("cmf::transferObject: Fails to serialize "+
                                 obj);
         }
         return obj;
      }

      try {
         ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());   
         // ObjectInputStreamWithLoader resolves the serialized classes through classLoader, which
         // is what places the copy in the target context.
         ObjectInputStream in = new ObjectInputStreamWithLoader(
                                          byteIn, classLoader);
         Object localObj = in.readObject();
         return localObj;
      } catch (Exception e) {
         if (Debug.isLevelSet(1)) {
            Debug.printFormatted("cmf::transferObject:Fails to deserialize "+
                                 obj);
         }
      }
      return obj;
   }

}
