package com.sun.jaw.snmp.manager.internal;

import com.sun.jaw.snmp.common.SnmpPduFactoryIf;
import com.sun.jaw.snmp.manager.Request;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.Vector;

/**
 * SnmpQManager controls the request Queue and the wait Queue and handles
 * the pacing and send/receive tasks associated with them.  Basically
 * it is a wrapper for SendQ and WaitQ. 
 */
public final class SnmpQManager implements Serializable {


	static final long pollMargin = 900l;
	private SendQ newq;
	private WaitQ waitq;

	/**
	 * The singleton is created when the class loads. Its constructor already starts the queue
	 * server threads.
	 */
	private static SnmpQManager theSnmpq = new SnmpQManager ();
	private ThreadGroup queueThreadGroup = null;
	private Thread requestQThread = null;
	private Thread timerQThread = null;

	/**
	 * Constructor has been made private for a singleton.
	 * Default values for waitq and newq is 20,5
	 */
	private SnmpQManager ()
	{
		newq = new SendQ (20,5);
		waitq = new WaitQ (20,5);
		queueThreadGroup = new ThreadGroup ("Qmanager Thread Group");
		startQThreads ();
	}
	/**
	* Add a request to the Newq.
	* @param areq The request to be added to the newq
	*/
	public void addRequest (Request areq)
	{
		newq.addRequest (areq);
	}

	public void addWaiting (Request areq)
	{
		waitq.addWaiting (areq);
	}
	

	/**
	 * Try to find a pdu-factory for which i am responsible in
	 * my newq or in my waitq
	 * @param peeraddress address of the peer
	 * @param peerport port that peer listens to
	 * @return a factory or null if nobody else is responsible
	 */
	public SnmpPduFactoryIf findPduFactory (InetAddress peeraddress, 
						int peerport)
	{
		// The newq is searched first; the waitq is consulted only when newq has no factory.
		SnmpPduFactoryIf pfi = 
					newq.findPduFactory (peeraddress, peerport);
		if (pfi == null) {
			pfi = waitq.findPduFactory (peeraddress, peerport);
		}

		return pfi;
	}


	/**
	 * Get All requests going to have a timeout at the specified
	 * time.   This does not extract the requests from this queue,
	 * that has to be done explicitly.
	 *
	 * @param timeofInterest time at which we are interested in getting requests
	 * @return the requests to have timeouts at the specified time
	 */
	public Vector getAllOutstandingRequest (long timeofInterest)
	{
		// Looks only at the newq; timeouts in the waitq are served by getTimeoutRequests.
		return newq.getAllOutstandingRequest (timeofInterest);
	}

	/**
	 * Get a Request thats going to have a timeout before any other request 
	 * in the queue.
	 * This does not extract the request from the queue, 
	 * that has to be done explicitly.
	 * @return request or null if queue was empty
	 */
	public Request getOutstandingRequest ()
	{
		return newq.getOutstandingRequest ();
	}

	/**
	 * Get hold of the instance of the queue that is 
	 * global to this vm.
	 */
	public static SnmpQManager getTheInstance ()
	{
		return theSnmpq;
	}

	/**
	 * Get a request thats timed out and which shud be removed from
	 * the queue.  This call doesnt actually extract anything out of the
	 * queue.  You have to do that yourself
	 * @return the first timed out request from the watiq or null
	 * if none of the thingie have timed out 
	 */
	public Request getTimeoutRequests ()
	{
		return waitq.getTimeoutRequests ();
	}

	/**
	 * For debugging only.
	 */
	public String listQContents ()
	{
		try {
			long ctime = System.currentTimeMillis ();
			StringBuffer rem = new StringBuffer("******* Qdump begins ****\n");
			rem.append(newq.printAllRequest(ctime) +"\n");
			rem.append(waitq.printAllRequest(ctime) +"\n");
			rem.append("********* Qdump ends ***********\n");
			return rem.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null is returned only when dumping a queue threw; the trace has been printed.
		return null;
	}

	/**
	 * Remove a request with the givenrequest id from the queue if such
	 * a thing exists
	 * @param reqid id of a request which need not exist in this queue
	 * @return the request if one was removed, else null
	 */
	public Request removeRequest (long reqid)
	{
		Request rem = null;
		// The newq is searched first; the waitq is searched only if nothing was removed there.
		rem = newq.removeRequest (reqid);
		if (rem == null) {
			rem = waitq.removeRequest (reqid);
		}
		return rem;
	}

	/**
	 * Remove a request from the queue it exists on...IF such a request does
	 * indeed exist.  Looks in the current queue and the wait list for the
	 * request.
	 * 
	 * @param req Request to be removed from all queues
	 * NOTE: Dont add the request back into any queue unless its up to
	 * the caller!!
	 */

	public void removeRequest (Request req)
	{
		// Both queues are checked, since the caller need not know which one holds the request.
		newq.removeElement (req);
		waitq.removeElement (req);
	}

	/**
	 * Start SnmpSendServer and SnmpTimerServer threads.
	 */
	public void startQThreads ()
	{
		// Only a missing or dead server is replaced; a live one is kept, so calling this again
		// does not duplicate threads.
		if ((timerQThread == null) ||
			(!timerQThread.isAlive())) {
			timerQThread = 
				new SnmpTimerServer (queueThreadGroup,
						 	this);
		}
		if( (requestQThread == null) ||
			(!requestQThread.isAlive())) {
			requestQThread = 
				new SnmpSendServer (queueThreadGroup,
					this);	
		}

	}

	/**
	 * Report on status of this Q
	 * @return string report
	 */
	public String statusReport ()
	{
		// Both thread fields are expected to be non-null here, because the constructor has already
		// run startQThreads.
		return new String ("Requests outstanding/waiting : " +
				  newq.size() +
				  "/" +
			 	  waitq.size() +
				  " Send/timer servers : " +
				  requestQThread.isAlive() +
				  "/" +
				  timerQThread.isAlive());
	}	

}
