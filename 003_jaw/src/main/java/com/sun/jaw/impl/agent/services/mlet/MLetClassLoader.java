package com.sun.jaw.impl.agent.services.mlet;

import com.sun.jaw.impl.agent.services.mlet.internal.MLetObjectInputStream;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.agent.services.MoRepSrvIf;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.LoaderRepository;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;

import java.io.Externalizable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * A URLClassLoader that registers itself in LoaderRepository and falls back to the other
 * registered loaders. Its URL list is persisted through Externalizable.
 */
public class MLetClassLoader extends URLClassLoader implements Externalizable { 
  
  /**
   * Only stored and returned. It is never added to the URLs searched by this loader.
   */
  private URL codebase = null;

  /**
   * Snapshot of getURLs(), refreshed in writeExternal and replayed into the loader in
   * readExternal.
   */
  private URL[] data = null;

  private ObjectName name = null;

  private Framework cmf = null;

  /**
   * Destination for native libraries extracted from the JARs.
   */
  private String libraryDirectory = null;
  
  private static final String sccs_id = "@(#)MLetClassLoader.java 1.8 03/24/99 SMI";

  /**
   * One of these two marker bytes precedes every externalized field. readContents rejects any
   * other byte, so the values must stay distinct and unchanged between writing and reading.
   */
  private static final byte TE_NULL = 112;
  private static final byte TE_OBJECT = 113;


  /**
   This constructor creates a new MLetClassLoader <CODE>com.sun.jaw.impl.agent.services.mlet.MLetClassLoader</CODE>.
   */
  public MLetClassLoader() {
    // Starts with no URLs. They are added later through addJarFileURL or readExternal.
    super(new URL[0]);
    // Every constructor path registers the loader. deleteCmf is the matching removal.
    LoaderRepository.addClassLoader(this);
  }
  
  /**
   Constructs a new MLetClassLoader for the given URL.
   */
  public MLetClassLoader(URL url) {
    this();  
    this.codebase = url;
  }

  /**
   Provide a public method to add a URL to the classes loader.
   */ 
  public void addJarFileURL(String url) {
    // A malformed URL is dropped silently, but the repository update below still runs.
    try {
      addURL(new URL(url));
    }
    catch (MalformedURLException e) {} ;

    // Re-stores the loader in the object repository so its persisted state includes the new URL.
    if (cmf != null && name != null) {
      MoRepSrvIf moRef = cmf.getMoRepSrvIf();
      try {
        moRef.update(this, name);
      }
      catch (Exception e) {}
    }
  }

  /**
   * Unregisters the loader, so other loaders stop falling back to it.
   */
  public void deleteCmf() {
    LoaderRepository.removeClassLoader(this);
  }


  /**
   Override ClassLoader.findClass.
   <P> 
   @param className  The name of the class to load.
   
   @return The loaded Class.
   */
  protected Class findClass(String className) throws java.lang.ClassNotFoundException {
    
    // Runs only after parent delegation in ClassLoader.loadClass has failed. The search order is
    // this loader's URLs first, then the rest of the repository.
    Class cl = null;

    Debug.print(512,
                "MLetClassLoader::findClass: findClass(" + className +")");

    // Look in the URLs of this class loader first.
    try {
      cl = super.findClass(className);
      Debug.print(512,
                  "MLetClassLoader::findClass: Class " + className +" loaded through mlet classloader");
    }
    catch (ClassNotFoundException e) {
      // the class was not found in the url's managed by the MLetClassLoader
    }

    // Fall back to the other class loaders of the repository.

    if ( cl == null) {
      try {
        // This loader is excluded from the search so the fallback cannot recurse back into this
        // method.
        cl = LoaderRepository.loadClassWithout(this, className);
        Debug.print(512,
                    "MLetClassLoader::findClass: Class " + className +" loaded through classloader repository");
      }
      catch (ClassNotFoundException e) {
        // the class was not found anywhere
      }
    }

    if (cl == null) {
      throw new ClassNotFoundException(className);
    }

    return  cl;
  }

  /**
   Override ClassLoader.findLibrary()
   Examines each of the JAR files searching for the given library.
   <BR>
   If found it is ...
   <BR>
   a) written to the library directory.
   <BR>
   b) Returns the pathname of the library.
   <BR>
   c) Returns NULL if the library cannot be found in any of the JAR files.
   <P>
   A naming convention for libraries inside a JAR file is:
   <BR>
   <CODE>OS-NAME/architecture/os_levels/lib/library-name</CODE>
   <P>
   i.e. <CODE> JAVA OS Name          OS Architecture  OS Version
                   SunOS               sparc             5.3
                   --> SunOS/sparc/5.3/lib/libName.so
   </CODE>
   <P>
   d) If not found in any of the JAR files the MLetClassLoader will search along 
   the <CODE>java.library.path</CODE>
   for a matching file.
   <PRE>
   @param libName The name of the library to search for.
   @return The pathname of the found library, NULL otherwise.
   </PRE>
   */

  protected String findLibrary(String libName) {

    //Promote the "fake" library name to a real library name
    //i.e. libmy_lib.so for solaris or my_lib.dll on windows
    String lib = System.mapLibraryName(libName);
  
    Debug.print(512,
                "MLetClassLoader::findLibrary: Search " + libName + " in all JAR files.");

    // First of all look for the name of the library inside the
    //  urls that make the MLetClassLoader.
    Debug.print(512,
                "MLetClassLoader::findLibrary: loadLibraryAsResource(" + lib + ")");

    // First tries the mapped name at the root of the JARs. For libName "my_lib", that is
    // "libmy_lib.so" on Solaris or "my_lib.dll" on Windows.
    String foundLib =loadLibraryAsResource(lib);
    
    if (foundLib!=null){
    
	Debug.print(512,
                    "MLetClassLoader::findLibrary: " + lib + " loaded");

        return  foundLib;
    }

    //Try to find the library along the patterns indicated by the
    // JAR convention.

    String osName = removeSpace(System.getProperty("os.name"));
    String archName = removeSpace(System.getProperty("os.arch"));
    String version = removeSpace(System.getProperty("os.version"));
    
    String candidate = osName + File.separator +
                        archName + File.separator +
                        version + File.separator +
                        "lib" + File.separator + lib; 
    
    Debug.print(512,
                "MLetClassLoader::findLibrary: loadLibraryAsResource(" + candidate + ")");
    
    foundLib =loadLibraryAsResource(candidate);
    
    if (foundLib!=null){
    
	Debug.print(512,
                    "MLetClassLoader::findLibrary: " + candidate+ " loaded");

        return  foundLib;
    }
    else{

        Debug.print(512,
                    "MLetClassLoader::findLibrary: " + libName + " not found in any JAR file.");
    }

    Debug.print(512,
                "MLetClassLoader::findLibrary: Search " + libName + 
		" along the path specified as the java.library.path property.");

    // A null result lets the runtime continue with java.library.path.
    return  null;
  }


  /**
   Return the current release version number. 
   
   @return The release version number of this class.
   */
  public static String getClassVersion() {
    return sccs_id;
  }

  /**
   Get the JAR file URL.
   
   @return The JAR file URL.
   */
  public URL getCodeBase() {
    return  codebase;
  }

  /**
   Get the library directory.
   
   @return The library directory.
   */
  String getLibraryDirectory(){
    return libraryDirectory ;
  }

  /**
   Get the object name.
   
   @return The object name.
   */
  public ObjectName getLoaderName() {
    return  name;
  }

  /**
   Initialisation of the class loader with CMF support.
   This method should be called before any other method
   of the classloader.
   
   @param Fram The CMF core component.
   @param obj The objectName of the classloader in the
   Objectrepository
   @param bState If True the classloader can be made persistent.
   @param modList The modification list.
   
   */
  public void initCmf(Framework Fram, ObjectName obj, boolean bState, ModificationList modList) throws IllegalAccessException, InstanceAlreadyExistException {
    cmf = Fram;
    name = obj;

    String url = null;
    try {
      // The "codebase" property must parse as a URL. Any failure, including an absent property, is
      // reported as IllegalArgumentException.
      url = (String) obj.getProperty("codebase");
      codebase = new URL(url);
    }
    catch (Exception e) {
      throw new IllegalArgumentException( "Caught exception while creating class loader for MLet: Bad codebase for MLetClassLoader") ;
    }
    
    // bState selects registration that can be persisted versus registration in memory only.
    if (bState) cmf.addDBObject(this, obj);
    else cmf.addObject(this, obj);
  }

  /**
   Load the resource at the given path found inside the
   JAR files of this class loader and copy it to the library directory.
   
   @param 	name The path of the library resource.
   
   @return The path of the copied library, or null if it was not found.
   */

  private synchronized String loadLibraryAsResource(String name){

    // Synchronized so two threads cannot write the same library file at the same time. Any failure
    // yields null, which sends findLibrary on to its next candidate.
    try{ 


      // Look for the library in the set of urls that 
      // takes part of the MLetClassLoader.
      java.io.InputStream in =this.getResourceAsStream(name.replace(File.separatorChar,'/'));
   
      if (in !=null){
        // Create inside the library directory the path
        // given by name and write the library there.

        File fileName =new File(libraryDirectory, name);
        // The relative path of the resource is reproduced under libraryDirectory, so its parent
        // directories are created first.
        fileName.getParentFile().mkdirs();
        FileOutputStream out =new FileOutputStream(fileName);
        int b;
        
        while ((b = in.read()) != -1)
          out.write(b);
        
        in.close();
        out.close();
	
        // Check that the cached version physically exists.
        //
        if (fileName.exists()) return fileName.getAbsolutePath();
      }	      
    }
    catch(Exception e){
	return  null;
    }

    return  null;
  }
    
  /**
   Deserialise the object contained in a file at the given location among the resources of this class loader.
   
   @param url The URL of the codebase, used for tracing.
   @param location The path location of the serialised object.
   
   @return Returns the deserialised object.
   @exception IOException The object deserialisation failed because of an I/O problem.
   @exception ClassNotFoundException Class of the serialized object cannot be found.
   */
 public Object loadSerializedObject(URL url, String location)
    throws IOException, ClassNotFoundException {

    // Resource names always use "/", whatever the platform separator is.
    if (location != null)
      location = location.replace(File.separatorChar, '/');

    // url is used only in this trace message.
    Debug.print(512,
                "MLetClassLoader::loadSerializedObject: loadSerializedObject(" + url.toString() +
                  location + ")");
    
    InputStream in = this.getResourceAsStream(location);

    if (in != null) {            
      try {
        // The stream is given this loader so that classes named in the serialized data can be
        // resolved through it.
        ObjectInputStream is =new MLetObjectInputStream(in, this);       

        Object o =is.readObject();
        is.close();
        return o;
      }
      catch(IOException e){
        System.err.println("Exception while deserializing " + location + ", " + e.getMessage());
        throw  e;
      }
      catch(ClassNotFoundException e){
        System.err.println("Exception while deserializing " + location + ", " + e.getMessage());
        throw  e;
      }
      
    }
    else {
      System.err.println("Error: File " + location + " containing serialized object not found");
      // A missing resource raises Error, not IOException, so callers catching IOException will not
      // see it.
      throw  new Error("File " + location + " containing serialized object not found");
    }

  }

  /**
    Read one marker-prefixed object from the ObjectInput input stream <I>objIn</I>.
    
    @param objIn The ObjectInput stream contaning the object to restore.
    @return The object read, or null if a null marker was read.
    
    @exception IOException		Any of the usual Input/Output related exceptions.
    @exception ClassNotFoundException	Class of a serialized object cannot be found.
    */
  private Object readContents(java.io.ObjectInput objIn) throws IOException, ClassNotFoundException {
    byte marker = objIn.readByte();
    
    if (marker == TE_OBJECT)
      return objIn.readObject();
    else if (marker == TE_NULL)
        return null;
    else
      throw new IOException("Input stream corrupted.");
  }

  /**
    readExternal implementation for Externalizable interface.  

    
    @param objIn The <code>ObjectInput</code> object.
    
    @exception IOException		Any of the usual Input/Output related exceptions.
    @exception ClassNotFoundException	Class of a serialized object cannot be found.
    */
  public void readExternal(java.io.ObjectInput objIn) throws IOException, ClassNotFoundException {
    // The fields must be read in the same order writeExternal writes them: codebase, URLs, name,
    // cmf, libraryDirectory.
    codebase =(URL) readContents(objIn);
    data =(URL[]) readContents(objIn);

    // The URL list of a URLClassLoader is not restored by itself, so each saved URL is added again
    // here.
    if (data != null)
      for(int i=0; i<data.length; i++)
        this.addURL((URL)data[i]);

    name =(ObjectName) readContents(objIn);
    cmf =(Framework) readContents(objIn);
    libraryDirectory = (String) readContents(objIn);

    LoaderRepository.addClassLoader(this);

  }


  /**
   Remove all the spaces from the trimmed string.
   */
  private String removeSpace(String s){
  
    // Deletes every space after trimming. "Mac OS X" becomes "MacOSX", and runs of spaces collapse
    // completely.
    String rest = s.trim();

    int space = rest.indexOf(' ');
  
    if(space == -1) return rest;

    String finalStr = new String();
    int firstChar =0;

    while (space != -1){
    
      rest = rest.substring(firstChar);
      space = rest.indexOf(' ');
    
      if(space !=-1) finalStr = finalStr + rest.substring(0,space);
      else finalStr = finalStr + rest.substring(0);
      
      firstChar = space +1;

    }
  
    return finalStr;
  }  

  void setLibraryDirectory(String location){
    libraryDirectory =location;
  }

  /**
   Write the object preceded by a marker telling whether it is null.
   */
  private void writeContents(java.io.ObjectOutput objOut, Object o) throws IOException {
    if (o == null)
      objOut.writeByte(TE_NULL);
    else
      {
	objOut.writeByte(TE_OBJECT);
	objOut.writeObject(o);
      }
  }

  /**
   writeExternal implementation for Externalizable interface.  
   
   @param objOut The <code>ObjectOutput</code> object.
   
   @exception IOException		Any of the usual Input/Output related exceptions.
   */
  public void writeExternal(java.io.ObjectOutput objOut) throws IOException {
    writeContents(objOut, codebase);
    // Refreshed here so the written list matches every URL added since construction.
    data =this.getURLs();
    writeContents(objOut, data);
    writeContents(objOut, name);
    writeContents(objOut, cmf);
    writeContents(objOut, libraryDirectory);
  }

}
