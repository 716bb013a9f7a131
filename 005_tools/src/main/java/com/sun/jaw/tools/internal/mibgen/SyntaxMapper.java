package com.sun.jaw.tools.internal.mibgen;

import java.util.Hashtable;

/**
 * Maps the syntax of MIB variables to what the generated code uses.
 * <p>
 * A syntax is given either by the kind of its ASN.1 keyword (see {@link ParserConstants}: INTEGER,
 * OCTET STRING, OBJECT IDENTIFIER...) or by the name of an SMI type (Counter32, IpAddress,
 * DisplayString...); both are mapped to an SNMP syntax name, which gives the SNMP runtime class
 * (getTypeName), the method that reads its value (getCastMethod) and the Java type of the bean
 * attribute (getMbeanSyntax).
 */
public class SyntaxMapper {

    private static Hashtable byKind = new Hashtable();
    private static Hashtable byName = new Hashtable();
    private static Hashtable typeNames = new Hashtable();
    private static Hashtable castMethods = new Hashtable();
    private static Hashtable mbeanTypes = new Hashtable();

    static {
        // Both the BIT and BITS keywords give BITS. A SEQUENCE OF syntax is recognized by its OF
        // keyword.
        byKind.put(new Integer(ParserConstants.INTEGER), "INTEGER");
        byKind.put(new Integer(ParserConstants.OCTET), "OCTET STRING");
        byKind.put(new Integer(ParserConstants.OBJECT), "OBJECT IDENTIFIER");
        byKind.put(new Integer(ParserConstants.NULL), "NULL");
        byKind.put(new Integer(ParserConstants.BITS), "BITS");
        byKind.put(new Integer(ParserConstants.BIT), "BITS");
        byKind.put(new Integer(ParserConstants.OF), "SEQUENCE OF");
        byKind.put(new Integer(ParserConstants.SEQUENCE), "SEQUENCE");

        // The SMIv1 names Counter, Gauge and NetworkAddress map like their SMIv2 counterparts.
        // DisplayString and PhysAddress map to OCTET STRING.
        byName.put("Integer32", "INTEGER");
        byName.put("Counter", "Counter32");
        byName.put("Counter32", "Counter32");
        byName.put("Gauge", "Gauge32");
        byName.put("Gauge32", "Gauge32");
        byName.put("Unsigned32", "Unsigned32");
        byName.put("TimeTicks", "TimeTicks");
        byName.put("IpAddress", "IpAddress");
        byName.put("NetworkAddress", "IpAddress");
        byName.put("Opaque", "Opaque");
        byName.put("Counter64", "Counter64");
        byName.put("DisplayString", "OCTET STRING");
        byName.put("PhysAddress", "OCTET STRING");

        // NULL, SEQUENCE OF and SEQUENCE get no entry here, so getTypeName, getCastMethod and the
        // getMbeanSyntax methods return null for them.
        map("INTEGER", "SnmpInt", "intValue", "Integer");
        map("OCTET STRING", "SnmpString", "toString", "String");
        map("OBJECT IDENTIFIER", "SnmpOid", "toString", "String");
        map("BITS", "SnmpString", "toString", "String");
        // Unsigned 32-bit values reach 4294967295, above Integer.MAX_VALUE, so these syntaxes use
        // Long.
        map("Counter32", "SnmpCounter", "longValue", "Long");
        map("Gauge32", "SnmpGauge", "longValue", "Long");
        map("Unsigned32", "SnmpUnsignedInt", "longValue", "Long");
        map("TimeTicks", "SnmpTimeticks", "longValue", "Long");
        map("Counter64", "SnmpCounter64", "longValue", "Long");
        map("IpAddress", "SnmpIpAddress", "toString", "String");
        map("Opaque", "SnmpOpaque", "toString", "String");
    }

    private static void map(String syntax, String type, String method, String mbean) {
        typeNames.put(syntax, type);
        castMethods.put(syntax, method);
        mbeanTypes.put(syntax, mbean);
    }

    /**
     * SNMP syntax of an ASN.1 type keyword, or null.
     */
    public static String getSnmpSyntax(int type) {
        // Integer keys compare by value, so a new Integer finds the entry put above.
        return (String) byKind.get(new Integer(type));
    }

    /**
     * SNMP syntax of an SMI type name, or null when the name is not one of them.
     */
    public static String getSnmpSyntax(String name) {
        if (name == null)
            return null;
        // The lookup is case-sensitive, so "counter32" gives null.
        return (String) byName.get(name);
    }

    /**
     * Java type of the bean attribute for an ASN.1 type keyword, or null.
     */
    public static String getMbeanSyntax(int type) {
        String syntax = getSnmpSyntax(type);
        return (syntax == null) ? null : (String) mbeanTypes.get(syntax);
    }

    /**
     * Java type of the bean attribute for an SMI type name, or null.
     */
    public static String getMbeanSyntax(String name) {
        String syntax = getSnmpSyntax(name);
        return (syntax == null) ? null : (String) mbeanTypes.get(syntax);
    }

    /**
     * SNMP runtime class (e.g. SnmpInt) of an SNMP syntax, or null.
     */
    public static String getTypeName(String snmpSyntax) {
        // snmpSyntax must not be null, because Hashtable throws NullPointerException on a null
        // key.
        return (String) typeNames.get(snmpSyntax);
    }

    /**
     * Method of the SNMP runtime class that gives the value of the bean attribute, or null.
     */
    public static String getCastMethod(String snmpSyntax) {
        return (String) castMethods.get(snmpSyntax);
    }
}
