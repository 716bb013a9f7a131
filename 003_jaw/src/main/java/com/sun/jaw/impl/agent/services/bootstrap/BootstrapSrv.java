package com.sun.jaw.impl.agent.services.bootstrap;

import com.sun.jaw.impl.agent.services.bootstrap.internal.BootstrapClassLoader;
import com.sun.jaw.impl.agent.services.bootstrap.internal.BootstrapParser;
import com.sun.jaw.impl.agent.services.mlet.MLet;
import com.sun.jaw.impl.common.DefaultPaths;

import java.io.File;
import java.io.Serializable;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Bootstrap Agent implementation.
 *
 * <p>
 * The class <CODE>BootstrapSrv</CODE> implements the Bootstrap Agent. In order 
 * to start it, you need to pass parameters (see <CODE>main</CODE> method for 
 * more details). For example :
 * </p>
 *
 * <pre>
 *          java com.sun.jaw.impl.agent.services.bootstrap.BootstrapSrv false 
 *                       http://host:port/BootstrapMletList.html /mytmp
 * </pre>
 *
 * <p>
 * Where the arguments denote, in turn:
 * </p>
 *
 * <ol>
 * <li>
 * 
 * 	Whether to handle the case of invocations from untrusted applets.
 *       The parameter is not used currently.
 *
 * <li>
 *      URL locating the <CODE>BootstrapMletList.html</CODE> file, having contents similar to:
 *      <pre>
 *            &#60;HTML&#62;
 *            &#60;MLET CODE="com.abc.bla.JawAgent" ARCHIVE="samples.jar,test.jar" 
 *                      CODEBASE="http://host.example:8001/" width=10 height=10&#62;
 *            &#60;PARAM name="a" value="string containing spaces"&#62;
 *            &#60;PARAM name="b" value="1234"&#62;
 *            &#60;/MLET&#62;
 *            &#60;/HTML&#62;
 *      </pre>
 *
 * <li>
 *      Local directory where native libraries are to be installed.
 * </ol>
 * <p>
 * 	This class has to be run from the command line.
 */

public class BootstrapSrv implements Serializable 
{
    /**
     * Vector of MLet beans.
     */
    private static Vector mletList = new Vector();

    /**
     * The parser to parse and register the MLet URLs.
     */
    private static BootstrapParser parser = new BootstrapParser();

    /**
     * The class-loaders used to load the URLs.
     */
    private static Hashtable classloaders = new Hashtable();

    /**
     * Static, so each new BootstrapSrv and each setLibraryDirectory call changes the directory for
     * every instance and for loaders configured afterwards.
     */
    private static String libraryDirectory = null;

    private boolean secureMode = false;

    /**
     * Build a BootstrapSrv.
     */

    public BootstrapSrv(Boolean secure) {
        // A null argument leaves secureMode at its default of false.
        if( secure != null ) {
            secureMode = secure.booleanValue();
        }

        // The system property wins over the temp directory; in main a third argument replaces both
        // afterwards.
        libraryDirectory = System.getProperty("jaw.bootstrap.library.dir");

        if( libraryDirectory == null ) {
            libraryDirectory = 
                DefaultPaths.getTmpDir();
        }
    }

    /**
     * Returns the version string.
     */
    public static String getClassVersion() {
        return "@(#)BootstrapSrv.java 1.5 03/18/99 SMI";
    }

    public String getLibraryDirectory() {
        return libraryDirectory;
    }

    /**
     * The main() method.
     *
     * <p>
     * 	For help enter 'java com.sun.jaw.impl.agent.services.bootstrap.BootstrapSrv' 
     * 	on the command line.
     * </p>
     */
    public static void main(String args[]) {
        // new Boolean(String) is true only for "true" in any case, so any other first argument
        // gives false.
        if( args.length >= 2 ) {
            BootstrapSrv srv = new BootstrapSrv(new Boolean(args[0]));

            if( args.length >= 3 ) {
                srv.setLibraryDirectory(args[2]);
            }

            srv.performLoadURL(args[1]);
        }
        else {
            System.err.println("                                                                                                          ");
            System.err.println("Usage:                                                                                                    ");
            System.err.println("       % java com.sun.jaw.impl.agent.services.bootstrap.BootstrapSrv <secure> <agent-URL> [<local-libdir>]");
            System.err.println("                                                                                                          ");
            System.err.println("           secure = true | false (needs to be specified but is never used in JDK 1.2)                     ");
            System.err.println("           agent-URL = URL specifying the m-let document file.                                            ");
            System.err.println("           local-libdir = Local directory for storing native libraries.                                   ");
            System.err.println("                                                                                                          ");
            System.exit(1);
        }
    }

    public void performLoadURL(String URL) {

        if( URL == null ) {
            System.err.println("BootstrapSrv::performLoadURL: URL is null");
            System.exit(1);
        }
        else {
            // Turns backslash paths into URL form; where the separator is already '/', this
            // changes nothing.
            URL = URL.replace(File.separatorChar, '/');
        }

        // Null means a bad URL, an I/O failure, or a tag missing a mandatory attribute; an empty
        // vector means no complete MLET tag was found.
        mletList = parser.parseURL(URL);

        if( mletList == null ) {
            System.err.println("BootstrapSrv::performLoadURL: Problems while parsing URL " + URL);
            System.exit(1);
        }

        if( mletList.size() == 0 ) {
            System.err.println("BootstrapSrv::performLoadURL: File " + URL + " not found or MLET tag not defined in file");
            System.exit(1);
        }

        Enumeration mlets = mletList.elements();

        while(mlets.hasMoreElements()) {

          MLet mlet = (MLet)mlets.nextElement();

          String code = mlet.getCode();

          // Drops the six characters of ".class", so "com.abc.Agent.class" becomes
          // "com.abc.Agent".
          if (code.endsWith(".class"))
              code = code.substring(0,code.length()-6);

          URL codebase = mlet.getCodeBase();

          String href = mlet.getJarFiles();

          // One loader per codebase URL, so MLETs that share a codebase also share its jar list
          // and loaded classes.
          BootstrapClassLoader loader = (BootstrapClassLoader)classloaders.get(codebase);

          if (loader == null) {
              // Create the ClassLoader
              //
              loader = new BootstrapClassLoader(codebase);

              // Add the new classloader to the hashtable
              classloaders.put(codebase, loader);
          }

          // Set libraryDirectory in the new classloader.
          if (loader != null) {
              // Also runs for a reused loader, so it always gets the current directory.
              loader.setLibraryDirectory(libraryDirectory);
          }
          else {
              System.err.println("BootstrapSrv::performLoadURL: Unable to create BootstrapClassLoader with codebase = " + codebase);
              System.exit(1);
          }
          
          StringTokenizer st = new StringTokenizer(href, ",", false);
          while (st.hasMoreTokens()) {
              String m_jar = st.nextToken().trim();
              String jar_URL = codebase + m_jar;
              loader.addJarFileURL(jar_URL);
          }

          Object instance = null;

          //
          // Start the bootstrap agent described in the current MLET.
          // 
          if( code == null ) {
            System.err.println("BootstrapSrv::performLoadURL: CODE parameter is mandatory in MLet tag for Bootstrap service.");
            System.exit(1);
          }
          else {
            try {
              // Needs a public no-argument constructor. Every failure below, Errors included,
              // prints a message and ends the process.
              instance = loader.loadClass(code).newInstance();
            }
            catch(ClassNotFoundException e) {
              System.err.println("BootstrapSrv::performLoadURL: ClassNotFoundException: Class " + code + " not found.");
              e.printStackTrace();
              System.exit(1);
            }
            catch(InstantiationException e) {
              System.err.println("BootstrapSrv::performLoadURL: InstantiationException: Unable to instantiate class " + code);
              e.printStackTrace();
              System.exit(1);
            }
            catch(IllegalAccessException e) {
              System.err.println("BootstrapSrv::performLoadURL: IllegalAccessException: Class " + code);
              e.printStackTrace();
              System.exit(1);
            }
            catch(SecurityException e) {
              System.err.println("BootstrapSrv::performLoadURL: SecurityException: " + e.getMessage());
              e.printStackTrace();
              System.exit(1);
            }
            catch(Exception e) {
              System.err.println("BootstrapSrv::performLoadURL: Exception: " + e.getMessage());
              e.printStackTrace();
              System.exit(1);
            }
            catch(Error e) {
              // Catching Error also stops the process on linkage errors raised while the agent
              // class is loaded or initialised.
              System.err.println("BootstrapSrv::performLoadURL: Error: " + e.getMessage());
              e.printStackTrace();
              System.exit(1);
            }

            // 
            // Check if it implements the java.lang.Runnable Interface
            if (instance instanceof Runnable) { 
              // The thread inherits the caller's daemon status. When started from main it is not a
              // daemon, so it keeps the VM alive after main returns.
              new Thread((Runnable)instance).start();
            }
            else {
              // Nothing exits here. The instance is dropped and the remaining MLET entries are
              // still processed.
              System.err.println("BootstrapSrv::performLoadURL: Agent specified in CODE does not implement java.lang.Runnable interface.");
              System.err.println("BootstrapSrv::performLoadURL: So the Bootstrap service is unable to start it, application aborted.");
            }
          }
        }
    }

    public void setLibraryDirectory(String aLibraryDirectory) {
        libraryDirectory = aLibraryDirectory;
    }

    private static final String sccs_id = "@(#)BootstrapSrv.java 1.5 03/18/99 SMI";
}
