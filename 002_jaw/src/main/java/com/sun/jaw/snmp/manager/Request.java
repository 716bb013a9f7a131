package com.sun.jaw.snmp.manager;

import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.snmp.common.SnmpStatusException;
import com.sun.jaw.snmp.manager.internal.RequestCounter;
import com.sun.jaw.snmp.manager.internal.SnmpQManager;

import java.util.Date;

/**
 * Abstract class that determines how a request must be handled.
 *
 */
public abstract class Request {
    /**
     * Every in-progress state includes bit 0. stWaitingToSend=3, stWaitingForReply=5 and
     * stReceivedReply=9, while the end states (16, 32, 64, 128) and stNeverUsed=256 leave bit 0
     * clear.
     */
    protected static final int stBase                = 0x1;

    public  static final int stInProgress            = stBase;
    //Waiting for Poll interval to end.can be made to run on next poll interval.
    public  static final int stWaitingToSend         = stInProgress | stBase << 1;
    public  static final int stWaitingForReply       = stInProgress | stBase << 2;
    public  static final int stReceivedReply         = stInProgress | stBase << 3;
    public  static final int stAborted               = stBase << 4;
    public  static final int stTimeout               = stBase << 5;
    public  static final int stInternalError         = stBase << 6;
    public  static final int stResultsAvailable      = stBase << 7;
    //This indicates the request has never been started.
    public  static final int stNeverUsed             = stBase << 8;

    /**
     * Shared by all requests, so ids come from one counter.
     */
    private static RequestCounter requestCounter = new RequestCounter();

    protected int retry = 0;
    protected int timeout = 5000;
    private   int reqState=stNeverUsed;
    private   long prevPollTime = 0;
    private   long nextPollTime = 0;
    private   long waitTimeForResponse;
    private   Date debugDate = new Date();
    private   int  requestId = 0;

    /* for disallowing instantiation */
    protected Request() {
    }

    //The all important user function wherein actual work is done.
    public void action() {
        // Only requests in an in-progress state are acted on.
        if(!inProgress()) return;
        while(true) {
            try {
                // retry picks the step: 0 means first send, below getMaxRetry means resend, and
                // otherwise the request times out.
                if (retry == 0)
                    invokeOnReady();
                else if (retry < getMaxRetry())
                    invokeOnRetry();
                else
                    invokeOnTimeout();
                break;
            } catch (OutOfMemoryError err) {
                // An OutOfMemoryError counts as a retry, so repeated failures move the request
                // toward invokeOnTimeout instead of looping on the same step.
                retry ++;
                System.err.println("Request hit out of memory situation...");
                Thread.currentThread();
                Thread.yield();
            }
        }
    }

    /**
     * Defines if the Request Packet is allowed to be merged into other Request.
     */
    public abstract boolean allowMultiplex();

    public abstract void cancelRequest();

    /**
     * Returns the time in milliseconds until which a reply is awaited,
     * or the current time if the request was never polled.
     */
    public final synchronized long getAbsMaxTimeToWait() {
        // A request that was never polled reports the current time, so its wait counts as already
        // over.
        if(prevPollTime == 0)
            return System.currentTimeMillis();
        else
            return waitTimeForResponse;
    }

    /**
     * Returns the poll time in milliseconds, by which the request should be
     * called for action.
     */
    public final synchronized long getAbsNextPollTime() {
        return nextPollTime;
    }

    public abstract int getMaxRetry() ;

    /**
     * Returns the timestamp at which a request is polled.
     */
    public final synchronized long getPollTimestamp() {
        return prevPollTime;
    }

    public final synchronized int getRequestId() {
        return requestId;
    }

    /**
     * Returns status as a bitwise OR of request state.
     */
    public final synchronized int getRequestStatus() {
        return reqState;
    }

    public final synchronized int getRetryCount() {
        return retry;
    }

    /**
     * Returns true if the request is currently under process.
     */
    public final synchronized boolean inProgress() {
        // Tests bit 0 only, so every in-progress state matches.
        return ((reqState & stInProgress) == stInProgress) ? true: false;
    }

    protected final synchronized void initNewRequest() {
        requestId = requestCounter.getNewId();
    }

    protected abstract void invokeOnReady();

    /**
     * handles the actual response packet.
     */
    public abstract void invokeOnResponse(Object pkt);

    protected abstract void invokeOnRetry();

    protected abstract void invokeOnTimeout();

    public final synchronized boolean isAborted() {
        return ((reqState & stAborted) == stAborted) ? true : false;
    }

    /**
     * Returns true if result is available.
     */
    public final synchronized boolean isResultAvailable() {
        // Exact equality, so only the plain stResultsAvailable state counts, with no other bit
        // set.
        return (reqState == stResultsAvailable) ? true : false;
    }

    protected abstract void processResponse() throws SnmpStatusException ;

    /**
     * A fresh id and zero retries are set before the request is queued, so the queue sees the new
     * state.
     */
    private void schedulePoll() {
        retry = 0;
        initNewRequest();
        setRequestStatus(stWaitingToSend);
        SnmpQManager.getTheInstance().addRequest(this);
    }

    /**
     * Sets the timestamp at which the request is polled.
     */
    public final synchronized void setPreviousPollTimestamp(long nowInMillis) {
        prevPollTime = nowInMillis;
    }

    /**
     * Sets the actual time when the request was sent out.
     * It is added to the waiting queue only at this time.
     */
    protected final void
    setRequestSentTime(long nowInMillis) {
        // The timeout doubles from the second send on. With 5000 ms the sends wait 5000, 10000 and
        // 20000 ms. The doubled value stays in timeout.
        retry++;
        if (retry > 1) timeout = timeout * 2;
        setPreviousPollTimestamp(nowInMillis);
        waitTimeForResponse = prevPollTime + timeout;
        setRequestStatus(stWaitingForReply);
        Debug.print(2048,
            "Request::setRequestSentTime: Request Successfully sent. ");
        // The request joins the waiting queue only after its reply deadline and state are set.
        SnmpQManager.getTheInstance().addWaiting(this);
    }

    /**
     * Sets status of the request to a bitwise OR of the request state.
     */
    protected final synchronized void setRequestStatus(int rqst_state) {
        reqState = rqst_state;
    }

    /**
     * Sets default timeout.
     */
    public final synchronized void setTimeout(int timeoutDelta) {
        this.timeout = timeoutDelta;
    }

    protected synchronized void startRequest(long delayFromNowInMillis) {
        // The value is stored as the absolute next poll time. timeRemainingForAction subtracts the
        // current time from it.
        nextPollTime = delayFromNowInMillis;
        // A zero poll time marks the request as not yet polled for getAbsMaxTimeToWait and
        // toString.
        prevPollTime = 0;
        schedulePoll();
    }

    /**
     * Returns text description of the status byte.
     */
    static final String statusDescription(int statusVal) {
        // Matches exact values only. Any state with bits combined other than those listed gives
        // "Unknown Request state."
        String ret;
        switch (statusVal) {
            case stWaitingToSend  :
                ret = "Waiting to send.";
                break;
            case stWaitingForReply:
                ret = "Waiting for reply.";
                break;
            case stReceivedReply  :
                ret = "Response arrived.";
                break;
            case stAborted        :
                ret = "Aborted by user.";
                break;
            case stTimeout        :
                ret = "Timeout Occured.";
                break;
            case stInternalError  :
                ret = "Internal error.";
                break;
            case stResultsAvailable  :
                ret = "Results available";
                break;
            case stNeverUsed :
                ret = "Request in createAndWait state";
                break;
            default               :
                ret = "Unknown Request state.";
        }
        return ret;
    }

    public synchronized void stopRequest() {
        // The aborted state clears bit 0, so action() ignores this request afterwards.
        setRequestStatus(stAborted);
        SnmpQManager.getTheInstance().removeRequest(this);
        // Id 0 marks a stopped request. startRequest assigns a new id on restart.
        requestId=0; //Sure mark
    }

    public  long timeRemainingForAction(long currTimeMillis) {
        long retTime;
        // Only the two waiting states have a deadline. Other states give -1, and an overdue
        // deadline gives a negative value too.
        switch (reqState) {
            case stWaitingToSend:
                retTime = nextPollTime - currTimeMillis;
                break;
            case stWaitingForReply  :
                retTime = waitTimeForResponse - currTimeMillis;
                break;
            default :
                retTime = -1;
        }
        return retTime;
    }

    public synchronized String toString() {
        StringBuffer ret =
            new StringBuffer("RequestId = " + requestId);
        ret.append("   Status = " + statusDescription(reqState));
        ret.append("  Timeout/MaxRetry/Retry = " + timeout + "/"
            + getMaxRetry() + "/" + retry);
        if(prevPollTime > 0) {
            debugDate.setTime(prevPollTime);
            ret.append("\nPrevPolled = " + debugDate.toString());
        }
        else {
            ret.append("\nNeverPolled");
        }
        ret.append(" / RemainingTime(millis) = " +
            timeRemainingForAction(System.currentTimeMillis()));
        return ret.toString();
    }


}
