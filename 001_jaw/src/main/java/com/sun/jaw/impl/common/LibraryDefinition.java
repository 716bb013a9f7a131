package com.sun.jaw.impl.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;

/**
 * This class is used to store information about a native library. 
 * Here is what is stored: 
 * The library name, byte image, latest version, list of platform 
 * information which are used by the repository.
 */

public class LibraryDefinition implements Serializable {
    /**
     * Every field starts null or 0 until its setter is called.
     */
    private String        libName = null,
                          libBaseName = null,
                          nativeLibName = null;

    private long          libVersion = 0;

    private String        OSName = null,
                          OSArch = null,
                          OSVersion = null;

    private byte[]        byteImage;

    private static String VERSION_FILE = "version";

    private final static String sccs_id = "@(#)LibraryDefinition.java 1.2 03/31/99 SMI";

    /**
     * This method returns the current class version.
     */
    public String getClassVersion() 
    {
        return sccs_id;
    }

    /**
     * This method returns the byte image of the library.
     */
    public byte[] getImage() 
    {
        return byteImage;
    }

    /**
     * This method returns the library name without the extension.
     */
    public String getLibBaseName()
    {
        return libBaseName;
    } 


    /**
     * This method returns the library name which is different from the
     * file name of the library.
     */
    public String getLibName()
    {
        return libName;
    }

    /**
     * This method returns the latest version of the library.
     */
    public long getLibVersion()
    {
        return libVersion;
    }

    /**
     * This method returns the native library name.
     */
    public String getNativeName()
    {
        return nativeLibName;
    }

    /**
     * This method returns the operating system architecture.
     */
    public String getOSArch() 
    {
        return OSArch;
    }

    /**
     * This method returns the operating system name.
     */
    public String getOSName() 
    {
        return OSName;
    }

    /**
     * This method returns the operating system version.
     */
    public String getOSVersion() 
    {
        return OSVersion;
    }

    /**
     * This method returns the following string: 
     *     OSName + <File separator> + OSArch + <File separator> + OSVersion
     *     + <File separator> + "lib"
     * or an empty string if no operating system name is set.
     */
    public String getRelativePath()
    {
        String      result = "";

        if (OSName != null) {
            // Arch or version left unset shows up as "null" inside the path.
            return OSName + File.separator + OSArch + File.separator +
                OSVersion + File.separator + "lib";
        }
        return result;
    }

    /**
     * This method sets the byte image of the library.
     * @param lib_file File containing the library.
     */
    public void setByteImage(File lib_file) throws IOException 
    {
        // The array is sized from available(), and a single read call fills it. The stream is
        // closed afterwards.
        FileInputStream  fis = new FileInputStream(lib_file);
        try {
            byteImage =  new byte[fis.available()];
            fis.read(byteImage);
        } finally {
            fis.close();
        }
    }

    /**
     * This method sets the library name without the extension.
     * @param name The library base name.
     */
    public void setLibBaseName(String name)
    {
        libBaseName = name;
    }

    /**
     * This method set the library name.
     * @param name The library name.
     */
    public void setLibName(String name) 
    {
        libName = name;
    }
    
    /**
     * This method sets the latest version of the library.
     * @param version The library version.
     */
    public void setLibVersion(long version)
    {
        libVersion = version;
    }

    /**
     *  This method sets the native library name.
     *  @param name The native library name.
     */
    public void setNativeName(String name)
    {
        nativeLibName = name;
    }

    /**
     * This method sets the operating system architecture.
     * @param arch The operating system architecture.
     */
    public void setOSArch(String arch)
    {
        OSArch = arch;
    }

    /**
     * This method sets the operating system name.
     * @param uname The operating system name.
     */
    public void setOSName(String uname)
    {
        OSName = uname;
    }

    /**
     * This method sets the operating system version.
     * @param version The operating system version.
     */
    public void setOSVersion(String version)
    {
        OSVersion = version;
    }
}
