package com.sun.jaw.snmp.manager;

import com.sun.jaw.snmp.common.SnmpOid;
import com.sun.jaw.snmp.common.SnmpStatusException;

/**
 * <CODE>SnmpPollRequest</CODE>
 * extends SnmpRequest to implement polling.
 * This class also implements a MIB walking function.
 *
 * @see SnmpRequest
 */
public final class SnmpPollRequest extends SnmpRequest  {

    private SnmpOid oidKey = null;
    private SnmpVarbindList initialVarbindList = null;
    private int freq = -1;   // -1 indicates a single shot.
    static int WALK_ROW_INTERVAL = 100;  // It is the time between rows on
                                         // a walk.


    public SnmpPollRequest(SnmpSession sess, SnmpPeer dst,
                           SnmpHandlerIf me,
                           int cmd) throws SnmpStatusException {
        super(sess, dst, me, cmd);
    }

    // Description:
    // Determines if we are at the end of a MIB walk.
    // This determination can come in two forms:
    // 1.  We have traversed beyond the 'zone' of an oid root;  sequential
    //     mib walk.
    // 2.  An exception.
    // At the end, the error status is set to 229.
    final synchronized boolean checkIfEndOfTable() {
        SnmpVar var = super.varbindList.getSnmpVarAt(0);
        // Only the first varbind is checked: the walk ends once its OID reaches or passes oidKey,
        // or when it carries a varbind exception.
        if (var.hasVbException() || var.getOid().compareTo(oidKey) >= 0) {
            super.errorStatus = 229;
            return true;
        }
        return false;
    }

    /**
     * Get the poll frequency.  -1 indicates no polling.
     * Otherwise, the return is in milliseconds.
     */
    public synchronized int getPollFrequency() {
        return freq;
    }

    // See SnmpRequest.
    //
    protected synchronized void handleSuccess() {
      // For plain polling, every round re-sends the value-free copy taken at start.
      SnmpVarbindList nextInst = initialVarbindList; // default.
      long nextRequest = getPollFrequency();  // default.
      if (oidKey != null) {  // will be non null for mib walking.
         // While walking, the frequency is ignored: each row is requested WALK_ROW_INTERVAL ms
         // after the last one, starting from the varbinds just returned.
         if (!checkIfEndOfTable()) {
             nextInst = getVarbindList();
             nextRequest = WALK_ROW_INTERVAL;
         } else {
             nextRequest = -1;  // no more walk.
         }
      }

      super.handleSuccess();
      if (isAborted() == false &&
          inProgress() == false) {

         // A negative interval means a single shot (freq of -1) or a finished walk, so the request
         // is deleted instead of restarted.
         if (nextRequest < 0) {
             deleteRequest();
         } else {
             // Prepare time for new request.
             nextRequest += getPollTimestamp();
            
             // We may need to continue polling.
             setErrorStatusAndIndex(0, 0);
             try {
                 // nextRequest is now an absolute time, e.g. a frequency of 2500 ms gives the poll
                 // timestamp plus 2500.
                 super.start(nextInst, true, nextRequest);
             } catch (SnmpStatusException e) {
                 handleInternalError(e.getMessage() +
                            "  While trying to continue polling.");
             }
        }
      }
    }



    protected void init() {
        oidKey = null;  // non null only while walking.
        initialVarbindList = null;
    }

    /**
     * Set the polling frequency.  n represents seconds, 0 milliseconds.
     */
    public final synchronized void setPollFrequency(int n) {
        setPollFrequency(n, 0);
    }

    /**
     * Set the polling frequency.  n represents seconds, m represents
     * milliseconds.
     */
    public final synchronized void
                                setPollFrequency(int n, int m) {
        // For example, n=2 and m=500 gives 2500 ms. A very large n overflows int.
        freq = n*1000 + m;
    }

    /**
     * Start polling or walking.  oid applies only to walking.
     *
     * @exception com.sun.jaw.snmp.common.SnmpStatusException
     */
    public final synchronized void
                                startPoll(SnmpVarbindList varbindList,
                                          SnmpOid oid, boolean nonBlocking,
                                          int timeout)
                                         throws SnmpStatusException {
        oidKey = oid;
        // Keep a copy without values so later polls ask for the same OIDs.
        initialVarbindList = varbindList.cloneWithoutValue();
        super.start(varbindList, true, timeout);
    }

    /**
     * Start polling.
     *
     * @exception com.sun.jaw.snmp.common.SnmpStatusException
     */
    public final synchronized void
                                startPoll(SnmpVarbindList varbindList,
                                          boolean nonBlocking,
                                          int timeout)
                                         throws SnmpStatusException {
        // A null oidKey selects polling mode here and in toString.
        oidKey = null;
        initialVarbindList = varbindList.cloneWithoutValue();
        start(varbindList, true, timeout);
    }

    /**
     * Returns a description of the request.
     */
    public final synchronized String toString() {
        StringBuffer buff = new StringBuffer(200);
        buff.append(super.toString() + "\n");

        if (oidKey == null) {
            buff.append("Polling Mode.  Frequency = " + freq);
        } else {
            buff.append("Mib walking facility");
        }
        return buff.toString();
    }

}
