package com.sun.jaw.impl.server.rmi;

import com.sun.jaw.impl.common.ClassDefinition;
import com.sun.jaw.impl.common.LibraryDefinition;
import com.sun.jaw.impl.common.NoSuchLibException;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.agent.services.ActivatableIf;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.ServiceNotFoundException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.AccessException;
import java.rmi.AlreadyBoundException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The NetClassServerImpl class provides the class server implementation.
 *
 */
public class NetClassServerImpl extends UnicastRemoteObject 
    implements NetClassServer, ActivatableIf {

    // Paths for class and native libs
    private Vector classPaths = new Vector();
    private Vector libPaths = new Vector();

    private static String defaultPath = ".";

    // Cmf instance and ID
    private ObjectName name = null;
    private Framework cmf = null;

    private String serviceName = "NetClassServer";
    private int port;
    private static int defaultPort = 1099;
    
    private static final String sccs_id = "@(#)NetClassServerImpl.java 1.7 03/12/99 SMI";

    // ObjectName properties
    private static final String PORT = "port";
    private static final String SERVICE = "service";
    private static final String CLASSPATH = "classpath";
    private static final String LIBPATH = "libpath";
    private static final String DIRFILE = "dirfile";

    // Local host
    private String localHost = "localhost";

    // Default name of the rmi object
    private static final String defaultName = "NetClassServer";

    private transient boolean active = false;
    private String dirFile;
    private boolean secure_mode;

    /**
     * Create an uninitialized class server.
     */
    public NetClassServerImpl() throws RemoteException {
    }

    /**
     * Create a class server and register it in the RMI registry.
     *
     * @param name name of the class server
     * @param classPath path for classes
     * @param libPath path for native libraries
     * @param port the RMI port
     * @param dirFile the class signing directive file, or null
     * @exception RemoteException
     */
    public NetClassServerImpl(String name,
			      String classPath, String libPath,
			      int port, String dirFile) throws RemoteException {

	// Exporting through UnicastRemoteObject does not use port. port names only the RMI registry
	// that the server is bound into.
	super();

 	// Update the class path list
	Debug.print("NetClassServerImpl::NetClassServerImpl: " +
		    "Setting server's classpath:");
 	classPaths = updatePathFromString(classPath);

 	// Update the library path list
	Debug.print("NetClassServerImpl::NetClassServerImpl: " +
		    "Setting server's libpath:");
 	libPaths = updatePathFromString(libPath);

 	// Update the class signing directive file
	Debug.print("NetClassServerImpl::NetClassServerImpl: " +
		    "Setting server's class signing directive file:");
	// A non-null directive file turns on signing for every class served.
	this.dirFile = dirFile;
	if (this.dirFile == null) {
	    secure_mode = false;
	    Debug.print("NetClassServerImpl:: Directive file not provided.");
	} else {
	    secure_mode = true;
	    Debug.print("NetClassServerImpl:: Directive file = " + dirFile);
	}
	
	// Init RMI
	this.serviceName = name;
	this.port = port;
 	initRmi(name, port);
	Debug.print("NetClassServerImpl::NetClassServerImpl: " + 
		    "Class and Library Server is ready");
	
    }

    private void deleteRmi(String name, int port) throws RemoteException {

	Naming mBeanName = null;
	String rName = null;
 
        try {
	    localHost = InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
        }
 
	try {
	    rName = new String("rmi://" + localHost + ":" + port + "/" + name);
	    mBeanName.unbind(rName);
	} catch (Exception e) {
	    Debug.printException(e);
	    throw new RemoteException("Fails to unregister " + rName);
	}
    }

    /**
     * Return an array of bytes with the contents of the classfile the
     * correspond to the name parameter.
     *
     * @param name of the class file
     * @return array of bytes with the classfile contents
     * @exception IOException raises when a problems is found with
     * the file IO
     * @exception ClassNotFoundException raises if the classfile 
     * cannot be found
     */
    public ClassDefinition getClass(String name) 
	throws RemoteException, IOException, ClassNotFoundException {

	Debug.print("NetClassServerImpl::getClass: " + name);

	File f = null;
	String path = null;
	FileInputStream fin = null;

	// Replace '.' by '/' in the class name
	int i=0;
	StringBuffer classname = new StringBuffer(name);
	// Turns a dotted class name into a relative file path in place. For example, "com.foo.Bar"
	// becomes "com/foo/Bar" on Unix. The buffer starts as a copy of name, so the indices found in
	// name line up with the buffer.
	while ((i = name.indexOf('.', i)) != -1) {
	    classname.setCharAt(i, File.separatorChar);
	    if (i == name.length() -1) break;
	    i = i + 1;
	}
	

	classname.append(".class");
	// Directories are searched in list order, and the first one that holds the file wins. A match
	// that resolves outside its directory is skipped, and the search goes on to the next
	// directory.
	Enumeration dirs = classPaths.elements();
	while (dirs.hasMoreElements()) {
	    String dir = (String) dirs.nextElement();
	    Debug.print("NetClassServerImpl::getClass: " +
			   "Look in directory " + dir);
	    f = new File(dir, classname.toString());
	    if (f.exists() && isInside(dir, f)) {
		path = dir;
		break;
	    }
	}
	// path stays null unless some directory matched. This check also covers an empty classPaths,
	// where f is still null.
	if (f == null || path == null || !f.exists()) {
	    throw new ClassNotFoundException();
	}

	fin = new FileInputStream(f);
	byte[] b = null;
	try {
	    b = new byte[fin.available()];
	    Debug.print("NetClassServerImpl::getClass: " +
			   "Class found in: " + path);
	    fin.read(b);
	} finally {
	    fin.close();
	}

 	// Just return the class definition if we are not in secure mode
 	if (!secure_mode) {
	    // Without a directive file, the class goes back unsigned and the keystore is never
	    // touched.
	    return new ClassDefinition(name, path, b);
	}
	
	// Get Class Signing Properties
	Properties pros = new Properties();
	// The directive file is read again on every request, so edits to it apply to the next class
	// served. Keys read from it are "keystore", "storetype", "storepass", "signer" and "keypass".
	File df = new File(dirFile);
	FileInputStream dfin = null;
	try {
	    dfin = new FileInputStream(df);
	    pros.load(dfin);
	} catch (FileNotFoundException fne) {
	    throw new SecurityException(
		"Directive file " + df + " not found");
	} catch (IOException ioe) {
	    throw new SecurityException(
		 "IOException loading directive file " + df);
	} finally {
	    if (dfin != null) {
		try {
		    dfin.close();
		} catch (IOException e) {
		    // Ignore
		}
	    }
	}
	
	// Allocate and initialize signer's keystore
	String keyStoreName = null;
	KeyStore keyStore;
	char[] storePass = null; 
	boolean loadFailed = false;

	keyStoreName = pros.getProperty("keystore");
	String storeType = pros.getProperty("storetype");
	storePass = (pros.getProperty("storepass") == null) ?
	    null : pros.getProperty("storepass").toCharArray();

	// With no "keystore" entry, the keystore defaults to ".keystore" in the user's home directory.
	if (keyStoreName == null) {
	    keyStoreName =
		System.getProperty("user.home") + File.separator + ".keystore";
	}

	try {
	    if (storeType != null) {
		keyStore = KeyStore.getInstance(storeType);
	    } else {
		keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
	    }
	    
	    // Make sure we have a password
	    if (storePass == null) {
		// A store password is mandatory. A missing one fails here, before any keystore file is
		// opened.
		throw new SecurityException("Keystore password not provided");
	    }
    
	    // Compute URL from keystore name
	    String urlname = keyStoreName.replace(File.separatorChar, '/');
	    URL url = null;
	    // The name is tried first as a URL. If that fails, it is treated as a local path and
	    // turned into a canonical "file:" URL.
	    try {
		url = new URL(urlname);
	    } catch (java.net.MalformedURLException me) {
		File f1 = new File(urlname);
		url = new URL("file:" + f1.getCanonicalPath());
	    }
	    InputStream kstream = url.openStream();
	       
	    keyStore.load(kstream, storePass);
	    kstream.close();
	} catch (IOException ioe) {
	    loadFailed = true;
	    throw new SecurityException(
		"Keystore load: " + ioe.getMessage());
	} catch (CertificateException ce) {
	    loadFailed = true;
	    throw new SecurityException(
		"Certificate exception: " + ce.getMessage());
	} catch (NoSuchAlgorithmException nsae) {
	    loadFailed = true;
	    throw new SecurityException(nsae.getMessage());
	} catch (KeyStoreException kse) {
	    loadFailed = true;
	    throw new SecurityException(
		"Unable to instantiate keystore class: " +
		kse.getMessage());
	} finally {
	    // The store password is still needed for the key unless loading failed
	    if (loadFailed && storePass != null) {
		Arrays.fill(storePass, ' ');
		storePass = null;
	    }
	}

	Key signerPrivKey = null;
 	X509Certificate[] signerCertChain = null;
	String signerAlias;
	char[] keyPass = null;

	// Get the signer's alias and the password of its private key
	signerAlias = pros.getProperty("signer");
	// When "keypass" is absent, the store password is also used to recover the private key. That
	// is why storePass is kept alive after a successful load.
	keyPass = (pros.getProperty("keypass") == null) ?
	    null : pros.getProperty("keypass").toCharArray();

	try {
	    Certificate[] certChain = null;

	    try {
		certChain = keyStore.getCertificateChain(signerAlias);
	    } catch (KeyStoreException kse) {
		// Ignore
	    }
	    
	    if (certChain == null) {
		throw new SecurityException(
		    "Certificate not found for: " + signerAlias);
	    }
	
	    signerCertChain = new X509Certificate[certChain.length];
	    for  (int k = 0; k < certChain.length; k++) {
		if (!(certChain[k] instanceof X509Certificate)) {
		    throw new SecurityException("Found non-X.509 " +
					"certificate in signer's chain");
		}
		signerCertChain[k] = (X509Certificate)certChain[k];
	    }

	    X509Certificate signerCert = (X509Certificate)
		keyStore.getCertificate(signerAlias);

	    if (!signerCert.equals(signerCertChain[0])) {
		// The keystore public key does not match the
		// issuer of the certificate chain.  Arrange
		// so signerCertChain[0] is signerCert....
		X509Certificate[] tmpCertChain =
		    new X509Certificate[signerCertChain.length];
		tmpCertChain[0] = signerCert;
		Principal nextDN = signerCert.getIssuerDN();
		for (int k = 1; k < signerCertChain.length; k++) {
		    int j;
		    for (j = 0; j < tmpCertChain.length; j++) {
			if (tmpCertChain[j] != null &&
			    nextDN.equals(tmpCertChain[j].getSubjectDN())) {
			    signerCertChain[k] = tmpCertChain[j];
			    nextDN = tmpCertChain[j].getIssuerDN();
			    tmpCertChain[j] = null;
			    break;
			}
		    }
		    if (j == tmpCertChain.length) {
			throw new SecurityException(
			    "Incomplete certificate chain");
		    }
		}
		signerCertChain = tmpCertChain;
	    }

	    try {
		if (keyPass == null) {
		    signerPrivKey = keyStore.getKey(signerAlias, storePass);
		} else {
		    signerPrivKey = keyStore.getKey(signerAlias, keyPass);
		}
	    } catch (UnrecoverableKeyException uke) {
		throw new SecurityException(
		    "Unable to recover key from keystore");
	    }
	} catch (NoSuchAlgorithmException nsae) {
	    throw new SecurityException(nsae.getMessage());
	} catch (KeyStoreException kse) {
	    // Ignore
	} finally  {
	    // Both password arrays are blanked on every exit from the key lookup, whether it succeeds
	    // or throws.
	    if (keyPass != null) {
		Arrays.fill(keyPass, ' ');
		keyPass = null;
	    }
	    if (storePass != null) {
		Arrays.fill(storePass, ' ');
		storePass = null;
	    }
	}

	if (!(signerPrivKey instanceof PrivateKey)) {
	    throw new SecurityException("Key associated with " +
				signerAlias + " not a private key");
	}
	
	PrivateKey signerPriv = (PrivateKey)signerPrivKey;
	if (signerPriv == null ) {
	    throw new SecurityException(signerAlias + " does " +
					"not have a private key");
	}

	String digStdAlg, sigStdAlg;
	// The key's algorithm picks the pair used. DSA keys use SHA with "SHA/DSA", RSA keys use MD5
	// with "MD5/RSA", and any other key type is refused.
	String algorithm = signerPriv.getAlgorithm();
	if (algorithm.equals("DSA")) {
	    digStdAlg = "SHA";
	    sigStdAlg = "SHA/DSA";
	} else if (algorithm.equals("RSA")) {
	    digStdAlg = "MD5";
	    sigStdAlg = "MD5/RSA";
	} else {
	    throw new SecurityException("Private key is not a " +
					"DSA or RSA key");
	}

	byte[] digitalSignature;
	byte[] digest;
	
	try {
	    MessageDigest messageDigest =
		MessageDigest.getInstance(digStdAlg);
	    messageDigest.update(b);
	    digest = messageDigest.digest();
	} catch (NoSuchAlgorithmException nsae) {
	    throw new SecurityException("The message digest algorithm " +
				digStdAlg + " is not available");
	}

	try {
	    // The signature is computed over the digest bytes, not over the class bytes. A verifier
	    // must first hash the class with the same digest algorithm.
	    Signature engine = Signature.getInstance(sigStdAlg);
	    engine.initSign(signerPriv);
	    engine.update(digest);
	    digitalSignature = engine.sign();
	} catch (NoSuchAlgorithmException nsae) {
	    throw new SecurityException("The signature algorithm " +
				sigStdAlg + " is not available");
	} catch (InvalidKeyException ike) {
	    throw new SecurityException("Invalid key for signing");
	} catch (SignatureException se) {
	    throw new SecurityException("Unable to generate signature" +
					" for class");
	}

	try {
	    // Only the first certificate of the chain is sent along with the signature.
	    ClassDefinition signedClass= new ClassDefinition(name,
		    path,
		    b,
		    digest,
		    digitalSignature,
		    signerCertChain[0].getEncoded());
	    return signedClass;
	} catch (CertificateEncodingException cee) {
	    throw new SecurityException("Certificate Encoding Exception");
	}
    }

    /**
     * Return the list of class paths
     *
     * @return vector of paths
     * @exception RemoteException
     */
    public Vector getClassPaths() throws RemoteException {
	// This returns the field itself, so changes made to the returned vector affect later lookups.
	return classPaths;
    }

    /**
     * Return the version
     *
     * @return the version string
     */
    public String getClassVersion() {

	return sccs_id;
    }

    /**
     * Return the list of library paths
     *
     * @return vector of paths
     * @exception RemoteException
     */
    public Vector getLibPaths() throws RemoteException {
	return libPaths;
    }

    /**
     * Look up the library file described by the library parameter and
     * attach its contents to it.
     *
     * @param library the library definition to look up
     * @return the library definition with the library file contents
     * @exception IOException raises when a problems is found with
     * the file IO
     * @exception NoSuchLibException raises if the library file 
     * cannot be found
     */
    public LibraryDefinition getLibrary(LibraryDefinition library)
	throws RemoteException, 
	IOException, 
	NoSuchLibException {

	Debug.print("NetClassServerImpl::getLibrary: " + 
		    library.getLibName());

	try {
	    // Walk through the different paths to build the architecture
	    // dependent name
	    Enumeration dirs = libPaths.elements();
	    
	    while (dirs.hasMoreElements()) {
		String dir = (String) dirs.nextElement();
		
		Debug.print("NetClassServerImpl::getLibrary: " +
				   "Search in path: " + dir);
		
		// The first candidate is dir/nativeName. It takes priority over the relative-path location
		// in the same directory.
		String pathName = new StringBuffer(String.valueOf(dir)).
		    append(File.separator).
		    append(library.getNativeName()).toString();
		File f = new File(pathName);
		
		if (f.exists() && isInside(dir, f)) {
		    
		    Debug.print("NetClassServerImpl::getLibrary: " +
				       pathName + " exists");
		    
		    // Compute info to identify the mlib just by its name
		    library.setOSName(null);
		    library.setOSArch(null);
		    library.setOSVersion(null);

		    library.setByteImage(f);
		    return library;
		    
		} else {
		    
		    Debug.print("NetClassServerImpl::getLibrary: " +
				       pathName + " does not exist");

		    // The fallback is dir/relativePath/nativeName. A hit here keeps the OS name, arch and
		    // version already set on the library.
		    pathName = new StringBuffer(String.valueOf(dir)).
			append(File.separator).
			append(library.getRelativePath()).
			append(File.separator).
			append(library.getNativeName()).toString();
		    f = new File(pathName);
		    
		    if (f.exists() && isInside(dir, f)) {
		    
			Debug.print("NetClassServerImpl::getLibrary: " +
				       pathName + " exists");
			
			library.setByteImage(f);
			return library;

		    }
		    Debug.print("NetClassServerImpl::getLibrary: " + 
				       pathName + " does not exist");
		}
	    }

	} catch (IOException ioe) {
	    throw new IOException("IO Error: " +
				  "Couldn't read library file");
	} catch (NoSuchLibException e) {
	    throw (e);
	} catch (java.lang.Exception e) {
	    // Any other exception or error during the search is reported as a missing library.
	    throw new NoSuchLibException(library.getLibName());
	} catch (java.lang.Error e) {
	    throw new NoSuchLibException(library.getLibName());
	}
	Debug.print("NetClassServerImpl::getLibrary: " + 
		    "Library " + library.getLibName() +
		    " not found in class server");
	throw new NoSuchLibException(library.getLibName());
    }

    /**
     * Return the ObjectName used by CMF
     *
     * @return the ObjectName instance
     */
    public ObjectName getName() {

	return name;
    }


    /**
     * Return the service name
     *
     * @return the service name
     */
    public String getServiceName() {

	return serviceName;
    }


    /**
     * Initialize the class server using CMF
     *
     * @param f the Framework instance
     * @param n the ObjectName instance
     * @param db is the service registered in the database
     * @param mods the modification list
     */
    public void initCmf(Framework f, 
			ObjectName n, 
			boolean db, 
			ModificationList mods) 
	throws InstanceAlreadyExistException, IllegalArgumentException {

	cmf = f;
	name = n;

	// parseName fills in defaults for port, service, classpath and libpath. The casts and intValue
	// below therefore always find a value. The dirfile entry is present only if it was given.
	Hashtable attrSet = parseName(n);

	// Get paths from ObjectName
	serviceName = (String) attrSet.get(SERVICE);
	port = ((Integer) attrSet.get(PORT)).intValue();

 	// Update the class path list
	Debug.print("NetClassServerImpl::initCmf: " +
		    "Setting server's classpath:");
 	classPaths = updatePathFromString((String) attrSet.get(CLASSPATH));

 	// Update the library path list
	Debug.print("NetClassServerImpl::initCmf: " +
		    "Setting server's libpath:");
 	libPaths = updatePathFromString((String) attrSet.get(LIBPATH));

 	// Update the class signing directive file
	Debug.print("NetClassServerImpl::initCmf: " +
		    "Setting server's class signing directive file:");
	dirFile = (String) attrSet.get(DIRFILE);
	// Secure mode follows from whether a directive file is named. There is no separate switch.
	if (dirFile == null) {
	    secure_mode = false;
	    Debug.print("NetClassServerImpl:: Directive file not provided.");
	} else {
	    secure_mode = true;
	    Debug.print("NetClassServerImpl:: Directive file = " + dirFile);
	}

	// performStart binds only when the server is inactive. It is stopped first here so that the
	// start below actually registers the server.
	if (active) {
	    performStop();
	}

	performStart();

	// Register this service in the framework
	if (db) { 
	    cmf.addDBObject(this, name);
	} else {
	    cmf.addObject(this, name); 
    	}

    }


    /**
     * Initialize and start the RMI class server
     *
     * @param name String used to register the class server into the 
     * RMI registry
     * @param port number for the RMI registry 
     */
    private void initRmi(String name, int port) throws RemoteException {

	// Naming's methods are static, so calling them through this null reference never dereferences
	// it.
	Naming mBeanName = null;
	String rName = null;
 
        try {
	    // If the host name cannot be found, the previous localHost value is kept, which is
	    // "localhost" at first.
	    localHost = InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
        }
	
	try {
	    rName = new String("rmi://" + localHost + ":" + port + "/" + name);
	    Debug.print("NetClassServerImpl::initRmi: " + 
			       "Register " + rName);
	    mBeanName.bind(rName, this);
	} catch(AlreadyBoundException ae) {
	    Debug.print("NetClassServerImpl::initRmi: " +
			       "Attempt was made to bind an object in the " + 
			       "registry to a name that already had an " +
			       "associated binding.");
	    throw new RemoteException("Fails to register " + rName);
	} catch(MalformedURLException mfe) {
	    Debug.print("NetClassServerImpl::initRmi: " +
			       rName + " is not an appropriately " + 
			       "formatted URL.");
	    throw new RemoteException("Fails to register " + rName);
	} catch(AccessException ace) {
	    Debug.print("NetClassServerImpl::initRmi: " +
			       "Permission to perform a binding in the registry " +
			       "has been denied.");
	    throw new RemoteException("Fails to register " + rName);
	} catch (RemoteException e) {
	    Debug.print("NetClassServerImpl::initRmi: " +
			       "Try to start a local registry on port " + port);
	    // A RemoteException here is answered by creating a registry in this JVM on the port and
	    // trying the bind once more. A second failure is final.
	    LocateRegistry.createRegistry(port);
	    try {
		mBeanName.bind(rName, this);
	    } catch (Exception re) {
		Debug.printException(re);
		throw new RemoteException("Fails to register " + rName);
	    }
	}

	active = true;

    }
 
    // Implementation of the ActivatableIf interface
    /**
     * Check if the service is activated or not.
     *
     * @return true if the service is active ; false otherwise
     */
    public boolean isActive() {

	return active;
    }


    /**
     * Class server launcher
     *
     * @param argv unused
     */
    public static void main(String argv[]) {

	Debug.parseDebugProperties();
	
	String portStr = null;
	int port;

	if ((portStr = System.getProperty(PORT)) == null) {
	    port = defaultPort;
	} else {
	    // A non-numeric port property throws NumberFormatException here, outside the try below.
	    port = new Integer(portStr).intValue();
	}

	String name = null;
	if ((name = System.getProperty(SERVICE)) == null) {
	    name = defaultName;
	}

	String classPath = null;
	if ((classPath = System.getProperty(CLASSPATH)) == null) {
	    classPath = defaultPath;
	}

	String libPath = null;
	if ((libPath = System.getProperty(LIBPATH)) == null) {
	    libPath = defaultPath;
	}

	String dirFile = null;
	dirFile = System.getProperty(DIRFILE);

 	// Nothing else is done with the instance after it is built. The constructor both exports it
 	// and binds it in the registry.
 	try {
 	    NetClassServerImpl classServer =
		new NetClassServerImpl(name, classPath, libPath, port, dirFile);
 	} catch (Exception e) {
	    Debug.printException(e);
  	    System.exit(1);
  	}
    }

    private Hashtable parseName(ObjectName name) 
	throws IllegalArgumentException {

 	Hashtable attrSet = new Hashtable();
 	// Extract attribute from the ObjectName

	// Extract port attribute
	Integer port = null;
	if ((port = (Integer)name.getProperty(PORT)) == null) { 
	    port = new Integer(defaultPort);
	}
	attrSet.put(PORT, port);

	// Extract name attribute
	String sname = null;
	if ((sname = (String)name.getProperty(SERVICE)) == null) { 
	    sname = defaultName;
	}
	attrSet.put(SERVICE, sname);

	String classPath = null;
	if ((classPath = 
	     (String) name.getProperty(CLASSPATH)) == null) {
	    classPath = defaultPath;
	}
	attrSet.put(CLASSPATH, classPath);

	String libPath = null;
	if ((libPath = 
	     (String) name.getProperty(LIBPATH)) == null) {
	    libPath = defaultPath;
	}
	attrSet.put(LIBPATH, libPath);
 
	String dirFile = null;
	// dirfile gets no default. Leaving it out of the map is what keeps initCmf in non-secure mode.
	if ((dirFile = (String)name.getProperty(DIRFILE)) != null) {
	    attrSet.put(DIRFILE, dirFile);
	}

 	return attrSet;
    }

    /**
     * Method of the ActivatableIf interface used to start the service
     */
    synchronized public void performStart() {
	Debug.print("NetClassServerImpl::performStart: Start the Class and Library Server.");
	// Calling this while the server is already active only logs a message. A failed bind is
	// reported as ServiceNotFoundException.
	if (!active) {
	    try {
	      initRmi(serviceName, port);
	      Debug.print("NetClassServerImpl::performStart: Class and Library Server is ready");
	      active = true;
	    } catch (Exception e) {
	      Debug.printException(e);
	      throw new ServiceNotFoundException("RMI registry");
	    }
	} else {
	  Debug.print("NetClassServerImpl::performStart: The Class and Library Server is already activated.");
	} 
     }


    /**
     * Method of the ActivatableIf interface used to stop the service
     *
     */
    synchronized public void performStop() {
      Debug.print("NetClassServerImpl::performStop: Stop the Class and Library Server.");
      // active stays true when unbinding fails, so the server is still counted as running.
      if (active) {
	try {
	  deleteRmi(serviceName, port);
	  Debug.print("NetClassServerImpl::performStop: Class and Library Server is deactivated.");
	  active = false;
	} catch (Exception e) {
	  Debug.printException(e);
	  throw new ServiceNotFoundException("RMI registry");
	}

      } else {
	Debug.print("NetClassServerImpl::performStop: The Class and Library Server is already deactived.");
      }
    }
    /**
     * Change class path. This method is needed by the client
     *
     * @param vect the new vector of class paths
     * @exception RemoteException
     */
    public void setClassPaths(Vector vect) throws RemoteException {

	// The given vector replaces the search list as it is and is used by getClass from then on.
	classPaths = vect;
    }



    /**
     * Change library path. This method is needed by the client
     *
     * @param vect the new vector of library paths
     * @exception RemoteException
     */
    public void setLibPaths(Vector vect) throws RemoteException {

	libPaths = vect;
    }



    // Check that the file lies within the given directory
    private static boolean isInside(String dir, File f) throws IOException {
	// Both paths are made canonical first, so "..", "." and symbolic links in a requested name are
	// resolved before the prefix test. Any file whose real location lies outside dir is rejected.
	String base = new File(dir).getCanonicalPath();
	String target = f.getCanonicalPath();
	// The trailing separator keeps a sibling directory from passing the prefix test. Without it,
	// base "/srv/cls" would accept "/srv/cls2/A.class"; with it, base "/srv/cls/" does not.
	if (!base.endsWith(File.separator)) {
	    base = base + File.separator;
	}
	return target.startsWith(base);
    }

    // Update the path list based on the given string
    private Vector updatePathFromString(String paths) {

	Vector v = new Vector();

 	String separator = File.pathSeparator; 
 	// Entries are split on File.pathSeparator, ":" on Unix and ";" on Windows. Empty entries
 	// between adjacent separators are dropped. paths must not be null, which is why the callers
 	// substitute defaultPath.
 	StringTokenizer st = new StringTokenizer(paths,
 						 separator,
 						 false);

 	while (st.hasMoreTokens()) {
 	    String token = (String)st.nextElement();
 	    v.addElement(token);
 	    Debug.print("NetClassServerImpl:: Add " + token + " to path");
 	}

	return v;
    }

}
