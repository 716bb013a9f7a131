/*
 * Keeps a table of IfEntry rows, stored in the SnmpMibTable base and keyed by a one-arc index
 * built from each row's ifIndex. Column reads, writes, checks and get-next steps all go through a
 * single IfEntryMeta created in the constructor. Each call points it at the chosen row with
 * setInstance and then asks for the column given by id. Both steps run under the table's lock, so
 * a concurrent request cannot repoint the shared IfEntryMeta between them. The index helpers
 * convert between an entry, its SnmpIndex and the OID arcs of a request.
 */
package examples.snmp.agent;

import com.sun.jaw.snmp.agent.SnmpIndex;
import com.sun.jaw.snmp.agent.SnmpMib;
import com.sun.jaw.snmp.agent.SnmpMibTable;
import com.sun.jaw.snmp.common.SnmpInt;
import com.sun.jaw.snmp.common.SnmpOid;
import com.sun.jaw.snmp.common.SnmpStatusException;
import com.sun.jaw.snmp.common.SnmpValue;
import com.sun.jaw.snmp.common.SnmpVarBind;

import java.io.Serializable;

public class TableIfTable extends SnmpMibTable implements Serializable {

    /**
     * This object is shared by every row. It is meaningful only inside a synchronized block, right
     * after setInstance.
     */
    private IfEntryMeta node;


    public TableIfTable(SnmpMib myMib) {
      super(myMib);
      node = new IfEntryMeta(myMib);
    }


    //***************************
    // TABLE MANAGEMENT METHODS
    //***************************

    /**
     * Add an entry in the table. The index associated to the entry
     * will be implicitly computed.
     * @exception SnmpStatusException if the entry can't be added
     */
    public synchronized void addEntry(IfEntry entry) throws SnmpStatusException {

	// The key comes from the entry's ifIndex through buildSnmpIndex, so a failure in getIfIndex
	// surfaces here as SnmpStatusException.
	super.addEntry(buildSnmpIndex(entry),entry);

    }

    /**
     * Retrieve all the entries of the table.
     * @return Array of the table entries
     */
    public synchronized IfEntry[] getEntries () {

	Object[] tmp = super.getBasicEntries();
	IfEntry[] res = new IfEntry[tmp.length];
	// arraycopy checks each element's runtime type, so a stored object that is not an IfEntry
	// raises ArrayStoreException here.
	java.lang.System.arraycopy(tmp,0,res,0,tmp.length);
	return res;
    }


    public void removeEntry(IfEntry entry) {

      super.removeEntry(entry);

    }


    //****************************
    // TABLE MANAGER METHODS
    //****************************


    /**
     * Builds from a given entry the index related to the entry.
     * The index is newly allocated (not cached).
     */
    public SnmpIndex buildSnmpIndex(IfEntry entry) throws SnmpStatusException {

       SnmpOid[] oids = new SnmpOid[1];

       SnmpOid result = null;

       // The ifIndex is wrapped as an SnmpInt and converted to its OID form, which becomes the
       // index's one component.
       SnmpValue value = new SnmpInt(entry.getIfIndex());
       oids[0] = value.toOid();

       SnmpIndex index = new SnmpIndex(oids);
       return index;

    }

    protected SnmpOid buildOidFromIndex(SnmpIndex index) throws SnmpStatusException {

      SnmpOid result = new SnmpOid();

      // Only single-component indexes are accepted. An empty or multi-part index gets status 2.
      if (index.getNbComponents() != 1)
        throw new SnmpStatusException(2);

      try {

          SnmpOid oid;

          oid = (SnmpOid) index.getComponents().elementAt(0);
          // The component must be exactly one arc long, matching the single integer that
          // buildSnmpIndex produces. Any other length throws IllegalArgumentException, which the
          // catch below does not handle.
          if (oid.getLength() != 1)
            throw new IllegalArgumentException();
          result.append(oid);

        return result;

      } catch (ArrayIndexOutOfBoundsException e) {

        throw new SnmpStatusException(2);
      }

    }


    /**
     * Builds an index from a given OID and starting at the given index.
     * The returned index is newly allocated.
     */
    public SnmpIndex buildSnmpIndex(long[] oids, int start) throws SnmpStatusException {

	SnmpOid[] subIndexes = new SnmpOid[1];

	// SnmpInt.toOid reads the integer sub-index from the request arcs, starting at oids[start].
	subIndexes[0] = SnmpInt.toOid(oids, start);

	SnmpIndex index = new SnmpIndex(subIndexes);
	return index;

    }


    protected SnmpValue getValueOfEntry(SnmpIndex index, long id)
    throws SnmpStatusException {


	long[] pos = new long[1];
	pos[0] = id;

	// The row is looked up before the lock is taken; only the repoint-and-read pair runs under it.
	IfEntry myEntry = (IfEntry) super.getEntry(index);

	synchronized (this) {

            node.setInstance(myEntry);
            return node.get(pos, 0);

        }
    }


    public SnmpValue setValueOfEntry(SnmpValue  value,
				     SnmpIndex  index,
				     long       id)
      throws SnmpStatusException {

	long[] pos = new long[1];
	pos[0] = id;

	IfEntry myEntry = (IfEntry) super.getEntry(index);

	synchronized (this) {

            node.setInstance(myEntry);
            // The reply is read back after the write rather than echoing the requested value.
            node.set (value, pos, 0);

            return node.get(pos, 0);

        }
    }

    public void checkValueOfEntry(SnmpValue  value,
				     Object entry,
				     long       id)
      throws SnmpStatusException {

	long[] pos = new long[1];
	pos[0] = id;

	// The row arrives directly as an object, so no index lookup happens before the check.
	IfEntry myEntry = (IfEntry) entry;

	synchronized (this) {

            node.setInstance(myEntry);
            node.check(value, pos, 0);

        }
    }


    protected SnmpVarBind getNextVarEntry(SnmpIndex nextIndex, long id)
		throws SnmpStatusException {

	long[] pos = new long[1];
	pos[0] = id;
	// The index is turned into OID arcs first, because both the fallback and the result need them.
	SnmpOid idx = buildOidFromIndex(nextIndex);

	IfEntry myEntry = null;
	SnmpVarBind res = null;
	try {
	    myEntry = (IfEntry) super.getEntry(nextIndex);
	}
	catch (SnmpStatusException e) {
	    // try next one.
	    idx.insert(id);
	    idx.insert(nodeId);
	    return super.getNext(idx.longValue(),0);
	}

	synchronized (this) {

            node.setInstance(myEntry);
            res =  node.getNext(pos, 0);

        }

        // The row's index arcs are appended and nodeId inserted into the OID of the binding that
        // IfEntryMeta returned.
        res.appendInOid(idx);
        res.insertInOid(nodeId);

        return res;
    }

}
