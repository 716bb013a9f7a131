/*
 * Exposes read-only counters for one kernel statistics entry, through a single KernelStat created
 * with the strings "hme" and "hme0". Every getter passes one fixed, lower-case stat name to that
 * shared object's statGetIntegerValue and returns the Integer it gives back, without caching,
 * converting or checking it. The class has no setters and changes no state after construction. A
 * caller therefore only needs the constructor to have run, and can then call the getters in any
 * order and as often as it likes.
 */
package examples.mo.kstat;

public class hme0 implements java.io.Serializable {

    /**
     * Set once in the constructor and read by every getter. Nothing reassigns it, so all 42
     * getters query the same entry for the life of the object.
     */
    private KernelStat ks;

/** 
 * Constructor.
  */
    public hme0() {
        // The two strings are passed in this order on each construction, and each hme0 object
        // builds its own KernelStat instead of sharing one with other instances.
        ks = new KernelStat("hme", "hme0");
    }

/** 
 * Getter Method.
  */
    public Integer getipackets() {
        // The text after "get" in each getter's name matches the stat name it passes exactly,
        // including case and underscores. Adding a counter means keeping the method name and the
        // literal in step.
        return ks.statGetIntegerValue("ipackets");
    }

/** 
 * Getter Method.
  */
    public Integer getierrors() {
        return ks.statGetIntegerValue("ierrors");
    }

/** 
 * Getter Method.
  */
    public Integer getopackets() {
        return ks.statGetIntegerValue("opackets");
    }

/** 
 * Getter Method.
  */
    public Integer getoerrors() {
        return ks.statGetIntegerValue("oerrors");
    }

/** 
 * Getter Method.
  */
    public Integer getcollisions() {
        return ks.statGetIntegerValue("collisions");
    }

/** 
 * Getter Method.
  */
    public Integer getdefer() {
        return ks.statGetIntegerValue("defer");
    }

/** 
 * Getter Method.
  */
    public Integer getframing() {
        return ks.statGetIntegerValue("framing");
    }

/** 
 * Getter Method.
  */
    public Integer getcrc() {
        return ks.statGetIntegerValue("crc");
    }

/** 
 * Getter Method.
  */
    public Integer getsqe() {
        return ks.statGetIntegerValue("sqe");
    }

/** 
 * Getter Method.
  */
    public Integer getcode_violations() {
        // Underscored names such as "code_violations" are passed exactly as written, with no
        // change of case or separator.
        return ks.statGetIntegerValue("code_violations");
    }

/** 
 * Getter Method.
  */
    public Integer getlen_errors() {
        return ks.statGetIntegerValue("len_errors");
    }

/** 
 * Getter Method.
  */
    public Integer getdrop() {
        return ks.statGetIntegerValue("drop");
    }

/** 
 * Getter Method.
  */
    public Integer getbuff() {
        return ks.statGetIntegerValue("buff");
    }

/** 
 * Getter Method.
  */
    public Integer getoflo() {
        return ks.statGetIntegerValue("oflo");
    }

/** 
 * Getter Method.
  */
    public Integer getuflo() {
        return ks.statGetIntegerValue("uflo");
    }

/** 
 * Getter Method.
  */
    public Integer getmissed() {
        return ks.statGetIntegerValue("missed");
    }

/** 
 * Getter Method.
  */
    public Integer gettx_late_collisions() {
        // Each call goes back to ks and nothing from an earlier call is kept here, so the value is
        // whatever ks reports at the moment of this call.
        return ks.statGetIntegerValue("tx_late_collisions");
    }

/** 
 * Getter Method.
  */
    public Integer getretry_error() {
        return ks.statGetIntegerValue("retry_error");
    }

/** 
 * Getter Method.
  */
    public Integer getfirst_collisions() {
        return ks.statGetIntegerValue("first_collisions");
    }

/** 
 * Getter Method.
  */
    public Integer getnocarrier() {
        return ks.statGetIntegerValue("nocarrier");
    }

/** 
 * Getter Method.
  */
    public Integer getinits() {
        return ks.statGetIntegerValue("inits");
    }

/** 
 * Getter Method.
  */
    public Integer getnocanput() {
        return ks.statGetIntegerValue("nocanput");
    }

/** 
 * Getter Method.
  */
    public Integer getallocbfail() {
        return ks.statGetIntegerValue("allocbfail");
    }

/** 
 * Getter Method.
  */
    public Integer getrunt() {
        return ks.statGetIntegerValue("runt");
    }

/** 
 * Getter Method.
  */
    public Integer getjabber() {
        return ks.statGetIntegerValue("jabber");
    }

/** 
 * Getter Method.
  */
    public Integer getbabble() {
        return ks.statGetIntegerValue("babble");
    }

/** 
 * Getter Method.
  */
    public Integer gettmd_error() {
        return ks.statGetIntegerValue("tmd_error");
    }

/** 
 * Getter Method.
  */
    public Integer gettx_late_error() {
        return ks.statGetIntegerValue("tx_late_error");
    }

/** 
 * Getter Method.
  */
    public Integer getrx_late_error() {
        return ks.statGetIntegerValue("rx_late_error");
    }

/** 
 * Getter Method.
  */
    public Integer getslv_parity_error() {
        // The Integer from ks is handed on as the same reference, with no unboxing here, so this
        // class adds no conversion step of its own.
        return ks.statGetIntegerValue("slv_parity_error");
    }

/** 
 * Getter Method.
  */
    public Integer gettx_parity_error() {
        return ks.statGetIntegerValue("tx_parity_error");
    }

/** 
 * Getter Method.
  */
    public Integer getrx_parity_error() {
        return ks.statGetIntegerValue("rx_parity_error");
    }

/** 
 * Getter Method.
  */
    public Integer getslv_error_ack() {
        return ks.statGetIntegerValue("slv_error_ack");
    }

/** 
 * Getter Method.
  */
    public Integer gettx_error_ack() {
        return ks.statGetIntegerValue("tx_error_ack");
    }

/** 
 * Getter Method.
  */
    public Integer getrx_error_ack() {
        return ks.statGetIntegerValue("rx_error_ack");
    }

/** 
 * Getter Method.
  */
    public Integer gettx_tag_error() {
        return ks.statGetIntegerValue("tx_tag_error");
    }

/** 
 * Getter Method.
  */
    public Integer getrx_tag_error() {
        return ks.statGetIntegerValue("rx_tag_error");
    }

/** 
 * Getter Method.
  */
    public Integer geteop_error() {
        return ks.statGetIntegerValue("eop_error");
    }

/** 
 * Getter Method.
  */
    public Integer getno_tmds() {
        return ks.statGetIntegerValue("no_tmds");
    }

/** 
 * Getter Method.
  */
    public Integer getno_tbufs() {
        return ks.statGetIntegerValue("no_tbufs");
    }

/** 
 * Getter Method.
  */
    public Integer getno_rbufs() {
        return ks.statGetIntegerValue("no_rbufs");
    }

/** 
 * Getter Method.
  */
    public Integer getrx_late_collisions() {
        // Last of the 42 getters. hme0MO declares a getter with this same name and return type, so
        // adding or renaming a counter here means matching it there.
        return ks.statGetIntegerValue("rx_late_collisions");
    }

}
