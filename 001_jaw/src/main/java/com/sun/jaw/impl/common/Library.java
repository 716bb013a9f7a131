package com.sun.jaw.impl.common;

import com.sun.jaw.reference.common.Debug;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Library management (version, etc...)
 *
 */

public class Library 
{
    private static String LIB_VERSION_FILE = "libversion";

    private final static String sccs_id = "@(#)Library.java 3.1 09/29/98 SMI";

    /**
     * This method returns the current class version.
     */
    public String getClassVersion() 
    {
        return sccs_id;
    }

    /**
     * This method returns the version of a library stored in a 
     * file (LIB_VERSION_FILE) which is inside the library path.
     * @param path The path of the library.
     */
    public static long readLibVersion(String path) 
    {
        // -1 is returned when the file is missing, unreadable, empty or not a decimal long.
        long result = -1;
        Debug.print("Library::readLibVersion: Path: " + path);
        try {
            BufferedReader file = 
                new BufferedReader(new FileReader(path + File.separator + LIB_VERSION_FILE));
            result = new Long(file.readLine()).longValue();
            file.close();
        } catch (Exception e) {
            result = -1;
        }
        Debug.print("Library::readLibVersion: Version: " + result);
        return result;
    } 
    
    /**
     *  Remove the space characters of the input string.
     *  @param st input string.
     */
    public static String removeSpace(String st) {
        // Drops every space character, e.g. " a b  c " gives "abc". Only ' ' is removed; other
        // whitespace inside the string stays. A null input throws NullPointerException.
        String      res = "";
        String      tmp = st.trim();
        int         start = 0;
        int         next  = tmp.indexOf(' ');
        
        if (next == -1) {
            return tmp;
        }
        // Each pass cuts tmp after the last space found and appends the text before it. Adjacent
        // spaces add nothing.
        while (next != -1) {
            tmp = tmp.substring(start);
            next = tmp.indexOf(' ');
            if (next != -1) {
                res = res + tmp.substring(0, next);
            } 
            else {
                res = res + tmp.substring(0);
            }
            start = next + 1;
        }
        return res;
    }
    
    /**
     * This method writes the version of a library stored in a 
     * file (LIB_VERSION_FILE) which is inside the library path.
     * @param path The path of the library.
     */
    public final static void writeLibVersion(String path, long version) 
    {
        Debug.print("Library::writeLibVersion: Path: " + path + "  Version: " + version);
        try {
            // This overwrites any existing version file. Errors go to the debug output only, and
            // the caller is not told.
            PrintWriter file = 
                new PrintWriter(new BufferedWriter (new FileWriter(path + File.separator + LIB_VERSION_FILE)));
            file.println(version);
            file.close();
        } catch (Exception e) {
            Debug.printException(e);
        }
    } 
}
