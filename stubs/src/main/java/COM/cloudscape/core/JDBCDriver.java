/*
 * STAND-IN. The embedded database that examples.jdbc names (this driver class,
 * URLs "jdbc:cloudscape:...", the home directory in the system property
 * "cloudscape.system.home") cannot be had. This class takes its place and hands
 * the work on to the embedded driver of Apache Derby:
 * - "jdbc:cloudscape:NAME;ATTRIBUTES" is opened as "jdbc:derby:NAME;ATTRIBUTES";
 * - "cloudscape.system.home" is passed on as "derby.system.home" before Derby
 *   starts;
 * - DatabaseMetaData.getTypeInfo() lists the one character type (VARCHAR) and
 *   the one binary type (BLOB, as LONGVARBINARY) of Derby that the example
 *   can create with a length of its own (TYPE_NAME + "(" + length + ")").
 * Everything else is Derby's own connection.
 */
package COM.cloudscape.core;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * A JDBC driver for "jdbc:cloudscape:" URLs that opens them with Apache
 * Derby's embedded driver. Loading the class registers it with the
 * DriverManager.
 */
public class JDBCDriver implements Driver {

    private static final String PREFIX = "jdbc:cloudscape:";
    private static final String DERBY_PREFIX = "jdbc:derby:";

    static {
        try {
            DriverManager.registerDriver(new JDBCDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Returns true for the URLs that start with "jdbc:cloudscape:".
     */
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    /**
     * Opens the database through Derby, or returns null for a URL of
     * another driver.
     */
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String home = System.getProperty("cloudscape.system.home");
        if (home != null && System.getProperty("derby.system.home") == null) {
            System.setProperty("derby.system.home", home);
        }
        String derbyUrl = DERBY_PREFIX + url.substring(PREFIX.length());
        Connection connection = DriverManager.getDriver(derbyUrl).connect(derbyUrl, info);
        return (Connection) wrap(Connection.class, connection);
    }

    /**
     * Returns Derby's property information for the translated URL.
     */
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
        String derbyUrl = DERBY_PREFIX + url.substring(PREFIX.length());
        return DriverManager.getDriver(derbyUrl).getPropertyInfo(derbyUrl, info);
    }

    /**
     * Returns the major version of the stand-in.
     */
    public int getMajorVersion() {
        return 1;
    }

    /**
     * Returns the minor version of the stand-in.
     */
    public int getMinorVersion() {
        return 0;
    }

    /**
     * Returns false: the stand-in does not claim JDBC compliance.
     */
    public boolean jdbcCompliant() {
        return false;
    }

    /**
     * Not supported.
     */
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    /**
     * Wraps Derby's connection and its metadata so that getTypeInfo() is
     * answered as described at the top of this file.
     */
    private static Object wrap(Class type, final Object target) {
        return Proxy.newProxyInstance(JDBCDriver.class.getClassLoader(), new Class[] {type},
            new InvocationHandler() {
                public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
                    if (target instanceof DatabaseMetaData && m.getName().equals("getTypeInfo")) {
                        Statement s = ((DatabaseMetaData) target).getConnection().createStatement();
                        s.closeOnCompletion();
                        // Two columns and two rows only, unlike JDBC's getTypeInfo, which lists
                        // every type the database supports with further columns such as PRECISION.
                        return s.executeQuery("SELECT CAST(TYPE_NAME AS VARCHAR(16)) AS TYPE_NAME, DATA_TYPE"
                            + " FROM (VALUES ('VARCHAR', 12), ('BLOB', -4)) AS T (TYPE_NAME, DATA_TYPE)");
                    }
                    try {
                        Object result = m.invoke(target, args);
                        if (m.getName().equals("getMetaData") && result instanceof DatabaseMetaData) {
                            return wrap(DatabaseMetaData.class, result);
                        }
                        return result;
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }
            });
    }
}
