package com.sun.jaw.impl.agent.services.bootstrap.internal;

import com.sun.jaw.reference.common.LoaderRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * The class <CODE>BootstrapClassLoader</CODE> implements a specific class loader
 * that will load classes from a list of JAR files.
 * 
 * <P>
 * 
 * The <CODE>URLClassLoader</CODE> is extended in order to add some specific
 * functionalities (code base URL, library directory) but also to deal with 
 * the native library loading.
 *
 * @see java.net.URLClassLoader
 */
public class BootstrapClassLoader extends URLClassLoader
{
    // VARIABLES
    //----------

    /**
     * The code base.
     */ 
    private URL codebase = null;  

    /**
     * The native library directory.
     */
    private String libraryDirectory = null;
    
    // CONSTRUCTORS
    //-------------

    /**
     * Build a BootstrapClassLoader.
     */
    public BootstrapClassLoader(java.net.URL codebase)
    {
	// Start with an empty search list; JAR URLs are added later.
	//
	super(new URL[0]);
	// Registering adds this loader to the repository that findClass queries when a class is not in
	// this loader's own jars.
	LoaderRepository.addClassLoader(this) ;
	this.codebase = codebase;
    }

    // PUBLIC METHODS
    //---------------

    /**
     * 	Append the specified JAR file URL to the internal search list.
     * 
     *  @param jarfileurl	The JAR file URL
     */ 
    public void addJarFileURL(String jarfileurl)
    {
	try {
	    // A malformed URL is ignored, and that jar is simply missing from the search list.
	    addURL(new URL(jarfileurl));
	}
	catch (MalformedURLException e) { }
    }

    /**
     * Finds the specified class. Delegate to the LoaderRepository in order
     * to search in other class loaders.
     */  
    protected Class findClass(String name)
	throws ClassNotFoundException 
    {
	Class clazz = null;
	
	//
 	// Try to load it from our own URLs
	//
	try {
	    // Parent delegation has already failed by the time findClass runs, so this searches only
	    // the jars added through addJarFileURL.
	    clazz = super.findClass(name);
	} catch(ClassNotFoundException e) {}

	//
	// Otherwise ask the other class loaders in the LoaderRepository.
	//
	if (clazz == null) {
	    try {
		clazz = LoaderRepository.loadClassWithout(this, name);
	    } catch(ClassNotFoundException e) {}
	}

	// Reached only when neither the own jars nor the repository produced the class.
	if (clazz == null) {
	    throw new ClassNotFoundException(name);
	}
	return clazz;
    }
    
    /**
     * Finds the specified library. Called by the VM when it needs a native
     * library.
     */
    protected String findLibrary(String name) 
    {	
	String libName = null;
	String lookupLibName = null;

	// This call returns the flavor-specific library name,
	// for example libfoo.so on Solaris. On the other hand,
	// foo.dll on Win32.

	lookupLibName = System.mapLibraryName(name);
	
	/**
	 * First look into jar files for lookupLibName.
	 */
	libName = loadLibraryAsResource(lookupLibName);

	if (libName != null)
	    return libName;

	/**
	 * If we could not find BOTH the following two entries,
	 * then return null. Java will throw UnsatisfiedLinkError.
	 *
	 * Example, library is libfoo.so.
	 *  jar:osname/osarch/osversion/lib/libfoo.so
	 *  [or jar:libfoo.so]
	 */
	StringBuffer sbuf = new StringBuffer();

	// Spaces are removed from each part. For example, os.name "Windows NT", os.arch "x86" and
	// os.version "4.0" give WindowsNT/x86/4.0/lib/foo.dll once separators become '/'.
	sbuf.append(removeSpace((System.getProperty("os.name"))));

	sbuf.append(File.separator);
	sbuf.append(removeSpace((System.getProperty("os.arch"))));

	sbuf.append(File.separator);
	sbuf.append(removeSpace(System.getProperty("os.version")));

	sbuf.append(File.separator);
	sbuf.append("lib");

	sbuf.append(File.separator);
	sbuf.append(lookupLibName); 
			     
	// The same relative path is reused under libraryDirectory, so the extracted copy mirrors the
	// jar layout.
	lookupLibName = sbuf.toString();
	         
	libName = loadLibraryAsResource(lookupLibName);

	if (libName != null)
	    return libName;

	// Couldn't find it
	return null;
    }
    
    /**
     * Returns the code base associated with this classloader.
     */
    public URL getCodeBase()
    {
	return codebase;
    }

    public String getLibraryDirectory() {
	return libraryDirectory;
    }

    // PRIVATE METHODS
    //----------------

    private synchronized String loadLibraryAsResource(String resourcePath) {
	// Synchronized so that two lookups through this loader never write the same file at once. Any
	// exception returns null, and the caller then falls back to the default library search.
	try {
	    InputStream is = 
		getResourceAsStream
		(resourcePath.replace(File.separatorChar, '/'));

	    if (is != null) {
		// Resource exists, copy it to libraryDirectory and return
		// the absolute filename of the copy.

		int b = -1;

		// full name of the native library.
		File localLibFullName = 
		    new File(libraryDirectory, resourcePath);

		// create the parent directories of the native library.
		localLibFullName.getParentFile().mkdirs();
		
		// An existing file of that name is overwritten on each lookup.
		FileOutputStream fos = 
		    new FileOutputStream(localLibFullName);
                
		while((b=is.read()) != -1) {
		    fos.write(b);
		}

		is.close();
		fos.close();

		if (localLibFullName.exists()) {
		    return localLibFullName.getAbsolutePath();
		}
		
		return null;

	    }
	} catch(Exception e) { }
	return null;
    }

    /**
     * Eliminates space in pathname.
     */
    private String removeSpace(String pathany)
    {
	// Removes every space after trimming. " Windows NT " becomes "WindowsNT", and "a b c" becomes
	// "abc".
	String pathname = pathany.trim();

	int index = pathname.indexOf(' ');
	
	// No space
	if (index == -1)
	    return pathname;
	
	String targetString = new String();
	int currentIndex = 0;
	
	while (index != -1) {
	    
	    pathname = pathname.substring(currentIndex);
	    index = pathname.indexOf(' ');

	    // append up to the next space, or the rest when none is left
	    if (index != -1) 
		targetString += pathname.substring(0,index);
	    else
		targetString += pathname.substring(0);
	    
	    // This index is relative to the already shortened pathname, which the next pass cuts
	    // again.
	    currentIndex = index + 1;
	}
	return targetString;
    }
    
    public void setLibraryDirectory(String ld) {
        libraryDirectory = ld;
    }
}
