/*
 * Keeps objects by ObjectName in two places: an in-memory RepositorySrv (exportList) and a JDBC
 * database reached through a RegistryTable that holds one DomainTable per domain, with each object
 * stored as bytes from SerializationConvertion. setConfig must run first; it loads the driver,
 * opens the connection, builds the registry table and only then sets configured. Every public
 * lookup goes through ensureConnected, which throws until configured and reopens the connection
 * after stop. Reads check memory first, then the database, and copy restored objects into memory.
 * registerDB writes to both stores while register writes to memory only; update and unregister
 * touch the database only where a row for the name already exists.
 */
package examples.jdbc;

import com.sun.jaw.impl.agent.services.light.RepositorySrv;
import com.sun.jaw.impl.agent.services.persistent.PersistentRepositoryException;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.agent.services.MoRepSrvIf;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.ServiceNotFoundException;
import com.sun.jaw.reference.query.QueryExp;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.Hashtable;
import java.util.Vector;

/** Repository Service implementing the MoRepSrvIf, backed by a JDBC database. */
public class JDBCRepositorySrv implements MoRepSrvIf {

    /**
     * Keys of the Hashtable built by parseObjectName; every entry helper reads the domain, class
     * and property parts back by these keys.
     */
    private final String DOMAIN = "DOMAIN";
    private final String CLASS = "CLASS";
    private final String PROPERTY = "PROPERTY";

    /**
     * Rebuilt by start on each new connection; all per-domain tables are reached through it.
     */
    private RegistryTable registryTable;

    private final String registryTableName = "registry";

    /**
     * Fills in an empty domain in parseObjectName, and is the domain of the names built from a
     * class name in contains(Object) and unregister(Object).
     */
    private String domain = "defaultDomain";
    private String jdbcDriverName;
    private String jdbcUrlName;
    private String jdbcUserName;
    private String jdbcPassword;

    private Connection jdbcConnection;
    /**
     * Becomes true only after setConfig has completed start; ensureConnected refuses every call
     * while it is false.
     */
    private boolean configured = false;

    /**
     * Turns objects into bytes for the database and back; register hands it the Framework so it
     * can use it when deserializing ObjectNames.
     */
    private SerializationConvertion converter = new SerializationConvertion();

    /**
     * In-memory store of live objects; database entries are registered here once restored, so
     * later lookups return that same instance.
     */
    private RepositorySrv exportList = new RepositorySrv();

/**
 * This persistant repository only stores entries and does not implement any
 * queries.
 */
    public boolean isQuerySrv() { return false; }

/**
 * This declares the repository as persistant.
 */
    public boolean isPersistent() { return true; }

/**
 * Returns a non-null object corresponding to the passed object name
 * in the repository or null if none.
 */
    public Object retrieve(ObjectName an) {
        // Memory is consulted first, so an object already restored comes back without a database
        // read or a second deserialized copy.
        lntrace("retrieve: >>> name=" + an);
        ensureConnected();

        //
        // Check in the jvm export list.
        //
        Object r = null;

        if ((r = exportList.retrieve(an)) != null) {
            traceln("retrieve: >>> ok !");
            return r;
        }

        //
        // Check in the persistent store.
        //

        try {
            // A database hit is registered in memory for later calls; if that registration throws
            // InstanceAlreadyExistException the restored object is still returned below.
            if ((r = getDomainEntry(an)) != null) {
                exportList.register(r, an);
            }
        } catch (InstanceAlreadyExistException e) {
        } catch (SQLException e) {
            // SQL and argument failures during restore are reported and answered with null, the
            // same result as a missing name.
            System.err.println("Failed to restore the object <" + an + "> : " + e.getMessage());
            Table.traceSqlException(e);
            return null;
        } catch (IllegalArgumentException e) {
            System.err.println("Failed to restore the object <" + an + "> : " + e.getMessage());
            Debug.printException(e);
            return null;
        }

        traceln("retrieve: >>> ok !");
        return r;
    }

/**
 * Returns true if the passed object name is already used in the repository
 * JVM or in the persistent store, false otherwise.
 */
    public boolean contains(ObjectName an) {
        lntrace("contains: >>> name=" + an);
        ensureConnected();

        // Memory answers first; containsDomainEntry reports SQL errors and answers false, so a
        // database failure reads as absent.
        if (exportList.contains(an)) {
            traceln("contains: >>> ok ! =true");
            return true;
        } else {
            boolean ans = containsDomainEntry(an);
            traceln("contains: >>> ok ! =" + ans);
            return ans;
        }
    }

/**
 * Returns true if the passed object is already registered
 * in the repository JVM or in the persistent store, false otherwise.
 */
    public boolean contains(Object o) {
        ObjectName an = null;

        try {
            // The name carries only the domain field and the class name, with no property list, so
            // it matches only an entry registered under that bare class name.
            an = new ObjectName(domain, o.getClass().getName());
        }

        catch (IllegalArgumentException e) {
            throw new PersistentRepositoryException(e.getClass().getName() + ": " + e.getMessage());
        }

        return contains(an);
    }

/**
 * Register the object in the repository JVM and store it in the persistent
 * store. Throws an InstanceAlreadyExistException if an object with the same object
 * name is already stored or registered.
 */
    public void registerDB(Object o, ObjectName an) throws InstanceAlreadyExistException {
        lntrace("registerDB: >>> name=" + an);
        // Passing true makes the private register write the database row before adding the object
        // to memory.
        register(o, an, true);
        traceln("registerDB: >>> ok !");
    }

/**
 * Register the object in the repository JVM. Throws an
 * InstanceAlreadyExistException if this object is already registered or
 * stored in the repository.
 */
    public void register(Object o, ObjectName an) throws InstanceAlreadyExistException {
        lntrace("register: >>> name=" + an);
        // Passing false keeps the object in memory only, though the duplicate check still consults
        // the database.
        register(o, an, false);
        traceln("register: >>> ok !");
    }

/**
 * Update the entry in the persistent store of an object
 * already registered in the repository JVM or stored in the persistent store.
 */
    public void update(Object o, ObjectName an) throws InstanceNotFoundException {
        lntrace("update: >>> name=" + an);

        // Presence may come from memory or the database, but only an existing database row is
        // rewritten; a name held only in memory passes this check and nothing is stored.
        if (!contains(an)) throw new InstanceNotFoundException(an.toString());

        if (containsDomainEntry(an)) {
            try {
                updateDomainEntry(o, an);
            } catch (SQLException e) {
                Table.traceSqlException(e);
                throw new PersistentRepositoryException(e.getClass().getName() + ": " + e.getMessage());
            }
        }

        traceln("update: >>> ok !");
    }

/**
 * Removes an object from the repository JVM and from the persistent store.
 * Throws an exception if the object to unregister is not found.
 */
    public void unregister(ObjectName an) throws InstanceNotFoundException {
        lntrace("unregister: >>> name=" + an);

        // After this check the name exists in at least one store, so a miss in memory is ignored
        // and the database removal below is still attempted.
        if (!contains(an)) throw new InstanceNotFoundException(an.toString());

        try {
            exportList.unregister(an);
        } catch (InstanceNotFoundException e) {}

        // deleteDomainEntry also drops the domain's table once its last row is removed.
        if (containsDomainEntry(an)) {
            try {
                deleteDomainEntry(an);
            } catch (SQLException e) {
                Table.traceSqlException(e);
                throw new PersistentRepositoryException(e.getClass().getName() + ": " + e.getMessage());
            }
        }

        traceln("unregister: >>> ok !");
    }

/**
 * Removes an object from the repository JVM and from the persistent store.
 * Throws an exception if the object to unregister is not found.
 */
    public void unregister(Object o) throws InstanceNotFoundException {
        ObjectName an = null;
        try {
            // Same name derivation as contains(Object): domain field plus class name, no
            // properties.
            an = new ObjectName(domain, o.getClass().getName());
        } catch (IllegalArgumentException e) {
            throw new PersistentRepositoryException(e.getClass().getName() + ": " + e.getMessage());
        }
        unregister(an);
    }

/**
 * Returns a vector of registered objects matching the pattern (all objects
 * if the pattern is null). Persistent entries not yet loaded in the
 * repository JVM are restored first.
 */
    public Vector getObject(ObjectName pattern, QueryExp query) {
        lntrace("getObject: >>> name=" + pattern);
        ensureConnected();

        // A null pattern becomes ":", whose empty domain getDomainEntries reads as every domain.
        if (pattern == null) pattern = new ObjectName(":");

        //
        // Load entries not in the jvm.
        //
        try {
            // Each stored name that matches and is not yet in memory is deserialized and
            // registered, so the final in-memory query also covers persistent entries; a failing
            // entry is reported and skipped.
            Vector ais = getDomainEntries(pattern);
            for (int i = 0; i < ais.size(); i++) {
                ObjectName an = (ObjectName) ais.elementAt(i);
                if (an == null) continue;
                if (exportList.contains(an)) continue;
                try {
                    Object r = getDomainEntry(an);
                    if (r != null) {
                        exportList.register(r, an);
                    } else {
                        // store with no instance ?
                        System.err.println("No object data for <" + an + ">");
                    }
                } catch (InstanceAlreadyExistException e) {
                } catch (SQLException e) {
                    System.err.println("Failed to restore the object <" + an + "> : " + e.getMessage());
                    Table.traceSqlException(e);
                } catch (IllegalArgumentException e) {
                    System.err.println("Failed to restore the object <" + an + "> : " + e.getMessage());
                    Debug.printException(e);
                }
            }
        } catch (SQLException e) {
            // If the stored names cannot be listed at all, the query below still runs against
            // memory alone.
            System.err.println("Failed to restore the object name(s) for <" + pattern + "> : " + e.getMessage());
            System.err.println("Only objects exported to the JVM will be returned.");
            Table.traceSqlException(e);
        }

        traceln("getObject: >>> ok !");

        // The query expression is passed to exportList, since this repository itself answers
        // isQuerySrv with false.
        return exportList.getObject(pattern, query);
    }


/**
 * Returns the number of registered objects found in the repository
 * including objects registered in the JVM and found in the persistent
 * store.
 */
    public Integer getNbElements() {
        lntrace("getNbElements: count the registered objects.");
        ensureConnected();

        int ntot = 0;

        try {
            // Sums the registry table's sizeAll count and the in-memory count, then the loop
            // subtracts one for each stored name also in memory. Example: sizeAll gives 5 and
            // memory holds 3, 2 of which are stored, so 5 + 3 - 2 = 6.
            ntot = registryTable.sizeAll() + exportList.getNbElements().intValue();
        } catch (SQLException e) {
            Table.traceSqlException(e);
            // Either SQL failure makes the method report zero rather than a partial count.
            return new Integer(0);
        }

        try {
            Vector ois = getDomainEntries(new ObjectName(":"));
            for (int i = 0; i < ois.size(); i++) {
                ObjectName on = (ObjectName) ois.elementAt(i);
                if (exportList.contains(on)) ntot -= 1;
            }
        } catch (SQLException e1) {
            Table.traceSqlException(e1);
            return new Integer(0);
        }

        String rstr = "getNbElements: >>> ok ! total=" + ntot;

        traceln(rstr);

        return new Integer(ntot);
    }

/**
 * Returns the domain name.
 */
    public String getDomain() {
        return domain;
    }

/**
 * Sets the domain name.
 */
    public void setDomain(String name) {
        domain = name;
    }

/**
 * Specifies the configuration used to initiate the repository.  The
 * config vector must contain the JDBC driver class name and the database
 * connection URL, optionally followed by the user name and the password.
 *
 */
    public void setConfig(Vector v) {
        lntrace("setConfig: *** Start repository initialization ! ***");
        // Cleared first so that any exception below leaves the repository refusing calls until a
        // later setConfig succeeds.
        configured = false;
        // Elements 0 and 1 are required; user and password are assigned only when present, so a
        // shorter vector keeps values from an earlier call.
        if (v.size() < 2)
            throw new IllegalArgumentException("JDBC driver and database connection URL are mandatory.");
        jdbcDriverName = (String) v.elementAt(0);
        if (jdbcDriverName==null || jdbcDriverName.length() == 0)
            throw new IllegalArgumentException("JDBC driver name is mandatory.");
        jdbcUrlName = (String) v.elementAt(1);
        if (jdbcUrlName==null || jdbcUrlName.length() == 0)
            throw new IllegalArgumentException("JDBC database connection URL is mandatory.");
        if (v.size() > 2) jdbcUserName = (String) v.elementAt(2);
        if (v.size() > 3) jdbcPassword = (String) v.elementAt(3);
        // start throws if the driver, the connection or the registry table fails, and configured
        // then stays false.
        start();
        configured = true;
        traceln("setConfig: *** Repository initialization ok ! ***");
    }

/**
 * Stops the JDBC connection to the database.
 */
    public void stop() {
        // The field is cleared so ensureConnected can reopen the connection on the next call.
        close(jdbcConnection);
        jdbcConnection = null;
    }

/**
 * Releases resources.
 */
    protected void finalize() throws Throwable {
        // Closes any open connection when the instance is finalized.
        stop();
    }

/**
 * Register the object in the repository JVM and, if requested, store it in the persistent
 * store. Throws an InstanceAlreadyExistException if an object with the same object
 * name is already stored or registered.
 */
    private void register(Object o, ObjectName an, boolean timestamp) throws InstanceAlreadyExistException {
        // if the object being registed is the agent, then pass it down to converter so it can
        // use it for deserializing ObjectNames

        if (o instanceof Framework) {
          converter.setFramework((Framework) o);
        }

        // contains(ObjectName) checks memory and database and throws if setConfig has not run.
        if (contains(an)) throw new InstanceAlreadyExistException(an.toString());
        // Rejects names that conflict with class-level or property-qualified entries already
        // present; see validRegistration.
        if (!validRegistration(an))
            throw new IllegalArgumentException("Invalid registration: "
                           + "Singelton of this className exists or this m-bean is a singleton "
                           + "with instances of the className already exsisting=" + an);
        // The database is written before memory, so a failed store throws before the object
        // becomes visible in exportList; argument errors from the store are rethrown as
        // PersistentRepositoryException too.
        if (timestamp) {
            try {
                addDomainEntry(o, an);
            } catch (SQLException e) {
                Table.traceSqlException(e);
                throw new PersistentRepositoryException(e.getClass().getName() + ": " + e.getMessage());
            } catch (IllegalArgumentException e) {
                throw new PersistentRepositoryException(e.getClass().getName() + ": " + e.getMessage());
            }
        }
        exportList.register(o, an);
    }

    /**
     * A name without properties is refused when any in-memory object matches it as a pattern or
     * containsClassName finds it stored. A name with properties is refused when its bare
     * domain-and-class name is in memory or containsSingleton finds a stored match.
     */
    private boolean validRegistration(ObjectName an) {
        lntrace("validRegistration: >>> validate the registration of name=" + an);
        if (an.isPropertyListEmpty()) {
            if(exportList.getObject(an,null).size()!=0) return false;
            if(containsClassName(an)) return false;
            traceln("validRegistration: >>> valid registration !");
            return true;
        }

        if(exportList.contains(new ObjectName(an.getDomain(),an.getClassName()))) return false;
        if(containsSingleton(an)) return false;
        traceln("validRegistration: >>> valid registration !");
        return true;
    }

/**
 * Passes the object to the converter if it is the framework.
 */
    private void setFramework(Object o) {
      if ((o!=null) && (o instanceof Framework)) {
        converter.setFramework((Framework) o);
      }
    }

    /**
     * Empty domain becomes the domain field; CLASS and PROPERTY are left out when empty, so
     * callers get null for them. Example: empty domain, class "Foo", no properties gives
     * {DOMAIN=defaultDomain, CLASS=Foo}.
     */
    private Hashtable parseObjectName(ObjectName an) {
        Hashtable r = new Hashtable(3);

        String domain = an.getDomain();
        if (domain.length() == 0) {
            domain = this.domain;
        }
        r.put(DOMAIN, domain);

        String cname = an.getClassName();
        if (cname.length() != 0) {
            r.put(CLASS, cname);
        }

        if (!an.isPropertyListEmpty()) {
            r.put(PROPERTY, an.getPropertyListString());
        }

        return r;
    }

    private ObjectName newObjectName(String name) {
        ObjectName an = null;

        // An empty string and an unparsable one both give null, which getDomainEntries skips.
        if (name.length() == 0) return null;

        try {
            an = new ObjectName(name);
        }

        catch (IllegalArgumentException e) {
            System.err.println("Failed to recreate the object name <" + name + "> : " + e.getMessage());
            an = null;
        }

        return an;
    }

/**
 * Open the database connection and create our registry table..
 */
    private void start() {
        trace("start: Load the JDBC driver=" + jdbcDriverName);

        if (!load(jdbcDriverName))
            throw new ServiceNotFoundException("Failed to load the JDBC driver=" + jdbcDriverName);

        trace("start: Open a connection to the database=" + jdbcUrlName);

        // Closes any earlier connection before opening a new one, so repeated setConfig calls or
        // reconnects do not leave the old connection open.
        stop();

        if ((jdbcConnection = open(jdbcUrlName, jdbcUserName, jdbcPassword)) == null)
            throw new PersistentRepositoryException("Cannot open a connection to the database=" + jdbcUrlName);

        // Any warnings the new connection carries are printed to stderr and then cleared.
        checkForWarnings(jdbcConnection);

        trace("start: Create the registry table=" + registryTableName);

        try {
            // Built on the new connection each time, so it never refers to a closed one.
            registryTable = new RegistryTable(jdbcConnection, registryTableName);
        } catch (SQLException e) {
            Table.traceSqlException(e);
            throw new PersistentRepositoryException(e.getClass().getName() + ": " + e.getMessage());
        }
    }

    /**
     * After stop has cleared the connection, the next public call reopens it with the stored
     * driver, URL and credentials.
     */
    private void ensureConnected() {
        if(configured == false)
            throw new PersistentRepositoryException("Repository is not configured.");
        else if (jdbcConnection == null)
            start();
    }

    private boolean load(String driver) {
        try {
            Class.forName(jdbcDriverName);
            return true;
        } catch (ClassNotFoundException e) {
            Debug.printException(e);
        }
        return false;
    }

    private Connection open(String url, String usr, String passwd) {
        Connection result = null;
        try {
            // Failure is logged and answered with null; start turns that null into an exception.
            result = DriverManager.getConnection(url, usr, passwd);
        } catch (SQLException e) {
            Table.traceSqlException(e);
        }
        return result;
    }

    private void close(Connection connection) {
        if (connection == null) return;
        try {
            // A connection that is already closed is left alone.
            if (connection.isClosed()) return;
            connection.close();
        } catch (SQLException e) {
            Table.traceSqlException(e);
        }
    }

    private void checkForWarnings(Connection connection) {
        try {
            for (SQLWarning warning = connection.getWarnings(); warning != null; warning = warning.getNextWarning()) {
                System.err.println("\n*** JDBC Warning *** \n");
                System.err.println("SQLState: " + warning.getSQLState());
                System.err.println("Message:  " + warning.getMessage());
                System.err.println("Vendor:   " + warning.getErrorCode() + "\n");
            }
            connection.clearWarnings();
        } catch (SQLException e) {
            Table.traceSqlException(e);
        }
    }

    private void addDomainEntry(Object o, ObjectName an) throws SQLException {
        Hashtable ht = parseObjectName(an);

        String domainName = (String) ht.get(DOMAIN);
        String className = (String) ht.get(CLASS);
        String properties = (String) ht.get(PROPERTY);

        DomainTable domainTable = null;

        // A domain's table is created with its first entry.
        if (registryTable.contains(domainName)) {
            domainTable = (DomainTable) registryTable.get(domainName);
        } else {
            domainTable = (DomainTable) registryTable.add(domainName);
        }

        // Class and properties are passed as null when the name has none.
        domainTable.add(className, properties, converter.toBytes(o));
    }

    private void updateDomainEntry(Object o, ObjectName an) throws SQLException {
        Hashtable ht = parseObjectName(an);

        String domainName = (String) ht.get(DOMAIN);
        String className = (String) ht.get(CLASS);
        String properties = (String) ht.get(PROPERTY);

        DomainTable domainTable = null;

        // If the domain has no table, nothing is written and no error is raised.
        if (registryTable.contains(domainName)) {
            domainTable = (DomainTable) registryTable.get(domainName);
            domainTable.update(className, properties, converter.toBytes(o));
            return;
        }
    }

    private void deleteDomainEntry(ObjectName an) throws SQLException {
        Hashtable ht = parseObjectName(an);

        String domainName = (String) ht.get(DOMAIN);
        String className = (String) ht.get(CLASS);
        String properties = (String) ht.get(PROPERTY);

        DomainTable domainTable = null;

        if (registryTable.contains(domainName)) {
            domainTable = (DomainTable) registryTable.get(domainName);
        } else {
            return;
        }

        domainTable.delete(className, properties);

        // The domain table is dropped once empty, so the registry keeps only domains that still
        // have entries.
        if (domainTable.isEmpty()) registryTable.delete(domainName);
    }

    private Object getDomainEntry(ObjectName an) throws SQLException {
        Hashtable ht = parseObjectName(an);

        String domainName = (String) ht.get(DOMAIN);
        String className = (String) ht.get(CLASS);
        String properties = (String) ht.get(PROPERTY);

        DomainTable domainTable = null;
        byte[] serialized = null;

        if (registryTable.contains(domainName)) {
            // Missing bytes give null, which retrieve and getObject treat as no stored object.
            serialized = registryTable.get(domainName).get(className, properties);
            if (serialized == null) return null;
            return converter.fromBytes(serialized);
        } else {
            return null;
        }
    }

    private boolean containsDomainEntry(ObjectName an) {
        Hashtable ht = parseObjectName(an);

        String domainName = (String) ht.get(DOMAIN);
        String className = (String) ht.get(CLASS);
        String properties = (String) ht.get(PROPERTY);

        DomainTable domainTable = null;

        try {
            if (registryTable.contains(domainName)) {
                // SQL errors are reported and answered with false.
                return registryTable.get(domainName).contains(className, properties);
            } else {
                return false;
            }
        } catch (SQLException e) {
            Table.traceSqlException(e);
            return false;
        }
    }

    private boolean containsSingleton(ObjectName an) {
        Hashtable ht = parseObjectName(an);

        String domainName = (String) ht.get(DOMAIN);
        String className = (String) ht.get(CLASS);
        String properties = null;

        DomainTable domainTable = null;

        try {
            if (registryTable.contains(domainName)) {
                // Looks up the class with a null property list, unlike containsClassName, which
                // passes an empty string.
                return registryTable.get(domainName).contains(className, properties);
            } else {
                return false;
            }
        } catch (SQLException e) {
            Table.traceSqlException(e);
            return false;
        }
    }

    private boolean containsClassName(ObjectName an) {
        Hashtable ht = parseObjectName(an);

        String domainName = (String) ht.get(DOMAIN);
        String className = (String) ht.get(CLASS);
        // An empty property string is passed here, where containsSingleton passes null.
        String properties = "";

        DomainTable domainTable = null;

        try {
            if (registryTable.contains(domainName)) {
                return registryTable.get(domainName).contains(className, properties);
            } else {
                return false;
            }
        } catch (SQLException e) {
            Table.traceSqlException(e);
            return false;
        }
    }


    private Vector getDomainEntries(ObjectName an) throws SQLException {
        Vector results = new Vector();

        Hashtable ht = parseObjectName(an);

        // The domain comes straight from the name rather than from parseObjectName, so an empty
        // domain is not replaced by the default and instead selects every domain table.
        String domainName = an.getDomain();
        String className = (String) ht.get(CLASS);
        String properties = (String) ht.get(PROPERTY);

        Vector domainTables = null;

        if (domainName.length() == 0)
            domainTables = registryTable.getAll();
        else {
            domainTables = new Vector(1);
            // A named domain yields just its own table.
            domainTables.addElement(registryTable.get(domainName));
        }

        trace("getDomainEntries: >>> domains=" + domainTables.size());

        for (int i = 0; i < domainTables.size(); i++) {
            DomainTable domainTable = (DomainTable) domainTables.elementAt(i);
            // Each table returns name strings filtered by class and properties; strings that do
            // not parse are skipped.
            Vector ais = domainTable.getObjectNameStrings(className, properties);
            for (int j = 0; j < ais.size(); j++) {
                ObjectName rn = newObjectName((String) ais.elementAt(j));
                if (rn == null) continue;
                results.addElement(rn);
            }
        }

        trace("getDomainEntries: >>> objects=" + results.size());

        return results;
    }

/**** Traces... ****/

    private void trace(String msg) {
        // Every trace uses level 4; lntrace adds a leading newline and traceln a trailing one,
        // marking where a public call starts and ends.
        Debug.print(4, "JDBCRepositorySrv::" + msg);
    }

    private void lntrace(String msg) {
        Debug.print(4, "\nJDBCRepositorySrv::" + msg);
    }

    private void traceln(String msg) {
        Debug.print(4, "JDBCRepositorySrv::" + msg + "\n");
    }

    private void debug(String msg) {
        Debug.print(4, msg);
    }
}
