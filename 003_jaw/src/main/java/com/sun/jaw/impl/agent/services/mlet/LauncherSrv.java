package com.sun.jaw.impl.agent.services.mlet;

import com.sun.jaw.impl.common.DefaultPaths;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.NamedObject;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.ServiceNotFoundException;

import java.io.File;
import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 This class is the implementation of the Launching Service of the JavaAgent.
 <P>
 The java system property <CODE>jaw.launcher.path</CODE> may be set
 to point to the directories whose content is to be loaded when the service
 is started. If it is not set, the launching service loads the "launch"
 directory under the default etc directory.
 */

public class LauncherSrv implements Serializable {
  
  /**
   * Set only by initCmf; it is the owner name passed to the thread allocator in launch.
   */
  private ObjectName objectName = null;

  /**
   * Stays null until initCmf. While null, performLaunch needs mletSrv set directly, and launch
   * creates plain threads instead of asking the allocator.
   */
  private Framework cmf = null;

  /**
   * Transient, so it is null after deserialization. performLaunch then finds it again through
   * mletSrvName.
   */
  private transient MLetSrv mletSrv = null;

  /**
   * The setters keep this and mletSrv mutually exclusive. When it is non-null, performLaunch looks
   * the service up and overwrites mletSrv.
   */
  private String mletSrvName = null;

  /**
   * One or more directories separated by File.pathSeparator.
   */
  private String path = null;

  /**
   * Key of the ObjectName property that initCmf reads to override the path.
   */
  private static String PATH = "path";


  /**
   * Transient, so it is null after deserialization. launch recreates it when null.
   */
  private transient ThreadGroup defGroup;


  private static final String serviceName = "Launching service";
  
  private static final String sccs_id = "@(#)LauncherSrv.java 3.7 99/02/08 SMI";

  /**
   This constructor builds up the LauncherSrv object and sets the path
   from which the content is to be loaded. The MLet Service is found in
   the ObjectRepository at initialization time.
   */
  public LauncherSrv() {
    // The system property takes precedence over the default etc directory. initCmf may still
    // replace the path with the "path" property.
    if ((path = System.getProperty("jaw.launcher.path")) == null) {
      path = DefaultPaths.getEtcDir("launch");
    }
    defGroup = new ThreadGroup(serviceName);
  }

  /**
   Builds the service with the given MLet Service.
   */
  public LauncherSrv( MLetSrv smlet ) {
    this();
    this.mletSrv = smlet;
  }

  /**
   Builds the service with the given MLet Service and path.
   */
  public LauncherSrv( MLetSrv smlet, String spath) {
    // Does not call this(), so the system property and the default path are ignored. defGroup also
    // stays null until launch creates it.
    this.path = spath;
    this.mletSrv = smlet;
  }

  /**************************************************
   
   Start Service MBean Interface Implementation 
   
   **************************************************/

  /**
   Get the current release version number. 
   @return The release version number of this class.
   */
  public static String getClassVersion() {
    return sccs_id;
  }

  /**
   Get the MLet Service this service refers to.
   @return The reference to the MLet Service.
   */
  public MLetSrv getMLetSrv() {
    return mletSrv;
  }

  /**
   Get the MLet Service ObjectName this service refers to, if
   <CODE>setMLetSrvObjectName</CODE> was called.
   @return The ObjectName of the MLet Service.
   */
  public String getMLetSrvObjectName() {
    return mletSrvName;
  }

  /**
   Get the path from which the content of the files has to be loaded.
   @return The String containing the path.
   */
  public String getPath() {
    return path;
  }

  /**
   Get the ThreadGroup of this service.
   @return The ThreadGroup of the service.
   */
  public ThreadGroup getThreadGroup() {
    return defGroup;
  }

  /**
   Initialize the instance with CMF.
   @param Fram     The instance of the Framework implementation.
   @param obj      The ObjectName of this service.
   @param bState   If True the object will be serialized to disk.
   @param modList  The modification list.
   */
  public void initCmf(Framework Fram, ObjectName obj, boolean bState, ModificationList modList) throws InstanceAlreadyExistException {
    cmf = Fram;
    objectName = obj;
    // Always points at the MLetSrvMO of the framework's domain. For domain "D" the name is
    // "D:com.sun.jaw.impl.agent.services.mlet.MLetSrvMO".
    mletSrvName = new String(cmf.getDomain()+":com.sun.jaw.impl.agent.services.mlet.MLetSrvMO");
    String tmpPath = (String) obj.getProperty(PATH);
    // An absent or empty "path" property keeps the path chosen by the constructor.
    if ((tmpPath != null) && (tmpPath.length() != 0)) {
      path = tmpPath;
    }
    // bState selects registration that can be persisted versus registration in memory only.
    if (bState) cmf.addDBObject(this, obj);
    else cmf.addObject(this, obj);
  }

  /**
   Perform the actual loading of the content of the directory.
   Each file of the directory is loaded in its own thread.
   @param f The directory to be examined.
   */
  private void launch(File f) {
    // Every entry of the directory gets its own thread, and load errors are swallowed. Threads are
    // started but not joined, so this returns before loading completes.
    final String [] maybeJAR = f.list();
    final String location = f.getAbsolutePath() + File.separator;

    // Copied into a final local so the anonymous Runnable can use it. Later changes to the field
    // do not affect threads already created.
    final MLetSrv mletSrv = this.mletSrv;

    if (defGroup == null){
      defGroup = new ThreadGroup(serviceName);

    }

    Thread [] thread = new Thread[maybeJAR.length];

    for (int i = 0; i < maybeJAR.length; i++) {

      final int index = i;

      Runnable toRun = new Runnable() {
	  
	  public void run() {
	    try {
	      // An absolute Unix location "/opt/launch/" gives "file:/opt/launch/a.jar". A Windows
	      // location "C:\launch\" gives "file:/C:/launch/a.jar".
	      if ((location.charAt(0) == '/') ||
		  (location.charAt(0) == File.separatorChar)) {
		mletSrv.performLocalLoadURL( ("file:" + location.replace(File.separatorChar,'/') + maybeJAR[index]));
	      }
	      else {
		mletSrv.performLocalLoadURL( ("file:/" + location.replace(File.separatorChar,'/') + maybeJAR[index]));
	      }
	    }
	    catch (Exception e) {} 
	  } 
	}; 
      // Without CMF a plain thread is created in defGroup. Either way the thread is named after
      // the directory.
      if (cmf == null) 
	thread[i] = new Thread(defGroup, toRun, f.toString());
      else 
	thread[i] = cmf.getThreadAllocatorSrvIf()
	  .obtainThread(objectName,
			defGroup, 
			toRun,
			f.toString());
      thread[i].start();
    }
  }

  /**
   Perform the actual launch of the content of the set directories.
   This method may be called by the user if the service has been
   already started.
   @exception ServiceNotFoundException If the MLet Service to be used cannot be found.
   */
  public void performLaunch() throws ServiceNotFoundException {
    // A configured mletSrvName wins over a directly set mletSrv. The name is resolved again on
    // every call.
    Vector vec = null;
    if (mletSrvName == null) {
      if (mletSrv == null) {
	throw new ServiceNotFoundException(("Set the MLet Service to be used by this service"));
      }
    }
    else {
      if (cmf ==null) {
	throw new ServiceNotFoundException(("Uninitialized reference to CMF"));
      }
      try {
	vec = cmf.getObject(new ObjectName(mletSrvName),null);
      }
      catch (Exception ex) {
	ex.printStackTrace();
	throw new ServiceNotFoundException(("Problems while trying to retrieve the MLet Service"));
      }
      if (vec.size() == 0) {
	throw new ServiceNotFoundException(("MLet Service " + mletSrvName + " not found in repository"));
      }
      // If several objects match, only the first one is used.
      mletSrv = (MLetSrv) ((NamedObject)(vec.firstElement())).getObject();
    }
    // countTokens() is zero only for an empty path or one made only of separators. In that case
    // the whole string is passed to launch as is.
    StringTokenizer st = new StringTokenizer(path, File.pathSeparator, false);
    if (st.countTokens() == 0) {
      try {
	Debug.print(512,
                    "LauncherSrv::performLaunch: Start loading content of "+path);
	launch(new File(path));
      }
      catch (Exception e) {}
    }
    else 
      while (st.hasMoreTokens()) {
    	// Each directory is launched independently, so a failure in one does not stop the
    	// remaining directories.
    	try {
	  String mlet = st.nextToken();
	  Debug.print(512,
                      "LauncherSrv::performLaunch: Start loading content of "+mlet);
	  launch(new File(mlet));
	}
	catch (Exception e) {}
      }
  }

  /**
   Set the MLet Service that has to be used. If the MLet ObjectName
   was previously set with <CODE>setMLetSrvObjectName</CODE> it will be overwritten.
   @param mletSrv The reference to the MLetSrv.
   */
  public void setMLetSrv(MLetSrv mletSrv) {
    this.mletSrv = mletSrv;
    this.mletSrvName = null;
  }

  /**
   Set the ObjectName of the MLet Service that has to be used to load the files.
   If the MLet Service was previously set with <CODE>setMLetSrv</CODE>, it will be
   overwritten.
   @param mletSrvName The ObjectName of the MLetSrv.
   */
  public void setMLetSrvObjectName(String mletSrvName) {
    this.mletSrvName = mletSrvName;
    this.mletSrv = null;
  }

  /**
   Set the path of the directories that have to be loaded.
   @param spath The String containing the directory paths, separated by the system path separator.
   */
  public void setPath(String spath) {
    this.path = spath;
  }

  /**
   Set the ThreadGroup of this service.
   @param tg The ThreadGroup of the service.
   */
  public void setThreadGroup(ThreadGroup tg) {
    defGroup = tg;
  }

  /**************************************************
   
   End Service MBean Interface Implementation 
   
   **************************************************/

}
