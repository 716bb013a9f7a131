package com.sun.jaw.impl.agent.services.loader.rmi;

import com.sun.jaw.impl.common.ClassDefinition;
import com.sun.jaw.impl.server.rmi.NetClassServer;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.agent.services.ActivatableIf;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.LoaderRepository;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.ServiceNotFoundException;

import java.io.ByteArrayInputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.security.CodeSource;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureClassLoader;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The <code>NetClassLoader</code> class uses the RMI services to load class 
 * definitions from class repositories via an RMI registry. Classes not found
 * on the class server are looked up through the class loader repository.<P>
 *
 * Security measures are placed in the <code>findClass</code> method. The class
 * image retrieved from the class server through RMI will be checked if is has 
 * been modified and will prevent the class loading if the class image is 
 * verified to be punctured.  If a certificate signed with the public
 * key of a class provider is sent by the server with the class, the verified
 * certificate will be included in the CodeSource of this class.
 *
 * @version 	1.9 03/11/99
 */
public class NetClassLoader 
extends SecureClassLoader implements Externalizable, ActivatableIf {

    /** 
     * The CMF for this loader.
     */
    private Framework    cmf = null;

    /**
     * The ObjectName of this NetClassLoader.
     */
    private ObjectName localName = null;

    /**
     * The host name of the server host where the class to be loaded may
     * reside.
     */  
    private String serverHost = null;

    /**
     * The name of the class server service.
     */
    private String serverName = null;

    /**
     * The port number of the rmiregistry to contact class server services with.
     */
    private int serverPort;
 
    /**
     * The class server used for loading.
     */
    private transient NetClassServer classServer = null;

    /**
     * The libpaths used for loading native code libraries.
     */
    private NetLibLoader libLoader = null;

    /** 
     * Constants used to hold configuration information
     */

    private final static String HOST = "host";
    private final static String PORT = "port";
    private final static String SERVICE = "service";

    /**
     * Constant used as the default rmiregistry port.
     */
    private final static int defaultPort = 1099;

    /**
     * Constant used to hold the default NetClassServer service name,
     */
    private final static String defaultService = "NetClassServer";

    /**
     * Constant used to hold the default NetClassServer host name.
     */
    private final static String defaultHost = "localhost";

    /**
     * Sccs Id
     */
    private final static String sccs_id = "@(#)NetClassLoader.java 1.9 03/11/99 SMI";

    // for streams I/O
    private static final byte TE_NULL = 112;
    private static final byte TE_OBJECT = 113;

    // Status
    private transient boolean active = false;
    
    /**
     * Constructors for the <code>NetClassLoader</code> class.
     */
    public NetClassLoader() {
	// Registered on construction. deleteCmf removes it again.
	LoaderRepository.addClassLoader(this);
    }

    /**
     * See above.
     */ 
    public NetClassLoader(ObjectName name) {
        this();
	initNetClassLoader(name);
    }

    /**
     * Returns the <code>NetClassServer</code> instance for the given host,
     * port and service name.
     *
     * @param 	 host the host name for the class server registry service
     * @param 	 port the port number of the registry service
     * @param	 service the class server service name
     * @return   the remote object bound to the service
     */ 
    private NetClassServer connectToClassLoader(String host,int port, String service) {
       NetClassServer cLoader;
       String val =  "rmi://" + host + ":" + port + "/" +  service;

       try {
	   cLoader = (NetClassServer) Naming.lookup(val);
       } catch (Exception netEx) {
	   Debug.printException(netEx);
	   // Any lookup failure, such as an unknown host, an unbound name or a wrong remote type,
	   // becomes ServiceNotFoundException. The cause is only printed.
	   throw new ServiceNotFoundException("Can't contact RMI class " +
					      " server at " + val);
       } 
       return cLoader;
     }
 
    public void deleteCmf() {
        LoaderRepository.removeClassLoader(this);
    }

    /**
     * Fetches the bits of a class.
     *
     * @param 	className the name of the class to fetch
     * @return 	the resulting Class object
     */
    protected Class findClass(String className) throws ClassNotFoundException {

        Class clazz = null;
        Debug.print("NetClassLoader::findClass: findClass(" + className + ")");

	/**
	 * First we ask net class loader for the class.
	 */
	if (clazz == null) {

	    try {
		// Only ClassNotFoundException is swallowed here, so the repository is tried next. A
		// SecurityException from the integrity checks is unchecked and propagates, so a rejected
		// image never falls back to the repository.
		clazz = this.findRemoteClass(className);
		if (clazz != null) {
		    Debug.print("NetClassLoader::findClass: Class " +
				className + " loaded through net classloader");
		}
	    } catch (ClassNotFoundException e) {
		// eat the exception
	    }
	}

	/**
	 * If the class is not found by the net class loader, we ask the
	 * class loaders in class loader repository.   
	 */

	if (clazz == null) {
	    try {
		clazz = LoaderRepository.loadClassWithout(this,className);
		Debug.print("NetClassLoader::findClass: Class " +
			    className + " loaded through classloader repository");
	    } catch (ClassNotFoundException exc) {
		// eat the exception
	    }  
	}

	if (clazz == null) {
            throw new ClassNotFoundException(className);
	}
	else return clazz;
    }

    /**
     * Fetches a native code library from the class server and stores it
     * in the first of the lib paths.
     *
     * @param 	libName the name of the native code library to load
     * @return 	the pathname of the native code library
     */
    protected String findLibrary(String libName) {
        // This may throw ServiceNotFoundException if the class server cannot be reached.
        if (this.active == false) {
            // Start the service if it is not active
            this.performStart();
        }  
	return libLoader.findLibrary(classServer, libName);
    }

    /**
     * Fetches the bits of a class from a remote server.
     *
     * @param 	className the name of the class to fetch
     * @return 	the resulting Class object
     */
    private synchronized Class findRemoteClass(String className) 
	throws ClassNotFoundException {   
       
        if (this.active == false) {
            // Start the service if it is not active
            this.performStart();
        }  

        ClassDefinition clsDef = null;

	try {

           /**
            * Contact the specified class server for the class 
            */   
	    clsDef = classServer.getClass(className);
	  
	} catch (java.rmi.RemoteException RE) {
	    // RemoteException extends IOException, so this catch must stay first. Transport failures
	    // surface as SecurityException, not ClassNotFoundException, so they also skip the
	    // repository fallback.
	    throw new SecurityException(RE.detail.getMessage());
	} catch (IOException IOE) {
	    throw new SecurityException(IOE.getMessage());
	}

	String name        = clsDef.getClassName();
	String urlString   = clsDef.getClassPath();
	byte[] clsBits     = clsDef.getClassImage();
	byte[] clsDigest   = clsDef.getClassDigest();
	byte[] clsSig      = clsDef.getDigestSignature();
	byte[] clsCert     = clsDef.getCertificate();
	Certificate cert   = null;
	CodeSource codeSrc = null;

	/**
	 * Retrieve the certificate if specified.
	 */
	if (clsCert != null) {
	    CertificateFactory cf = null;
	    ByteArrayInputStream bais = null;

	    try {
		cf = CertificateFactory.getInstance("X.509");
		bais = new ByteArrayInputStream(clsCert);
		// Every certificate in the byte stream is parsed, but only the last one is kept. For two
		// concatenated certificates, the second one is used.
		while (bais.available() > 0)
		    cert = cf.generateCertificate(bais);
	    } catch (CertificateException e) {
		throw new SecurityException("CertificateException " +
					    "on parsing errors");
	    }
	    
	    PublicKey pk = cert.getPublicKey();

	    // Verify self-signed certificate
	    try {
		// The certificate must verify against its own public key. The same key is then used for
		// the class signature.
		cert.verify(pk);
	    } catch (Exception e) {
		throw new SecurityException("Unable to verify certificate");
	    }

	    String keyAlgorithm = pk.getAlgorithm();
	    String digestAlgo   = null;
	    String sigAlgo      = null;

	    // The digest and signature algorithms follow the key type: a DSA key gives "SHA" and
	    // "SHA/DSA", an RSA key gives "MD5" and "MD5/RSA". Any other key type rejects the class.
	    if (keyAlgorithm.equals("DSA")) {
		digestAlgo = "SHA";
		sigAlgo    = "SHA/DSA";
	    } else if (keyAlgorithm.equals("RSA")) {
		digestAlgo = "MD5";
		sigAlgo    = "MD5/RSA";
	    } else {
		throw new SecurityException("Public key is not " +
					    "a DSA or RSA key");
	    }

	    /**
	     * Verify the digest signature with the public key.
	     */
	    try {
		// The signature covers only the digest bytes, not the class image. The image is bound to
		// the signed digest by the comparison below, so both steps are needed.
		Signature sig = Signature.getInstance(sigAlgo);
                sig.initVerify(pk);
                sig.update(clsDigest);
		if (!sig.verify(clsSig)) {
		    throw new SecurityException("Class not signed" +
						" with public key in certificate");
		}
	    } catch (NoSuchAlgorithmException nsae) {
		throw new SecurityException("The signature algorithm " + 
					    sigAlgo + " is not available");
	    } catch (InvalidKeyException ike) {
		throw new SecurityException("Invalid public key");
	    } catch (SignatureException se) {
		throw new SecurityException("Unable to verify signature " +
					    "for class");
	    }

	    /**
	     * Create the digest for the class and compare it 
	     * with the specified digest.
	     */ 
	    try {
		MessageDigest md = MessageDigest.getInstance(digestAlgo);
		md.update(clsBits);

		byte[] digest = md.digest();

		// The lengths are compared first so the loop below cannot index past the end of the
		// computed digest.
		if (clsDigest.length != digest.length) {
		    throw new SecurityException("Class has been " + 
						"tampered with");
		}

		for (int i=0 ; i<clsDigest.length ; i++) {
		    if (clsDigest[i] != digest[i]) {
			throw new SecurityException("Class has been" + 
						    " tampered with");
		    }
		}
	    } catch (NoSuchAlgorithmException nsae) {
		throw new SecurityException("The message digest algorithm " + 
					    digestAlgo + " is not available");
	    }
	} /* if (clsCert != null) */
	
	/**
	 * Create the CodeSource object.
	 */   
	if (clsBits != null) {
	    URL clsURL = null;

	    try {
		// If no handler is registered for the rmi protocol, URL throws here and clsURL stays null,
		// which CodeSource accepts.
		clsURL = new URL("rmi://" + serverHost + ":" +
				 serverPort + "/" + serverName);
	    } catch (MalformedURLException e) {
		// do nothing
	    }

	    Certificate certs[] = null;

	    if (cert != null) {
		certs = new Certificate[1];
		certs[0] = cert;
	    }
	    codeSrc = new CodeSource(clsURL, certs);
            
            // The requested name is used, not the name the server reports. An image defining a
            // different class makes defineClass throw NoClassDefFoundError.
            Class cls =  defineClass(className, clsBits, 0, clsBits.length, codeSrc);

            Debug.print("NetClassLoader::findClass: Get class " + className + " from class server"); 
	    return(cls);
	}
	// A definition with no image counts as not found, so findClass falls back to the repository.
	throw new ClassNotFoundException();
    }

    /**
     * Return the version of the class
     *
     * @return String
     */

    public static String getClassVersion() {
        return("@(#)NetClassLoader.java 1.9 03/11/99 SMI");
    }

    /**
     * Returns the current vector of native library paths.
     *
     * @return	the vector of file paths
     */
    public Vector getLibPaths() {
       return libLoader.getLibPaths(); 
    }

    /**
     * Retrieves the ObjectName of this NetClassLoader.
     *
     * @return the ObjectName of this NetClassLoader
     */
    public ObjectName getLoaderName() {
	return localName;
    }
    

    /**
     * Performs the initialization necessary to integrate this component 
     * into the framework.
     */
    public void initCmf(Framework cmf, ObjectName name,
			boolean persistent, 
			ModificationList mods)
	throws InstanceAlreadyExistException {

        Debug.print("NetClassLoader::initCmf: start initializing loader");

	// If starting the service fails in initNetClassLoader, the object is never added to the
	// framework.
	this.cmf = cmf;   // save the cmf locally.

	initNetClassLoader(name);

        if (persistent)
            cmf.addDBObject(this,name);
        else
            cmf.addObject(this, name);        
    }

    /** 
     * Initialize the NetClassLoader. 
     */
    private void initNetClassLoader(ObjectName name) {
 
	/** 
         * Process the input name
         */
	Hashtable table = parseName(name);

	serverHost = (String) table.get(HOST);
	serverName = (String) table.get(SERVICE);
	// parseName always stores an Integer here. A PORT property of another type fails earlier with
	// ClassCastException.
	serverPort = ((Integer) table.get(PORT)).intValue();

       /**
         * Initialize the NetLibLoader instance. 
         */
        libLoader = new NetLibLoader(name);
	
	/* Used to fill the newly created object's localName field */
	localName = name;

        // Stopping first forces a new lookup, so classServer follows the host, port and service
        // just parsed.
        if(this.active == true) {
           this.performStop();
        } 
       // Connecting here makes a lookup failure escape the constructor or initCmf. The no-argument
       // constructor instead connects lazily on first use.
       this.performStart();
    }

    /*
     * Are we currently running?
     */
    public boolean isActive() {
        return this.active;
    }

    /**
     * Parses the ObjectName for this NetClassLoader and returns the 
     * Hashtable of the parsed name. 
     * 
     * @param   name the ObjectName to parse 
     * @return  the Hashtable of the parsed ObjectName
     */
    private Hashtable parseName(ObjectName name) {
      
        Hashtable environment = new Hashtable();                       

        String  host;
        Integer port;
        String  service;

        /**
         * Parse the host, port and service name from the name.
         */
        host = (String) name.getProperty(HOST);

        if (host == null) {
            host = defaultHost;
            try {
                // localhost stays the host only if the local host name cannot be resolved.
                host = InetAddress.getLocalHost().getHostName();
            } catch (Exception sysE) {;}
        }

        environment.put(HOST, host);
        
        port = (Integer) name.getProperty(PORT);

        if (port == null) {
            port = new Integer(defaultPort);
        }
      
        environment.put(PORT,port);
        
        service = (String) name.getProperty(SERVICE);

        if (service == null) {
            service = defaultService;
          
        }
        environment.put(SERVICE, service);
        return environment;
    }

     public synchronized void performStart() {

        Debug.print("NetClassLoader::performStart: Start the NetClassLoader service.");

        if (this.active == false) {

          // active is set only after the lookup succeeds, so a failed start leaves the loader
          // inactive and the next use retries.
          classServer = connectToClassLoader(serverHost, serverPort, serverName);
          this.active = true;

         } else {
            Debug.print("NetClassLoader::performStart: The NetClassLoader service is already activated.");
         }
     }
    
     public synchronized void performStop() { 

        Debug.print("NetClassLoader::performStop: Stop the NetClassLoader service.");

        if ( this.active == true ) {
           // This drops the reference only. The remote server is not told.
           classServer = null;
            this.active = false;
         } else {
            Debug.print("NetClassLoader::performStop: The NetClassLoader service is already deactived.");
         }
    }

    // ****************************************************
    // implement Externalizable
    // ****************************************************

    private Object readContents(ObjectInput s) 
        throws IOException, ClassNotFoundException {
        byte type = s.readByte();

        if (type == TE_OBJECT)
            return s.readObject();
        
        if (type == TE_NULL)
            return null;

        // Any tag other than TE_OBJECT or TE_NULL means the stream does not match writeContents.
        throw new IOException("Input stream corrupted.");
    }

    /**
     * The fields must be read in the order writeExternal writes them. classServer and active are
     * not written, so a restored loader starts inactive and reconnects on first use.
     */
    public void readExternal(ObjectInput s)
        throws IOException, ClassNotFoundException {

        cmf = (Framework) readContents(s);
        localName = (ObjectName) readContents(s);
        libLoader = (NetLibLoader) readContents(s);
	serverHost = (String) readContents(s);
	serverName = (String) readContents(s);
	serverPort = s.readInt();

        LoaderRepository.addClassLoader(this);
    }

    /**
     * Sets the native library pathnames.
     * 
     * @param 	newLibPaths a vector of the native library pathnames.
     * @exception RemoteException For RMI.
     */
    public void setLibPaths(Vector newLibPaths) throws RemoteException {
	libLoader.setLibPaths(newLibPaths);
    }

    private void writeContents(ObjectOutput s, Object o) 
        throws IOException {
        if (o == null)
            s.writeByte(TE_NULL);
        else {
            s.writeByte(TE_OBJECT);
            s.writeObject(o);
        }
    }

    public void writeExternal(ObjectOutput s)
        throws IOException {
        // The order must match readExternal. Each nullable field is preceded by a TE_NULL or
        // TE_OBJECT tag byte.
        writeContents(s, cmf);
        writeContents(s, this.localName);
        writeContents(s, this.libLoader);
	writeContents(s, this.serverHost);
	writeContents(s, this.serverName);
	s.writeInt(this.serverPort);
    }
}
