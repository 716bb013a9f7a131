package com.sun.jaw.impl.server.rmi;

import com.sun.jaw.impl.common.ClassDefinition;
import com.sun.jaw.impl.common.Library;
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
import java.net.InetAddress;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.security.Certificate;
import java.security.Identity;
import java.security.IdentityScope;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.Signer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import sun.security.x509.X509Cert;

/**
 * Defines the implementation of an agent to remotely download class instances 
 * on demand from local resources.
 *
 * In particular it allows an agent to request from the local NetClassServer
 * that a specific class or native library be uploaded to its requester.
 *
 * <P>
 * The arguments, used for agent invocation are:
 * <UL>
 * <LI>service      - A service name for the RMI implementor to register;
 *                    the name is bound to the registry.
 * <LI>port         - Port, if not the standard 1099, used for the RMI server.
 *                    The port is bound to the registry
 *
 * <LI>classpath    - The string of path to directories in which will be 
 *                    searched the class files.
 *                    The system property "path.separator" is used as 
 *                    separator of paths.
 *
 * <LI>libpath      - The string of path to directories in which will be 
 *                    searched the native libraries.
 *                    The property "path.separator" is used as 
 *                    separator of paths.
 *
 * <LI>dirfile      - The name of the directive file that should be 
 *			  consulted for class signing.
 *
 * </UL>
 */

public class NetClassServerImpl extends UnicastRemoteObject implements 
         NetClassServer, ActivatableIf {     
     // constructors
    
    /**
     * The public constructor.
     */
     public NetClassServerImpl() throws RemoteException {
     }
    /**
     * The public constructor.
     */
     public NetClassServerImpl(String serverName, 
                                String classPath,
				String libPath, 
                                int port, 
				String directiveFile)
			      throws RemoteException {	    
	  
          Debug.print("NetClassServerImpl::NetClassServerImpl: Setting server's classpath:");
	  classPaths = updatePathFromString(classPath);
          Debug.print("NetClassServerImpl::NetClassServerImpl: Setting server's libpath:");
	  libPaths = updatePathFromString(libPath);
          Debug.print("NetClassServerImpl::NetClassServerImpl: Setting server's class signing directive file:");
          dirFile = directiveFile;	  
	  // Signed mode depends only on whether a directive file name was given. The file itself is
	  // not checked until a class is requested.
	  if (dirFile == null)	  
	  {
             secure_mode = false;
	     Debug.print("NetClassServerImpl:: Directive file not provided.");
          }
	  else
	  {
	      secure_mode = true;
	      Debug.print("NetClassServerImpl:: Directive file = "+dirFile);
          }
	  
          serviceName = serverName;
          this.port = port;

          // Registration happens inside the constructor, so the object is already bound and active
          // when the constructor returns.
          initRmi(serviceName,port);

	    Debug.print("NetClassServerImpl::NetClassServerImpl: Class and Library Server is ready");
     }

    /**
     * This public method initializes the meta data of the
     * object in the context of the JMF database.
     *
     * @param    parentCMFRef - A reference to the Java Dynamic 
     *                          Management Framework.
     * 
     * @param objectName - a name by which this server will be 
     *                     reachable.
     *
     * @param modifyOnly - in case of registering an object in the 
     *                     database modifyOnly stands for modifying
     *                     (not registering in the database) this
     *                     object if true. Otherwise it will register
     *                     this object in the database.
     *
     * @param attributes - A list of attribute's name and value
     *                     to reflect in the database and propagate
     *                     to the object. 
     *
     * @exception InstanceAlreadyExistException - when there is
     *                                            already an instance
     *                                            of the same class with
     *                                            the same name registered
     *
     * @exception IllegalArgumentException - in case the objectName
     *                                       contains not valid information
     */
    public void initCmf(Framework              parentCMFRef,
                        ObjectName             objectName,
                        boolean                modifyOnly, 
                        ModificationList       attributes)
           throws InstanceAlreadyExistException, IllegalArgumentException {
       // set the Framework refference and name
       cmf = parentCMFRef;
       name = objectName;
       // parse out the objectName
       Hashtable h = parseName(objectName);
       // set  all the other
       serviceName = (String) h.get(SERVICE);
       // parseName always fills in the port, so this cast and unboxing never see null.
       port        = ((Integer) h.get(PORT)).intValue();
       // Set classPath
       Debug.print("NetClassServerImpl::initCmf: Setting server's classpath:");
       classPaths = updatePathFromString((String) h.get(CLASSPATH));
       // Set libPath
       Debug.print("NetClassServerImpl::initCmf: Setting server's libpath:");
       libPaths = updatePathFromString((String) h.get(LIBPATH));
       // Set directive file name
       Debug.print("NetClassServerImpl::initCmf: Setting server's class signing directive file:");
       // Absent unless the object name carries "dirfile", in which case classes are served
       // unsigned.
       dirFile = (String) h.get(DIRFILE);	 
       if (dirFile == null) 
       {
           secure_mode = false;
 	   Debug.print("NetClassServerImpl:: Directive file not provided.");
       }
       else 
       {
	   secure_mode = true;
	   Debug.print("NetClassServerImpl:: Directive file = "+dirFile);
       }
       // start the rmi connector
       // check first if already on
       if (active) {
              // restart the service
              performStop();
       }
       // start the rmi service
       performStart();
       // register in CMF
       // put the object in the right table by using the
       // appropriate Adaptor
       if (modifyOnly) {
              // With modifyOnly, the object is only updated in the framework database. Otherwise
              // it is registered as a new object.
              cmf.addDBObject(this, objectName);
       } else {
              cmf.addObject(this, objectName);
       } 
     }
    /**
     * This public method is being executed by the CMF each time an
     * appropriate command is sent by the manager to start this
     * service.
     * In the <code>NetClassServer</code> case, the 
     * associated protocol adaptor could be initialized when the
     * server is up. In this case this method is of a trivial
     * implementation.
     *
     * @exception ServiceNotFoundException - when the RMI connector is 
     *                                       not reply
     *
     */
    public synchronized void performStart() {
      Debug.print("NetClassServerImpl::performStart: Start the Class and Library Server.");
      // first check if is already on
      if (!active) {
         try {
              // Any registration failure is reported to the framework as ServiceNotFoundException,
              // and active stays false.
              initRmi(serviceName,port);   
              Debug.print("NetClassServerImpl::performStart: Class and Library Server is ready");
              // set the state of the service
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
     * This public method is being executed by the CMF each time an
     * appropriate command is sent by the manager to stop this
     * service.
     * In the <code>NetClassServer</code> case, the 
     * associated protocol adaptor should be stopped and RMI should
     * be released. 
     *
     * @exception ServiceNotFoundException - when the RMI connector is 
     *                                       not reply
     *
     */
    public synchronized void performStop() {
       Debug.print("NetClassServerImpl::performStop: Stop the Class and Library Server.");
       // first check if still on
       if (active) {
           try { 
             // The URL must match the one built by initRmi. localHost, port and serviceName must
             // therefore not change between start and stop. Unbinding removes only the registry
             // entry. It does not unexport this object.
             deleteRmi("rmi://" + localHost + ":" + port + "/" + serviceName);  
             Debug.print("NetClassServerImpl::performStop: Class and Library Server is deactivated.");
             // set the state of the service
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
     * This public method is to check whether the server is active or not.
     *
     * @return boolean - true if the Class and server is active,
     *                   otherwise false
     *
     */
    public boolean isActive() {
      return active;
    }

    /**
     * Get the version number of this class.
     *
     *
     * @return The version number of this class.
     */    
    public String getClassVersion() {
         return sccs_id;
    }

    /**
     * Get the value of the classpath of the NetClassServer.
     *
     * @return Vector of the server class paths
     */
    public Vector getClassPaths() throws RemoteException {
         // The live vector is returned, so a local caller that changes it changes the search path.
         // Remote callers receive a serialized copy.
         return classPaths;
    }

    /**
     * Set the value of the classpath of the NetClassServer.
     *
     * @param classPath Vector used as the server class paths
     */
    public void setClassPaths(Vector classPath) throws RemoteException{
         // The new vector replaces the one used by every later class lookup. It is not copied.
         classPaths = classPath;
    }

    /**
     * Get the value of the libpath of the NetClassServer.
     *
     * @return Vector of the server library paths
     */
    public Vector getLibPaths() throws RemoteException{
          return libPaths;
     }

    /**
     * Set the value of the libpath of the NetClassServer.
     *
     * @param libPath Vector used as the server library paths
     */
    public void setLibPaths(Vector libPath) throws RemoteException{
       // The new vector replaces the one used by every later library lookup.
       libPaths = libPath;
    }

    /**
     * Returns the name associated with this server.
     * @return ObjectName name of the server.
     */
    public ObjectName getName() {
         return name;
    }
    /**
     * Returns the rmi name associated with this server.
     * @return String name.
     */
    public String getServiceName() {
         return serviceName;
    }
    /**
     * Parsing out the name provide with start of the RMI server. 
     *
     * @param name - the given name of the target server instance.
     *               Its properties will be presented as Hashtable.
     *
     * @exception IllegalArgumentException - in case the objectName
     *                                       contains not valid information
     */
    private Hashtable parseName(ObjectName name) 
               throws IllegalArgumentException {
       Hashtable h = new Hashtable();
       Integer tmpInt; 
       String  tmpString;
       //set the effective values
       if ((tmpInt = (Integer) name.getProperty(PORT)) == null) 
                  tmpInt = new Integer(defaultPort);
       // Missing properties fall back to defaults: port 1099, service "NetClassServer", and "."
       // for both paths.
       h.put(PORT, tmpInt);
       //
       if ((tmpString = (String) name.getProperty(SERVICE)) == null) 
             tmpString = defaultName;
       h.put(SERVICE, tmpString);
       //
       if ((tmpString = (String) name.getProperty(CLASSPATH)) == null) 
             tmpString = defaultPath;
       h.put(CLASSPATH, tmpString);
       //
       if ((tmpString = (String) name.getProperty(LIBPATH)) == null) 
             tmpString = defaultPath;
       h.put(LIBPATH, tmpString);
       //
       if ((tmpString = (String) name.getProperty(DIRFILE)) != null)
       {
	   h.put(DIRFILE, tmpString);
       }
       
       return h;
     }
    /**
     * This private method intializes rmi service of the RMI connector.
     *
     * @param name - the given name of the RMI service
     * @param port - the RMI port of the RMI service
     *
     * @exception RemoteException - when the server cannot be
     *                              registered
     *
     */    
    private void initRmi(String name, int port) 
          throws RemoteException {
         String serviceName = null; 
         try {
           // If the host name cannot be resolved, the previous value is kept. Initially that is
           // "localhost", and it is used in the registry URL.
           localHost = InetAddress.getLocalHost().getHostName();
         } catch (Exception e) { // ignore if fails
         }
         serviceName = name;
                  
         // now contact and bind the NetClassServer with the rmiregistry
            try {
               // get names
               serviceName = new String("rmi://" + localHost + ":" 
                       + port + "/" + serviceName);
               Debug.print("NetClassServerImpl::initRmi: Register "+serviceName);
               // rebind replaces any existing binding under the same URL rather than failing.
               Naming.rebind(serviceName, this);
            } catch (Exception e) {
               // there's no registry running will start local registry
               // creates the local registry and exports the server object  
               Debug.print("NetClassServerImpl::initRmi: Try to start a local registry on port "+port);
               // A failed first bind is taken to mean no registry is running, so one is created in
               // this JVM on the same port. If the port is already in use, createRegistry throws a
               // RemoteException, which propagates to the caller.
               LocateRegistry.createRegistry(port);
               // try again and if fail again give up
               try { 
                 Naming.rebind(serviceName, this);
               } catch (Exception ex) {
                 Debug.printException(ex);
                 // The second failure is final and is reported with the full URL.
                 throw new RemoteException("Fails to register " + serviceName);
               }
            }
            // set the state of the service
            active = true;
      }
    /**
     * This private method stops/closes the RMI connector. 
     * 
     * @param name - the given name of the RMI service
     *
     * @exception RemoteException - when the server cannot be
     *                              unregistered
     *
     */    
    private void deleteRmi(String name) 
         throws RemoteException {
         // simply fails for now if there no registry running
         try {
           Naming.unbind(name);
         } catch (Exception e) {
           Debug.printException(e);
           throw new RemoteException("Fails to unregister " + name);
         }
     }
     

    /**
     * This private method initialises a list of paths from the 
     * given path string, split on the "path.separator" system property.
     * 
     * @param path String representation of the path.
     *
     * @return Vector of all the paths in the string 
     *
     */
    private Vector updatePathFromString(String path) {
         Vector   tmp = new Vector();
         // retrieve the separator for paths
         String separator = System.getProperties().getProperty("path.separator");
         // Separators are not returned as tokens, and empty entries are dropped. For example,
         // "/a::/b" on Unix gives ["/a", "/b"]. A null path throws NullPointerException.
         StringTokenizer st = new StringTokenizer(path, separator,false);
         while(st.hasMoreTokens()) {
              String p = (String) st.nextElement();
              tmp.addElement(p);
              Debug.print("NetClassServerImpl:: Add "+p+" to path");
         }

         return tmp; 
    }

    /**
     * Locate the library given in the given library definition.
     *
     * @param refObj Definition of the library to search in the libPath.
     * 
     * @return Array of two strings representing the directory of the 
     *         found library and the name of the library.
     */
    private String[] locateServerLib(LibraryDefinition refObj) 
                 throws RemoteException,  NoSuchLibException {
          String[] result = new String[2];

          String  libBaseName    = refObj.getLibBaseName(); //A name of the lib (without subdirs)
          String  relativePath   = null;

          Enumeration enumeration = libPaths.elements();
          String separator = System.getProperty("file.separator");
          while(enumeration.hasMoreElements()) {
                // A libPaths entry is considered only if it ends with the library's base name,
                // e.g. base "foo" matches "/opt/libs/foo". The first matching entry in list order
                // that holds the file wins.
                String path = (String) enumeration.nextElement();
                Debug.print("NetClassServerImpl::locateServerLib: Path: "+path);
                // check if it fits with the base
               if (path.endsWith(libBaseName)) {
                       // this is the lib
                       // now find the whole name
                       String fname =  path + separator + refObj.getLibName();
                       // check if the file  exists
                       if (new File(fname).exists() && isInsideDir(path, new File(fname))) {
                             Debug.print("NetClassServerImpl::locateServerLib: "+fname+" exists");
                             result[0] = path;
                             result[1] = fname;
                             return result;
                       }
                       else
                       {
                          Debug.print("NetClassServerImpl::locateServerLib: "+fname+" does NOT exist");
                          // This is the fallback used when the library name is absent from that
                          // directory. It looks for the native name, under the relative path when
                          // one is given.
                          relativePath = refObj.getRelativePath();

                          // An empty relative path is treated like a missing one.
                          if(relativePath != null && relativePath.length() > 0)
				fname = path + separator + relativePath +
                                              separator + refObj.getNativeName();
                          else
                                fname =  path + separator + refObj.getNativeName();

                          // check if the file exists
                          if (new File(fname).exists() && isInsideDir(path, new File(fname))) {
                              Debug.print("NetClassServerImpl::locateServerLib: "+fname+" exists");
                              result[0] = path;
                              result[1] = fname;
                              return result;
                          }
                          else
                          {
                             Debug.print("NetClassServerImpl::locateServerLib: "+fname+" does NOT exist");
                          }//if 
                       }//if
               }//if
          }//while

          // either no path matches or no file could be opened
          // construct exception and throw it  
          Debug.print("NetClassServerImpl::locateServerLib: Lib "+libBaseName+" not found, throw exception");
          // The caller gets this when no entry matched the base name or no candidate file existed
          // inside its directory.
          throw new NoSuchLibException();     
    }//locateServerLib

    /**
     * Tells whether the given file lies within the given directory.
     */
    private static boolean isInsideDir(String base, File f) {
          try {
               String dir = new File(base).getCanonicalPath();
               if (!dir.endsWith(File.separator))
                    dir = dir + File.separator;
               // The base directory is compared with a trailing separator appended, so that
               // "/srv/lib" does not accept "/srv/library/x". Canonical paths resolve ".." and
               // symbolic links. A name like "../../etc/x" that leaves the directory is therefore
               // refused, even though the file exists.
               return f.getCanonicalPath().startsWith(dir);
          } catch (IOException e) {
               // If either path cannot be made canonical, the file counts as outside. Callers then
               // treat it as not found.
               return false;
          }
    }


    // implementation of the public methods in NetclassServer

    /**
     * Get the definition of a class from a repository.
     *
     * @param className Name of the class.
     * @return The definition of the class defined as defined in ClassDefinition.
     * @see ClassDefinition
     */
    public ClassDefinition getClass(String className) 
          throws  RemoteException, IOException, ClassNotFoundException {
		          // class name to file name
		          Debug.print("NetClassServerImpl::getClass: " + className);
		          File f = null;
		          int i = 0, j;
		          String cpath = null;
		          FileInputStream is = null;
		          StringBuffer classNameBuf = new StringBuffer(className);
		          // Each '.' in the class name becomes a file separator, and ".class" is appended.
		          // For example, "a.b.C" becomes "a/b/C.class" on Unix. A trailing dot is replaced
		          // too and then ends the scan.
		          while((j = className.indexOf('.', i)) != -1) {
		            classNameBuf.setCharAt(j, File.separatorChar);
		            if (j == className.length()-1)
		              break;
		            i = j+1;
		          }
		          classNameBuf.append(".class");
		          
		          //now iterate through the path and attempt to find the class locally
		          Enumeration enumeration = classPaths.elements();
		          // Paths are tried in list order, and the first existing file inside its own
		          // directory wins.
		          while (enumeration.hasMoreElements()) {
		            String path = (String) enumeration.nextElement();
		            Debug.print("NetClassServerImpl::getClass: Look in directory " +	path);
		            f = new File(path, classNameBuf.toString());
		            if (f.exists() && isInsideDir(path, f)) {
		              cpath = path;
		              break;
		            }
		          }
		          
		          // cpath is the real test of a match. f still holds the last file tried even when
		          // nothing matched.
		          if (f != null && cpath != null) {
		            is = new FileInputStream(f);
		          }
		          else {
		            throw new ClassNotFoundException();
		          }
		            
		  	  // read the bytes
		          byte [] bytes = new byte[is.available()];
		          Debug.print("NetClassServerImpl::getClass: Class found in: " +
		            cpath);
		          try {
		            is.read(bytes);
		          } finally {
		            // The stream is closed even when the read fails.
		            is.close();
		          }
		          ClassDefinition cd = null;
		          
		          // Without a directive file, the class is returned unsigned and nothing below is
		          // consulted.
		          if(!secure_mode)
		          {
		  	    cd = new ClassDefinition(className, cpath, bytes);
			    	    return cd;
		          }
		          // Class Signing is required.  
		          // Load the directive file into a properties object.
		          
		          Properties props = new Properties();
		          // The directive file is reloaded on every signed request, so edits take effect
		          // without restarting the server.
		          File df = new File(dirFile);
		          
		          try
		          {
		              props.load(new FileInputStream(df));
		          } catch (FileNotFoundException e)
		          {
		              throw new SecurityException("Directive file " +
				      df + " not found");
		          } catch (IOException e)
		          {
		              throw new SecurityException("IOException loading directive file " +
				      df);
		          }
		          
		          int chn= 0;
		          Identity id = null;
		          PrivateKey privkey;
		          // The directive file must name the signer in the system identity scope. That
		          // identity must be a Signer holding a private key.
		          String signer_name = props.getProperty("signer");
		          Signer sgnr;
		          byte[] digest, sig;
		          
		          id = IdentityScope.getSystemScope().getIdentity(signer_name);
		          
		          if (id == null)
		          {
		              throw new SecurityException(signer_name+" not found in database");
		          }
		          if (!(id instanceof Signer))
		          {
		              throw new SecurityException(id+" is not a signer");
		          }
		          
		          sgnr = (Signer)id;
		          
		          privkey = sgnr.getPrivateKey();
		          if (privkey == null) {
		              throw new SecurityException(sgnr+
					 " does not have a private key");
		          }
		          
		          String keyAlgorithm = privkey.getAlgorithm();
		          String digestAlgorithm;
		          String sigAlgorithm;
		          
		          // The key algorithm fixes the digest and signature pair: DSA uses SHA with
		          // SHA/DSA, and RSA uses MD5 with MD5/RSA. Any other key type is rejected.
		          if (keyAlgorithm.equals("DSA")) 
		          {
		              digestAlgorithm = "SHA";
		              sigAlgorithm = "SHA/DSA";
		          }
		          else if (keyAlgorithm.equals("RSA")) 
		          {
		              digestAlgorithm = "MD5";
		              sigAlgorithm = "MD5/RSA";
		          }
		          else
		          {
		              throw new SecurityException("Private key is not a DSA or RSA key");
		          }
		          
		          // First must compute the message digest
		          
		          try
		          {
		              MessageDigest md = MessageDigest.getInstance(digestAlgorithm);
		              
		              md.update(bytes);
		              
		              digest = md.digest();
		          } catch (NoSuchAlgorithmException e)
		          {
		              throw new SecurityException("The message digest algorithm "+
				      digestAlgorithm + " is not available");
		          }
		          
		          // Now generate the signature
		          
		          try
		          {
		              Signature sig_obj = Signature.getInstance(sigAlgorithm);
		              
		              sig_obj.initSign(privkey);
		              // The signature is computed over the digest bytes, not over the raw class
		              // bytes. A verifier must hash the class with the same digest algorithm and
		              // verify the signature against that hash.
		              sig_obj.update(digest);
		              sig = sig_obj.sign();
		          } catch (NoSuchAlgorithmException e)
		          {
		              throw new SecurityException("The signature algorithm "+
			       sigAlgorithm + " is not available");
		          } catch (InvalidKeyException e)
		          {
		              throw new SecurityException("Invalid key for signing");
		          } catch (SignatureException e)
		          {
		              throw new SecurityException("Unable to generate signature for class");
		          }
		      
		          String chain = props.getProperty("chain");
		          if (chain != null)
		          {   
		            // A non-numeric "chain" value throws NumberFormatException out of this method.
		            chn = Integer.parseInt(chain);
		          }
		          
		          String cert = props.getProperty("cert");
		          if (cert == null)
		          {   
		            throw new SecurityException("Illegal directive file: Certificate number hasn't been specified");
		          }
		          
		          // "cert" is a 1-based index into the signer's certificates, and a non-numeric
		          // value throws NumberFormatException.
		          int cnum = Integer.parseInt(cert);
		          
			  /* XXX We should eventually use the chain number to build a chain 
			     but at the moment it is ignored */
		          
		          Certificate certs[] = sgnr.certificates();
		          Certificate cert_obj, cert_ptr;
		          
		          // For example, with 3 certificates only 1, 2 and 3 are accepted, while 0 or 4 is
		          // rejected.
		          if (certs.length < cnum || cnum < 1)
		          {
		              throw new SecurityException("Invalid cert number (" + cnum +
			      "): Valid numbers are 1 through "+certs.length);
		          }
		          
		          cert_obj = certs[cnum-1];
		          
		          // Must copy the certificate into the ClassDefinition
		          cert_ptr = certs[cnum-1];
		          
			  /* We only support X509 certs. */
		          
		          if (cert_ptr instanceof X509Cert)
		          {
		              // The signed definition carries the digest, the signature and the selected
		              // X509 certificate along with the bytes.
		              cd = new ClassDefinition(className,cpath,bytes,digest,sig,cert_ptr);
		          }
		          else
		          {
		              throw new SecurityException("Only X509 certificate format supported for signing");
		          }
		          
		          return cd;
    }
    
    /**
     * Get the definition of a library from a repository.
     *
     * @param refObj Definition of the required library. Fields available:
                            relativePath,nativeName,LibName,LibBaseName, ByteImage.
     */
    public LibraryDefinition getLibrary(LibraryDefinition refObj) 
            throws  RemoteException, IOException, NoSuchLibException {
               
               String[] fname = null;
               // file name to file array of bytes
               // with / here (converted to \ only for Windows)
               // we do the conversion here for Windows

               String osName = System.getProperty("os.name");
               // Separators in the requested names are normalised before matching against
               // libPaths: '/' becomes '\' on Windows, and '\' becomes '/' elsewhere. This changes
               // the caller's definition object, which is also the object returned.
               if (osName.startsWith("Windows")) {
                 refObj.setLibName((refObj.getLibName()).replace('/', File.separatorChar));
                 refObj.setLibBaseName((refObj.getLibBaseName()).replace('/', File.separatorChar));
               } else {
                 refObj.setLibName((refObj.getLibName()).replace('\\', File.separatorChar));
                 refObj.setLibBaseName((refObj.getLibBaseName()).replace('\\', File.separatorChar));
               }

               Debug.print("NetClassServerImpl::getLibrary: " + refObj.getLibName());

               try {
                    fname = locateServerLib(refObj);
                    File f = new File(fname[1]);
                    // test if it is from a relative path
                    String   relPath = refObj.getRelativePath();
                    
                    String   tmpStr = new String(fname[1]);
                    // now compute index of the string
                    // if there no such index the relative
                    // path is not used
                    int index = (relPath == null) ? -1 : tmpStr.indexOf(relPath);
                    if (index == -1) { // no relative path used
                       refObj.setOSName(null);
                       refObj.setOSArch(null);
                       refObj.setOSVersion(null);
                    } else {
                       Debug.print("NetClassServerImpl::getLibrary: Returning library definition");
                    }// if
                    
                    // The version is read from the matched directory (fname[0]), not from the
                    // file. The byte image is attached only when the server copy is newer than the
                    // caller's, or its version is unreadable (-1). For example, caller 3 and
                    // server 5 sends the bytes and returns version 5. Caller 5 and server 5 sends
                    // no bytes, but still returns version 5.
                    long libVerNumb = Library.readLibVersion(fname[0]);
                    // check if the found version is more recent
                    if (libVerNumb == -1 || libVerNumb > refObj.getLibVersion()) {
                        // add the binary image here to refObj 
                        // that would be transfered to the client
                        refObj.setByteImage(f);
                        // An unreadable version is reported to the caller as 0, never as -1.
                        if (libVerNumb == -1) // only in error case
                          libVerNumb = 0;                                  
                    } 

                    // do not download it but return it if exists;
                    refObj.setLibVersion(libVerNumb);
               } catch (IOException e) {
                    // The original I/O message is replaced by a fixed one.
                    throw new IOException("IO Error: Couldn't read library file");
               } catch (NoSuchLibException e) {
                    // A missing library is passed through unchanged. Any other exception or Error,
                    // such as a null name in the definition, becomes NoSuchLibException carrying
                    // the library name.
                    throw e;
               } catch(Exception e) {
                    throw new NoSuchLibException(refObj.getLibName());
               } catch(Error e) {
                    throw new NoSuchLibException(refObj.getLibName());
               }
               return refObj;
    }

    private static final String sccs_id = "@(#)NetClassServerImpl.java 3.2 10/07/98 SMI";

    private String serviceName = defaultName; // RMI service name to be registered
    private int port; 		          // Port to be registered
    private ObjectName name;              // The name of this server
    private Vector     classPaths = new Vector();  // Server's classpath
    private Vector     libPaths = new Vector();    // Server's libpath
    private String dirFile;              // Provides directives for class signing
    /**
     * "." means the working directory of the server process.
     */
    private static String defaultPath = ".";    // The default class and lib. paths
    private Framework   cmf;              // We need to know our manager
    

    private static final String PORT = "port";
    private static final String SERVICE = "service";
    private static final String CLASSPATH = "classpath";
    private static final String LIBPATH = "libpath";
    private static final String DIRFILE = "dirfile";

    /**
     * Used in registry URLs when the local host name cannot be resolved.
     */
    private String localHost = "localhost";

    private static int defaultPort = 1099;
    private static final String  defaultName = "NetClassServer";

    private boolean secure_mode;
    // reflects the state of the server
    private transient boolean active = false;


    public static void main(String[] args) {

      Debug.parseDebugProperties();
      
       // Settings come from the system properties "port", "service", "classpath", "libpath" and
       // "dirfile".
       String v = System.getProperty(PORT);
       int port = 0;
       if (v == null) {
         port = defaultPort;
       } else {
         // A non-numeric port throws NumberFormatException before the server is created.
         port = (new Integer(v)).intValue();
       }

       v = System.getProperty(SERVICE);
       String service = null;
       if (v == null) {
         service = defaultName;
       } else {
         service = v;
       }
       
       v = System.getProperty(CLASSPATH);
       String classpath = null;
       if (v == null) {
         classpath = defaultPath;
       } else {
         classpath = v;
       }
       
       v = System.getProperty(LIBPATH);
       String libpath = null;
       if (v == null) {
         libpath = defaultPath;
       } else {
         libpath = v;
       }
       
       v = System.getProperty(DIRFILE);
       String dirfile = v;

       try {
          // The instance is kept only through its RMI export and registry binding.
          NetClassServerImpl ncs = new NetClassServerImpl(service, classpath, libpath, port, dirfile);
       } catch (Exception e) {
                 Debug.printException(e);
          // Any startup failure ends the process with status 1.
          System.exit(1);  
       }
    }

}
