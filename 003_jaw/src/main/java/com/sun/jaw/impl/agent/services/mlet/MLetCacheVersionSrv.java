package com.sun.jaw.impl.agent.services.mlet;

import com.sun.jaw.impl.common.DefaultPaths;
import com.sun.jaw.reference.common.Debug;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 This class empowers MLetSrv with the capability to verify the version number
 of the required jar files and to cache them to a local directory.
 It provides methods to get or set the directory where to
 cache the files.
 
 */
public class MLetCacheVersionSrv extends MLetSrv implements Serializable {

  protected String cacheDir = null;

  private static final String VersionFileName = "VERSION";

  private static final String sccs_id = "@(#)MLetCacheVersionSrv.java 3.6 02/22/99 SMI";
  
  /**
   Constructor for MLetCacheVersionSrv
   */
  public MLetCacheVersionSrv() {
    if ((cacheDir = System.getProperty("jaw.mlet.cache.dir")) == null) {
      cacheDir = DefaultPaths.getVarDir("mletcache");
    }
    if (cacheDir != null && cacheDir.equals(".")) {
      // The current directory is the directory from which the ma is started
      cacheDir = System.getProperty("user.dir");
    }
  }
  
  /**
   Override MLetSrv.check
   This implementation increases the functionality of MLetSrv.check
   in that it provides the service of verifying the version number of jarFile in codeBase.
   JarFile is cached to the directory given by cacheDir if the version number of jarFile on the remote server
   is newer than that of jarFile on the local file systems. If no version number is provided, no caching
   is done and codeBase is returned.
   
   @param version    Version number information.
   @param codeBase   URL containing jarFile.
   @param jarFile    Archive file name which version number to check.  
   @param cl         The MLet requesting the check.
   
   @return URL corresponding to the location of JarFile. This URL will be the same as codeBase if caching was not performed
                        and it will point to the cache directory if caching was performed.
   */
  public synchronized URL check(String version, URL codeBase, String jarFile, MLet cl) {

    if (version == null) {
      System.err.println("MLetCacheVersionSrv::check: Version number not specified. Caching won't be done. Load from remote server.");
      return codeBase;
    }

    String newCacheDir =null;
    if (cacheDir.endsWith(File.separator))
      newCacheDir =cacheDir;
    else
      newCacheDir =cacheDir + File.separator;

    if (!isInDirectory(newCacheDir, jarFile)) {
      System.err.println("MLetCacheVersionSrv::check: Jar file name " + jarFile + " does not denote a file in " + newCacheDir);
      System.err.println("MLetCacheVersionSrv::check: Unable to do versioning for jar file " + jarFile);
      return codeBase;
    }

    Properties prop = new Properties();

    boolean cached =false;
    File f = null;

    try{
	    // Locate cache version file VERSION
	    f =new File(newCacheDir + VersionFileName);
	    // Read VERSION file into a Property object
	    FileInputStream in =new FileInputStream(f);
	    prop.load(in);
	    in.close();
    }
    catch (FileNotFoundException e) {
      // VERSION does not exist in local cache
    }
    catch (SecurityException e) {
      System.err.println("MLetCacheVersionSrv::check: Read access is not allowed to file " + newCacheDir + VersionFileName);
      System.err.println("MLetCacheVersionSrv::check: Unable to do versioning for jar file " + jarFile);
      return codeBase;
    }
    catch (IOException e) {
      System.err.println("MLetCacheVersionSrv::check: Problems reading file " + newCacheDir + VersionFileName);
      System.err.println("MLetCacheVersionSrv::check: Unable to do versioning for jar file " + jarFile);
      return codeBase;
    }

    String p = prop.getProperty(jarFile);
    if (p != null){
	    //If jarFile is not newer then the one already in the cache dir use it
        StringTokenizer st1 =new StringTokenizer(p, ".", false);
        StringTokenizer st2 =new StringTokenizer(version, ".", false);
        while (true) {
          String s1 = st1.nextToken();
          String s2 = st2.nextToken();
          int digit1 = new Integer(s1);
          int digit2 = new Integer(s2);
          if (digit1 > digit2) {
              
              Debug.print(512,
                          "MLetCacheVersionSrv::check: Current version in local file system is up-to-date: Filename = " +
                              jarFile + " Version = " + p);
              break;
          }
          else if (digit1 < digit2) {
                cached =true;
                prop.put (jarFile, version);
                Debug.print(512,
                            "MLetCacheVersionSrv::check: Current version in remote server is newer: Filename = " +
                                jarFile + " Version = " + version);
                break;
          }
          else if (st1.hasMoreTokens() && st2.hasMoreTokens()) {
            // It means they are equal at this point but there are more tokens to
            // compare, so we don't know yet which version string is the most recent.
            // go back to the beginning of the loop until one of the two
            // has no more tokens to compare.
          }	
          else if (st2.hasMoreTokens()) {
            // The version string for the jar file on the server has more tokens
            // than that of the local copy, it means that the version on the server
            // is newer.
            cached =true;
            prop.put (jarFile, version);
            Debug.print(512,
                        "MLetCacheVersionSrv::check: Current version in remote server is newer: Filename = " +
                        jarFile + " Version = " + version);
            break;
          }
          else {
            Debug.print(512,
                        "MLetCacheVersionSrv::check: Current version in local file system is up-to-date: Filename = " +
                            jarFile + " Version = " + p);
            break;
          }
        }
    }
    else {
        cached =true;
        prop.put (jarFile, version);
    }

    if (cached){
        //Cache URL
        try {
          URL anURL = new URL(codeBase + jarFile);
          BufferedInputStream bs =new BufferedInputStream(anURL.openStream());
          BufferedOutputStream bd =new BufferedOutputStream(new FileOutputStream(newCacheDir +jarFile));
          int b;
          // Reads the jarfile from remote server to local cache
          while((b = bs.read()) != -1)
            bd.write(b);

          bs.close();
          bd.close();
        }
        catch (FileNotFoundException e){
          System.err.println("MLetCacheVersionSrv::check: FileNotFoundException: " + codeBase + jarFile);
          System.err.println("MLetCacheVersionSrv::check: Unable to do versioning for jar file " + jarFile);
          return codeBase;
        }
        catch (MalformedURLException e){
          System.err.println("MLetCacheVersionSrv::check: MalformedURLException: " + codeBase + jarFile);
          System.err.println("MLetCacheVersionSrv::check: Unable to do versioning for jar file " + jarFile);
          return codeBase;
        }
        catch (IOException e){
          System.err.println("MLetCacheVersionSrv::check: IOException: " + codeBase + jarFile);
          System.err.println("MLetCacheVersionSrv::check: Unable to do versioning for jar file " + jarFile);
          return codeBase;
        }
    }

    // Updates VERSION file, once the jar file is in the cache
    if (cached){
	    try {
	      FileOutputStream fo =new FileOutputStream(f); 
	      prop.store(fo, "MLet Cache Version Service - Version File");
	      fo.close();
	    }
	    catch (SecurityException e) {
	      System.err.println("MLetCacheVersionSrv::check: Write access is not allowed to file " + newCacheDir + VersionFileName);
	      System.err.println("MLetCacheVersionSrv::check: Unable to do versioning for jar file " + jarFile);
	      return codeBase;
	    }
	    catch (IOException e){
	      System.err.println("MLetCacheVersionSrv::check: File " + newCacheDir +VersionFileName + " could not be opened for writing.");
	      System.err.println("MLetCacheVersionSrv::check: Unable to do versioning for jar file " + jarFile);
	      return codeBase;
	    }
	}

    // At this point we know that the version of jarFile on the local cache directory is not
    // older than the one on the remote server.
    URL url = null;
    try {
      File cacheFile =new File(newCacheDir + jarFile);
      boolean exists = cacheFile.exists();
      if (exists == false) {
          System.err.println("MLetCacheVersionSrv::check: File "+  newCacheDir + jarFile + " does not exist");
          System.err.println("MLetCacheVersionSrv::check: Unable to do versioning for jar file " + jarFile);
          return codeBase;
      }
      else 
  	      if ((newCacheDir.charAt(0) == '/') ||
              (newCacheDir.charAt(0) == File.separatorChar)) {
  	          url = new URL("file:" + newCacheDir.replace(File.separatorChar,'/') );
            }
  	        else {
  	          url = new URL("file:/" + newCacheDir.replace(File.separatorChar,'/') );
  	        }
    }
    catch (SecurityException e){
        System.err.println("MLetCacheVersionSrv::check: SecurityException: Denied read access to file "+  newCacheDir + jarFile );
  	    System.err.println("MLetCacheVersionSrv::check: Unable to do versioning for jar file " + jarFile);
        return codeBase;
    }
    catch (MalformedURLException e){
        System.err.println("MLetCacheVersionSrv::check: MalformedURLException: " + codeBase + jarFile);
        System.err.println("MLetCacheVersionSrv::check: Unable to do versioning for jar file " + jarFile);
        return codeBase;
    }

    return url;
  }
  
  /**
   Tell whether the given file name, joined to the directory, denotes a file
   located inside that directory.
   */
  private static boolean isInDirectory(String dir, String fileName) {
    try {
      String base = new File(dir).getCanonicalPath();
      String target = new File(dir + fileName).getCanonicalPath();
      if (!base.endsWith(File.separator))
        base = base + File.separator;
      return target.startsWith(base);
    }
    catch (IOException e) {
      return false;
    }
  }

  /**
   Get the cache directory.
   
   @return Returns the cache directory.
   */
  public String getCacheDirectory() {
    return this.cacheDir;
  }
  
  /**
   Return the current release version number. 
   
   @return The release version number of this class.
   */
  public static String getClassVersion() {
    return sccs_id;
  }
  
  /**
   Set the cache directory.
   
   @param directory The cache directory.
   */
  public void setCacheDirectory(String directory) {
    this.cacheDir = directory;
    if (this.cacheDir != null && this.cacheDir.equals(".")) {
      // The current directory is the directory from which the ma is started
      this.cacheDir = System.getProperty("user.dir");
    }
  }
}
