package examples.jdbc;

import com.sun.jaw.reference.common.Debug;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * A class to handle SQL tables by the JDBC layer.
 */
public class Table {

    // -- data members -- 

    /** The JDBC connection to the database.*/
    protected Connection jdbcConnection = null;


    // -- constructor -- 

    /**
     * Load and initialize a new Table.
     */
    public Table(Connection jdbcConnection) {
        this.jdbcConnection = jdbcConnection;
    }


    // -- Public methods to handle tables
    /**

     * Create a brand new table with these characteristics.
     */
    public void createTable(String tableName, String tableStructure)
        throws SQLException {

        trace("createTable: create the table=" + tableName);
        
        // invoke a JDBC query to create a table
        Statement stmt = null;
        String query = "CREATE TABLE ";

        try {
            stmt = jdbcConnection.createStatement();
            // The table name and structure are concatenated into the SQL text unchanged; no
            // quoting or parameter binding takes place.
            query += tableName + " (" + tableStructure + ")";
            trace("createTable: execute query=" + query);            
            stmt.executeUpdate(query);
        } finally {
            // close the statement
            closeStatement(stmt);
        }

        trace("createTable: ok !");
    }

    /**
     * Destroy a table.
     */
    public void destroyTable(String tableName)
        throws SQLException {

        trace("destroyTable: drop the table=" + tableName);
        
        // invoke a JDBC query to drop a table
        Statement stmt = null;
        String query = "DROP TABLE ";

        try {
            stmt = jdbcConnection.createStatement();
            query += tableName;
            trace("destroyTable: execute query=" + query);            
            stmt.executeUpdate(query);
        } finally {
            // close the statement
            closeStatement(stmt);
        }

        trace("destroyTable: ok !");
    }


    /** 
     * Verify whether this table exists.
     * This method do not throw a SQLException !
     */
    public boolean tableExists(String tableName) {

        trace("tableExists: table exist ? " + tableName);            

        // invoke a JDBC query to look for this table
        ResultSet result = null;
        boolean found = false;
        try {
            // check the metadata to find existing tables
            DatabaseMetaData meta = jdbcConnection.getMetaData();
            if (meta != null) {
                // All tables are listed with null patterns, and the names are compared ignoring
                // case because databases may store identifiers in a different case.
                result = meta.getTables(null, null, null, null);
                // we found it as an existing table
                String tab;
                while (result.next()) {
                    tab = result.getString("TABLE_NAME");
                    // A null TABLE_NAME here would throw NullPointerException, which the
                    // SQLException handler does not catch.
                    if (tab.equalsIgnoreCase(tableName)) {
                        found = true;
                        break;
                    }
                }
            } else {
                // A null metadata object counts as "table absent".
                return false;
            }
        } catch (SQLException e) {
            // don't raise an exception
            traceSqlException(e);
        } finally {
            closeResult(result);
        }

        trace("tableExists: table exist=" + found);            
        return found;
    }


    /** 
     * Return the number of entry in this table.
     */
    public int tableSize(String tableName)
        throws SQLException {

        trace("tableSize: size of table=" + tableName);            
        
        int size = 0;
        
        // invoke a JDBC query to know its size
        ResultSet result = null;
        Statement stmt   = null;
        String query = "SELECT count(*) FROM ";
        
        try {
            query += tableName;
            stmt = jdbcConnection.createStatement();
            trace ("tableSize: execute query=" + query);
            result = stmt.executeQuery(query);
            // A missing row or a NULL count is reported as 0; these early returns skip the
            // trailing trace lines but still close the resources.
            if (result.next()) {
                size = result.getInt(1);
                if (result.wasNull()) {
                    return 0;
                }
            } else {
                return 0;
            }
        } finally {
            // close the result and the statement
            closeResult(result);
            closeStatement(stmt);
        }

        trace("tableSize: size=" + size);    
        trace("tableSize: ok !");
        return size;
    }
    

    // -- Public methods to trace SQL errors --

    /*
     * Trace the Sql exceptions.
     */
    public static void traceSqlException(SQLException e) {
        Debug.println("\n *** SQL Exception ***");
        Debug.println(4, e.getMessage());
        // This walks the whole chain of linked exceptions, not only the first one.
        while ((e = e.getNextException()) != null) {
            Debug.println("\n *** Additional SQL Exceptions ***");
            Debug.println(4, e.getMessage());
        }
    }


    // -- Utilities -- 

    /**
     * Close the JDBC result.
     */
    protected void closeResult(ResultSet result) {
        // A null argument is allowed, so callers can close resources that were never opened in
        // their finally blocks.
        if (result == null) return;
        try {
            result.close();
        } catch (SQLException sqle) {
            traceSqlException(sqle);
        }
    }
    
    /**
     * Close the JDBC statement.
     */
    protected void closeStatement(Statement stmt) {
        if (stmt == null) return;
        try {
            stmt.close();
        } catch (SQLException sqle) {
            traceSqlException(sqle);
        }
    }

    /**
     * Close the JDBC prepared statement.
     */
    protected void closePreparedStatement(PreparedStatement pstmt) {
        if (pstmt == null) return;
        try {
            pstmt.close();
        } catch (SQLException sqle) {
            traceSqlException(sqle);
        }
    }


    // -- Debugging -- 

    // -- The debugging classname
    protected String tableClass = "Table";

    protected void trace(String s) {
        // All traces go to debug level 4.
        Debug.print(4, tableClass + "::" + s);
    }

}
