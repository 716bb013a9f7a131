/*
 * Holds an enumeration's value table together with an optional symbol name, which defaults to the
 * empty string.
 */
package com.sun.jaw.tools.internal.mibgen;

import java.io.Serializable;
import java.util.Hashtable;

public class Enumerated implements Serializable {

    protected Hashtable table;
    protected String symbol = "";
    private boolean isEmpty = false;

    public Enumerated(Hashtable t) {
        table = t;
    }

    public Enumerated(String sym, Enumerated def) {
        // The table reference is shared with def rather than copied, so changes through either
        // object are visible in both.
        table = def.table;
        symbol = sym;
    }

    public Enumerated() {
        table = new Hashtable();
        // isEmpty is set only by this constructor; the other constructors leave it false whatever
        // the table holds.
        isEmpty = true;
    }

    public String getSymbol() {
        return symbol;
    }

    public Hashtable getEnum() {
        return table;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

}
