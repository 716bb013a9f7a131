package examples.snmp.manager;

import com.sun.jaw.snmp.manager.Request;
import com.sun.jaw.snmp.manager.SnmpHandlerIf;
import com.sun.jaw.snmp.manager.SnmpRequest;
import com.sun.jaw.snmp.manager.SnmpVarbindList;

/**
 * Callbacks for the walk started in AsyncManager. Each call to caller.interrupt() ends main's
 * wait, even one that has not begun yet, which lets it destroy the session and exit.
 */
public class AsyncRspHandler implements SnmpHandlerIf {
    private java.lang.Thread caller;

    public AsyncRspHandler(Thread caller) {
        this.caller = caller;
    }


    public void processSnmpPollData(SnmpRequest req, int errorStatus, int errorIndex, SnmpVarbindList vblist)
    {
        System.out.println("processSnmpPollData: "+req.toString()); //NOI18N
        // errorStatus is the value passed in, but the test below reads req.getErrorStatus()
        // instead. It wakes main only when that value is nonzero, so with a zero status main keeps
        // waiting.
        System.out.println("errStatus= "+SnmpRequest.snmpErrorToString(errorStatus)+" errIndex= "+errorIndex); //NOI18N

        // 128 is the request status of a successfully completed request
        if (((Request)req).getRequestStatus() == 128) {

            SnmpVarbindList responseVbList = req.getResponseVbList();

            System.out.println("Result= "+responseVbList.vbListToString());	// Dump the result.//NOI18N
        }

        // Each row of the walk comes with status 0; its end (EndOfTable) or an error
        // finishes the single walk submitted, so the async thread can be woken up.

        if (req.getErrorStatus() != 0)
            caller.interrupt();
    }

    /**
     * Dumps the response only when the request status is 128, then always wakes the caller.
     */
    public void processSnmpPollTimeout(SnmpRequest req)
    {
        System.out.println("processSnmpPollTimeout: "+req.toString()); //NOI18N

        if (((Request)req).getRequestStatus() == 128) {
            SnmpVarbindList responseVbList = req.getResponseVbList();

            System.out.println("Result= "+responseVbList.vbListToString());	// Dump the result.//NOI18N
        }

        // Only a single request was submitted so the async thread can be woken up.

        caller.interrupt();
    }

    /**
     * Always wakes the caller, so main does not keep waiting after an internal error.
     */
    public void processSnmpInternalError(SnmpRequest req, String msg)
    {
        System.out.println("processSnmpInternalError: "+req.toString()); //NOI18N
        System.out.println("Error is: "+msg); //NOI18N

        // Only a single request was submitted so the async thread can be woken up.

        caller.interrupt();
    }

}
