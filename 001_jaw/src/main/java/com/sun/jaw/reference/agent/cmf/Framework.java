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
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

/**
 *<p>Implementation of a JAW framework.
 *This is very generic and could be extended if actions have to
 * be performed before executing one operation in the Framework.</p>
 * <p>A Framework needs a repository service for registering objects in
 *  a domain, a thread allocator service to take care of the threads (
 * thread pool), a filtering service for filtering the selection,
 * a metadata service for controlling methods, a relation service
 * for managing relations and relation types, and a ClassLoader which
 * provides the capability of loading dynamically resources. Each available
 * service is a MBean except the ClassLoader or the name of the
 * domain.</p> */
public class Framework {
    private static final String sccs_id = "@(#)Framework.java 3.21 03/30/99 SMI";

    /**
     * Set in initialize. It names this framework's own repository entry and is the owner of the
     * event dispatching threads.
     */
    private ObjectName  frameworkObjetName = null;

    /**
     * name of the domain
     **/
    protected String    domain;

    /**
     * The class loader which provides dynamic loading
     */
    protected ClassLoader     loader;

    /**
     * The filtering service which provides the capability to query
     * collections of objects
     */
    protected transient FilterSrvIf      filtering;

    /**
     * The listener list
     **/
    protected Vector                Listeners = new Vector();

    /**
     * The metadata service which allows describes MBeans
     */
    protected transient MetaDataSrvIf    meta;

    /**
     * Whether the repository evaluates queries itself.
     */
    protected boolean 	queryByRepo;

    /**
     * The container of the MBeans
     */
    protected transient MoRepSrvIf	 repository;

    /**
     * The relation service for managing relation types
     */
    protected transient RelationSrvIf relator;

    /**
     * The thread services used to provide a thread pool
     */
    protected transient ThreadAllocatorSrvIf  threading;

  /**
   * These classes are loaded lazily, on first use, through classForName and then kept for reuse in
   * reflective signatures.
   */
  static Class frameworkClass;
  static Class objectNameClass;
  static Class modificationListClass;

    /** Instantiates a new <CODE>Framework</CODE> object. */
    public Framework() {
	initialize(new RepositorySrv(), new ThreadAllocatorSrv(), null);
    }

    /**
     * Instantiates a new <CODE>Framework</CODE> object.
     *
     * @param repo MoRepSrvIf instance.
     * @param allocator ThreadAllocatorSrvIf instance.
     * @param domainName The domain where the object will be inserted.
     */
    public Framework(MoRepSrvIf repo, ThreadAllocatorSrvIf allocator,
		     String domainName) {
	initialize(repo, allocator, domainName);
    }

    /**
     * Instantiates a new <CODE>Framework</CODE> object.
     *
     * @param repo MoRepSrvIf instance.
     * @param domainName The domain where the object will be inserted.
     */
    public Framework(MoRepSrvIf repo, String domainName) {
	initialize(repo, new ThreadAllocatorSrv(), domainName);
    }

    /**
     * Instantiates a new <CODE>Framework</CODE> object in the specified domain.
     *
     * @param domainName The domain where the object will be inserted.
     */
    public Framework(String domainName) {
	initialize(new RepositorySrv(), new ThreadAllocatorSrv(), domainName);
    }

    /**
     * Adds a Persistent MBean in the MBean Server.
     * @param obj The MBean that was instantiated.
     * @param oname Name of the MBean to use.
     *
     * @exception InstanceAlreadyExistException  This name already exists.
     **/
    public void addDBObject(Object obj, ObjectName oname ) 
	throws InstanceAlreadyExistException {

	// Public entry points check a permission first and then delegate to the internal_ methods.
	// Internal calls therefore do not repeat the check.
	CheckFrameworkPermission.checkPermission("registerObjects");

	internal_addDBObject(obj, oname);
    }

    /**
     * Adds an event listener.
     * The JAW server then becomes a listener of the specified object.
     * When a CMF Persistent object receives a specified event, this event
     * will be sent to the corresponding destination object.
     *
     * @param source ObjectName of the source object.
     * @param destination Reference to the destination object.
     * @param eventName Specification of the event.
     * @exception InstanceNotFoundException  Object not found.
     * @exception IllegalAccessException  Cannot access needed method.
     * @exception InvocationTargetException  Error caught while invoking
     *     method.
     * @exception ServiceNotFoundException  The needed service is not
     *     found in the server
     * @exception ClassNotFoundException  Class not found.
     * @exception InstantiationException Exceptions thrown by newInstance
     */
    public Vector addListener (ObjectName source, 
			       Object destination,
			       String eventName) 
    throws InstanceNotFoundException, IllegalAccessException,  
     ServiceNotFoundException,
     ClassNotFoundException, InstantiationException, InvocationTargetException {

	// The listener class is loaded through the destination's class loader, so the listener is
	// resolved in the same loading context as the object it will be attached to.
	Class listenerClass = getClass(destination, eventName);
	int index = 0;

	// extract class name, returns full name
	index   = eventName.lastIndexOf(".");
	String  shortName = (index==-1) ? eventName : eventName.substring(index+1);

	// Fetch the service MetadataSrv
	MetaDataSrvIf service = giveMetaDataSrv();

	// create the corresponding listener
	Constructor listenerCstr = 
	  service.findConstructor(listenerClass, new Class[] {(frameworkClass!=null?frameworkClass:(frameworkClass = classForName("com.sun.jaw.reference.agent.cmf.Framework"))), (objectNameClass!=null?objectNameClass:(objectNameClass = classForName("com.sun.jaw.reference.common.ObjectName")))});
	
	if (listenerCstr == null) {
	    if ( Debug.isLevelSet(1) )
		Debug.printFormatted( "cmf::addListener: "+
				      "Can not get constructor for "+
				      listenerClass);
	    throw new InstantiationException("Can not get constructor for "+
					     listenerClass);
	}
	
	// The listener must declare a constructor taking (Framework, ObjectName). It receives this
	// framework and the source name, not the destination.
	Object listener = listenerCstr.newInstance(new Object[] {this, source});

	if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( "cmf::addListener: Instantiated "+
				  listenerClass);
	
	// Create the add corresponding method
	index   = eventName.lastIndexOf("Stub");
	// A trailing "Stub" is cut off the event name to get the event class. For example
	// "a.b.FooListenerStub" gives "a.b.FooListener", and the destination is then searched for
	// addFooListener(FooListener). Because lastIndexOf is used, everything from the last "Stub"
	// onward is dropped; a name without "Stub" is used unchanged.
	String  eventClassName = (index==-1) ? eventName : eventName.substring(0, index);
	Class   eventClass     = getClass(destination, eventClassName);

	index   = shortName.lastIndexOf("Stub");
	String  eventShortName = (index==-1) ? shortName : shortName.substring(0, index);

	if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( "cmf::addListener: "+
				  "identify add"+eventShortName+"("+eventClass+")"+
				  " on "+destination.getClass().getName());

      Method addStub = service.findMethod(destination.getClass(), "add"+eventShortName, new Class[] {(eventClass)});

	
	if (addStub==null) {
	    if ( Debug.isLevelSet(1) )
		Debug.printFormatted("cmf::addListener: can't find add"+
				     eventShortName);
	    throw new ServiceNotFoundException("Cannot find add"+eventShortName);
	}
	
	if ( Debug.isLevelSet(1) )
	    Debug.printFormatted("cmf::addAListener: "+
				 "call add"+eventShortName);
	
	// add the listener
	addStub.invoke(destination, new Object[] {listener});

	// send back informations to undo the action
	Vector toUndo = new Vector();
	// The three elements are, in order, the listener, the short event name and the event class.
	// They are the listener, eventName and params arguments that removeListener needs to call
	// remove<eventName>(params) on the destination, so their order and meaning must stay in step
	// with that method.
	toUndo.addElement( listener );
	toUndo.addElement( eventShortName );
	toUndo.addElement( eventClass );
	
	return toUndo;
    }

    /**
     * Adds a JAW agent in the MBean Server.
     * @param obj The MBean that was instantiated.
     *
     * @exception InstanceAlreadyExistException  This name already exists.
     **/
    public ObjectName addObject(Object obj) throws InstanceAlreadyExistException {
	CheckFrameworkPermission.checkPermission("registerObjects");

	return   internal_addObject(obj);
    }

    /**
     * Adds a JAW agent in the MBean Server.
     * @param obj The MBean that was instantiated.
     * @param oname Name of the MBean to use.
     *
     * @exception InstanceAlreadyExistException  This name already exists.
     **/
    public void addObject(Object obj, ObjectName oname) throws InstanceAlreadyExistException {
	CheckFrameworkPermission.checkPermission("registerObjects");

	internal_addObject(obj, oname);
    }

    /**
     * Adds a relation between several MBean Object Names.
     *
     * @param rel Reference to the relation Interface.
     * @param name Object Name of the Relation Mbean.
     *
     * @exception InstanceAlreadyExistException  This relation already exists.
     * @exception InstanceNotFoundException  Object not found.
     * @exception ServiceNotFoundException  The needed service is not
     *     found in the server
     *	
     */
    public ObjectName addRelation(RelationIf rel, ObjectName name)
    throws InstanceAlreadyExistException, InstanceNotFoundException {

	CheckFrameworkPermission.checkPermission("accessRelationMethods");

	return internal_addRelation(rel, name);
    }

    /**
     * Used to change the class loader of a copied object whose classloader is not useful in the context of the handled object.
     *
     */
    private Object checkUpdateContext(Object handle, 
				      Object value) {
	// A null value passes through as null. Every other value is returned unchanged unless both
	// objects come from non-bootstrap loaders and those loaders differ.
	if (value==null) 
	    return null;

	// takes the class loader of the destination object
	ClassLoader handleLoader = handle.getClass().getClassLoader();
	if (handleLoader==null)
	    // no previous dynamic class loading, so no reason for
	    // changing the context
	    return value;

	// takes the class loader of the source object
	ClassLoader valueLoader  = value.getClass().getClassLoader();
	if (valueLoader==null)
	    // no previous dynamic class loading, so no reason for
	    // changing the context
	    return value;

	if (handleLoader.equals(valueLoader))
	    // the context is the same, no need to change it
	    return value;

	// Only in that case is the value copied by serialization into the target's loader, so the
	// setter receives an instance of the class that its own loader defines.
	return transferObject(value, handleLoader);

    }

    static Class classForName(java.lang.String p0) {
	try {
	    return Class.forName(p0);
	}
	catch(ClassNotFoundException x) {
	    // A failure to load one of this program's own classes is reported as an Error, not as a
	    // checked exception.
	    throw new NoClassDefFoundError(x.getMessage());
	}
    }

    /**
     * Used to verify if an object exists in the repository or
     * not. This check if in the domain specified for this Framework if
     * this objectName is in the repository. An object could be retrieved
     * from another domain by specifying his complete ID : (domain, type).
     *
     * @param oname Object Name of the MBean.
     *
     * @return a boolean when the MBean exists or not.
     */
    public boolean contains(ObjectName oname) {
	CheckFrameworkPermission.checkPermission("accessObjects");
	return internal_contains(oname);
    }

    /**
     * Used to verify if an object is already registered into the repository
     * under one name.
     *
     * @param obj The object which must be tested.
     *
     * @return a boolean when the object is already there.
     */
    public boolean contains(Object obj) {
	CheckFrameworkPermission.checkPermission("accessObjects");
	return internal_contains(obj);
    }

    /**
     * Removes an object from the repository.
     * It checks if there is any relation with this object. And
     * removes it from any relation sets.
     *
     * @param oname Object Name of the MBean.
     *
     * @exception InstanceNotFoundException  Object not found.
     * @exception InvocationTargetException  The method which deletes
     * the object raises an exception.
     */
    public void delObject(ObjectName oname)
    throws InstanceNotFoundException, InvocationTargetException {
	CheckFrameworkPermission.checkPermission("unregisterObjects");
	internal_delObject(oname);
    }

    /**
     * Removes an object from the repository.
     *
     * @param obj The object which must be removed.
     * @exception InstanceNotFoundException  Cannot find the specified object
     * @exception InvocationTargetException  The method which deletes
     * the object raises an exception.
     */
    public void delObject(Object obj)
    throws InstanceNotFoundException, InvocationTargetException {
	CheckFrameworkPermission.checkPermission("unregisterObjects");
	internal_delObject(obj);
    }

    /**
     * Removes an object from the repository.
     * It checks if there is any relation with this object. And
     * removes it from any relation sets.
     * It does not invoke the deleteCmf method of the removed object.
     *
     * @param oname Object Name of the MBean.
     *
     * @exception InstanceNotFoundException  Object not found.
     * @exception InvocationTargetException  The method which deletes
     * the object raises an exception.
     */
    public void fastDelObject(ObjectName oname)
    throws InstanceNotFoundException, InvocationTargetException {
	CheckFrameworkPermission.checkPermission("unregisterObjects");
	internal_fastDelObject(oname);
    }

    /** Hook to allow extended Framework class to filter a list of objects
     * and send back the filtered list. */
    protected Vector filterListOfObjects(Vector alist, QueryExp exp) {
	// The filter service is required only when there is something to filter. Without it an
	// unchecked ServiceNotFoundException is thrown. It is thrown undeclared here, which shows it
	// is unchecked.
	FilterSrvIf service = (FilterSrvIf) internal_getFilterSrvIf();
	if (service == null)
	    throw new ServiceNotFoundException("Service "+
					       "com.sun.jaw.reference.agent.services.FilterSrvIfMO"+" not supported");
	
	Vector filteredList = new Vector();
	Enumeration enumeration = alist.elements();
	while (enumeration.hasMoreElements()) {
	    NamedObject entry = (NamedObject) enumeration.nextElement();
	    // Each entry must be a NamedObject. The query is evaluated on the wrapped object, and the
	    // entries that match keep their original order.
	    if (service.eval(exp, entry.getObject()))
		filteredList.addElement(entry);
	}
	return filteredList;
    }

    /** Loads a class with the class loader of the target object. */
    private Class getClass(Object target, String className) throws ClassNotFoundException {
	ClassLoader l = target.getClass().getClassLoader();
	// Classes whose target comes from the bootstrap loader are looked up through the framework's
	// own lookup.
	if (l==null) 
	    return internal_getClass(className);
	
	Class found;
	try {
	    found = l.loadClass(className);
	} catch(ClassNotFoundException e) {
	    // Look this class without the caller's class loader
	    found = LoaderRepository.loadClassWithout(l, className);
	}
	return found;
    }


    /** Loads a class with the framework's class loader. */
    public Class getClass(String className) throws ClassNotFoundException {
	CheckFrameworkPermission.checkPermission("accessObjects");

	return internal_getClass(className);
    }

    /** Loads a class, depending on the specified class loader instance. */
    public Class getClass(String className, ObjectName loaderName)
    throws ClassNotFoundException {
	CheckFrameworkPermission.checkPermission("accessObjects");

	return internal_getClass(className, loaderName);
    }

    /**
     * Returns the current ClassLoader of the framework.
     *
     * @return the Class Loader.
     */
    public ClassLoader getClassLoader() {
	CheckFrameworkPermission.checkPermission("accessCoreMethods");
	return internal_getClassLoader();
    }

    /**
     * Returns the current Class Version of the framework.
     *
     * @return the Class Version.
     */
    public String getClassVersion() {
	return sccs_id;
    }

    /**
     * Returns the current default domain for the framework.
     *
     * @return the domain's name.
     */
    public String getDomain() {
	return domain;
    }

    /**
     * Returns the current filtering service of the framework.
     *
     * @return the Filtering Service.
     */
    public FilterSrvIf getFilterSrvIf() {
	CheckFrameworkPermission.checkPermission("accessCoreMethods");

	return   internal_getFilterSrvIf();
    }

    /** Retrieves the value of an indexed property of a specific object using
     * the framework repository. */
    public Object getIndexedValue(ObjectName oname, String attribute, int index)
    throws InvocationTargetException, PropertyNotFoundException,
    InstanceNotFoundException {
	if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( "cmf::getIndexedValue: "+
				  "Prop= "+attribute+
				  ", obj= "+oname);

	Object target = internal_retrieveObject(oname);
	return getIndexedValue(target, attribute, index);
    }

    /** Retrieves the value of an indexed property of a specific object. The repository is ignored. */
    public Object getIndexedValue(Object target, String attribute, int index) 
	throws InvocationTargetException, PropertyNotFoundException {
	// Fetch the service MetadataSrv
	MetaDataSrvIf service = giveMetaDataSrv();

	// search corresponding method
	Method getIndexedStub = service.findIndexedGetter(target.getClass(), 
							  attribute);
	
	if ( getIndexedStub==null ) {
	    if ( Debug.isLevelSet(1) )
		Debug.printFormatted("cmf::getIndexedValue: "+
				     "Can not find indexed getter");
	    throw new PropertyNotFoundException(attribute +
						" not accessible");
	}

	Object[] args = new Object[1];
	// The index is boxed because reflection takes Object arguments. It is unboxed again to match
	// the getter's int parameter.
	args[0] = new Integer(index);

	// invoke the corresponding method
	Object properties = null;
	try{
	    if ( Debug.isLevelSet(1) )
		Debug.printFormatted( "cmf::getIndexedValue: "+
				      attribute+"("+index+")");

	    properties = getIndexedStub.invoke(target, args);
	}
	catch(InvocationTargetException e){
	    /* We have to propagate
	     * this exception to the adaptor for getting
	     * its actual target and make a sensitive
	     * error. */
	    throw e;
	}
	catch(RuntimeException e) {
	    // Runtime exceptions and exceptions thrown inside the getter pass through unchanged. Only
	    // access failures are turned into PropertyNotFoundException, as in getValue.
	    throw e;
	}
	catch(Exception e) {
	    Debug.printException(e);

	    PropertyNotFoundException prop =
		new PropertyNotFoundException(attribute+"[" + index + "]" +
					      " not accessible");
	    throw prop;
	}
	
	if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( "cmf::getIndexedValue: "+
				  attribute+"("+index+") = "+
				  properties + "\n");
      return properties;
    }

    /**
     * Returns the current JAW System Version, ie the Product's name.
     *
     * @return the JAW System Version.
     */
    public String getJdmkVersion() {
	return "JDMK/3.2";
    }

    /**
     * Returns the current metadata service of the framework.
     *
     * @return the MetaData Service.
     */
    public MetaDataSrvIf getMetaDataSrvIf() {
	CheckFrameworkPermission.checkPermission("accessCoreMethods");

	return internal_getMetaDataSrvIf();
    }

    /**
     * Returns the current repository service of the framework.
     *
     * @return the Repository Service.
     */
    public MoRepSrvIf getMoRepSrvIf() {
	CheckFrameworkPermission.checkPermission("accessCoreMethods");

	return   internal_getMoRepSrvIf();
    }

    /** Retrieves the number of objects registered in the repository. */
    public Integer getNbElements() {
	return repository.getNbElements();
    }

    /**
     * Returns the object(s) specified by the ObjectName in parameter.
     * This returned object is a NamedObject and not directly
     * an Object, so that they implement Serializable and
     * it is possible to communicate with them through protocol
     * adaptors.
     *
     * Returned object is a Vector of found objects.
     */
    public Vector getObject(ObjectName oname, QueryExp exp)
    throws InstanceNotFoundException {
	CheckFrameworkPermission.checkPermission("accessObjects");
	return   internal_getObject(oname, exp);
    }

    /**
     * Returns the current relation service of the framework.
     *
     * @return the Relation Service.
     */
    public RelationSrvIf getRelationSrvIf() {
	CheckFrameworkPermission.checkPermission("accessCoreMethods");

	return internal_getRelationSrvIf();
    }

    /**
     * Retrieve the set of MBeans that are referenced by a specific Role
     * inside the Relation MBean.
     */
    public Vector getRelations(ObjectName rc,
			       ObjectName ro, int type) throws InstanceNotFoundException {
	CheckFrameworkPermission.checkPermission("accessRelationMethods");

	return internal_getRelations(rc, ro, type);
    }

    /** Fetches a service registered in the repository under the framework's domain. */
    protected Object getServiceFromRepository(String serviceName) {
	Vector  result = null;

	// verify if this service is already there
	ObjectName oname = new ObjectName(domain,
							  serviceName);
	synchronized(this) {
	    result = repository.getObject(oname, null);
	}
	if (result==null || result.isEmpty())
	    return null;
	
	NamedObject no = (NamedObject) result.firstElement();
	return no.getObject();
    }

    /**
     * Returns the current thread allocator service of the framework.
     *
     * @return the Thread Allocator Service.
     */
    public ThreadAllocatorSrvIf getThreadAllocatorSrvIf() {
	CheckFrameworkPermission.checkPermission("accessCoreMethods");

	return   internal_getThreadAllocatorSrvIf();
    }

    /**
     * This method obtains the value of a specific attribute of a Named MBean.
     *
     * @param oname Name of the managed object that needs to be accessed.
     * @param attribute The name of the attribute to get.
     *
     * @return  The value of the retrieved attribute.
     *
     * @exception InvocationTargetException  Wraps a Runtime, an Error or an Exception thrown by the get accessor.
     * @exception PropertyNotFoundException  Cannot find the specified attribute
     * @exception InstanceNotFoundException  The MBean specified is not found
     **/
    public Object getValue(ObjectName oname, String attribute)
    throws InvocationTargetException,  PropertyNotFoundException,
    InstanceNotFoundException  {

	if (Debug.isLevelSet(1))
      Debug.printFormatted("cmf::getValue: Prop= "+
				     attribute + ", obj= " + oname);

	// get the object
	Object target = internal_retrieveObject(oname);
	return getValue(target, attribute);
    }

    /**
     * This method obtains the value of a specific attribute of an object.
     * The repository is ignored
     *
     * @param target The object that needs to be accessed.
     * @param attribute The name of the attribute to get.
     *
     * @return  The value of the retrieved attribute.
     *
     * @exception InvocationTargetException  Wraps a Runtime, an Error or an Exception thrown by the get accessor.
     * @exception PropertyNotFoundException  Cannot find the specified attribute
     **/
    public Object getValue(Object target, String attribute)
    throws InvocationTargetException,  PropertyNotFoundException {
	// Fetch the service MetadataSrv
	MetaDataSrvIf service = giveMetaDataSrv();

	// get the stub for the get method
	Method getStub = service.findGetter(target.getClass(), 
					    attribute);
	
	if ( getStub==null ) {
	    if ( Debug.isLevelSet(1) )
	Debug.printFormatted( "cmf::getValue: "+
				      "Can not find getter for "+
				      attribute);
	    throw new PropertyNotFoundException( attribute + 
						 " not accessible");
	}
	else if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( "cmf::getValue: Invoke callback");

	// invoke the method
	Object properties = null;
	try{
	    // A null argument array invokes the getter as a no-argument method.
	    properties = getStub.invoke( target, null);
	}
	catch(InvocationTargetException e){
	    /* We have to propagate
	     * this exception to the adaptor for getting
	     * its actual target and make a sensitive
	     * error. */
	    throw e;
	}
	catch(RuntimeException e){
	    throw e;
	}
	catch(Exception e){
	    PropertyNotFoundException prop =
		new PropertyNotFoundException(attribute +
					      " not accessible");
	    throw prop;
	}
	
	if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( "cmf::getValue: "+
				  attribute + "= "+
				  properties + "\n");
      return properties;
    }

    /**
     * This method obtains the values of a specific set of attributes of
     * a Named MBean. The Named MBean is managed under a Framework.
     *
     * @param attributes A vector of String or/and Properties.
     *
     * @return  The value of the retrieved attribute.
     *
     * @exception InstanceNotFoundException  The specified Mbean cannot be found
     **/
    public PropertyList getValues(ObjectName oname, Vector attributes)
    throws InstanceNotFoundException {
	PropertyList plist = new PropertyList();

	// An empty request returns an empty list at once, without checking that the object exists, so
	// no InstanceNotFoundException is thrown in that case.
	if (attributes.isEmpty())
	    return   plist;
	
	if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( "cmf::getValues: "+
				  "Object= " + oname);
	
	Object target = internal_retrieveObject(oname);

	// A failure on one attribute is logged and the attribute is left out. The result may therefore
	// be shorter than the request, and its positions need not line up with it.
	for (int i=0, size=attributes.size(); i<size; i++) {
	    Object elem = attributes.elementAt(i);
	    Object data = null;
	    
	    try{
		if (elem instanceof String) {
		    data = getValue(target, (String) elem);
		    plist.addElement( new Property((String) elem, data) );
		}
		else if (elem instanceof PropertyName) {
		    String attributeName = ((PropertyName)elem).getName();
		    int    index = ((PropertyName)elem).getPosition();
		    // A position of -1 marks a plain property, and any other value an indexed one. The
		    // position is kept in the returned Property.
		    if (index==-1) {
			// not an indexed property
			data = getValue(target, attributeName);
		    }
		    else {
			// indexed property
			data = getIndexedValue(target, attributeName, index);
		    }
		    plist.addElement( new Property(attributeName, data, index) );
		    
		}
	    }catch(Exception e){
		Debug.printException(e);
	    }
	}

	return   plist;
    }

    private MetaDataSrvIf giveMetaDataSrv() {
      MetaDataSrvIf service = internal_getMetaDataSrvIf();
      if (service==null)
        throw new ServiceNotFoundException("Service "+ "com.sun.jaw.impl.agent.services.light.MetaDataSrvMO"+" not supported"); 
      return service;
    }

  /**
   * Initialize a MBean  in regards of the ModificationList.
   * If a service com.sun.jaw.impl.agent.services.light.MetaDataSrvMO is found
   * attached to the Framework and if the generated object has an initCmf
   * method, it is invoked to initialize the generated object.
   *
   * @param mo Newly created MBean that needs to be initialized.
   * @param objectName Object Name of the created MBean.
   * @param persistent Describes the create Mbean. 
   * @param initialValues Value initialization depending on the ModificationList.
   *
   * @exception InstanceAlreadyExistException  The persistent MBean was created but the name already exist.
   * @exception InvocationTargetException  Exceptions are thrown by the initCmf method of the created MBean
   * @exception IllegalAccessException  Cannot invoke the initCmf method of the created MBean
   **/
  public void initCmfInvoker(Object mo, ObjectName objectName, boolean persistent, ModificationList initialValues) throws InstanceAlreadyExistException, InvocationTargetException, IllegalAccessException {

    CheckFrameworkPermission.checkPermission("registerObjects");

    internal_initCmfInvoker(mo, objectName, persistent, initialValues);
  }

    /**
     * Initializes a framework.
     */
    private void initialize(MoRepSrvIf repo,
			    ThreadAllocatorSrvIf allocator,
			    String domainName) {
      // A null or empty domain name falls back to "defaultDomain". The domain is set before the
      // argument checks below.
      if (domainName==null || domainName.equals("")) { // the default values
	domain = "defaultDomain";
      } else {
	domain = domainName;
      }

      if (repo == null) {
	throw new IllegalArgumentException( "Repository service can't be null");
      }
      
      if (allocator == null) {
	throw new IllegalArgumentException( "Thread allocator service can't be null");
      }
      
      // assign the repository service
      repository = repo;
      threading  = allocator;
      // The repository is told its domain before anything is registered, so the framework's own
      // entry below lands in that domain.
      repo.setDomain(domain);

      // log if asked
      if ( Debug.isLevelSet(1) )
	Debug.printFormatted( "cmf::new: "+ 
			      "Initializing domain "+ 
			      domain);

	// If the repository cannot say whether it evaluates queries, the answer is taken as no, and
	// queries are then filtered by this framework.
	try {
	    queryByRepo = repo.isQuerySrv();
	} catch (Exception e) {
            queryByRepo = false;
	}
      
      // register this framework in its own repository
      frameworkObjetName = new ObjectName(domain+":"+"com.sun.jaw.reference.client.mo.FrameworkMO");
      // A failed self-registration, for example because the name is already taken, is only logged.
      // The constructor still completes.
      try {
	// Listeners is set by its field initializer before this constructor body runs, so notifyChange
	// sees an empty, non-null list here.
	internal_addObject(this, frameworkObjetName);
      } catch (Exception ignored) {
	if ( Debug.isLevelSet(1) )
	  Debug.printFormatted( "cmf::new: Fails to register framework.");
      }
    }
    
    /** The real remove processing :
	1. retrieves the objects and unregisters them,
	2. calls the deleteCmf callback method if specified,
	3. notifies listeners,
	4. and purges the relations. */
    protected void internDelObject(ObjectName name, boolean notify, String sender) 
	throws InstanceNotFoundException, InvocationTargetException {

	if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( sender+": "+ 
				  "Name = "+ 
				  name);

	// get the object
	Object obj  = null;
	Vector result = null;

	// The name may match several registered objects. Each match is handled on its own below, and
	// name is reassigned to the exact registered name of each one.
	synchronized(this) {
	    result = repository.getObject(name, null);
	}
	if (result.size()==0) {
	    if ( Debug.isLevelSet(1) )
		Debug.printFormatted( sender+": "+ 
				      "Found no object");
	    throw new InstanceNotFoundException(name.toString());
	}
	
	Vector listenerToRemove = new Vector();

	int size = result.size();
	for (int i=0 ; i<size ; i++) {
	    NamedObject element = (NamedObject) result.elementAt(i);
	    obj  = element.getObject();
	    name = element.getName();

	    // object exists, so delete it
	    // unregister it in the repository
	    synchronized(this) {
		// Each object is unregistered before its deleteCmf callback runs, so the callback no
		// longer finds the object in the repository.
		repository.unregister(name);
	    }
	    listenerToRemove.addElement(name);
	    
	    // invoke the callback method
	    if (notify)
		invokeMethodWithNoArg(obj, "deleteCmf");
	}

	// notify the listeners
	notifyChange(listenerToRemove, 2);

	// purge relations
	RelationSrvIf service = internal_getRelationSrvIf();
	// Relations are purged once, after every match has been removed. This step is skipped when no
	// relation service is available.
	if (service!=null)
	    service.purgeRelations();
    }
    
    /**
     * Adds a Persistent MBean in the MBean Server.
     * @param obj The MBean that was instantiated.
     * @param oname Name of the MBean to use.
     *
     * @exception InstanceAlreadyExistException  This name already exists.
     **/

    private void internal_addDBObject(Object obj, ObjectName oname)
	throws InstanceAlreadyExistException {
	if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( "cmf::addDBObject: "+
				  "Name= "+
				  oname.toString());

	synchronized(this) {
	    repository.registerDB(obj, oname);
	}

	// notify the listeners
	notifyChange(oname, 1);
    }
    
    /**
     * Adds a JAW agent in the MBean Server.
     * @param obj The MBean that was instantiated.
     *
     * @exception InstanceAlreadyExistException  This name already exists.
     **/
    private ObjectName internal_addObject(Object obj) throws InstanceAlreadyExistException {
	// Checked here because the default name is taken from the object's class.
	if  ( obj==null ) {
	    throw new  IllegalArgumentException("cmf::addObject: "+
						"Cannot add null object");
	}

      // The default name is the domain together with the class name, so two unnamed instances of
      // one class get the same name.
      ObjectName oname = new ObjectName(domain, obj.getClass().getName());
	internal_addObject(obj, oname);

	return oname;
    }
    
    /**
     * Adds a JAW agent in the MBean Server.
     * @param obj The MBean that was instantiated.
     * @param oname Name of the MBean to use.
     *
     * @exception InstanceAlreadyExistException  This name already exists.
     **/
    private void internal_addObject(Object obj, ObjectName oname) throws InstanceAlreadyExistException {
	if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( "cmf::addObject: "+
				  "Name= "+
				  oname);

	// Repository access is always guarded by this framework's monitor. Listeners are notified
	// after the monitor has been released.
	synchronized(this) {
	    repository.register(obj, oname);
	}

	// notify the listeners
	notifyChange(oname, 1);
    }

    /**
     * Adds a relation between several MBean Object Names.
     *
     * @param rel Reference to the relation Interface.
     * @param name Object Name of the Relation Mbean.
     */
    private ObjectName internal_addRelation(RelationIf rel, ObjectName name)
    throws InstanceAlreadyExistException, InstanceNotFoundException {
	RelationSrvIf service = internal_getRelationSrvIf();
	if (service==null)
	    throw new ServiceNotFoundException("Service "+
					       "com.sun.jaw.impl.agent.services.light.RelationSrvMO"+
					       " not supported");

	// When no name is given, the relation service supplies one from the relation class name.
	if (name==null)
	    // gives me a good object name
	    name = service.getRelationName(rel.getClass().getName());

	if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( "cmf::addRelation: "+
				  "Name= "+
				  name);

	return service.performAddRelation(rel, name);
    }

    /**
     * Used to verify if an object exists in the repository or
     * not. This check if in the domain specified for this Framework if
     * this objectName is in the repository. An object could be retrieved
     * from another domain by specifying his complete ID : (domain, type).
     *
     * @param oname Object Name of the MBean.
     *
     * @return a boolean when the MBean exists or not.
     */
    private boolean internal_contains(ObjectName oname) {
	boolean result = false;

	synchronized(this) {
	    result = repository.contains(oname);
	}

	return result;
    }

    /**
     * Used to verify if an object is already registered into the repository
     * under one name.
     *
     * @param obj The object which must be tested.
     *
     * @return a boolean when the object is already there.
     */
    private boolean internal_contains(Object obj) {
	boolean result = false;

	synchronized(this) {
	    result = repository.contains(obj);
	}

	return result;
    }

    /** Removes the named objects, invoking their deleteCmf callback. */
    private void internal_delObject(ObjectName name)
	throws InstanceNotFoundException, InvocationTargetException {
	internDelObject(name, true,  "cmf::delObject");
    }

    /**
     * Removes an object from the repository.
     *
     * @param obj The object which must be removed.
     *
     * @exception InstanceNotFoundException  Cannot find the specified object
     * @exception InvocationTargetException  The method which deletes
     * the object raises an exception.
     */
    private void internal_delObject(Object obj)
        throws InstanceNotFoundException, InvocationTargetException {

        synchronized(this) {
            repository.unregister(obj);
        }
        // Here deleteCmf runs and relations are purged before listeners are notified, which is the
        // reverse of the order in internDelObject.
        invokeMethodWithNoArg(obj, "deleteCmf");

        RelationSrvIf service = internal_getRelationSrvIf();
        if (service!=null)
            service.purgeRelations();

	// notify the listeners
	notifyChange(new ObjectName(domain, obj.getClass().getName()),
		     2);
    }

    /** Removes the named objects without invoking their deleteCmf callback. */
    private void internal_fastDelObject(ObjectName name)
	throws InstanceNotFoundException, InvocationTargetException {
	internDelObject(name, false,  "cmf:fastDelObject");
    }
    
    /** Loads a class. It uses the loader specified by setClassLoader if any, otherwise Class.forName; on failure the loader repository is tried. */
    private Class internal_getClass(String className) throws ClassNotFoundException {
	Class    myClass   = null;

	try {
	    if (loader==null) {
		// Use the default class loader : the class must
		// be completed, e.g. java.lang.Integer and not only int.
		if ( Debug.isLevelSet(1) )
		    Debug.printFormatted( "cmf::getClass: "+
					  "Use default loader for loading "+
					  className);
		myClass = Class.forName(className);
		if ( Debug.isLevelSet(1) )
		    Debug.printFormatted( "cmf::getClass: "+
					  "Was able to load "+
					  className);
	    }
	    else {
		if ( Debug.isLevelSet(1) )
		    Debug.printFormatted( "cmf::getClass: "+
					  "Use specific loader for loading "+
					  className);
		myClass = loader.loadClass(className);
		if ( Debug.isLevelSet(1) )
		    Debug.printFormatted( "cmf::getClass: "+
					  "Was able to load "+
					  className);
	    }
	}
	catch(ClassNotFoundException e) {
 	    if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( "cmf::getClass: "+
				  "Use loader repository for loading "+
				  className);
	    // The loader repository is searched without the loader that has just failed. When no
	    // loader has been set, loader is null at this point.
	    myClass = LoaderRepository.loadClassWithout(loader, className);
	}

	return myClass;
    }

    /** Loads a class, depending on the specified class loader instance. */
    private Class internal_getClass(String className, ObjectName loaderName) throws ClassNotFoundException {
	// Retrieves the Class Loader Object
	if (loaderName==null)
	    return internal_getClass(className);

	Vector  result = null;
	synchronized(this) {
	    result = repository.getObject(loaderName, null);
	}
	// When the named loader is not registered, loading quietly falls back to the framework's
	// default lookup instead of failing.
	if ( result==null || result.isEmpty() ) {
	    if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( "cmf::getClass: "+
				  "Class loader "+
				  loaderName.toString()+
				  " not found");
	    return internal_getClass(className);
	}

	NamedObject no = (NamedObject) result.firstElement();
	ClassLoader specificLoader = null;
	// A registered object that is not a ClassLoader fails the cast. That failure is reported as an
	// unchecked ServiceNotFoundException.
	try {
	    specificLoader = (ClassLoader) no.getObject();
	}
	catch(Exception e) {
	    if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( "cmf::getClass: "+
				  loaderName+" does not implement "+
				  "ClassLoader");
	    throw new ServiceNotFoundException(loaderName.toString()+
					       " is not a ClassLoader");
	}

		if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( "cmf::getClass: "+
				  "Identified loader "+
				  loaderName.toString()+
				  "\ncmf::getClass: "+
				  "Use specific loader for loading "+
				  className);
	// Unlike the default lookup, a failure in the specific loader is not retried through the
	// loader repository. The ClassNotFoundException propagates.
	Class myClass = specificLoader.loadClass(className);
	if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( "cmf::getClass: "+
				  "Was able to load "+
				  className);

	return myClass;
    }

    /**
     * Returns the current ClassLoader of the framework.
     *
     * @return the Class Loader.
     */
    private ClassLoader internal_getClassLoader() {
	return loader;
    }

    /**
     * Returns the current filtering service of the framework.
     *
     * @return the Filtering Service.
     */
    private FilterSrvIf internal_getFilterSrvIf() {
	// A service set explicitly through the setter takes precedence. Otherwise the repository is
	// searched on every call, because the result found there is never stored in the field.
	if (filtering!=null)
	    return filtering;
	Object obj = getServiceFromRepository("com.sun.jaw.reference.agent.services.FilterSrvIfMO");
	if (obj==null)
	    return null;
	return (FilterSrvIf) obj;
    }

    /**
     * Returns the current metadata service of the framework.
     *
     * @return the MetaData Service.
     */
    private MetaDataSrvIf internal_getMetaDataSrvIf() {
	if (meta!=null)
	    return meta;
	Object obj = getServiceFromRepository("com.sun.jaw.impl.agent.services.light.MetaDataSrvMO");
	if (obj==null)
	    return null;
	return (MetaDataSrvIf) obj;
    }

    /**
     * Returns the current repository service of the framework.
     *
     * @return the Repository Service.
     */
    private MoRepSrvIf internal_getMoRepSrvIf() {
	return repository;
    }

     /**
     * Returns the object(s) specified by the ObjectName in parameter.
     * This returned object is a NamedObject and not directly
     * an Object, so that they implement Serializable and
     * it is possible to communicate with them through protocol
     * adaptors.
     *
     * Returned object is a Vector of found objects.
     */
    private Vector internal_getObject(ObjectName oname, QueryExp exp) throws InstanceNotFoundException {
	Vector result = null;
	synchronized(this) {
	    result = repository.getObject(oname, exp);
	}

	// the query is filtered here only if the repository did not handle it
	if (exp==null || queryByRepo)
	    return result;

	return filterListOfObjects(result, exp);
    }

    /**
     * Returns the current relation service of the framework.
     *
     * @return the Relation Service.
     */
    private RelationSrvIf internal_getRelationSrvIf() {
	if (relator!=null)
	    return relator;
	Object obj = getServiceFromRepository("com.sun.jaw.impl.agent.services.light.RelationSrvMO");
	if (obj==null)
	    return null;
	return (RelationSrvIf) obj;
     }

    /**
     * Retrieve the set of MBeans that are referenced by a specific Role
     * inside the Relation MBean.
     *
     * @param rc ObjectName of the RelationMBean.
     * @param ro ObjectName of the Role.
     * @param rt Role type.
     *
     * @return the right set of referenced MBeans.
     *
     * @exception InstanceNotFoundException  Object not found.
     * @exception ServiceNotFoundException  The needed service is not found in the server
     */
    private Vector internal_getRelations(ObjectName rc, ObjectName ro, int rt) throws InstanceNotFoundException {
	RelationSrvIf service = internal_getRelationSrvIf();
	if (service==null)
	    throw new ServiceNotFoundException("Service "+
					       "com.sun.jaw.impl.agent.services.light.RelationSrvMO"+
					       " not supported");

	if ( Debug.isLevelSet(1) ) {
	    Debug.printFormatted( "cmf::getRelations:");
	    Debug.printFormatted( "\tRelation class name= "+rc);
	    Debug.printFormatted( "\tRole name= "+ro);
	}

	return service.performGetRelations(rc, ro, new Integer(rt));
    }

    /**
     * Returns the current thread allocator service of the framework.
     *
     * @return the Thread Allocator Service.
     */
    private ThreadAllocatorSrvIf internal_getThreadAllocatorSrvIf() {

	if (threading!=null)
	    return threading;
	Object obj = getServiceFromRepository("com.sun.jaw.impl.agent.services.light.ThreadAllocatorSrvMO");
	if (obj==null)
	    return null;
	return (ThreadAllocatorSrvIf) obj; 
    }

  /** Initializes a MBean through its initCmf method if any, otherwise registers it in the repository using the ObjectName. */
  private void internal_initCmfInvoker(Object mo, ObjectName objectName, boolean persistent, ModificationList initialValues)
    throws InstanceAlreadyExistException, InvocationTargetException, IllegalAccessException {
    
    // Fetch the service MetadataSrv
    MetaDataSrvIf service = internal_getMetaDataSrvIf();

    // When no metadata service is available, initCmf cannot be looked up at all. The object is
    // then registered directly as if it had no initCmf.
    if ( service==null ) {
      if (objectName==null)
	return;

      // Add normally the mo MBean into the repository and returns
      if (persistent)
	internal_addDBObject(mo, objectName);
      else
	internal_addObject(mo, objectName);

      if ( Debug.isLevelSet(1) )
	Debug.printFormatted( "cmf::initCmfInvoker: "+
			      "Creation completed for name="+
			      objectName+ "\n");
      return;
    }

    // automatically called method
    Method initCmfMthd = service.findMethod(mo.getClass(), "initCmf", new Class[] {(frameworkClass!=null?frameworkClass:(frameworkClass = classForName("com.sun.jaw.reference.agent.cmf.Framework"))), (objectNameClass!=null?objectNameClass:(objectNameClass = classForName("com.sun.jaw.reference.common.ObjectName"))), Boolean.TYPE, (modificationListClass!=null?modificationListClass:(modificationListClass = classForName("com.sun.jaw.reference.common.ModificationList")))});

    // A four-argument initCmf(Framework, ObjectName, boolean, ModificationList) takes precedence
    // over the two-argument form. When either one exists, the framework does not register the
    // object itself; registering it is left to initCmf.
    if (initCmfMthd!=null) { // exists, so call it
      Object[] params = new Object[4];
      params[0] = this;
      params[1] = objectName;
      // The flag is boxed because reflective invocation takes Object arguments.
      params[2] = new Boolean(persistent);
      params[3] = initialValues;

      if ( Debug.isLevelSet(1) )
	Debug.printFormatted( "cmf::initCmfInvoker: "+
			      "Call init method for "+
			      " name="+
			      objectName);
      
      initCmfMthd.invoke(mo, params);

      if ( Debug.isLevelSet(1) )
	Debug.printFormatted( "cmf::initCmfInvoker: "+
			      "Creation completed for name="+
			      objectName+ "\n");

      return;
    }

 // automatically called method
    initCmfMthd = service.findMethod(mo.getClass(), "initCmf", new Class[] {(frameworkClass!=null?frameworkClass:(frameworkClass = classForName("com.sun.jaw.reference.agent.cmf.Framework"))), (objectNameClass!=null?objectNameClass:(objectNameClass = classForName("com.sun.jaw.reference.common.ObjectName")))});

    // When there is no initCmf, the object is registered directly, persistently or not. With a
    // null name it is left unregistered and the call returns quietly.
    if (initCmfMthd==null) {
      if (objectName==null)
	return;

      // Add normally the mo MBean into the repository and returns
      if (persistent)
	internal_addDBObject(mo, objectName);
      else
	internal_addObject(mo, objectName);

      if ( Debug.isLevelSet(1) )
	Debug.printFormatted( "cmf::initCmfInvoker: "+
			      "Creation completed for name="+
			      objectName+ "\n");

      return;
    }

    // The two-argument initCmf receives neither the persistence flag nor the initial values, so
    // with this form those arguments have no effect.
    Object[] params = new Object[2];
    params[0] = this;
    params[1] = objectName;
    
    if ( Debug.isLevelSet(1) )
      Debug.printFormatted( "cmf::initCmfInvoker: "+
			    "Call init method for "+
			    " name="+
			    objectName);
    
    initCmfMthd.invoke(mo, params);
    
    if ( Debug.isLevelSet(1) )
      Debug.printFormatted( "cmf::initCmfInvoker: "+
			    "Creation completed for name="+
			    objectName+ "\n");
  }

    /** Allows to create a persistent instance of the specified class using the default class loader instance. */
    private Object internal_newDBObject(String className, 
					ObjectName oname, 
					ModificationList initial
					)
	throws IllegalAccessException, ClassNotFoundException,
	InstantiationException, InstanceAlreadyExistException, InvocationTargetException {
	if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( "cmf::newDBObject: "+
				  "Load "+
				  className +
				  ", name= " + oname);

	// A null loader name selects the framework's default class lookup.
	return newObject(className, oname, true,  null, initial);
    }
	
    /** Allows to create a persistent instance of the specified class using a specific class loader instance. */
    private Object internal_newDBObject(String className, 
					 ObjectName oname, 
					 ObjectName loaderOName, 
					 ModificationList initial)
	throws IllegalAccessException, ClassNotFoundException,
	InstantiationException, InstanceAlreadyExistException, InvocationTargetException {
	if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( "cmf::newDBObject: "+
				  "Load "+
				  className +
				  ", name= " + oname +
				  "\n\twith loader= "+ loaderOName);
	return newObject(className, oname, true, loaderOName, initial);
    }
	
    /** Allows to create a persistent instance of the specified class using the default class loader instance. */
    private Object internal_newDBObject(String className, String objectName, ModificationList initial)
	throws IllegalAccessException, ClassNotFoundException,
	InstantiationException, InstanceAlreadyExistException, InvocationTargetException {
	// The string is parsed into an ObjectName before delegating.
	return internal_newDBObject(className, new ObjectName(objectName), initial);
    }
	
    /** Allows to create a persistent instance of the specified class using a specific class loader instance. */
    private Object internal_newDBObject(String className, String objectName, ObjectName loaderOName, ModificationList initial)
	throws IllegalAccessException, ClassNotFoundException,
	InstantiationException, InstanceAlreadyExistException, InvocationTargetException {
	return internal_newDBObject(className, new ObjectName(objectName), loaderOName, initial);
    }
	
    /**
     * Instantiates a Java Bean using the default class loader. The
     * object is not registered in the repository.
     *
     * In the case of several MLet which could be loaded, the right
     * class loading policy consists in taking those classes firstly
     * from the 'nearest' loader. That is to say the closest to the
     * object that wants to use this Java Bean.
     *
     * @param className 		The class name of the object to create.
     *
     * @return The reference to the Java Bean.
     *
     * @exception ClassNotFoundException Class not Found
     * @exception InstantiationException Exceptions thrown by newInstance
     * @exception IllegalAccessException Exceptions thrown by invoke/newInstance
     */
    private Object internal_newObj(String className)
	throws IllegalAccessException, ClassNotFoundException,
	InstantiationException
    {
	if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( "cmf::newObj: "+
				  "Load "+
				  className);
	Class   myClass = null;
	// Load the class
	myClass = internal_getClass(className);

	Object mo  = null;
	try{
	    // The instance is neither initialized through initCmf nor registered in the repository.
	    mo = myClass.newInstance();
	}
	catch(NoSuchMethodError e) {
	    throw new IllegalAccessException("No constructor");
	}

	return mo;
    }
	
    /**
     * Instanciates a Java Bean using a specific Mlet loader given as parameter.
     *
     * @param className 		The class name of the object to create.
     * @param loaderOName 		Object Name of the class loader to use.
     *
     * @return The reference to the Java Bean.
     *
     * @exception ClassNotFoundException Class not Found
     * @exception InstantiationException Exceptions thrown by newInstance
     * @exception IllegalAccessException Exceptions thrown by invoke/newInstance
     */
    private Object internal_newObj(String className, ObjectName loaderOName) throws IllegalAccessException, ClassNotFoundException, InstantiationException {
	if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( "cmf::newObj: "+
				  "Load "+
				  className +
				  " with loader= "+ loaderOName);

	Class   myClass = null;
	// Load the class
	myClass = internal_getClass(className, loaderOName);

	Object mo  = null;
	try{
	    mo = myClass.newInstance();
	}
	catch(NoSuchMethodError e) {
	    throw new IllegalAccessException("No constructor");
	}

	return mo;
    }

    /** Allows to create an instance of the specified class using the default class loader instance. */
    private Object internal_newObject(String className, ObjectName oname, ModificationList initial) throws IllegalAccessException, ClassNotFoundException, InstantiationException, InstanceAlreadyExistException, InvocationTargetException {
	if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( "cmf::newObject: "+
				  "Load "+
				  className +
				  ", name= " + oname);

	return newObject(className, oname, false,  null, initial);
    }
	
    /** Allows to create an instance of the specified class using a specific class loader instance. */
    private Object internal_newObject(String className, ObjectName oname, ObjectName loaderOName, ModificationList initial) throws IllegalAccessException, ClassNotFoundException, InstantiationException, InstanceAlreadyExistException, InvocationTargetException {
	if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( "cmf::newObject: "+
				  "Load "+
				  className +
				  ", name= " + oname +
				  "\n\twith loader= "+ loaderOName);
	return newObject(className, oname, false,  loaderOName, initial);
    }

    /** Allows to create an instance of the specified class using the default class loader instance. */
    private Object internal_newObject(String className, String objectName, ModificationList initial)
	throws IllegalAccessException, ClassNotFoundException,
	    InstantiationException, InstanceAlreadyExistException, InvocationTargetException {
	return internal_newObject(className, new ObjectName(objectName),
				  initial);
    }
	
    /**
     * Allows to create an instance of the specified class using a specific class loader instance.
     */
    private Object internal_newObject(String className, String objectName, ObjectName loaderOName, ModificationList initial)
	throws IllegalAccessException, ClassNotFoundException,
	    InstantiationException, InstanceAlreadyExistException, InvocationTargetException {
	return internal_newObject(className, new ObjectName(objectName), loaderOName, initial);
    }
	
    /**
     * This method allows to create a relation from the specified
     * entries and attached it to the Relation Service MBean.
     *
     * @param relationClass string name of the RelationMBean to create.
     * @param relationName ObjectName of the RelationMBean to create.
     * @param referenced ObjectNames of the MBeans to attach to the relation.
     * @param role ObjectName of the role.
     *
     * @exception IllegalAccessException 
     * @exception InstantiationException Exceptions thrown by newInstance
     * @exception InstanceAlreadyExistException 
     * @exception ClassNotFoundException Class not Found
     * @exception ServiceNotFoundException  The needed service is not found in the server
     * @exception InstanceNotFoundException 
     * @exception InvalidPropertyValueException Thrown if the specified value does not match the role's type.
     */
    private ObjectName internal_newRelation(String relationClass, ObjectName relationName, ObjectName[] referenced, ObjectName role)
	throws IllegalAccessException, InstantiationException, InstanceAlreadyExistException, ClassNotFoundException, InstanceNotFoundException, InvalidPropertyValueException {


	// verify if the service can be transfered to the relation
	RelationSrvIf service = internal_getRelationSrvIf();
	if (service==null)
	    throw new ServiceNotFoundException("Service "+
					       "com.sun.jaw.impl.agent.services.light.RelationSrvMO"+
					       " not supported");
	
	// When no name is given, the relation service derives one from the relation class name.
	if (relationName==null)
	    // gives me a good object name
	    relationName = service.getRelationName(relationClass);

	if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( "cmf::newRelation: "+
				  "Name= "+
				  relationName);

	return service.performNewRelation(relationClass,
					  relationName,
					  referenced,
					  role);
    }

    /**
     * Creates an instance of the specified class and initializes it
     * with the initCmf method, or registers it under the ObjectName.
     *
     * Returned object is an Object and this object can be casted
     * to the right type.
     * @param className  The class name of the object to create.
     * @param oname Object Name of the MBean to create.
     * @param persistence  Allows to create a persistent agent or not.
     * @param loaderOName The Object name of the ClassLoader. If null, it is a basic loading
     * @param initial The initial property values.
     * 
     * @return The generated object
     * @exception IllegalAccessException  Cannot access needed method.
     * @exception ClassNotFoundException Class not Found
     * @exception InstantiationException Exceptions thrown by newInstance
     * @exception InstanceAlreadyExistException 
     * @exception InvocationTargetException 
     */
    protected Object newObject(String className, 
			       ObjectName oname, 
			       boolean persistence,
			       ObjectName loaderOName, 
			       ModificationList initial)
	throws IllegalAccessException, ClassNotFoundException,
	    InstantiationException, InstanceAlreadyExistException, InvocationTargetException {

	// The name is validated before the class is loaded, so an invalid name never causes a class to
	// be loaded or instantiated.
	if (!oname.validNameForObject())
	    throw new  InstantiationException("invalid name->"+oname.toString());

	// Load the class
	Class myClass = null;
	if (loaderOName==null) {
	    myClass = internal_getClass(className);
	}
	else {
	    myClass = internal_getClass(className, loaderOName);
	}

	Object mo  = null;
	try{
	    // The class needs an accessible no-argument constructor. A NoSuchMethodError from it is
	    // reported as IllegalAccessException.
	    mo = myClass.newInstance();
	}
	catch(NoSuchMethodError e) {
	    throw new IllegalAccessException("No constructor");
	}

	// The object is returned only after initCmf or registration succeeds. An exception from that
	// step leaves the caller without the instance.
	internal_initCmfInvoker( mo, oname, persistence, initial); 
	    
	return mo;
    }

    /** Retrieves the object from the repository. */
    private Object internal_retrieveObject(ObjectName oname)
	throws InstanceNotFoundException {
	Object result = null;

	synchronized(this) {
	    result = repository.retrieve(oname);
	}

	if (result==null) {
	    if ( Debug.isLevelSet(1) )
		Debug.printFormatted( "cmf::retrieveObject: "+
				      "Object not found");
	    throw new InstanceNotFoundException(oname.toString());
	}
	
	return result;
    }


    /**
     * Set the default ClassLoader for loading classes from resource file.
     *
     * @param cl ClassLoader to use.
     */
    private void internal_setClassLoader(ClassLoader cl) {
	loader = cl;
    }

    /**
     * Set a filtering service.
     *
     * @param service Reference to the filtering service.
     */
    private void internal_setFilterSrvIf(FilterSrvIf service) {
	filtering = service;
    }

    /**
     * Set a metadata service.
     *
     * @param service The MetaData Service.
     */
    private void internal_setMetaDataSrvIf(MetaDataSrvIf service) {
	// The metadata service cannot be cleared. Only services found in the repository apply when
	// none has been set.
	if  ( service==null ) {
	    throw new IllegalArgumentException("Metadata service can't be null");
	}
      
	meta = service;
    }

    /**
     * Set a relation service.
     *
     * @param service The Relation Service.
     */
    private void internal_setRelationSrvIf(RelationSrvIf service) {
	relator = service;
    }

    /**
     * Set a thread allocator service.
     *
     * @param service The Thread Allocator Service.
     */
    private void internal_setThreadAllocatorSrvIf(ThreadAllocatorSrvIf service) {

	// A null allocator is refused, so the threading field set in initialize stays non-null through
	// this setter.
	if  ( service==null ) {
	    throw new IllegalArgumentException("Thread allocator service can't be null");
	}
      
	threading = service;
    }

    /**
     * Used to dynamically invoke a method on a MBean
     *
     * @param obj Instance where the method will be invoked.
     * @param methodName the name of the method to invoke.
     */
    protected void invokeMethodWithNoArg(Object obj, String methodName)
	throws InvocationTargetException {

	MetaDataSrvIf service = internal_getMetaDataSrvIf();
	// Without a metadata service, callbacks such as deleteCmf are silently skipped.
	if (service==null)
	    return;

	if ( Debug.isLevelSet(1) )
	Debug.printFormatted( "cmf::invokeMeth: "+ 
			      "Invoke "+ 
			      methodName);
      
	try{
	    // A null parameter type array selects the method that takes no arguments. A missing method
	    // is not treated as an error.
	    Method dc = service.findMethod(obj.getClass(), methodName, null);
	    if (dc==null)
		return;

	    dc.invoke(obj, null);
	}
	catch(InvocationTargetException ex) { 
	    throw ex;
	}
	catch(RuntimeException e){
	    throw e;
	}
	catch(Exception e){
	}
    }
    
    /** Instantiates a new Operator and invokes the perform method. */
    private Object invokeOperator(String operatorName, 
				  Object  mo,
				  ObjectName oname,
				  String attribute,
				  Object value,
				  int index) 
	throws ClassNotFoundException, InstantiationException, IllegalAccessException, PropertyNotFoundException, InvalidPropertyValueException, InstanceNotFoundException {

	if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( "cmf::invokeOp: "+ 
				  "Invoke "+ operatorName +
				  " on object=" + oname);
	
	// The operator class is loaded in the target's loading context. It must implement
	// OperatorSrvIf and have a public no-argument constructor.
	Class opClass   = getClass(mo, operatorName);
	
	OperatorSrvIf operator = null;
	
	try{
	    operator = (OperatorSrvIf)opClass.newInstance();
	}
	catch(NoSuchMethodError e) {
	    throw new IllegalAccessException("No constructor");
	} 

	Object res = operator.perform(this, oname, mo, 
				      attribute, value, index);

	// The repository is updated only after perform returns normally.
	synchronized(this) {
	    repository.update(mo, oname);
	}

	return res;
    }

    /**
     * This method allows call a perform method in the CMF Object.
     *
     * @param oname Object Name of the MBean.
     * @param PerformName  Name of the perform method to call.
     * @param params Array of arguments for this method
     * @param signature Array of class names for identifying the expected
     *    method
     *
     * @exception InvocationTargetException  Wraps a Runtime, an Error
     *    or and Exception thrown by the get accessor.
     * @exception NoSuchMethodException  No such method in the object
     * @exception InstanceNotFoundException  The MBean specified is not
     *    found
     */
    public Object invokePerform(ObjectName oname,
				 String PerformName,
				 Object[] params,
				 String[] signature)
    throws InvocationTargetException, NoSuchMethodException,
    InstanceNotFoundException, IllegalAccessException {

       // get the object
       Object target = internal_retrieveObject(oname);

       return   invokePerform(target, PerformName, params, signature);
    }

    /**
     * This method allows call a perform method in the CMF Object.
     *
     * @param target The object on which the method is invoked.
     * @param PerformName  Name of the perform method to call.
     * @param params Array of arguments for this method
     * @param signatureStr Array of class names for identifying the expected
     *    method
     *
     * @exception InvocationTargetException  Wraps a Runtime, an Error
     *    or and Exception thrown by the get accessor.
     * @exception NoSuchMethodException  No such method in the object
     */
    public Object invokePerform(Object target,
				 String PerformName,
				 Object[] params,
				 String[] signatureStr)
    throws InvocationTargetException, NoSuchMethodException,
    InstanceNotFoundException, IllegalAccessException {

	   MetaDataSrvIf service = giveMetaDataSrv();


       // Translates the signature into Class instances
       Class[] signature = null;
       // A null signature string array leaves signature null. The lookup then depends on how
       // findPerform treats a null signature.
       if (signatureStr!=null) {

         ClassLoader objLoader = target.getClass().getClassLoader();
          Class aClass;
          int length = signatureStr.length;
          signature = new Class[length];
          try {
	    for(int i=0; i< length; i++) {
	      // Primitive type names such as "int" are resolved first, because a class loader cannot
	      // load a primitive by name.
	      if ((aClass=MetaDataSrvIf.Util.findClassForPrim(signatureStr[i]))!=null) {
		signature[i] = aClass;
		continue;
	      }

	      // Classes named in the signature are loaded through the target's loader when it has one.
	      // Otherwise they go through the framework's own lookup, with its loader repository
	      // fallback.
	      if (objLoader!=null) {
		signature[i] = objLoader.loadClass(signatureStr[i]);

	      // Adjusts the context
		ClassLoader classLoader = signature[i].getClassLoader();
		// Only parameters whose declared class comes from a non-bootstrap loader other than the
		// argument's own loader are copied into the target's loader. params must therefore hold at
		// least as many entries as signatureStr.
		if (params[i]!=null && (classLoader!=null) && (!classLoader.equals(params[i].getClass().getClassLoader())))
		  params[i] = transferObject(params[i], objLoader);
	      }
	      else
		signature[i] = internal_getClass(signatureStr[i]);
	    } 
	  } catch (ClassNotFoundException e) { 
	    // A missing signature class is wrapped in InvocationTargetException, so callers see only
	    // the declared exception types.
	    throw new InvocationTargetException(e);
	  }
       }

       Method Perform = service.findPerform(target.getClass(), PerformName, signature);

       if (Perform == null) {
         if (Debug.isLevelSet(1))
           Debug.printFormatted("cmf:invokePerform: "+PerformName+" not found");
         throw new NoSuchMethodException(PerformName);
       }
       else {
         if (Debug.isLevelSet(1))
           Debug.printFormatted("cmf::invokePerform: Invoking "+ PerformName);
       }

       // invoke the corresponding method
       Object retValue = Perform.invoke(target, params);
	    
       if (Debug.isLevelSet(1)) {
         Debug.printFormatted("cmf::invokePerform: Send the result");
       }

       return retValue;
    }


    /** Creates and initializes, if necessary, a persistent MBean depending on a ModificationList for the initial property values. */
    public Object newDBObject(String className, 
			      ObjectName objectName, 
			      ModificationList initial)
	throws IllegalAccessException, ClassNotFoundException,
	    InstantiationException, InstanceAlreadyExistException, InvocationTargetException {

	CheckFrameworkPermission.checkPermission("registerObjects");

	return internal_newDBObject(className, objectName, initial);
    }
	
    /** Creates and initializes, if necessary, a MBean depending on a ModificationList for the initial property values. */
    public Object newDBObject(String className, 
			       ObjectName oname, 
			       ObjectName loaderOName, 
			       ModificationList initial)
	throws IllegalAccessException, ClassNotFoundException,
    InstantiationException, InstanceAlreadyExistException, InvocationTargetException {

	CheckFrameworkPermission.checkPermission("registerObjects");

	return internal_newDBObject(className, oname, loaderOName, initial);
    }
	
    /** Creates and initializes, if necessary, a MBean depending on a ModificationList for the initial property values. */
    public Object newDBObject(String className, String objectName, ModificationList initial)
	throws IllegalAccessException, ClassNotFoundException,
	InstantiationException, InstanceAlreadyExistException, InvocationTargetException {

	CheckFrameworkPermission.checkPermission("registerObjects");

	return internal_newDBObject(className, objectName, initial);
    }
	
    /** Creates and initializes, if necessary, a MBean depending on a ModificationList for the initial property values. */
    public Object newDBObject(String className, String objectName,
			       ObjectName loaderOName,
			       ModificationList initial)
	throws IllegalAccessException, ClassNotFoundException,
	InstantiationException, InstanceAlreadyExistException, InvocationTargetException {

	CheckFrameworkPermission.checkPermission("registerObjects");

	return internal_newDBObject(className, objectName, loaderOName, initial);
    }
	
    /** This methods creates a Java Bean using the same ClassLoader instance than the Framework object. A such Java Bean can be a MLet. */
    public Object newObj(String className)
    throws IllegalAccessException, ClassNotFoundException, InstantiationException {

	CheckFrameworkPermission.checkPermission("registerObjects");

	return internal_newObj(className);
    }

    /** This method is only used for managing MLet or instances which must have access to a specific MLet. Caution ! During the instantiation the object may not be accessible in the repository. */
    public Object newObj(String className, ObjectName loaderName) 
	throws IllegalAccessException, ClassNotFoundException, InstantiationException {

	CheckFrameworkPermission.checkPermission("registerObjects");

	return internal_newObj(className, loaderName);
    }

    /** Creates and initializes, if necessary, a MBean depending on a ModificationList for the initial property values. */
    public Object newObject(String className, 
			      ObjectName objectName, 
			      ModificationList initial)
	throws IllegalAccessException, ClassNotFoundException,
    InstantiationException, InstanceAlreadyExistException, InvocationTargetException {

	CheckFrameworkPermission.checkPermission("registerObjects");

	return internal_newObject(className, objectName, initial);
    }
	
    /** Creates and initializes, if necessary, a MBean depending on a ModificationList for the initial property values. */
    public Object newObject(String className, 
			      ObjectName oname, 
			      ObjectName loaderOName, 
			      ModificationList initial)
	throws IllegalAccessException, ClassNotFoundException,
    InstantiationException, InstanceAlreadyExistException, InvocationTargetException {

	CheckFrameworkPermission.checkPermission("registerObjects");

	return internal_newObject(className, oname, loaderOName, initial);
    }
	
    /** Creates and initializes, if necessary, a MBean depending on a ModificationList for the initial property values. */
    public Object newObject(String className, String objectName, ModificationList initial)
	throws IllegalAccessException, ClassNotFoundException,
    InstantiationException, InstanceAlreadyExistException, InvocationTargetException {

	CheckFrameworkPermission.checkPermission("registerObjects");

	return internal_newObject(className, objectName, initial);
    }
	
    /** Creates and initializes, if necessary, a MBean depending on a ModificationList for the initial property values. */
    public Object newObject(String className, String objectName,
			      ObjectName loaderOName,
			      ModificationList initial)
	throws IllegalAccessException, ClassNotFoundException,
    InstantiationException, InstanceAlreadyExistException, InvocationTargetException {

	CheckFrameworkPermission.checkPermission("registerObjects");

	return internal_newObject(className, objectName, loaderOName, initial);
    }
	
    /** Creates and enregisters a new relation according to the specified role. */
    public ObjectName newRelation(String relationClass, 
				   ObjectName relationName, 
				   ObjectName[] referenced, 
				   ObjectName role)
	throws IllegalAccessException, InstantiationException, InstanceAlreadyExistException, ClassNotFoundException, InstanceNotFoundException, InvalidPropertyValueException {

	CheckFrameworkPermission.checkPermission("accessRelationMethods");

	return internal_newRelation(relationClass, relationName,
				    referenced, role);
    }


    /**
     * Sends datas to all registered listeners about a change in the
     * framework.
     *
     * @param name Name of the object that modifies the framework.
     * @param status State of the modification.
     */
    protected void notifyChange(ObjectName name, int status) {
	Vector array = new Vector();
	array.addElement(name);
	notifyChange(array, status);
    }

    /**
     * Sends datas to all registered listeners about a change in the
     * framework.
     *
     * @param array of names of the object that modifies the framework.
     * @param status State of the modification.
     */
    protected void notifyChange(Vector array, int status) {
	// One event object is shared by all listeners. Listeners are called outside the repository
	// monitor, so an exception from one listener skips the remaining ones and reaches the caller
	// after the change has already been made.
	FrameworkEvent event = new FrameworkEvent(this, array, status);

	// Send event to listeners
	Enumeration enumeration = Listeners.elements();
	while (enumeration.hasMoreElements()){
	    FrameworkListener listener = (FrameworkListener)enumeration.nextElement();
	    listener.handleFrameworkEvent(event);
	}
    }

    /**
     * Set a Listener for being warned of modifications within
     * the repository.
     *
     * @param listener Reference to the Listener interested by the modifications.
     */
    public synchronized void addFrameworkListener(FrameworkListener listener) {
	if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( "cmf::addFrameworkListener: "+
				  "Register a listener");
	// The same listener can be added more than once and is then notified once for each
	// registration. removeElement removes only one occurrence.
	Listeners.addElement(listener);
    }

    /**
     * Remove a Listener for being warned of modifications within
     * the repository.
     *
     * @param listener Reference to the Listener interested by
     * the modifications.
     */
    public synchronized void removeFrameworkListener(FrameworkListener listener) {
	if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( "cmf::removeFrameworkListener: "+
				  "Unregister a listener");
	Listeners.removeElement(listener);
    }

    /**
     * Removes an event listener.
     *
     * @param object Instance of the object link to the listener.
     * @param listener The listener instance.
     * @param eventName Specification of the event.
     * @param params Class of the parameter used in the listener API
     *
     * @exception InvocationTargetException  Exceptions are thrown by the callback
     * @exception IllegalAccessException  Cannot access needed methods
     */
    public void removeListener (Object object,
				 Object listener,
				 String eventName,
				 Class  params)
    throws InvocationTargetException, IllegalAccessException {

	// Fetch the service MetadataSrv
	MetaDataSrvIf service = giveMetaDataSrv();

	if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( "cmf::removeListener: "+
				  listener+ 
				  " from "+ object);
	
	// Find the corresponding remove method
	Method removeStub = service.findMethod(object.getClass(), "remove"+eventName, new Class[] {(params)});
	
	if (removeStub==null){
	    if ( Debug.isLevelSet(1) )
		Debug.printFormatted("cmf::removeListener: "+
				     "Can't find remove"+eventName);
	    // Unlike addListener, a missing remove method is not treated as an error. The call simply
	    // returns.
	    return;
	}
	
	// remove the listener
	if ( Debug.isLevelSet(1) )
	    Debug.printFormatted("cmf::removeListener: "+
				 "Call remove"+eventName);
	removeStub.invoke(object, new Object[] {listener});

    }

    /**
     * Returns the object corresponding to a specified ObjectName in parameter.
     * This object is a Mbean.
     *
     * No copy is done.
     *
     * Returned object is an Object and this object can be casted to the right type.
     *
     **/
    public Object retrieveObject(ObjectName oname) throws InstanceNotFoundException {

	CheckFrameworkPermission.checkPermission("accessObjects");

	return   internal_retrieveObject(oname);
    }

    /**
     * Dispatches an Event to the registered event handlers.
     *
     * @param event Event that have to be dispatched
     * @param source Specification of the event's source
     **/
    public void sendEvent(EventObject event, ObjectName source)
    throws ServiceNotFoundException {

	if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( "cmf::sendEvent:: "+
				  "dispatch event from "+  source);
	
	// Broadcast the event to any listeners
	ObjectName handlerOName = 
	    new ObjectName("", "com.sun.jaw.reference.agent.services.EventHandlerIfMO");
	Vector handlers = null;

	synchronized(this) {
	    handlers = repository.getObject(handlerOName, null);
	}

	int nb = handlers.size();

	Framework$1 job = null;
	EventObject myEvent = event;
	ObjectName mySrc = source;
	EventHandlerIf  listener  = null;
	// Each handler gets its own job on a thread obtained from the allocator. This method starts
	// the threads and returns without waiting for them.
	for (int i=0; i<nb; i++) {
	    listener = 
		(EventHandlerIf) ((NamedObject) handlers.elementAt(i)).getObject();
	    job = new Framework$1(listener, myEvent, mySrc);
	    internal_getThreadAllocatorSrvIf().
		obtainThread(frameworkObjetName, job, "Event Dispatching").start();
	}
    }

    /** Sets a ClassLoader instance. */
    public void setClassLoader(ClassLoader cl) {

	CheckFrameworkPermission.checkPermission("accessCoreMethods");

	internal_setClassLoader(cl);
    }

    /**
     * Set a filtering service.
     *
     * @param service Reference to the filtering service.
     */
    public void setFilterSrvIf(FilterSrvIf service) {

	CheckFrameworkPermission.checkPermission("accessCoreMethods");

	internal_setFilterSrvIf(service);
    }

    /** Modifies the value of specified indexed property of an object. The operation can be invoked through an operator. */
    public Object setIndexedValue(ObjectName oname, String attribute, 
				   Object value, String operator, int index)
    throws IllegalAccessException, InvocationTargetException,
    PropertyNotFoundException, InstanceNotFoundException, InvalidPropertyValueException, InstantiationException, ClassNotFoundException {

	if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( "cmf::setIndexedValue: "+
				  "Object= "+ oname +
				  ", property="+ attribute+
				  "("+index+")");

	// gets the current value
	Object target = internal_retrieveObject(oname);


	if (operator!=null && operator.length()!=0)
	    return invokeOperator(operator, target, oname,
				  attribute, value, index);

	Object res = setIndexedValue(target, attribute, value, index);
	    
	// keep responsability of updating the repository
	if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( "cmf::setValue: "+
				  "Updating the repository\n");
	synchronized(this) {
	    repository.update(target, oname);
	}

	return res;
    }

    /** Sets the value of specified indexed property of an object. */
    public Object setIndexedValue(Object target, String attribute, 
				   Object value, int index)
      throws IllegalAccessException, InvocationTargetException, ServiceNotFoundException,
	PropertyNotFoundException, InvalidPropertyValueException {

      // Fetch the service MetadataSrv
      MetaDataSrvIf service = giveMetaDataSrv();

	// move the value into the class loader context of the target if needed
	Object valueToSet = checkUpdateContext(target, value);

	// search corresponding method
	Method setIndexStub = (valueToSet==null) ?
	    service.findIndexedSetter(target.getClass(), attribute) :
	    service.findIndexedSetter(target.getClass(), attribute, valueToSet.getClass());

	// try with primitive types
	if (setIndexStub==null && valueToSet!=null) {
	  // As in setValue, a boxed value is retried against the primitive parameter type.
	  Class aClass = MetaDataSrvIf.Util.findPrimForClass(valueToSet);

	  // primitive type found, search again
	  if (aClass!=null)
	    setIndexStub = service.findIndexedSetter(target.getClass(), 
						     attribute, aClass);
	}

	if ( setIndexStub==null ) {

	  // no setter at all, so the property is not accessible
	  if (service.findSetter(target.getClass(), attribute)==null)
	    throw new PropertyNotFoundException(attribute+
						" not accessible");

	  // setter, so can not distinguish if it is a type problem
	  throw new InvalidPropertyValueException("property= "+ attribute +
						  " value= "+valueToSet);
				    
	}
	
        if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( "cmf::setValue: "+
				  "Invoking the set method for "+ 
				  attribute);

	Object[] args = new Object[2];
	// The arguments follow the indexed setter's parameter order: the index first, then the value.
	args[0] = new Integer(index);
	args[1] = valueToSet;

	// invoke the corresponding method
	Object res = setIndexStub.invoke(target, args);
	    
	if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( "cmf::setIndexedValue: "+
				  attribute+"("+index+")"+
				  "= "+ res);

	return res;
    }

    /**
     * Set a metadata service.
     *
     * @param service The MetaData Service.
     */
    public void setMetaDataSrvIf(MetaDataSrvIf service) {

	CheckFrameworkPermission.checkPermission("accessCoreMethods");

	internal_setMetaDataSrvIf(service);
    }

    /**
     * Set a relation service.
     *
     * @param service The Relation Service.
     */
    public void setRelationSrvIf(RelationSrvIf service) {

	CheckFrameworkPermission.checkPermission("accessCoreMethods");

	internal_setRelationSrvIf(service);
    }

    /**
     * Set a thread allocator service.
     *
     * @param service The Thread Allocator Service.
     */
    public void setThreadAllocatorSrvIf(ThreadAllocatorSrvIf service) {

	CheckFrameworkPermission.checkPermission("accessCoreMethods");

	internal_setThreadAllocatorSrvIf(service);
    }
  
    /** Sets the value of a specific attribute of a Named MBean. The operation can be invoked through an operator. */
    public Object setValue(ObjectName  oname,
			    String      attribute,
			    Object      value,
			    String      operatorName)
         throws InvocationTargetException, InstanceNotFoundException,
	PropertyNotFoundException, InvalidPropertyValueException, InstantiationException, ClassNotFoundException, IllegalAccessException {
      
	if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( "cmf::setValue: "+
				  "Object= "+ oname + 
				  ", property="+ attribute);


	// gets the current object
	Object target = internal_retrieveObject(oname);

	// With an operator the value is applied by the operator class, and its result is returned. The
	// position -1 marks a non-indexed property.
	if (operatorName!=null && operatorName.length()!=0)
	    return invokeOperator(operatorName, target, oname,
				  attribute, value, -1);

	Object res    = setValue(target, attribute, value);

	// keep responsability of updating the repository
	if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( "cmf::setValue: "+
				  "Updating the repository\n");
	// The repository is updated only after the setter returns. When the setter throws, the update
	// is skipped.
	synchronized(this) {
	    repository.update(target, oname);
	}

	return res;
    }

    /** Sets the value of a specific attribute of a Named MBean. The update
     * doesn't impact into the repository. */
    public Object setValue(Object target, String attribute, Object value)
    throws InvocationTargetException, PropertyNotFoundException, InvalidPropertyValueException {
	// Fetch the service MetadataSrv
	MetaDataSrvIf service = giveMetaDataSrv();

	// move the value into the class loader context of the target if needed
	Object valueToSet = checkUpdateContext(target, value);

	// search corresponding method
	Method setStub = 
	    (valueToSet==null) ? service.findSetter(target.getClass(), attribute) :
	    service.findSetter(target.getClass(),attribute, valueToSet.getClass());

	// try with primitive types
	if (setStub==null && valueToSet!=null) {
	  // The setter is retried with the primitive type that corresponds to the value's wrapper
	  // class, so a boxed value can match a setter declared with the primitive.
	  Class aClass = MetaDataSrvIf.Util.findPrimForClass(valueToSet);

	  // primitive type found, search again
	  if (aClass!=null)
	    setStub = 
	      service.findSetter(target.getClass(), attribute, aClass);
	}

	if ( setStub==null ) {
	    // no setter at all, so the property is not accessible
	    if (service.findSetter(target.getClass(), attribute)==null)
	      throw new PropertyNotFoundException(attribute+
						  " not accessible");

	    // setter, so can not distinguish if it is a type problem
	    throw new InvalidPropertyValueException("property= "+ attribute +
						    " value= "+valueToSet);
	}
	
	if ( Debug.isLevelSet(1) )
	    Debug.printFormatted( "cmf::setValue: "+ 
				  "Invoking the set method for "+
				  attribute);

	Object[] args = new Object[1];
	args[0] = valueToSet;

	try {
	  // invoke the corresponding method
	  return setStub.invoke(target, args);
	} catch (IllegalAccessException e) {
	  // An access failure is wrapped, so this method throws only its declared checked exceptions.
	  throw new InvocationTargetException(e);
	}
    }

    /**
     * This method allows to modify all the managed attributes of a
     * MBean depending on the ModificationList in parameter.
     *
     * In the case where a same attribute is redefined several times in
     * the ModificationList all those attribute's name/value are returned.
     */
    public PropertyList setValues(ObjectName oname, ModificationList changes)
    throws InstanceNotFoundException {
      PropertyList plist = new PropertyList();

      if ( Debug.isLevelSet(1) )
	Debug.printFormatted("cmf::setValues: "+
				     "Object= "+ oname);

      // An empty or null change list returns an empty list before the object is looked up.
      if (changes==null || changes.isEmpty()) 
	return plist;

      return setValues(oname, changes, internal_retrieveObject(oname));
    }

    /** Sets the value of the attributes of the given MBean and updates
     * the repository entry registered under the ObjectName. */
    public PropertyList setValues(ObjectName oname, ModificationList changes, Object target)
	throws InstanceNotFoundException {
	PropertyList plist = new PropertyList();

	if (changes==null || changes.isEmpty()) 
	    return plist;

	Enumeration enumeration = changes.elements();
	while (enumeration.hasMoreElements()){
	    Modification modif = (Modification)enumeration.nextElement();
	    String attribute = modif.getProperty();
	    Object value     = modif.getValue();
	    String operator  = modif.getOperator();
	    int    position  = modif.getPosition();
	    Object data      = null;
	    
	    try{
		// A null or empty operator means a plain set. On the operator path invokeOperator updates
		// the repository itself, so no update is made here.
		if (operator!=null && operator.length()!=0)
		    data = invokeOperator(operator, target,
					  oname, attribute, value, position);

		else {
		    data = null;
		    if (position==-1) { // Not an indexed property
			data = setValue(target, attribute, value);
		    }
		    else
			data = setIndexedValue(target, attribute, value, position);

		    // keep responsability of updating the repository
		    if ( Debug.isLevelSet(1) )
		    Debug.printFormatted( "cmf::setValues: "+
					  "Updating the repository\n");
		    // The repository is updated after every successful modification, not once at the end.
		    // A later failure therefore leaves the earlier changes stored.
		    synchronized(this) {
			// Don't forget to update the repository
			repository.update(target, oname);
		    }
		}
		// A modification that fails is logged and left out of the result. An attribute that is set
		// several times appears once for each successful set.
		plist.addElement( new Property(attribute, data, position));
		
	    }catch(Exception e){
		Debug.printException(e);
	    }
	}

	return plist;
    }

    /** Used to transfer the value into the given class loader. This is necessary in the dynamic loading case. */
    private Object transferObject(Object value, ClassLoader classLoader) {
      // try tranferring the object into the receiver loader context
      ByteArrayOutputStream ostream = new ByteArrayOutputStream();
      // The value is serialized and then read back through a stream bound to the target loader. A
      // value that is not serializable fails this first step.
      try {
	ObjectOutputStream p = new ObjectOutputStream(ostream);
	p.writeObject(value);
	p.flush();
      } catch(Exception e) {
	if ( Debug.isLevelSet(1) )
	  Debug.printFormatted( "cmf::transferObject: "+
				"Fails to serialize "+value);
	// A failed copy is not reported to the caller. The original value is returned, and any type
	// mismatch shows up later when the setter is looked up.
	return value;
      }
	    
      try {
	ByteArrayInputStream istream = new ByteArrayInputStream(ostream.toByteArray());
	// The stream is given the receiving loader so that the copy is read back within that loader's
	// context.
	ObjectInputStreamWithLoader pis = new ObjectInputStreamWithLoader(istream, classLoader);
	return pis.readObject();
      }catch(Exception e) {
	if ( Debug.isLevelSet(1) )
	  Debug.printFormatted( "cmf::transferObject:"+
				"Fails to deserialize "+value);
	return value;
      }
    }
  }
