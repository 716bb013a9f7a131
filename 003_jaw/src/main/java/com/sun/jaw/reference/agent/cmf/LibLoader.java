package com.sun.jaw.reference.agent.cmf;

import java.io.File;

/**
 * LibLoader loads the native libraries that implement the native methods
 * of the classes of an agent.
 */
public class LibLoader {

    /**
     * Loads a native library for the native methods of a class.
     * <P>
     * The library name is mapped to the file name of the platform, e.g.
     * "stat" gives "libstat.so" on Solaris and Linux and "stat.dll" on
     * Windows. With a directory, the library is loaded from that directory;
     * with an empty or null directory, it is searched along the
     * <CODE>java.library.path</CODE> property.
     *
     * @param theClass the class whose native methods the library implements
     * @param libraryDir the directory holding the library, or ""
     * @param libraryName the name of the library, without prefix and suffix
     * @exception UnsatisfiedLinkError if the library cannot be found or loaded
     */
    public static void loadLibrary(Class theClass, String libraryDir, String libraryName) {
	// theClass plays no part in finding the library; a null or empty directory falls back to
	// java.library.path.
	if (libraryDir == null || libraryDir.length() == 0) {
	    System.loadLibrary(libraryName);
	} else {
	    // mapLibraryName adds the platform prefix and suffix. System.load needs an absolute path,
	    // so a relative directory is taken from the working directory.
	    File lib = new File(libraryDir, System.mapLibraryName(libraryName));
	    System.load(lib.getAbsolutePath());
	}
    }
}
