package examples.jdbc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

/**
 * This local class implements the table of MBeans for a given domain.
 */

public class DomainTable extends Table
{
    /** Name of the domain implemented by this table. */
    private String domainName;

    /*
      Format in the table :
      
      className        keyProperties                mbeanData
      ~~~~~~~~~        ~~~~~~~~~~~~~                ~~~~~~~~~
     */
    
    /** Name of the class column in the table. Type of the column depends
	on DBMS. */
    private final String classColumn    = "className";
    /** Name of the properties list column in the table. Type of the
	column depends on DBMS. */
    private final String propertyColumn = "keyProperties";
    /** Name of the MBean column in the table. Type of the column
	depends on DBMS. */
    private final String objectColumn   = "mbeanData";

    /** Size used to create column of type VARCHAR. */
    public static int VARCHAR_SIZE = 256;
    /** Size used to create column of type BINARY. */
    public static int BINARY_SIZE  = 100000;

    /** 
     * Constructs a new instance of DomainTable using the specified
     * database connection and named after the specified domain name.
     */
    public DomainTable(Connection connection, String domainName)
	throws SQLException
    {
	super(connection);
	// One table per domain, named after the domain. Each row holds a class name, a key-property
	// string and the serialized MBean.
	tableClass = "DomainTable";

	this.domainName = domainName;

	// Create it if it does not exist.

	if (!tableExists(domainName))
	    createDomainTable();
    }

    /** Creates a table to store the MBeans for the specified domain. */
    protected void createDomainTable()
	throws SQLException
    {
	trace("createDomainTable: create domain table=" + domainName);

	// These defaults are used when the driver gives no metadata, reports no matching type, or the
	// type query fails.
	String varcharType  = "VARCHAR";
	String binaryType   = "VARBINARY";
	ResultSet types = null;
	try {
	    // Check various database dependant informations.
	    DatabaseMetaData metaData = jdbcConnection.getMetaData();
	    if (metaData != null) {

		trace("createDomainTable: Check SQL types : VARCHAR, BINARY");
		types = metaData.getTypeInfo();
		if (types != null) {
		    int size = 0;
		    // Every matching row overwrites the previous one, so the last character type and the
		    // last binary type reported are the ones used.
		    while(types.next()) {
			int typ = types.getShort("DATA_TYPE");
			switch(typ) {
			  
			case Types.VARCHAR:
			case Types.CHAR:
			case Types.LONGVARCHAR:
			    varcharType = types.getString("TYPE_NAME");
			    break;
			case Types.BINARY: 
			case Types.VARBINARY:
			case Types.LONGVARBINARY: 
			    binaryType = types.getString("TYPE_NAME");
			    break;
			default :
			    // Do nothing !
			    break;
			}
		    }
		}
	    }
	} catch (SQLException e) {
	    // A failure while detecting types is only traced, and the table is still created with
	    // whatever type names were found.
	    traceSqlException(e);
	}
	finally {
	    closeResult(types);
	}

	// Build the command to create the table.
    
	varcharType = varcharType + "(" + VARCHAR_SIZE + ")";
	// With the default names this yields "className VARCHAR(256), keyProperties VARCHAR(256),
	// mbeanData VARBINARY(100000)". The sizes are public and mutable, and they only affect tables
	// created afterwards.
	binaryType  = binaryType + "(" + BINARY_SIZE + ")";

	StringBuffer request = new StringBuffer();
	request.append(classColumn).append(" ").append(varcharType).append(", ");
	request.append(propertyColumn).append(" ").append(varcharType).append(", ");
	request.append(objectColumn).append(" ").append(binaryType);

	trace("createDomainTable: table structure=" + request.toString());

	createTable(domainName, request.toString());

	trace("createDomainTable: ok !");
    }

    /** 
     * Add a new record to the domain table for the MBean with the
     * specified <code>className</code> and <code>keyProperties</code>.
     * The MBean object is given by its serialized version stored in
     * the byte array <code>data</code>.
     */
    public void add(String className, String keyProperties, byte[] data)
	throws SQLException
    {
	trace("add: class name=" + className);
	trace("add: key properties=" + keyProperties);
	StringBuffer str = new StringBuffer();
	// A null data array throws NullPointerException here, before any statement is prepared.
	str.append(data.length);
	trace("add: object data size=" + str.toString());
	
	PreparedStatement pstmt = null;
        String insert = "INSERT INTO ";
	
	try {
	    str.setLength(0);
	    str.append(insert);
	    // The domain name is placed into the SQL text because a table name cannot be a bind
	    // parameter.
	    str.append(domainName).append(" VALUES (");

	    // The values go in column order: className, keyProperties, mbeanData.
	    str.append("?,?,?)");
	    
	    pstmt = jdbcConnection.prepareStatement(str.toString());

	    pstmt.setString(1, className);
	    if (keyProperties == null) {
		pstmt.setNull(2, Types.VARCHAR);
	    } else if (keyProperties.length() == 0) {
		// The key property is undefined;
		pstmt.setNull(2, Types.VARCHAR);
	    } else {
		pstmt.setString(2, keyProperties);
	    }
	    pstmt.setBytes(3, data);

	    trace("add: execute query=" + str.toString());

	    int doIt = pstmt.executeUpdate();

	    trace("add: row count=" + doIt);

	} finally {
	    closePreparedStatement(pstmt);
	}

	trace("add: ok !");
    }
	
    /** 
     * Updates the record stored in the domain table for the MBean
     * with the specified <code>className</code> and
     * <code>keyProperties</code>.  The MBean object is given by its
     * serialized version stored in the byte array
     * <code>data</code>.
     */
    public void update(String className, String keyProperties, byte[] data) 
	throws SQLException
    {
	trace("update: class name=" + className);
	trace("update: key properties=" + keyProperties);
	StringBuffer str = new StringBuffer();
	str.append(data.length);
	trace("update: object data size=" + str.toString());

	PreparedStatement pstmt = null;
        String update   = "UPDATE ";
        String set      = " SET ";
	String where    = " WHERE ";
	
	try {
	    str.setLength(0);
	    str.append(update).append(domainName);
	    // The placeholders are numbered in text order: the data is 1, className is 2, and
	    // keyProperties, if present, is 3.
	    str.append(set).append(objectColumn).append(" = ?");
	    str.append(where).append(classColumn).append(" = ?");

	    // With null or empty keyProperties, the WHERE clause matches on className only, so every
	    // row of that class is updated.
	    if (keyProperties == null)
		;
	    else if (keyProperties.length() == 0)
		;
	    else {
		str.append(" AND ").append(propertyColumn);
		str.append(" = ?");
	    }

	    pstmt = jdbcConnection.prepareStatement(str.toString());

	    pstmt.setBytes(1, data);
	    pstmt.setString(2, className);
	    if (keyProperties != null && keyProperties.length() != 0) pstmt.setString(3, keyProperties);

	    trace("update: execute query=" + str.toString());

	    int doIt = pstmt.executeUpdate();

	    trace("update: row count=" + doIt);

	} finally {
	    closePreparedStatement(pstmt);
	}

	trace("update: ok !");
    }

    /** 
     * Deletes the record associated with the MBean with the specified
     * <code>className</code> and <code>keyProperties</code> from the
     * domain table.
     */
    public void delete(String className, String keyProperties) 
	throws SQLException
    {
	trace("delete: class name=" + className);
	trace("delete: key properties=" + keyProperties);

	PreparedStatement stmt = null;
	StringBuffer str = new StringBuffer();
        String remove = "DELETE FROM ";
	String where    = " WHERE ";
	
	try {
	    str.append(remove).append(domainName);
	    str.append(where).append(classColumn);

	    str.append(" = ?");
	    // A null keyProperties matches rows stored with a NULL key. An empty one adds no key
	    // condition, so all rows of the class are deleted.
	    if (keyProperties == null)
		str.append(" AND ").append(propertyColumn).append(" IS NULL");
	    else if (keyProperties.length() == 0)
		;
	    else {
		str.append(" AND ").append(propertyColumn).append(" = ?");
	    }

	    stmt = jdbcConnection.prepareStatement(str.toString());
	    stmt.setString(1, className);
	    if (keyProperties != null && keyProperties.length() != 0)
		stmt.setString(2, keyProperties);

	    trace("delete: execute query=" + str.toString());

	    int doIt = stmt.executeUpdate();

	    trace("delete: row count=" + doIt);

	} finally {
	    closePreparedStatement(stmt);
	}

	trace("delete: ok !");
    }

    /** 
     * Retrieves the MBean serialized state for the MBean with the
     * specified <code>className</code> and
     * <code>keyPropeties</code>, and returns it in a byte array.  If
     * such a record cannot be found, the method returns <code>null</code>.
     */
    public byte[] get(String className, String keyProperties) 
	throws SQLException
    {
	trace("get: class name=" + className);
	trace("get: key properties=" + keyProperties);
	
	byte[] doIt = null;
	PreparedStatement stmt = null;
	ResultSet results  = null;
	StringBuffer str   = new StringBuffer();
        String select      = "SELECT ";
	String where       = " WHERE ";
	
	try {
	    str.append(select).append(objectColumn).append(" FROM ");
	    str.append(domainName);
	    str.append(where).append(classColumn);

	    str.append(" = ?");
	    // The same matching rules as delete apply. If several rows match, only the first row's
	    // data is returned.
	    if (keyProperties == null)
		str.append(" AND ").append(propertyColumn).append(" IS NULL");
	    else if (keyProperties.length() == 0)
		;
	    else {
		str.append(" AND ").append(propertyColumn).append(" = ?");
	    }

	    stmt = jdbcConnection.prepareStatement(str.toString());
	    stmt.setString(1, className);
	    if (keyProperties != null && keyProperties.length() != 0)
		stmt.setString(2, keyProperties);

	    trace("get: execute query=" + str.toString());

	    results = stmt.executeQuery();
	    
	    if (results.next()) {
		doIt = results.getBytes(objectColumn);
		// A row with NULL data raises an exception, so a null return always means no matching row.
		if (results.wasNull()) {
		    StringBuffer str2 = new StringBuffer();
		    str2.append("Could not retrieve object bytes");
		    throw new SQLException(str2.toString());
		}
	    }
	} finally {
	    // The result set is closed before its statement, even when the query or the NULL check
	    // throws.
	    closeResult(results); 
	    closePreparedStatement(stmt);
	}

	// No matching record.
	if (doIt == null)
	    return null;

	str.setLength(0);
	str.append(doIt.length);
	trace("get: object data size=" + str);
	trace("get: ok !");
	
	return doIt;
    }

    /** 
     * Checks whether a record for the specified
     * <code>className</code> and <code>keyProperties</code> is
     * present in the database.  An object name with a specified
     * <code>className</code> and <code>keyProperties</code> can be
     * instantiated in the domain that the table is associated to.
     */
    public boolean contains(String className, String keyProperties) 
	throws SQLException 
    {
	trace("contains: class name=" + className);
	trace("contains: key properties=" + keyProperties);

	boolean flag       = false;	
	PreparedStatement stmt = null;
	ResultSet results  = null;
	StringBuffer str   = new StringBuffer();
        String select      = "SELECT ";
	String where       = " WHERE ";
	
	try {
	    str.append(select).append(classColumn).append(" FROM ");
	    str.append(domainName);
	    str.append(where).append(classColumn);

	    str.append(" = ?");
	    if (keyProperties == null)
		str.append(" AND ").append(propertyColumn).append(" IS NULL");
	    else if (keyProperties.length() == 0)
		;
	    else {
		str.append(" AND ").append(propertyColumn).append(" = ?");
	    }

	    stmt = jdbcConnection.prepareStatement(str.toString());
	    stmt.setString(1, className);
	    if (keyProperties != null && keyProperties.length() != 0)
		stmt.setString(2, keyProperties);

	    trace("contains: execute query=" + str.toString());

	    results = stmt.executeQuery();
	    
	    // True when at least one row matches. The row contents are not read.
	    if (results.next()) flag = true;

	} finally {
	    closeResult(results); 
	    closePreparedStatement(stmt);
	    trace("contains: ok !");
	}

	return flag;
    }

    /**
     * Retrieves a vector of strings representing the object names
     * stored in the domain table, optionally restricted to the
     * specified <code>className</code> and <code>keyProperties</code>.
     */
    public Vector getObjectNameStrings(String className, String keyProperties)
	throws SQLException
    {
	trace("getObjectNameStrings: class name=" + className);
	trace("getObjectNameStrings: key properties=" + keyProperties);

	PreparedStatement stmt = null;
	ResultSet results  = null;
	StringBuffer str   = new StringBuffer();
	StringBuffer pattern  = new StringBuffer();

        String select      = "SELECT ";
	String where       = " WHERE ";
	Vector<String> names    = new Vector<String>();

	try {
	    str.append(select).append(classColumn).append(", ");
	    str.append(propertyColumn).append(" FROM ");
	    str.append(domainName);

	    // Here a null argument means no filter on that column, unlike the other methods, where a
	    // null keyProperties means IS NULL. With both null, every row is listed.
	    if (className != null) {
		pattern.append(where).append(classColumn);
		pattern.append(" = ?");
	    }
	    if (keyProperties != null) {
		if (className != null) {
		    pattern.append(" AND ");
		} else {
		    pattern.append(where);
		}
		pattern.append(propertyColumn).append(" = ?");
	    }

	    str.append(pattern.toString());

	    stmt = jdbcConnection.prepareStatement(str.toString());
	    // Placeholders are numbered by which filters are present, so keyProperties is parameter 1
	    // when className is null.
	    int index = 1;
	    if (className != null)
		stmt.setString(index++, className);
	    if (keyProperties != null)
		stmt.setString(index, keyProperties);

	    trace("getObjectNameStrings: execute query=" + str.toString());

	    results = stmt.executeQuery();
	    String name  = null;
          
	    while (results.next()) {

		// Builds "domain:class.keys", for example domain "D", class "C" and keys "k=v" give
		// "D:C.k=v". A NULL column drops its separator and part.
		name = domainName;
		
		String rowClass = results.getString(classColumn);
		if (!results.wasNull()) 
		    name += ":" + rowClass;
		
		String keyList   = results.getString(propertyColumn);
		if (!results.wasNull())
		    name += "." + keyList;
		
		names.addElement(name);
	    }      
	} finally {
	    closeResult(results);
	    closePreparedStatement(stmt);
	}
	
	str.setLength(0);
	str.append(names.size());
	trace("getObjectNameStrings: object name count=" + str.toString());
	trace("getObjectNameStrings: ok !");
	
	return names;
    }

    /**
     * Returns the number of records in the domain table.
     */
    public int size()
	throws SQLException 
    {
	// Counts the rows of this domain's table.
	return tableSize(domainName);
    }
    
    /**
     * Returns <code>true</code> if this domain table is empty,
     * <code>false</code> otherwise.
     */
    public boolean isEmpty() 
	throws SQLException
    {
	
	StringBuffer str = new StringBuffer();
	str.append("empty table ? ").append(domainName);
	trace("isEmpty: " + str.toString());
	
	if (this.size() != 0) return false;
	else return true;
    }
    
    /**
     * Drops the domain table.
     */
    public void drop() 
	throws SQLException
    {
	StringBuffer str = new StringBuffer();
	str.append("drop table=").append(domainName);
	trace("drop: " + str.toString());
	
	// Removes the whole table and all its records. Later calls on this instance use a table that
	// no longer exists.
	destroyTable(domainName);

	trace("drop: ok !");
    }

}
