package com.sun.jaw.impl.agent.services.mlet;

import com.sun.jaw.impl.agent.services.mlet.internal.MLetParser;
import com.sun.jaw.impl.common.DefaultPaths;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.agent.services.MetaDataSrvIf;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.Modification;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.NamedObject;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.ServiceNotFoundException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class MLetSrv implements Serializable
{
  protected Framework cmf = null;
  protected Vector mletList = new Vector();

  private String libraryDirectory = null;
  private static final String mletloader = "com.sun.jaw.impl.agent.services.mlet.MLetClassLoader";
  private ObjectName  mletObjectName       = null;
  private boolean     persistent           = false;

  private static final String sccsId        = "@(#)MLetSrv.java 1.13 03/30/99 SMI";

  private static Hashtable systemParam = new Hashtable(7); 

  static {
    // this is the pattern for the system parameters
    systemParam.put("archive","archive");
    systemParam.put("code","code");
    systemParam.put("codebase","codebase");
    systemParam.put("name","name");
    systemParam.put("object","object");
    systemParam.put("persistent","persistent");
    systemParam.put("version","version");
  }

  /**
   * Creates an MLet service.
   */
  public  MLetSrv() {
    if( (libraryDirectory = System.getProperty("jaw.mlet.library.dir")) == null)
      libraryDirectory = DefaultPaths.getTmpDir();
  }

  /**
   * Versioning hook for an archive; returns the codebase to use for it.
   */
  protected synchronized URL check(String version, URL codebase, String jarFile, MLet mlet){

    return codebase;

  }

  static Class loadClassByName(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException x) { 
      throw new NoClassDefFoundError(x.getMessage());
    }
  }
  
  public void deleteCmf()
  { 
    NamedObject aux = null;
    Vector objs = null;

    try{
      objs= cmf.getObject( new ObjectName(":"),null);
    }catch(Exception e){
      return;
    }

    for (Enumeration en = objs.elements() ; en.hasMoreElements() ;) {
      aux = (NamedObject)en.nextElement();
      ObjectName name = aux.getName();
      String str = name.toString();
      String str2 = ":com.sun.jaw.impl.agent.services.mlet.MLetClassLoaderMO.codebase=";
      if( str2.regionMatches(0,str.substring(str.indexOf(':')),0, str2.length())){
	try{
	  cmf.delObject(name);
	}catch(Exception e) {}
      }
    }
  }

  /**
   * Returns the version of the class
   */
  public static String  getClassVersion() {

    return sccsId;
  }

  /**
   * Returns the library directory.
   */
  public String getLibraryDirectory() {

    return libraryDirectory;
  }

  /**
   * Gets the MLetClassLoader instance for a given codebase URL.
   */
  synchronized MLetClassLoader getMLetClassLoader(URL codebase) {

    if(codebase == null) {
      System.err.println("MLetSrv::getMLetClassLoader: codebase URL is null");
      return null;
    }

    Debug.print(512, "MLetSrv::getMLetClassLoader: Getting MLetClassLoader with codebase "+codebase.toString()+" from MLetSrv.");
    ObjectName name = null;
    Vector objs = null;

    try{
      name = new ObjectName(cmf.getDomain()+":"+mletloader+"MO"+".codebase="+codebase.toString());
      objs = cmf.getObject(name, null);
      if( objs.size() > 0) {
        return  (MLetClassLoader)((NamedObject)objs.firstElement()).getObject();
      } else 
      Debug.print(512, "MLetSrv::getMLetClassLoader: MLetClassLoader with codebase "+codebase.toString()+ " does not exist.");
      return null;
    } catch(Exception e) {
            System.err.println("MLetSrv::getMLetClassLoader: Caught exception while retrieving MLetClassLoader from the CMF with name "+name);
            return null;
    }
  }

  /**
   * Method called by the CMF Agent to initialize the MLet Srv.
   */
  public void initCmf(Framework c, ObjectName name, boolean pers,
                        ModificationList mods) throws InstanceAlreadyExistException {
    cmf   = c;
    mletObjectName = name;
    if (pers) {
      persistent = true; 
      cmf.addDBObject(this, name);
    }
    else {
      persistent = false;
      cmf.addObject(this, name);
    }    
      
  }

  static Class frameworkClass = null;
  static Class objectNameClass = null;
  static Class modificationListClass = null;

  private void initCmfInvoker(Object o, ObjectName name, boolean pers, ModificationList mods) throws
          InstanceAlreadyExistException, InvocationTargetException,IllegalAccessException {

    MetaDataSrvIf metaDataSrvIf = cmf.getMetaDataSrvIf();

    if( metaDataSrvIf == null){
     if(name == null) return;
     if(pers)
       cmf.addDBObject(o, name);
     else 
       cmf.addObject(o, name);
      Debug.print(512, "MLetSrv::initCmfInvoker: Creation completed for name=" + name+"\n");
      return;
    } 
    Class classes[] = new Class[4];
    classes[0] = (frameworkClass!= null)?frameworkClass:(frameworkClass=loadClassByName("com.sun.jaw.reference.agent.cmf.Framework"));
    classes[1] = (objectNameClass!= null)?objectNameClass:(objectNameClass=loadClassByName("com.sun.jaw.reference.common.ObjectName"));
    classes[2] = (boolean.class);
    classes[3] = (modificationListClass!= null)?modificationListClass:(modificationListClass=loadClassByName("com.sun.jaw.reference.common.ModificationList"));

    Method method = metaDataSrvIf.findMethod(o.getClass(), "initCmf", classes);
    if (method != null) {
      // invoke the method
      Object parms[] = new Object[4];
      parms[0] = cmf;
      parms[1] = name;
      parms[2] = new Boolean(pers);
      parms[3] = mods;
      Debug.print(512, "MLetSrv::initCmfInvoker: Call init method for  name=" + name);
      method.invoke(o, parms);
      Debug.print(512, "MLetSrv::initCmfInvoker: Creation completed for name=" + name+"\n");
      return;
    } else {
      Class twoArgClasses[] = new Class[2];
      twoArgClasses[0] = (frameworkClass!= null)?frameworkClass:(frameworkClass=loadClassByName("com.sun.jaw.reference.agent.cmf.Framework"));
      twoArgClasses[1] = (objectNameClass!= null)?objectNameClass:(objectNameClass=loadClassByName("com.sun.jaw.reference.common.ObjectName"));
      Method twoArgMethod = metaDataSrvIf.findMethod(o.getClass(), "initCmf", twoArgClasses);
      if(twoArgMethod == null) {
        if(name == null) return;
        if(pers)
         cmf.addDBObject(o, name);
        else
         cmf.addObject(o, name);
        Debug.print(512, "MLetSrv::initCmfInvoker: Creation completed for name=" + name+"\n");
        return;
      } else {
        // invoke the method
        Object parms[] = new Object[2];
        parms[0] = cmf;
        parms[1] = name;
        Debug.print(512, "MLetSrv::initCmfInvoker: Call init method for  name=" + name);
        twoArgMethod.invoke(o, parms);
        Debug.print(512, "MLetSrv::initCmfInvoker: Creation completed for name=" + name+"\n");
        return;
      }
    }
  }

  private void initCmfMethodLookUp(Object o, String mapName, boolean pers, ModificationList mods)
                                      throws Exception {
    
    ObjectName name = null;

    if(cmf == null) return;


    if(mapName != null) {
      if( mapName.startsWith(":"))
        name = new ObjectName(cmf.getDomain()+mapName);
      else
        name = new ObjectName(mapName);
    }
    initCmfInvoker(o, name, pers ,mods);
  }

  /**
   * Loads an URL given as string and returns a Vector of objects loaded.
   */
  private Vector loadURL(String u, boolean returnObject) throws ServiceNotFoundException {
    MLetParser parser = new MLetParser();
    Vector elems = new Vector();
 
    // Check that the specified URL is not null
    if(u == null) {
        System.err.println("MLetSrv::loadURL: URL is null");
        throw new ServiceNotFoundException("The specified URL is null");
    }

    // This is under NT. To avoid loading the same object twice because of two 
    // different strings of the same document.
    u = u.replace(File.separatorChar, '/');

    Debug.print(512, "MLetSrv::loadURL: <URL = "+u+">");
    // Parse the URL. The file pointed to by the URL should have an MLET tag in it.
    // If the file is there and the MLET tag is found, parseURL() will return a Vector 
    // with one or several MLet objects. This vector will be empty if the file was
    // not found or if the MLET tag was not defined in the file, and null in case
    // of problems while parsing the file.
    mletList = parser.parseURL(u);

    // Check the outcome of parsing
    if(mletList == null) {
      System.err.println("MLetSrv::loadURL: Problems while parsing URL "+u);
      throw new ServiceNotFoundException("Problems while parsing URL "+u);
    } else if(mletList.size() == 0) {
      Debug.print(512, "MLetSrv::loadURL: File "+u+" not found or MLET tag not defined in file");
      throw new ServiceNotFoundException("File "+u+" not found or MLET tag not defined in file");
    } 
    
    // Enumerate the MLET tags found in the file
    for (Enumeration tags = mletList.elements() ; tags.hasMoreElements() ;) {

      // get next mlet defined in the listed elems
      MLet mlet = (MLet)tags.nextElement();    

      // Get MLet attribute values
      String str = mlet.getCode();
      // Remove the .class extension if present.
      String clName = (str != null && str.endsWith(".class")) ?
                        str.substring(0, str.length() - 6) : str; 
      String oName = mlet.getName();
      URL cBase = mlet.getCodeBase();
      String version =mlet.getVersion();
      boolean pers = mlet.getPersistent();
      String clObj = mlet.getSerializedObject();
      String jars = mlet.getJarFiles();
      URL docBase  = mlet.getDocumentBase();
      String pars = mlet.getAttributes().toString();

      Debug.print(512, "MLetSrv::loadURL: MLET TAG     = "+pars);
      Debug.print(512, "MLetSrv::loadURL: CODEBASE     = "+cBase);
      Debug.print(512, "MLetSrv::loadURL: ARCHIVE      = "+jars);
      Debug.print(512, "MLetSrv::loadURL: CODE         = "+clName);
      Debug.print(512, "MLetSrv::loadURL: OBJECT       = "+clObj);
      Debug.print(512, "MLetSrv::loadURL: NAME         = "+oName);
      Debug.print(512, "MLetSrv::loadURL: PERSISTENT   = "+pers);
      Debug.print(512, "MLetSrv::loadURL: VERSION      = "+version);
      Debug.print(512, "MLetSrv::loadURL: DOCUMENT URL = "+docBase);

      // Get the MLetClassLoader for this codebase
      MLetClassLoader mcl = newMLetClassLoader(cBase, cmf); 

      if( mcl != null) {
          mcl.setLibraryDirectory(libraryDirectory); 

	  // Build the URL for each jar file defined (separated by ',' ) 
	  StringTokenizer tokenizer = new StringTokenizer(jars, ",", false);

	  while( tokenizer.hasMoreTokens()) {
	      String tmp = tokenizer.nextToken().trim();  
	      Debug.print(512,"MLetSrv::loadURL: Load archive for codebase <"
                                                       +cBase +">, file <" +tmp+">");
              try{
                  cBase = check(version, mlet.getCodeBase(), tmp, mlet);
              }catch(Exception e) {
                 System.err.println("MLetSrv::loadURL: Versioning Error: Versioning won't be performed"); 
                 cBase = mlet.getCodeBase();
              }

	      // Add the new jar file URL
	      mcl.addJarFileURL(cBase+tmp);
	  }

          Object tmpObj = null; 

	  // Check that not both parameters 'code' and 'object' are specified.
	  if ( (clName != null) && (clObj != null)) {
	      System.err.println("MLetSrv::loadURL: CODE and OBJECT parameters cannot be specified at the same time in tag MLET.");
	      elems.addElement(new Error("CODE and OBJECT parameters cannot be specified at the same time in tag MLET"));
	      continue ;
	  } else if ((clName == null) && (clObj == null)) {
	      System.err.println("MLetSrv::loadURL: Either CODE or OBJECT parameter must be specified in tag MLET.");
	      elems.addElement(new Error("Either CODE or OBJECT parameter must be specified in tag MLET"));
	      continue ;
	  }
	  
	  // Create the object.
	  try {
	      if (clName != null) 
	      	tmpObj = mcl.loadClass(clName).newInstance();
	      else // Object has been serialized 
	    	tmpObj = mcl.loadSerializedObject(cBase,clObj);
	  }catch (ClassNotFoundException e) {     	
	      System.err.println("MLetSrv::loadURL: ClassNotFoundException: Class "+clName+" not found.");
	      elems.addElement(e);
	      continue ;
	  }catch (InstantiationException e) {     	
	      System.err.println("MLetSrv::loadURL: InstantiationException: Unable to instantiate class "+clName);
	      elems.addElement(e);
	      continue ;
	  }catch (IllegalAccessException e) {     	
	      System.err.println("MLetSrv::loadURL: IllegalAccessException: Class "+clName);
	      elems.addElement(e);
	      continue ;
	  }catch (IOException e) {     	
	      System.err.println("MLetSrv::loadURL: IOException: "+e.getMessage());
	      elems.addElement(e);
	      continue ;
	  }catch (SecurityException e) {     	
	      System.err.println("MLetSrv::loadURL: SecurityException: "+e.getMessage());
	      elems.addElement(e);
	      continue ;
	  }catch (Exception e) {     	
	      System.err.println("MLetSrv::loadURL: Exception: "+e.getMessage());
	      elems.addElement(e);
	      continue ;
	  } catch (Error e) {
	      System.err.println("MLetSrv::loadURL: Error: "+e.getMessage());
	      elems.addElement(e);
	      continue;
	  }

	  // Pass the non-system MLET parameters to the created object.
	  try {
              Hashtable parms = mlet.getAttributes();
              ModificationList mods = new ModificationList();

              for(Enumeration e = parms.keys() ; e.hasMoreElements() ;) {
                String name = (String)e.nextElement();
                if(!systemParam.contains(name))
                  mods.addElement(new Modification(name, mlet.getParameter(name)));
              }
	      initCmfMethodLookUp(tmpObj, oName, pers, mods);  
	  }catch (Exception e) {

	      if (e instanceof InvocationTargetException) {
			      System.err.println("MLetSrv::loadURL: InvocationTargetException: "+
				  ((InvocationTargetException)e).getTargetException().getMessage());
			      elems.addElement(((InvocationTargetException)e).getTargetException());
	          continue ;
	      } else {
                  System.err.println("MLetSrv::loadURL: Exception: "+ e.getMessage());
                  elems.addElement(e);
	          continue ;
	      }
	  }
      runnableInterfaceLookUp(tmpObj);	                 	

	  if( returnObject == true )
      elems.addElement(tmpObj);
      else 
	  elems.addElement(mlet);
                     
      } else {
	    System.err.println("MLetSrv::loadURL: Unable to create MLetClassLoader with codebase = " +cBase);
	    elems.addElement(new Error("Unable to create MLetClassLoader with codebase = "+cBase));
      }
    }

    return elems;
}

  /**
   * Loads an URL given as url and returns a Vector of objects loaded.
   */
  private Vector loadURL(URL u, boolean returnObject) throws ServiceNotFoundException {

    // Check that the specified URL is not null
    if(u == null) {
        System.err.println("MLetSrv::loadURL: URL is null");
        throw new ServiceNotFoundException("The specified URL is null");
    }
    else {
      return loadURL(u.toString(), returnObject);
    }
}

  /**
   * Gets a new MLetClassLoader instance for a given codebase URL.
   */
  synchronized MLetClassLoader newMLetClassLoader(URL codebase, Framework cmf) {

    if(codebase == null) {
      System.err.println("MLetSrv::newMLetClassLoader: codebase URL is null");
      return null;
    }

    if(cmf == null) {
      System.err.println("MLetSrv::newMLetClassLoader: Reference to the framework is null");
      return null;
    }

    Debug.print(512, "MLetSrv::newMLetClassLoader: Adding MLetClassLoader with codebase "+codebase.toString()+" to MLetSrv.");
    ObjectName name = null;
    Vector objs =  null;
    MLetClassLoader ret =  null;

    try{
      name = new ObjectName(cmf.getDomain()+":"+mletloader+"MO"+".codebase="+codebase.toString());
      objs = cmf.getObject(name, null);
      if( objs.size() > 0)
        return  (MLetClassLoader)((NamedObject)objs.firstElement()).getObject();
      else {
      	Debug.print(512, "MLetSrv::newMLetClassLoader: Adding MLetClassLoader to CMF with name "+name.toString());
	if( persistent) 
          ret = (MLetClassLoader)cmf.newDBObject(mletloader,name, null);
	else
          ret = (MLetClassLoader)cmf.newObject(mletloader,name, null);

      } 
      return ret;
    } catch(Exception e) {
      System.err.println("MLetSrv::newMLetClassLoader: Caught exception while adding MLetClassLoader to the CMF with name "+name);
      return null;
    }
  }

  /**
   * Retrieves the resource using the getResource() method of the specified MLetClassLoader.
   */
  public URL performGetResource(String codebase, String resource) {

    URL url = null;
    try{
       url = new URL(codebase);
    }catch(Exception e) {
      System.err.println("MLetSrv::performGetResource: Caught exception: Bad codebase for MLetClassLoader.");
      return null;
    }
    return performGetResource(url, resource);
  } 

  /**
   * Retrieves the resource using the getResource() method of the specified MLetClassLoader.
   */
  public URL performGetResource(URL codebase, String resource) {

    if(codebase == null) {
      System.err.println("MLetSrv::performGetResource: codebase URL is null");
      return null;
    }

    ClassLoader cl =  getMLetClassLoader(codebase);
    if(cl == null) {
      System.err.println("MLetSrv::performGetResource: MLetClassLoader with codebase "+codebase.toString()+" not found in MLetSrv.");
      return null;
    } else {
      // This is under NT. To avoid wrong string name for resources
      if (resource != null)
	resource = resource.replace(File.separatorChar, '/');

      return cl.getResource(resource);
    }
  }

  /**
   * Retrieves the resource using the getResourceAsStream() method of the
   * specified MLetClassLoader.
   */
  public InputStream performGetResourceAsStream(String codebase, String resource) {

    URL url = null;
    try{
       url = new URL(codebase);
    }catch(Exception e) {
      System.err.println("MLetSrv::performGetResourceAsStream: Caught exception: Bad codebase for MLetClassLoader.");
      return null;
    }
    return performGetResourceAsStream(url, resource);
  } 

  /**
   * Retrieves the resource using the getResourceAsStream() method of the
   * specified MLetClassLoader.
   */
  public InputStream performGetResourceAsStream(URL codebase, String resource) {
    if(codebase == null) {
      System.err.println("MLetSrv::performGetResourceAsStream: codebase URL is null");
      return null;
    }

    ClassLoader cl =  getMLetClassLoader(codebase);
    if(cl == null) {
      System.err.println("MLetSrv::performGetResourceAsStream: MLetClassLoader with codebase "+codebase.toString()+" not found in MLetSrv.");
      return null;
    } else {
      // This is under NT. To avoid wrong string name for resources
      if (resource != null)
	resource = resource.replace(File.separatorChar, '/');

      return cl.getResourceAsStream(resource);
    }
  }
  
  /**
   * Loads an URL given as string.
   */
  public void performLoadURL(String u) throws ServiceNotFoundException {

    // enumerate the mlet defined in the url
    loadURL(u, false);
  }
  
  /**
   * Loads an URL given as URL.
   */
  public void performLoadURL(URL url) throws ServiceNotFoundException {

    // enumerate the mlet defined in the url
    loadURL(url, false);
  }
  
  /**
   * Loads an URL given as string and returns for each mlet the corresponding instance created.
   */
  public Vector performLocalLoadURL(String u) throws ServiceNotFoundException {

    return loadURL(u, true);
  }
  
  /**
   * Loads an URL given as URL and returns for each mlet the corresponding instance created.
   */
  public Vector performLocalLoadURL(URL url) throws ServiceNotFoundException {

    return loadURL(url, true);
  }
  
  /**
   * Loads an URL given as string and returns for each mlet information 
   * needed to creates the instance remotely.
   */
  public Vector performRemoteLoadURL(String u) throws ServiceNotFoundException {
      Vector ret = null;

    // enumerate the mlet defined in the url
    ret = loadURL(u, false);

    // return for each mlet information needed to creates the instance remotely.
    return ret;
  }
  
  /**
   * Loads an URL given as URL and returns for each mlet information 
   * needed to creates the instance remotely.
   */
  public Vector performRemoteLoadURL(URL url) throws ServiceNotFoundException {
      Vector ret = null;

    // enumerate the mlet defined in the url
    ret = loadURL(url, false);

    // return for each mlet information needed to creates the instance remotely.
    return ret;
  }
  
  /**
   * Checks that the specified object implements the 
   * interface java.lang.Runnable. If this is true, a new
   * thread will be allocated to execute the run() method
   * of that object.
   */
  private void runnableInterfaceLookUp(Object o) {

        boolean findIt = false;
        Class  classes[] = o.getClass().getInterfaces();

    for(int i = 0 ; i < classes.length ; i++)
    {
               if(classes[i].toString().equals("interface java.lang.Runnable"))
               {
               		findIt = true;
                    Debug.print(512, "MLetSrv::runnableInterfaceLookUp: Object "+o+" implements the java.lang.Runnable interface.");
               }

    }
	if(findIt == true)
	{
	    cmf.getThreadAllocatorSrvIf().obtainThread(mletObjectName,(Runnable)o).start();
    }
  }

  /**
   * Sets the library directory.
   */
  public void setLibraryDirectory(String d) {
    libraryDirectory = d;
  }
}
