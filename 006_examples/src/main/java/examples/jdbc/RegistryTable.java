package examples.jdbc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;

/**
* A class to encapsulate the storage of the Registry table of domains.
*/
public class RegistryTable extends Table {

    // -- data members -- 

    /* The name of table. */
    private String registryName;

    /** The name of the domain column. */
    private final String domainColumn = "domainName";

    /** The SQL varchar size. */
    public static int VARCHAR_SIZE = 256;


    // -- constructor -- 

    /**
     * Load and initialize a new Table object for the Registry
     * of table domains.
     */
    public RegistryTable(Connection jdbcConnection, String registryName)
        throws SQLException {
        // The superclass stores the connection first, since tableExists and createRegistryTable
        // below both use it.
        super(jdbcConnection);
        // This name prefixes every trace line written by this instance.
        tableClass = "RegistryTable";
        this.registryName = registryName;
        // The registry table is created only when no table of that name exists; tableExists
        // compares names ignoring case and reports false on any metadata error, so an existing
        // table is reused as it is.
        if (!tableExists(registryName)) {
            createRegistryTable();
        }
    }


     // -- Protected methods -- 
    
    /**
     * Loading the registry table into the JDBC database.
     */
    protected void createRegistryTable()
        throws SQLException {

        trace("createRegistryTable: create registry table=" + 
              registryName);            

        // invoke a JDBC query to load the registry table 
        ResultSet result = null;
        String sqlType   = "VARCHAR";

        try {
            // -- check the type information -- 
            DatabaseMetaData meta = jdbcConnection.getMetaData();
            if (meta != null) {
                // find the approriate SQL type name for VARCHARs
                trace("createRegistryTable: Check SQL type name: " + sqlType);
                // The loop keeps the TYPE_NAME of the last CHAR, LONGVARCHAR or VARCHAR row the
                // driver reports, so the chosen name depends on the order getTypeInfo returns. If
                // there is no such row, "VARCHAR" stays.
                result = meta.getTypeInfo();
                if (result != null) {
                    String name;
                    short val;
                    while (result.next()) {
                        val = result.getShort("DATA_TYPE");
                        switch (val) {
                        case Types.CHAR :
                        case Types.LONGVARCHAR :
                        case Types.VARCHAR :
                            name = result.getString("TYPE_NAME");
                            sqlType = name;
                            break;
                        default: break;
                        }
                    }
                }
            }
        } catch (SQLException e) {
            // A metadata failure is only traced; the table is still created with whatever type
            // name was found up to that point.
            traceSqlException(e);
        } finally {
            closeResult(result);
        }

        // For example, with sqlType "VARCHAR" and VARCHAR_SIZE 256 the structure becomes
        // "domainName VARCHAR(256)". VARCHAR_SIZE is a public static field, so changing it affects
        // only tables created later.
        String row_size = sqlType + "(" + VARCHAR_SIZE + ")";
        String tableStructure = domainColumn + " " + row_size;
        trace("createRegistryTable: table structure=" + tableStructure);
        createTable(registryName, tableStructure);

        trace("createRegistryTable: ok !");
    }


    // -- Public methods -- 

    /**
     * Add a new empty domain table to the registry of domains.
     */
    public DomainTable add(String domainName)
        throws SQLException {

        trace("add: domain=" + domainName);            

        // invoke a JDBC query to add a table domain
        PreparedStatement stmt = null;
        String query = "INSERT INTO ";

        try {
            // The table name is pasted into the SQL text, while the domain name is bound as a
            // parameter. "VALUES (?)" relies on the registry having exactly the one domain column.
            query += registryName;
            query += " VALUES (?)";
            stmt = jdbcConnection.prepareStatement(query);
            stmt.setString(1, domainName);
            trace("add: execute query=" + query);
            int counter = stmt.executeUpdate();
            trace("add: row count=" + counter);
        } finally {
            // close the statement
            closeStatement(stmt);
        }

        trace("add: ok !");

        // return the table domain
        DomainTable table = new DomainTable(jdbcConnection, domainName);
        return table;    
    }

    /**
     * Remove the table domain defined by the domainName string.
     */
    public void delete(String domainName)
        throws SQLException {

        trace("delete: domain=" + domainName);            

        // invoke a JDBC query for the table domain deletion
        PreparedStatement stmt =null;
        String query = "DELETE FROM ";
        
        try {
            query += registryName;
            query += " WHERE ";
            query += domainColumn + " = ?";
            stmt = jdbcConnection.prepareStatement(query);
            stmt.setString(1, domainName);
            trace("delete: execute query=" + query);
            int counter = stmt.executeUpdate();
            trace("delete: row count=" + counter);
        } finally {
            // close the statement
            closeStatement(stmt);
        }

        trace("delete: ok !");

        // drop the domain table
        DomainTable table = new DomainTable(jdbcConnection, domainName);
        table.drop();
    }


    /**
     * Return the table domain for this domainName.
     * This method do not throw a SQLException if the table doesn't exist !
     *
     * @param domainName The string name of the table domain to be viewed.
     * @return DomainTable The domain table corresponding to the domain name.
     */
    public DomainTable get(String domainName)
        throws SQLException {

        trace("get: domain=" + domainName);             

        // return the table domain
        DomainTable table = new DomainTable(jdbcConnection, domainName);
        return table;
    }

    /**
     * Return all table domains of the registry.
     * This method do not throw a SQLException if one or many tables doesn't exist !
     *
     * @return Vector A Vector of DomainTables.
     */
    public Vector getAll()
        throws SQLException {

        Vector tables = new Vector();

        // invoke a JDBC query for viewing all the domains of the registry
        ResultSet result = null;
        Statement stmt   = null;
        String query = "SELECT ";

        try {
            query += domainColumn;
            query += " FROM ";
            query += registryName;
            stmt = jdbcConnection.createStatement();
            trace("getAll: execute query=" + query);
            result = stmt.executeQuery(query);
            result = stmt.executeQuery(query);
            String domainName;
            while (result.next()) {
                domainName = result.getString(domainColumn);
                // Rows with a NULL domain name are skipped. A domain that fails to load is printed
                // and left out, so one bad domain does not abort the whole listing.
                if (!result.wasNull()) {
                    // instanciate the storage structure for this domain
                    try {
                        DomainTable table = new DomainTable(jdbcConnection, 
                                                            domainName);
                        tables.addElement(table);    
                    } catch (SQLException sql) {
                        System.err.println("Failed to load the domain table <" + 
                                           domainName + "> : " + sql.getMessage());
                    }
                }
            }
        } finally {
            // close the result and the statement
            closeResult(result);
            closeStatement(stmt);
        }

        trace("getAll: ok !");
        return tables;
    }

    /**
     * Check whether this domainName belongs to the registry.
     *
     * @param domainName The string name of the table domain to be checked.
     * @return true If the table domain belongs to the registry.
     */
    public boolean contains(String domainName)
        throws SQLException {

        trace("contains: domain=" + domainName);             

        // invoke a JDBC query to check the existence of the domain
        ResultSet result = null;
        PreparedStatement stmt   = null;
        String query = "SELECT ";

        try {
            query += domainColumn;
            query += " FROM " + registryName;
            query += " WHERE ";
            query += domainColumn + " = ?";
            stmt = jdbcConnection.prepareStatement(query);
            stmt.setString(1, domainName);
            trace("contains: execute query=" + query);
            result = stmt.executeQuery();
            // Any single matching row makes the result true; duplicate rows are not counted.
            if (result.next()) return true;
            else return false;
        } finally {
            // close the result and the statement
            closeResult(result);
            closeStatement(stmt);
            trace("contains: ok !");
        }
    }

    /**
     * Return the number of table domains in the registry.
     * @return int The number of table domain in the registry.
     */
    public int size()
        throws SQLException {
        // This counts registry rows, so duplicate domain names are each counted.
        return tableSize(registryName);
    }

    /**
     * Return the number of entries in all table domains of the registry.
     * @return int The number of entries in all table domains.
     */
    public int sizeAll()
        throws SQLException {
        int size = 0;

        // Only domains that getAll could load contribute to the sum.
        Vector tables = getAll();
        for (int i = 0; i < tables.size(); i++) {
            size += ((DomainTable) tables.elementAt(i)).size();
        }

        trace("size: size=" + size);    
        trace("size: ok !");
        return size;
    }

    /**
     * Check whether the registry is empty.
     * @return true If the registry don't contain any table domain.
     */
    public boolean isEmpty()
        throws SQLException {

        trace("isEmpty: empty table ? " + registryName);
        if (size() != 0) return false;
        else return true;
    }

    /**
     * Drop the registry of table domains.
     */
    public void drop()
        throws SQLException {

        trace("drop: drop table=" + registryName);             

        // drop all the table domains
        Vector tables = getAll();
        for (int i = 0; i < tables.size(); i++) {
            ((DomainTable) tables.elementAt(i)).drop();
        }
        // drop the table
        destroyTable(registryName);
        trace("drop: ok !");
    }

}
