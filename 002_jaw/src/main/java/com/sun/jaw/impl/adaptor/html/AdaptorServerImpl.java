package com.sun.jaw.impl.adaptor.html;

import com.sun.jaw.impl.adaptor.generic.AdaptorServer;
import com.sun.jaw.impl.adaptor.generic.internal.HtmlBody;
import com.sun.jaw.impl.adaptor.generic.internal.HttpResponse;
import com.sun.jaw.impl.adaptor.html.internal.AdminPage;
import com.sun.jaw.impl.adaptor.html.internal.ErrorPage;
import com.sun.jaw.impl.adaptor.html.internal.HtmlPage;
import com.sun.jaw.impl.adaptor.html.internal.MasterPage;
import com.sun.jaw.impl.adaptor.html.internal.ObjectPage;
import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.StringTokenizer;

/**
 * The HTML adaptor server: an HTTP server on the adaptor's port (8082 by
 * default, or the <CODE>port</CODE> key of its object name) through which
 * a web browser browses and manages the agent. It answers GET requests
 * with pages built on the framework:
 * <UL>
 * <LI><CODE>/</CODE>: the agent page, every bean by domain, with a link to
 * the page of each;
 * <LI><CODE>/ViewObjectRes</CODE><I>name</I>: the page of a bean, its
 * properties, a form to set each writable one, a button per action
 * (its forms send <CODE>/SetProperty</CODE><I>name</I> and
 * <CODE>/InvokeAction</CODE><I>name</I>);
 * <LI><CODE>/Admin/Main/</CODE>: the admin page, to create and delete beans.
 * </UL>
 * Any other request, and a request that fails (an unknown bean, a value
 * that does not convert...), gets an error page with the status 400.
 * Each connection is served by a thread of its own, and closed after its
 * response.
 */
public class AdaptorServerImpl extends AdaptorServer {

    private static final String sccs_id = "@(#)AdaptorServerImpl.java 1.0";

    // MO Property: Port
    private static final String PORT = "port";

    /**
     * The socket on which the browsers connect.
     */
    private transient ServerSocket sockListen = null;

    /**
     * The connection just received, served by <CODE>doProcess</CODE>.
     */
    private transient Socket sockClient = null;

    /**
     * The address of the client that last connected.
     */
    private InetAddress addrLastClient = null;

    private boolean flattenView = false;

    private String pageBodyOption = null;

    /**
     * Constructs an HTML adaptor server on the port 8082.
     */
    public AdaptorServerImpl() {
	super();
	port = 8082;
    }

    /**
     * Takes the port from the <CODE>port</CODE> key of the object name, if
     * it has one, then registers and starts the adaptor server.
     */
    public void initCmf(Framework cmf, ObjectName objname, boolean db,
			ModificationList list)
	throws InstanceAlreadyExistException {
	// Only an Integer value is taken; a missing key or a value of another type keeps the current
	// port.
	Object value = objname.getProperty(PORT);
	if (value instanceof Integer) {
	    port = ((Integer) value).intValue();
	}
	// Comes after the port is set, since this call also starts the server.
	super.initCmf(cmf, objname, db, list);
    }

    /**
     * Binds the port.
     */
    protected void doBind() throws CommunicationException, InterruptedException {
	try {
	    sockListen = new ServerSocket(port);
	    Debug.print(Debug.ADP_DEBUG, "html.AdaptorServerImpl::doBind: bound to port " + port);
	} catch (IOException e) {
	    throw new CommunicationException(e.toString());
	}
    }

    /**
     * Waits for the connection of a browser.
     */
    protected void doReceive() throws CommunicationException, InterruptedException {
	try {
	    sockClient = sockListen.accept();
	    addrLastClient = sockClient.getInetAddress();
	} catch (IOException e) {
	    // performStop closes the socket to end the wait
	    if (!isActive()) {
		// A stop wakes accept with an IOException; reporting it as an interruption keeps a stop
		// apart from a real failure of the socket.
		throw new InterruptedException(e.toString());
	    }
	    throw new CommunicationException(e.toString());
	}
    }

    /**
     * Serves the connection just received in a thread of its own.
     */
    protected void doProcess() throws CommunicationException, InterruptedException {
	// Taken into a local and cleared before the thread starts, because the next doReceive
	// overwrites sockClient while this connection is still being served.
	final Socket sock = sockClient;
	sockClient = null;
	notifyClientStarted();
	new Thread("html client " + servedClientCount) {
		public void run() {
		    try {
			serve(sock);
		    } finally {
			// In a finally block so each notifyClientStarted is matched even when serve throws.
			notifyClientEnded();
		    }
		}
	    }.start();
    }

    /**
     * Unbinds the port.
     */
    protected void doUnbind() throws CommunicationException, InterruptedException {
	try {
	    if (sockListen != null) {
		sockListen.close();
	    }
	} catch (IOException e) {
	    throw new CommunicationException(e.toString());
	}
    }

    /**
     * Stops the adaptor server; closing its socket ends the wait for a
     * connection.
     */
    public void performStop() {
	// The state changes first, so that the accept woken by the close below finds the server
	// inactive.
	super.performStop();
	try {
	    if (sockListen != null) {
		sockListen.close();
	    }
	} catch (IOException e) {
	}
    }

    /**
     * Reads the request of a connection, then writes the page that answers
     * it and closes the connection.
     */
    private void serve(Socket sock) {
	try {
	    BufferedReader in = new BufferedReader(
		new InputStreamReader(sock.getInputStream(), "ISO-8859-1"));
	    String requestLine = in.readLine();
	    String host = null;
	    // Headers end at the first empty line or at end of stream; no request body is read. If
	    // several Host lines come, the last one wins.
	    for (String line = in.readLine(); line != null && line.length() > 0; line = in.readLine()) {
		if (line.regionMatches(true, 0, "Host:", 0, 5)) {
		    // Drops "Host:" and the blanks: "Host: localhost:8082" gives "localhost:8082".
		    host = line.substring(5).trim();
		}
	    }
	    // A client that closes without sending anything gets no response; the socket is still
	    // closed.
	    if (requestLine != null) {
		buildResponse(requestLine, host).writeTo(sock.getOutputStream());
	    }
	} catch (IOException e) {
	    Debug.printException(e);
	} finally {
	    try {
		sock.close();
	    } catch (IOException e) {
	    }
	}
    }

    /**
     * Returns the response to a request line (<I>method</I> <I>path</I>
     * <I>version</I>): the page of the path, or an error page.
     */
    private HttpResponse buildResponse(String requestLine, String host) {
	StringTokenizer st = new StringTokenizer(requestLine, " ");
	// A missing token becomes "", so an empty request line ends on the error page rather than
	// throwing here.
	String method = st.hasMoreTokens() ? st.nextToken() : "";
	String request = st.hasMoreTokens() ? st.nextToken() : "";
	// The query is cut only for routing; buildPage still gets the full request. For example, "GET
	// /ViewObjectRes?x HTTP/1.0" routes on "/ViewObjectRes".
	String path = request.indexOf('?') < 0 ? request : request.substring(0, request.indexOf('?'));
	// Always true here, as isAuthenticationOn returns false.
	boolean writePerm = !isAuthenticationOn();

	HtmlPage page = null;
	if (!method.equals("GET")) {
	    // no page: the error page answers
	} else if (path.equals("/")) {
	    page = new MasterPage(cmf, writePerm, false, host);
	} else if (path.startsWith(ObjectPage.VIEW) || path.startsWith(ObjectPage.SET)
		   || path.startsWith(ObjectPage.INVOKE)) {
	    page = new ObjectPage(cmf, writePerm, false, host, flattenView);
	} else if (path.equals(AdminPage.ADMIN)) {
	    page = new AdminPage(cmf, writePerm, false, host);
	}

	HttpResponse response;
	try {
	    if (page == null) {
		// Sends an unknown request or a non-GET method through the same catch, so it gets the
		// error page with status 400.
		throw new IllegalArgumentException("no page for " + method + " " + request);
	    }
	    page.setBodyOption(pageBodyOption);
	    page.buildPage(request);
	    response = new HttpResponse(new HtmlBody(page.toString()));
	    response.reasonPhrase = "OK";
	} catch (Exception e) {
	    Debug.printException(e);
	    ErrorPage errorPage = new ErrorPage(cmf, writePerm, false, host, e);
	    errorPage.setBodyOption(pageBodyOption);
	    errorPage.buildPage(request);
	    response = new HttpResponse(new HtmlBody(errorPage.toString()));
	    response.statusCode = HttpResponse.STATUS_BAD_REQUEST;
	    response.reasonPhrase = "Bad Request";
	}
	response.contentType = "text/html";
	// Matches serve, which closes the socket after each response.
	response.connection = "close";
	return response;
    }

    /**
     * Returns the name of the protocol of the adaptor server: "html".
     */
    public String getProtocol() {
	return "html";
    }

    /**
     * Returns the version of the class.
     */
    public String getClassVersion() {
	return sccs_id;
    }

    /**
     * Returns the address of the client that last connected, or "unknown".
     */
    public String getLastConnectedClient() {
	if (addrLastClient == null) {
	    return "unknown";
	}
	return addrLastClient.toString();
    }

    /**
     * Returns false: this adaptor server keeps no user list, so every
     * browser may change the agent.
     */
    public boolean isAuthenticationOn() {
	return false;
    }

    /**
     * Returns true if the bean pages show the elements of array values.
     */
    public Boolean getFlattenView() {
	return new Boolean(flattenView);
    }

    /**
     * Sets whether the bean pages show the elements of array values (true)
     * or only their type and length (false, the default).
     */
    public void setFlattenView(Boolean flattenView) {
	// A null argument throws NullPointerException.
	this.flattenView = flattenView.booleanValue();
    }

    /**
     * Returns the attributes of the BODY tag of the pages, or null.
     */
    public String getPageBodyOption() {
	return pageBodyOption;
    }

    /**
     * Sets the attributes of the BODY tag of the pages (for example
     * <CODE>BGCOLOR=white</CODE>), or null for none.
     */
    public void setPageBodyOption(String pageBodyOption) {
	this.pageBodyOption = pageBodyOption;
    }
}
