package com.sun.jaw.impl.common;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Holds the names of the Java DMK properties and loads them into the system properties.
 */
public class JawProperties {

    /**
     * The file containing all access control lists (ACL).  For example: 
     * jaw.acl.file=/usr/share/acl.properties
     */
    public static final String ACL_FILE =
        "jaw.acl.file";

    /**
     * The MLet library directory.
     */
    public static final String MLET_LIB_DIR =
        "jaw.mlet.library.dir";

    /**
     * The Java DMK bootstrap library path.  For example: 
     * jaw.bootstrap.library.dir=/opt/SUNWconn/jaw/lib/solaris
     */
    public static final String BOOTSTRAP_LIB_DIR =
        "jaw.bootstrap.library.dir";

    /**
     * The MLet cache directory.
     */
    public static final String MLET_CACHE_DIR =
        "jaw.mlet.cache.dir";

    /**
     * The optional property to set the location of the native library in  <br>
     * the scope of SSL technology. For example: <br>
     *    jaw.net.library.path=/opt/SUNWconn/sun/ <br>
     */
    public static final String NET_LIB_PATH =
        "jaw.net.library.path";
    
    /**
     * The list of optional properties to configure the SSL layer of Java DMK. <br>
     * For example: <br> 
     *     jaw.ssl.cipher.suite.1=SSL_RSA_WITH_RC4_128_MD5 <br> 
     *     jaw.ssl.cipher.suite.2=SSL_RSA_WITH_RC4_128_SHA <br> 
     *     jaw.ssl.cipher.suite.3=SSL_RSA_EXPORT_WITH_RC4_40_MD5 <br>
     */
    public static final String SSL_CIPHER_SUITE =
        "jaw.ssl.cipher.suite.";

    /**
     * The Java DMK launcher path.  For example: 
     * jaw.launcher.path=/opt/SUNWconn/jaw/mgm/properties.config
     */
    public static final String LAUNCHER_PATH = 
        "jaw.launcher.path";

    private final static String sccs_id = "@(#)JawProperties.java 1.1 03/04/99 SMI";

    /**
     * Loads the Java DMK property file. If an entry in the file 
     * overrides an existing property setting, the existing value is changed.
     *
     * @param fileName Property file name with complete pathname.
     */
    static public void load(String fileName)
        throws IOException {
        // Current system properties act as defaults, so any key not in the file keeps its existing
        // value, and entries in the file take precedence.
        Properties currentProps = new Properties(System.getProperties());
        // Read all the properties used by Java DMK
        InputStream fs        = new FileInputStream(fileName);       
        // If load throws, the stream is not closed and the system properties stay unchanged.
        currentProps.load(fs);
        fs.close();
        // The merged set replaces the whole system property table for the process.
        System.setProperties(currentProps);
    }

}
