package com.sun.jaw.snmp.agent;

import java.util.EventListener;

/**
 * Receives the events of an <CODE>SnmpMibTable</CODE> when an entry is
 * added to it or removed from it.
 * <p>
 * @see SnmpMibTable#addSnmpTableEntryListener
 */
public interface SnmpTableEntryListener extends EventListener {

    /**
     * Reports that an entry has been added to the table.
     * @param evt The event, holding the entry.
     */
    public void entryAdded(SnmpTableEntryEvent evt);

    /**
     * Reports that an entry has been removed from the table.
     * @param evt The event, holding the entry.
     */
    public void entryRemoved(SnmpTableEntryEvent evt);
}
