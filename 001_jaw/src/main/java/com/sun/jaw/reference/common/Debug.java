package com.sun.jaw.reference.common;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;

/**
 * Class Debug implements a lightweight API for printing debug
 * messages. The intention is to make the class available to all classes in
 * the package "com.sun.jaw.reference".
 * Class Debug encapsulates an output stream (default set to System.err) with all its
 * associated printing methods which allow delegation to the stream. Printing is only
 * descriminated in function of the value of the debug switches, which can be changed
 * dynamically or by calling method <tt>parseDebugProperties</tt> which reads a predefined
 * set of system properties and sets the levels accordingly.
 * <p>The complete list of system properties read by <tt>parseDebugProperties</tt> is as follows:</p>
 * <p><ul>
 *		<li>DEBUG, DEBUG_ALL: turns debugging on and configures it so that all debug messages
 *			except the heavy ones are printed;
 *		<li>DEFAULT: turns the default debug switch on;
 *		<li>DEBUG_OUTPUT: configures where all debug messages are to be printed,
 *			the syntax is as follows: "DEBUG_OUTPUT=<i>file_path</i>";
 *		<li>DEBUG_CMF: counterpart of <tt>Debug.CMF_DEBUG</tt>;
 *		<li>DEBUG_REPO: counterpart of <tt>Debug.REP_DEBUG</tt>;
 *		<li>DEBUG_META: counterpart of <tt>Debug.META_DEBUG</tt>;
 *		<li>DEBUG_ADP: counterpart of <tt>Debug.ADP_DEBUG</tt>;
 *		<li>DEBUG_TRACE: counterpart of <tt>Debug.TRACE_DEBUG</tt>;
 *		<li>DEBUG_RELA: counterpart of <tt>Debug.REL_DEBUG</tt>;
 *		<li>DEBUG_MLET: counterpart of <tt>Debug.MLET_DEBUG</tt>;
 *		<li>DEBUG_DISCO: counterpart of <tt>Debug.DISCO_DEBUG</tt>;
 *		<li>DEBUG_SNMP: counterpart of <tt>Debug.SNMP_DEBUG</tt>;
 *		<li>DEBUG_THREAD: counterpart of <tt>Debug.THREAD_DEBUG</tt>;
 *		<li>DEBUG_EXCPT: counterpart of <tt>Debug.EXCPT_DEBUG</tt>;
 *		<li>DEBUG_HEAVY: turns heavy debugging mode on;
 * </ul></p>
 */
public class Debug {
/**
 * No debugging instrumented.
 */
    public static final int NO_DEBUG = 0;
/**
 * Debug Local MetaData functions.
 */
    public static final int CMF_DEBUG = 0x0001;
/**
 * Debug Adaptor functions.
 */
    public static final int ADP_DEBUG = 0x0002;
/**
 * Debug repository functions.
 */
    public static final int REP_DEBUG = 0x0004;
/**
 * Debug exceptions
 */
    public static final int EXCPT_DEBUG = 0x0008;
/**
 * Debug metadata functions.
 */
    public static final int META_DEBUG = 0x0010;
/**
 * Debug trace functions.
 */
    public static final int TRACE_DEBUG = 0x0080;
/**
 * Debug relationship functions.
 */
    public static final int REL_DEBUG = 0x0100;
/**
 * Debug Mlet functions.
 */
    public static final int MLET_DEBUG = 0x0200;
/**
 * Debug discovery functions.
 */
    public static final int DISCO_DEBUG = 0x0400;
/**
 * Debug SNMP functions.
 */
    public static final int SNMP_DEBUG = 0x0800;
/**
 * Turns heavy debugging mode on
 */
    public static final int HEAVY_DEBUG = 0x1000;
/**
 * Debug threads - useful for server-based applications
 */
    public static final int THREAD_DEBUG = 0x2000;
    /**
     * Bit mask of enabled categories; a print with a level mask is emitted when any of its bits
     * overlaps this value.
     */
    private static int level= Debug.NO_DEBUG;
    /**
     * Gates the print and println overloads that take no level argument, independently of the
     * level mask.
     */
    private static boolean default_debug= false;	//not default interaction with other parts
    /**
     * When null, every print path falls back to System.err.
     */
    private static PrintWriter log_debug= null;		//will use System.err anyway
	
/**
 * flushes the output stream (System.err or <tt>log_debug</tt> if non null).
 *
 * @exception SecurityException if the caller lacks the permission to call this method
 */
    public static void flush() {
        // Every public method runs the same permission check first, so even reading or flushing
        // needs the grant for this class name.
        com.sun.jaw.reference.common.internal.CheckJawStaticMethodPermission.checkPermission("com.sun.jaw.reference.common.Debug");
        if( log_debug != null )
            log_debug.flush();
        else
    	    System.err.flush();
    }

/**
 * returns value of the level switch
 *
 * @return an <tt>int</tt>, the value of the level mask
 *
 * @exception SecurityException if the caller lacks the permission to call this method
 */
    public static int getLevel() {
        com.sun.jaw.reference.common.internal.CheckJawStaticMethodPermission.checkPermission("com.sun.jaw.reference.common.Debug");
        return level;
    }

/**
 * returns stream used for debug output, null if none.
 * 
 * @return a <tt>PrintWriter</tt>
 *
 * @exception SecurityException if the caller lacks the permission to call this method
 */
    public static PrintWriter getLog() {
        com.sun.jaw.reference.common.internal.CheckJawStaticMethodPermission.checkPermission("com.sun.jaw.reference.common.Debug");
        return log_debug;
    }

/**
 * returns true if the input value is the value of the configured level. Only on of the predefined
 * levels can be used.
 *
 * @param level an <tt>int</tt>, one of the value of the predefined set of debug levels
 * @return true if the level is set, false otherwise
 *
 * @exception SecurityException if the caller lacks the permission to call this method
 */
    public static boolean isLevelSet( int level ) {
        com.sun.jaw.reference.common.internal.CheckJawStaticMethodPermission.checkPermission("com.sun.jaw.reference.common.Debug");
        // Any overlapping bit counts, so passing a combined mask returns true if at least one of
        // its categories is on.
        return ( (Debug.level & level) != 0);
    }

/**
 * Reads the System properties and sets the various debug attributes accordingly. The following options
 * are checked against:
 * <p><dl>
 *		<dt>DEBUG_OUTPUT
 *			<dd>if specified, the printout is directed to the log specified by his
 *				value, i.e. <tt>"DEBUG_OUTPUT=debug.txt"</tt>.
 *		<dt>DEBUG
 *		<dt>DEBUG_ALL
 *			<dd>sets debug on;
 *		<dt>DEFAULT
 *		<dt>DEBUG_CMF
 *		<dt>DEBUG_REPO
 *		<dt>DEBUG_ADP
 *		<dt>DEBUG_EXCPT
 *		<dt>DEBUG_META
 *		<dt>DEBUG_TRACE
 *		<dt>DEBUG_RELA
 *		<dt>DEBUG_MLET
 *		<dt>DEBUG_DISCO
 *		<dt>DEBUG_SNMP
 *		<dt>DEBUG_HEAVY
 *		<dt>DEBUG_THREAD
 * </dl></p>
 *
 * @exception SecurityException if the caller lacks the permission to call this method
 */
    public static void parseDebugProperties() {
        com.sun.jaw.reference.common.internal.CheckJawStaticMethodPermission.checkPermission("com.sun.jaw.reference.common.Debug");
        // Reads the live system properties; only the presence of each key matters, not its value,
        // except for DEBUG_OUTPUT.
        Properties props = System.getProperties();
        
        // initialise by default
        setOffAll();
        
        // configure output stream
        if (props.getProperty("DEBUG_OUTPUT")!=null) {
            try {
                // Autoflush is on, so each println reaches the file without an explicit flush; an
                // earlier log writer is replaced and not closed.
                log_debug= new PrintWriter (
                    new BufferedWriter(
                        new FileWriter(props.getProperty("DEBUG_OUTPUT"))
                    ), true);
            } catch (IOException e) {
                // On failure log_debug keeps its previous value, which may be null, so output goes
                // to System.err in that case.
                System.err.println("Unable to create file for logging debug messages, standard error stream will be used instead: "+e);
            } // end try/catch
        } // end if
        
        // global debug
        if( (props.getProperty("DEBUG_ALL")!=null) || (props.getProperty("DEBUG")!=null) ) {
            // setOnAll sets every bit, including bits with no named constant, and also turns the
            // default switch on.
            setOnAll();
            // Heavy mode is removed from the global setting; it comes back only when DEBUG_HEAVY
            // is set, which is checked later.
            setOff(HEAVY_DEBUG);
        }  // end if
        
        // default debug switch
        if( (props.getProperty("DEFAULT"))!=null ) {
            // Must come after the global block only for clarity; setOnAll already turns the
            // default switch on.
            setDefault(true);
        }
        
        // CMF... debugging
        if(props.getProperty("DEBUG_CMF")!=null)
            setOn(CMF_DEBUG);
        
        // TRACE debugging
        if(props.getProperty("DEBUG_TRACE")!=null)
            setOn(TRACE_DEBUG);
        
        // ADAPTOR debugging
        if(props.getProperty("DEBUG_ADP")!=null)
            setOn(ADP_DEBUG);

        // EXCEPTION debugging
        if(props.getProperty("DEBUG_EXCPT")!=null)
            setOn(EXCPT_DEBUG);
        
        // REPOSITORY debugging
        if(props.getProperty("DEBUG_REPO")!=null)
            setOn(REP_DEBUG);
        
        // METADATA debugging
        if(props.getProperty("DEBUG_META")!=null)
            setOn(META_DEBUG);

        // RELATIONSHIP debugging
        if(props.getProperty("DEBUG_RELA")!=null)
            setOn(REL_DEBUG);
        
        // MLET debugging
        if(props.getProperty("DEBUG_MLET")!=null)
            setOn(MLET_DEBUG);
        
        // DISCO debugging
        if(props.getProperty("DEBUG_DISCO")!=null)
            setOn(DISCO_DEBUG);
        
        // SNMP debugging
        if(props.getProperty("DEBUG_SNMP")!=null)
            setOn(SNMP_DEBUG);
        
        // HEAVY debugging
        if(props.getProperty("DEBUG_HEAVY")!=null)
            setOn(HEAVY_DEBUG);
        
        // THREAD debugging
        if(props.getProperty("DEBUG_THREAD")!=null)
            setOn(THREAD_DEBUG);
    }

/**
 * prints the input value if the input level switch matches the value of the level switch.
 *
 * @param level an <tt>int</tt>, one of the value of the predefined set of debug levels
 * @param sndmsg an <tt>Object</tt>
 *
 * @exception SecurityException if the caller lacks the permission to call this method
 */
    public static void print( int level, Object sndmsg) {
        com.sun.jaw.reference.common.internal.CheckJawStaticMethodPermission.checkPermission("com.sun.jaw.reference.common.Debug");
        // Example: level 0x0006 prints when the mask has ADP_DEBUG 0x0002 or REP_DEBUG 0x0004 set.
        if ( (level & Debug.level) != 0)
            printFormatted(sndmsg);
    }

/**
 * prints the input value if the default debug switch is on.
 *
 * @param sndmsg an <tt>Object</tt>
 *
 * @exception SecurityException if the caller lacks the permission to call this method
 */
    public static void print( Object sndmsg ) {
        com.sun.jaw.reference.common.internal.CheckJawStaticMethodPermission.checkPermission("com.sun.jaw.reference.common.Debug");
        if (default_debug == true)
    	    printFormatted( sndmsg );
    }

/**
 * prints the input value if the default debug switch is on and the boolean input is true.
 *
 * @param condition a <tt>boolean</tt>
 * @param sndmsg an <tt>Object</tt>
 *
 * @exception SecurityException if the caller lacks the permission to call this method
 */
    public static void print( boolean condition, Object sndmsg ) {
        com.sun.jaw.reference.common.internal.CheckJawStaticMethodPermission.checkPermission("com.sun.jaw.reference.common.Debug");
        if( default_debug && condition )
    	    printFormatted( sndmsg );
    }

/**
 * prints the stack trace of the input exception to the <code>System.err</code>
 * stream (or to the stream specified by <tt>log_debug</tt> if configured) if the EXCPT_DEBUG
 * level switch is matched.
 *
 * @param x an <tt>Exception</tt>
 *
 * @exception SecurityException if the caller lacks the permission to call this method
 */
    public static void printException (Exception x) {
        com.sun.jaw.reference.common.internal.CheckJawStaticMethodPermission.checkPermission("com.sun.jaw.reference.common.Debug");
        // Exceptions are gated by the EXCPT_DEBUG bit alone, not by the default switch.
        if(( Debug.level & Debug.EXCPT_DEBUG) != 0 ) {
            // printStackTrace with no argument writes to System.err, matching the fallback of the
            // other print paths.
            if( log_debug != null )
                x.printStackTrace(log_debug);
            else
                x.printStackTrace();
        } // end if
    }

/**
 * prints the input value followed by a line separator to <tt>log_debug</tt>
 * if configured, to <code>System.err</code> otherwise.
 *
 * @param sndmsg an <tt>Object</tt>
 *
 * @exception SecurityException if the caller lacks the permission to call this method
 */
    public static void printFormatted( Object sndmsg ) {
        com.sun.jaw.reference.common.internal.CheckJawStaticMethodPermission.checkPermission("com.sun.jaw.reference.common.Debug");
        // Not gated by any switch; callers that want gating use print or println.
        if(log_debug != null)
            log_debug.println(sndmsg);
        else
            System.err.println(sndmsg);
    }

/**
 * prints the input value and a carriage return if the input level switch matches the value
 * of the level switch.
 *
 * @param level an <tt>int</tt>, one of the value of the predefined set of debug levels
 * @param sndmsg an <tt>Object</tt>
 *
 * @exception SecurityException if the caller lacks the permission to call this method
 */
    public static void println( int level, Object sndmsg ) {
        com.sun.jaw.reference.common.internal.CheckJawStaticMethodPermission.checkPermission("com.sun.jaw.reference.common.Debug");
        // println appends a newline and printFormatted adds another, so each message is followed
        // by an empty line.
        if ( (level & Debug.level) != 0)
            printFormatted( sndmsg + "\n" );
    }

/**
 * prints the input value and a carriage return if the configured debug mode is on.
 *
 * @param sndmsg an <tt>Object</tt>
 *
 * @exception SecurityException if the caller lacks the permission to call this method
 */
    public static void println( Object sndmsg ) {
        com.sun.jaw.reference.common.internal.CheckJawStaticMethodPermission.checkPermission("com.sun.jaw.reference.common.Debug");
        if (default_debug)
    	    printFormatted( sndmsg + "\n" );
    }

/**
 * prints the input value and a carriage return if the configured debug mode is on
 * and the input boolean switch is matched.
 *
 * @param condition a <tt>boolean</tt>
 * @param sndmsg an <tt>Object</tt>
 *
 * @exception SecurityException if the caller lacks the permission to call this method
 */
    public static void println( boolean condition, Object sndmsg ) {
        com.sun.jaw.reference.common.internal.CheckJawStaticMethodPermission.checkPermission("com.sun.jaw.reference.common.Debug");
        if( default_debug && condition)
    	    printFormatted( sndmsg + "\n" );
    }

/**
 * sets the debug mode to a particular state. Debug is turned on if the configured
 * default switch matches <tt>true</tt>.
 *
 * @param bool a <tt>boolean</tt>
 *
 * @exception SecurityException if the caller lacks the permission to call this method
 */
    public static void setDefault( boolean bool ) {
        com.sun.jaw.reference.common.internal.CheckJawStaticMethodPermission.checkPermission("com.sun.jaw.reference.common.Debug");
        default_debug= bool;
    }

/**
 * configures the level switch with the input value.
 *
 * @param mask an <tt>int</tt>
 *
 * @exception SecurityException if the caller lacks the permission to call this method
 */
    public static void setLevel( int mask ) {
        com.sun.jaw.reference.common.internal.CheckJawStaticMethodPermission.checkPermission("com.sun.jaw.reference.common.Debug");
        level= mask;
    }

/**
 * configures the debug output stream with the input value. By default, the <code>System.err</code>
 * stream is used without further notice.
 *
 * @param log a <tt>PrintWriter</tt>, the output stream to configure
 *
 * @exception SecurityException if the caller lacks the permission to call this method
 */
    public static void setLog( PrintWriter log ) {
        com.sun.jaw.reference.common.internal.CheckJawStaticMethodPermission.checkPermission("com.sun.jaw.reference.common.Debug");
        log_debug= log;
    }

/**
 * resets the level switch by removing the input setting. Other settings are
 * left unchanged.
 *
 * @param mask an <tt>int</tt>
 *
 * @exception SecurityException if the caller lacks the permission to call this method
 */
    public static void setOff( int mask ) {
        com.sun.jaw.reference.common.internal.CheckJawStaticMethodPermission.checkPermission("com.sun.jaw.reference.common.Debug");
    	// Clears only the bits in mask; e.g. level 0x0006 with mask 0x0002 leaves 0x0004.
    	Debug.level&= ~mask;
    }

/**
 * resets each type of debug instrumentation plus the debug switch itself.
 *
 * @exception SecurityException if the caller lacks the permission to call this method
 */
    public static void setOffAll() {
        com.sun.jaw.reference.common.internal.CheckJawStaticMethodPermission.checkPermission("com.sun.jaw.reference.common.Debug");
        level= Debug.NO_DEBUG;
        // Also clears the default switch, so the argument-free print overloads fall silent as
        // well.
        setDefault( false );
    }

/**
 * configures the level switch by adding the input setting. Other settings are
 * left unchanged.
 *
 * @param mask an <tt>int</tt>
 *
 * @exception SecurityException if the caller lacks the permission to call this method
 */
    public static void setOn( int mask ) {
        com.sun.jaw.reference.common.internal.CheckJawStaticMethodPermission.checkPermission("com.sun.jaw.reference.common.Debug");
        // ORs the mask in, so repeated calls with the same bit change nothing.
        level|= mask;
    }

/**
 * turns on all types of debug instrumentation plus the debug switch itself.
 *
 * @exception SecurityException if the caller lacks the permission to call this method
 */
    public static void setOnAll() {
        com.sun.jaw.reference.common.internal.CheckJawStaticMethodPermission.checkPermission("com.sun.jaw.reference.common.Debug");
    	// Minus one has all 32 bits set, so every current and future category bit, including
    	// HEAVY_DEBUG, is enabled.
    	level= -1;	// all bits set
        setDefault( true );
    }
}
