package com.sun.jaw.tools.internal.mibgen;

import java.io.Serializable;

/**
 * Pieces of Java source that the mibgen generators put together: layout, keywords, and the
 * names of the SNMP runtime classes and methods that the generated code uses.
 */
public class Def implements Serializable {

    // Layout
    public static final String TAB = "    ";
    public static final String TAB2 = TAB + TAB;
    public static final String TAB3 = TAB2 + TAB;
    public static final String TAB4 = TAB3 + TAB;
    public static final String TAB5 = TAB4 + TAB;
    public static final String TAB6 = TAB5 + TAB;
    /** An opening brace ending a line. */
    public static final String LBRACE = " {\n";
    /** A closing brace ending a line. */
    public static final String RBRACE = "}\n";
    /** An opening brace starting a line. */
    public static final String N_LBRACE = "{\n";
    /** A closing brace followed by more on the same line. */
    public static final String N_RBRACE = "}";
    /** The end of a statement. */
    public static final String SEMICOLON = ";\n";
    /** Extension of the generated files. */
    public static final String JAVA = ".java";

    // Keywords, each with its trailing blank
    public static final String PUBLIC = "public ";
    public static final String PROTECTED = "protected ";
    public static final String PRIVATE = "private ";
    public static final String CLASS = "class ";
    public static final String VOID = "void ";
    public static final String BOOLEAN = "boolean ";
    public static final String RETURN = "return ";
    public static final String NEW = "new ";
    public static final String THROWS = "throws ";
    public static final String IMPORT = "import ";
    public static final String SYNCHRONIZE = "synchronized ";
    public static final String EXTEND = " extends ";
    public static final String IMPLEMENT = " implements ";
    public static final String SERIALIZABLE = "Serializable";

    // Exceptions
    public static final String EXCP_SNMP = "SnmpStatusException";
    public static final String EXCP_ARGUMENT = "IllegalArgumentException";
    public static final String EXCP_ILLEGAL = "IllegalAccessException";

    // Error statuses of SnmpStatusException
    public static final String V_NOSUCHNAME = "noSuchName";
    public static final String V_BADVALUE = "badValue";
    public static final String V_READONLY = "readOnly";
    public static final String V_NOACCESS = "noAccess";

    // Packages imported by the generated code
    public static final String PKG_SNMP_AGENT = "com.sun.jaw.snmp.agent.*";
    public static final String PKG_SNMP_INTERNAL = "com.sun.jaw.snmp.agent.internal.*";
    public static final String PKG_SNMP_COMMON = "com.sun.jaw.snmp.common.*";
    public static final String PKG_CMF = "com.sun.jaw.reference.agent.cmf.*";
    public static final String PKG_COMMON = "com.sun.jaw.reference.common.*";
    public static final String PKG_MANAGER = "com.sun.jaw.snmp.manager.*";

    // Runtime classes
    public static final String SNMP_MIB = "SnmpMib";
    public static final String SNMP_NODE = "SnmpMibNode";
    public static final String SNMP_TABLE = "SnmpMibTable";
    public static final String SNMP_INDEX = "SnmpIndex";
    public static final String SNMP_OID = "SnmpOid";
    /** Used as a type in declarations, so it carries its trailing blank. */
    public static final String SNMP_VALUE = "SnmpValue ";
    public static final String SNMP_VARBIND = "SnmpVarBind";
    public static final String ENUMERATED = "Enumerated";
    public static final String MIB_STORE = "MibStore";
    /** Suffix of the fixed length variant of an SNMP type (e.g. SnmpStringFixed). */
    public static final String FIXED = "Fixed";

    // Names given to generated classes
    public static final String METAPREFIX = "Meta";
    public static final String TABLEPREFIX = "Table";
    public static final String ENUMPREFIX = "Enum";
    public static final String STORESUFFIX = "Store";

    // Methods and fields of the generated and runtime classes
    public static final String GET = "get";
    public static final String SET = "set";
    public static final String CHECK = "check";
    public static final String GET_NEXT = "getNext";
    public static final String ACCESS = "access";
    public static final String BUILD = "build";
    public static final String SET_MOI = "setInstance";
    public static final String SNMP_VARLIST = "varList";
    public static final String SNMP_SORT = "sort";
    public static final String METH_NEXTID = "getNextIdentifier";
    public static final String METH_INSERTINOID = "insertInOid";
    public static final String METH_APPENDINOID = "appendInOid";
    public static final String METH_TOOID = "toOid";
    public static final String METH_FROMINDEX = "toOid";
    public static final String METH_NEXTINDDEX = "nextOid";
    public static final String METH_APPENDTOOID = "appendToOid";
    public static final String METH_LOADMIB = "loadMib";
    public static final String GET_ENTRY = "getEntry";
    public static final String GET_ENTRIES = "getEntries";
    public static final String METH_T_ADD = "addEntry";
    public static final String METH_T_BASIC = "getBasicEntries";
    public static final String METH_T_REMD = "removeEntry";
    public static final String METH_T_BUILDOID = "buildOidFromIndex";
    public static final String METH_T_GETVALENTRY = "getValueOfEntry";
    public static final String METH_T_SETVALENTRY = "setValueOfEntry";
    public static final String METH_T_CHECKVALENTRY = "checkValueOfEntry";
    public static final String METH_T_GETNEXTTABLE = "getNextVarEntry";
    public static final String METH_T_CREATE = "createNewEntry";
    public static final String METH_T_INIT = "init";
}
