package com.sun.jaw.impl.common;

import java.io.Serializable;

/**
 * Objects of this class contain class image and path information.
 * After an object is created, only its getter methods can be called
 * (setter methods are not defined).
 */

public class ClassDefinition implements Serializable
{
    /**
     * Every field is set only by the constructors. The byte arrays are stored and returned as
     * given, so callers share them with this object.
     */
    private String className;
    private String classPath;
    private byte[] classImage;
    private byte[] classDigest;
    private byte[] digestSignature;
    private byte[] certificate;

    private final static String sccs_id = "@(#)ClassDefinition.java 1.1 12/15/98 SMI";

    /**
     * Creates a class definition without digest and certificate.
     * @param cn Class name.
     * @param cp Class path.
     * @param ci Image of the class itself.
     */
 
    public ClassDefinition(String cn, String cp, byte[] ci)
    {
        // The digest, signature and certificate fields stay null with this constructor.
        className = cn;
        classPath = cp;
        classImage = ci;
    }

    /**
     * Creates a class definition with a digest and certificate.
     * @param cn Class name.
     * @param cp Class path.
     * @param ci Image of the class itself.
     * @param cd Digest of the binary.
     * @param ds Signed digest.
     * @param c Certificate.
     */

    public ClassDefinition(String cn, String cp, byte[] ci, byte[] cd, byte[] ds, byte[] c)
    {
        this(cn, cp, ci);
        classDigest = cd;
        digestSignature = ds;
        certificate = c;
    }

    /**
     * Returns the certificate as a byte array.
     */

    public byte[] getCertificate()
    {
        return certificate;
    }

    /**
     * Returns the class binary digest as a byte array.
     */

    public byte[] getClassDigest()
    {
        return classDigest;
    }

    /**
     * Returns the class image as a byte array.
     */

    public byte[] getClassImage()
    {
        return classImage;
    }

    /**
     * Returns the class name.
     */
    
    public String getClassName()
    {
        return className;
    }

    /**
     * Returns the class path as a string.
     */

    public String getClassPath()
    {
        return classPath;
    }

    /**
     * Returns the class version.
     */

    public String getClassVersion()
    {
        // This returns the version string of this class file, not a version of the described
        // class.
        return sccs_id;
    }
    
    /**
     * Returns the signed class digest.
     */

    public byte[] getDigestSignature()
    {
        return digestSignature;
    }
}
