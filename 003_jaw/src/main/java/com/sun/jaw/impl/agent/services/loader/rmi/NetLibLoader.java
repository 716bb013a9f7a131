package com.sun.jaw.impl.agent.services.loader.rmi;

import com.sun.jaw.impl.common.DefaultPaths;
import com.sun.jaw.impl.common.Library;
import com.sun.jaw.impl.common.LibraryDefinition;
import com.sun.jaw.impl.server.rmi.NetClassServer;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.ObjectName;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The NetLibLoader class loads native code libraries one by one from the class 
 * server. This class is created with an ObjectName and uses the property,
 * libpath, to determine where to store the native library file. 
 * Once the native binary code is received from the server, a library file with 
 * the native name of the library will be created in the directory defined by 
 * the libpath property or the Jaw tmp space if libpath does not exist, and
 * its path is returned to the class loader.
 *
 * @version     1.6 03/31/99 
 */
public class NetLibLoader implements Serializable {

    /**
     * The paths used by this NetLibLoader to find the libraries.
     */
    private Vector libPaths = new Vector();
 
    /**
     * Constant used to represent the name of the lib path property.
     */
    private final static String LIBPATH = "libpath";
 
    /**
     * Sccs Id
     */
    private final static String sccs_id = "@(#)NetLibLoader.java 1.6 03/31/99 SMI";

    /** 
     * Creates a new NetLibLoader with the paths from the ObjectName property
     * "libpath" or if it is null, from the System property 
     * jaw.net.library.path. If both of libpath properties do not exist, 
     * assign the path to the Jaw tmp directory. 
     *
     * @param  localName the name of the NetClassLoader
     */
    public NetLibLoader(ObjectName localName) {
        // The precedence is the libpath name property, then the jaw.net.library.path system
        // property, then the tmp directory. If all are null, libPaths stays empty.
        String libpath = (String)localName.getProperty(LIBPATH);
        if (libpath == null) {
            // Check for jaw.net.library.path property
            libpath = System.getProperty("jaw.net.library.path");
	    if(libpath == null){
                 libpath = DefaultPaths.getTmpDir(); 
           }
        }
        if (libpath != null) 
           libPaths = updatePathFromString(libpath);
    }
    
    /**
     * Fetches a native code library from the class server and stores it
     * in the first of the lib paths.
     *
     * @param 	cServer the class server to fetch the library from
     * @param 	libName the name of the native code library to load
     * @return 	the pathname of the native code library, or null on failure
     */
    public String findLibrary(NetClassServer cServer, String libName) {

       Debug.print("NetLibLoader::findLibrary: " + libName);

       LibraryDefinition libDefin = new LibraryDefinition();
       libDefin.setLibName(libName);
       // For example, "foo" maps to "libfoo.so" on Linux and "foo.dll" on Windows.
       libDefin.setNativeName(System.mapLibraryName(libName));
       libDefin.setOSName(Library.removeSpace(System.getProperty("os.name")));
       libDefin.setOSArch(System.getProperty("os.arch"));
       libDefin.setOSVersion(System.getProperty("os.version"));

       /**
        * Get the LibraryDefinition instance from the class server.
        */
       LibraryDefinition libDefinRec = null;

       try {
	   libDefinRec = (LibraryDefinition) cServer.getLibrary(libDefin);

       } catch (Exception e) {
            Debug.print("NetLibLoader::findLibrary: " + libName + " not found in the class server.");
            Debug.print("NetLibLoader::findLibrary: Search " + libName + " along the path " +
                               "specified as the java.library.path property.");
            // A null return makes the runtime search java.library.path instead.
            return null;
       }

       /**
        * If libPaths does not have any element in it, return null so the
        * library is searched along the java.library.path system property.
        */  
       String libDir = null;

       try {
           // Only the first path is ever used. An empty vector makes firstElement throw, and the
           // catch returns null.
           libDir = (String) libPaths.firstElement();
       } catch (Exception e) {
            Debug.print("NetLibLoader::findLibrary: " + libName + " not found in the class server.");
            Debug.print("NetLibLoader::findLibrary: Search " + libName + " along the path " +
		               "specified as the java.library.path property.");
           return null;
       }

       /**
        * Gets the relative path of the library specified by the server and  
        * append it to the library path.
	*/   
       String relPath = null, nativePath = null; 

       try {   

	   relPath = libDefinRec.getRelativePath(); 

	   if (relPath != null && relPath.length() > 0) {
	       // For example, libDir "/tmp/jaw", relative path "x86" and native name "libfoo.so" give
	       // "/tmp/jaw/x86/libfoo.so".
	       nativePath = libDir + File.separator + relPath + File.separator +  
		            libDefinRec.getNativeName();
	   } else {
	       nativePath = libDir + File.separator +  
		            libDefinRec.getNativeName();
	   }

	   // Canonical forms resolve ".." and links. A relative path such as "../x" resolves outside
	   // libDir and is rejected.
	   File base = new File(libDir + File.separator).getCanonicalFile();
	   if (!isWithin(base, new File(nativePath).getCanonicalFile())) {
	       throw new SecurityException("Library path outside of " + libDir);
	   }

	   // A separator is always present because nativePath is built with one above.
	   File  dir  = new File(nativePath.substring(0,nativePath.lastIndexOf(File.separator)));  
	   dir.mkdirs();

	   // An existing file at this path is overwritten.
	   FileOutputStream fos = new FileOutputStream(nativePath);

	   fos.write(libDefinRec.getImage()); 
	   fos.close();

       } catch (Exception e) {
            Debug.print("NetLibLoader::findLibrary: " + libName + " not found in the class server.");
            Debug.print("NetLibLoader::findLibrary: Search " + libName + " along the path " +
		                       "specified as the java.library.path property.");
	    return null; 
       }
   
       // Get here if no exception occurred.
       Debug.print("NetLibLoader::findLibrary: " + libName + " loaded"); 
       return nativePath;
    }

    /**
     * Return the version of the class
     *
     * @return String
     */

    public String getClassVersion() {
        return("@(#)NetLibLoader.java 1.6 03/31/99 SMI");
    }

    /**
     * Tells whether the file lies below the given directory.
     */
    private static boolean isWithin(File base, File target) {
        // The search starts at the parent, so a target equal to base itself is not within it. Both
        // files must be canonical for equals to match.
        for (File f = target.getParentFile(); f != null; f = f.getParentFile()) {
            if (f.equals(base)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the current vector of native library paths.
     *
     * @return 	the vector of file paths
     */
    public Vector getLibPaths() {
	return this.libPaths;
    }

    /**
     * Sets the native library pathnames.
     * 
     * @param 	newLibPaths a vector of the native library pathnames.
     */
    public void setLibPaths(Vector newLibPaths) {
	// The vector is stored as given, so later changes by the caller take effect here. getLibPaths
	// returns the same live vector.
	this.libPaths = newLibPaths;
    }


    /**
     * Returns a Vector from property string 
     *
     * @param property the path to update to vector 
     * @return a vector of the path component from a property string.
     */
    private Vector  updatePathFromString(String property) {

     Vector paths = new Vector();

     String separator = File.pathSeparator;

    // Empty tokens are skipped. "a::b" gives [a, b], and an empty string gives an empty vector.
    for (StringTokenizer tok = new StringTokenizer(property, separator, false);
		 tok.hasMoreTokens() ; ) {

            String path = (String) tok.nextElement();
            paths.addElement(path);
            Debug.print("NetLibLoader::updatePathFromString: Add " + path + " to classpath");
        }
      return paths;
    }


}
