/*
 * Holds process-wide base directories for the install, etc, tmp and var locations. Each one is a
 * static field that stays null until its setter is called. Getters return the set value, or else a
 * default: etc, tmp and var fall back to the install directory plus "etc", "tmp" or "var", and the
 * install directory falls back to a class path scan. Each getter also has a form that appends a
 * subdirectory with the platform separator.
 */
package com.sun.jaw.impl.common;

import com.sun.jaw.reference.common.internal.CheckJawStaticMethodPermission;

import java.io.File;
import java.util.StringTokenizer;

/**
 * This class contains all the default paths which are shared between the
 * JMX agent and other modules.
 *
 */

public class DefaultPaths {
    /**
     * A null field means "not set"; the getters then derive a default rather than storing one.
     */
    private static String etcDir = null;
    private static String tmpDir = null;
    private static String varDir = null;
    private static String installDir = null;

    private final static String sccs_id = "@(#)DefaultPaths.java 3.7 03/19/99 SMI";

    public static String getEtcDir() {
        if (etcDir == null)
            return getInstallDir("etc");
        else
            return etcDir;
    }

    /**
     * Example: with etcDir unset and an install directory of "/opt/X", getEtcDir("sub") returns
     * "/opt/X/etc/sub". A null sd gives the same result as getEtcDir().
     */
    public static String getEtcDir(String sd) {
        if (etcDir == null) {
            if (sd == null)
                return getEtcDir();
            else
                return getEtcDir() + File.separator + sd;
        } else {
            if (sd == null)
                return etcDir;
            else
                return etcDir + File.separator + sd;
        }
    }

    /**
     * When unset, the install directory is recomputed from the class path on every call, not
     * cached.
     */
    public static String getInstallDir() {
        if (installDir == null)
            return useClassPath(null);
        else
            return installDir;
    }

    // sd is a subdirectory pathname (e.g. "foo" or "foo/bar")
    public static String getInstallDir(String sd) {
        if (installDir == null) {
            if (sd == null)
                return getInstallDir();
            else
                return getInstallDir() + File.separator + sd;
        } else {
            if (sd == null)
                return installDir;
            else
                return installDir + File.separator + sd;
        }
    }

    public static String getTmpDir() {
        if (tmpDir == null)
            return getInstallDir("tmp");
        else
            return tmpDir;
    }

    public static String getTmpDir(String sd) {
        if (tmpDir == null) {
            if (sd == null)
                return getTmpDir();
            else
                return getTmpDir() + File.separator + sd;
        } else {
            if (sd == null)
                return tmpDir;
            else
                return tmpDir + File.separator + sd;
        }
    }

    public static String getVarDir() {
        if (varDir == null)
            return getInstallDir("var");
        else
            return varDir;
    }

    public static String getVarDir(String sd) {
        if (varDir == null) {
            if (sd == null)
                return getVarDir();
            else
                return getVarDir() + File.separator + sd;
        } else {
            if (sd == null)
                return varDir;
            else
                return varDir + File.separator + sd;
        }
    }

    /**
     * The permission check runs before the store, so the field changes only after the check
     * returns. Passing null brings back the derived default.
     */
    public static void setEtcDir(String etcDir) {
        CheckJawStaticMethodPermission.checkPermission
            ("com.sun.jaw.impl.common.DefaultPaths");
        DefaultPaths.etcDir = etcDir;
    }

    public static void setInstallDir(String installDir) {
        CheckJawStaticMethodPermission.checkPermission
            ("com.sun.jaw.impl.common.DefaultPaths");
        DefaultPaths.installDir = installDir;
    }

    public static void setTmpDir(String tmpDir) {
        CheckJawStaticMethodPermission.checkPermission
            ("com.sun.jaw.impl.common.DefaultPaths");
        DefaultPaths.tmpDir = tmpDir;
    }

    public static void setVarDir(String varDir) {
        CheckJawStaticMethodPermission.checkPermission
            ("com.sun.jaw.impl.common.DefaultPaths");
        DefaultPaths.varDir = varDir;
    }

    // sd is a subdirectory pathname (e.g. "foo" or "foo/bar")
    private static String useClassPath(String sd) {
        // user.dir is the result when no class path entry matches.
        String installDir = System.getProperty("user.dir");
        String classPath = System.getProperty("java.class.path");
        StringTokenizer tokens = new StringTokenizer(classPath,
                                                     File.pathSeparator);
        String token = null;

        while (tokens.hasMoreElements()) {
            token = tokens.nextToken();
            // Only the first entry containing SUNWconn/jaw/classes is used, because of the break.
            // Example: for "/opt/SUNWconn/jaw/classes" and a null sd, the result is
            // "/opt/SUNWconn/jaw". For sd "foo" it is "/opt/SUNWconn/jaw/foo". This class calls
            // the method only with null.
            if (token.indexOf("SUNWconn" + File.separator + "jaw" + File.separator +
                              "classes") >= 0) {
                if (sd == null)
                    installDir = token.substring
                        (0, token.indexOf(File.separator+"classes"));
                else
                    installDir = token.substring
                        (0, token.indexOf("classes"))+sd;
                break;
            }
        }
        return installDir;
    }
}
