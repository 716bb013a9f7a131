package com.sun.jaw.impl.adaptor.html.internal;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.NamedObject;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.query.QueryExp;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The base of the pages of the HTML adaptor. A page is built in its
 * <CODE>htmlPage</CODE> buffer by <CODE>buildPage</CODE>, from the request
 * that the browser sent, with the framework of the agent.
 */
public abstract class HtmlPage {

    /**
     * The framework of the agent.
     */
    protected Framework cmf;

    /**
     * True if the browser may change the agent: set properties, invoke
     * actions, create and delete beans.
     */
    protected boolean writePerm;

    /**
     * True if the links of the page are to carry the name of a CGI script
     * (the HTML adaptor serves its pages itself and passes false).
     */
    protected boolean addCGIName;

    /**
     * The host that the browser sent its request to (its Host header).
     */
    protected String host;

    /**
     * The page being built.
     */
    protected StringBuffer htmlPage = new StringBuffer();

    /**
     * The attributes of the BODY tag of the page, or null.
     */
    protected String bodyOption = null;

    /**
     * Constructs a page.
     *
     * @param fw the framework of the agent
     * @param writePerm true if the browser may change the agent
     * @param addCGIName true if the links carry the name of a CGI script
     * @param host the host that the browser sent its request to
     */
    public HtmlPage(Framework fw, boolean writePerm, boolean addCGIName, String host) {
	this.cmf = fw;
	this.writePerm = writePerm;
	this.addCGIName = addCGIName;
	this.host = host;
    }

    /**
     * Builds the page for a request.
     *
     * @param requestString the path and query of the request, as the browser sent it
     * @exception Exception the request could not be served
     */
    public abstract void buildPage(String requestString) throws Exception;

    /**
     * Sets the attributes of the BODY tag of the page (for example
     * <CODE>BGCOLOR=white</CODE>), or null for none.
     */
    public void setBodyOption(String bodyOption) {
	this.bodyOption = bodyOption;
    }

    /**
     * Returns the page built.
     */
    public String toString() {
	return htmlPage.toString();
    }

    /**
     * Returns the start of the page, up to its head with the given title.
     */
    protected String buildHead(String title) {
	return new StringBuffer("<HTML>\n<HEAD>\n<TITLE>").append(title)
	    .append("</TITLE>\n</HEAD>\n").toString();
    }

    /**
     * Returns the BODY tag with the given attributes, or with the body
     * option of the page when they are null.
     */
    protected String startBody(String option) {
	if (option == null) {
	    option = bodyOption;
	}
	// An explicit empty option does not fall back to the body option. It gives a bare BODY tag, as
	// null does when no body option is set.
	if (option == null || option.length() == 0) {
	    return "<BODY>\n";
	}
	return new StringBuffer("<BODY ").append(option).append(">\n").toString();
    }

    /**
     * Returns the end of the page.
     */
    protected String stopBody() {
	return "</BODY>\n</HTML>\n";
    }

    /**
     * Adds a line to the page.
     */
    protected void add2Page(String line) {
	htmlPage.append(line).append('\n');
    }

    /**
     * Returns the domain of the agent.
     */
    protected String getDomain() {
	return cmf.getDomain();
    }

    /**
     * Returns the names (<CODE>ObjectName</CODE>) of the beans of the agent
     * that match a name and a query.
     *
     * @param name the name to match, null for every bean
     * @param query the query to match, null for none
     */
    protected Vector getObject(ObjectName name, QueryExp query)
	throws ClassNotFoundException, IllegalAccessException, InstanceNotFoundException {
	Vector names = new Vector();
	// Only the names are kept; the NamedObject wrappers the framework returns are dropped.
	for (Enumeration e = cmf.getObject(name, query).elements(); e.hasMoreElements(); ) {
	    names.addElement(((NamedObject) e.nextElement()).getName());
	}
	return names;
    }

    /**
     * Returns a text with the characters that HTML reserves (&amp; &lt;
     * &gt; &quot;) replaced by their entities.
     */
    protected String translateNameToHtmlFormat(String text) {
	StringBuffer buffer = new StringBuffer();
	// A null text throws NullPointerException. The single quote is left as it is, so the result
	// fits text and double-quoted attribute values only.
	for (int i = 0; i < text.length(); i++) {
	    char c = text.charAt(i);
	    switch (c) {
	    case '&':
		buffer.append("&amp;");
		break;
	    case '<':
		buffer.append("&lt;");
		break;
	    case '>':
		buffer.append("&gt;");
		break;
	    case '"':
		buffer.append("&quot;");
		break;
	    default:
		buffer.append(c);
	    }
	}
	return buffer.toString();
    }

    /**
     * Returns an object name as it goes in the path of a link: every
     * character but letters, digits and <CODE>-_.*:,=;@$/!~'()</CODE> is
     * replaced by the <CODE>%</CODE><I>XX</I> of its UTF-8 bytes.
     */
    protected String urlNameOF(String name) {
	StringBuffer buffer = new StringBuffer();
	byte[] bytes;
	try {
	    // Every Java platform supports UTF-8, so the default charset fallback is not reached in
	    // practice.
	    bytes = name.getBytes("UTF-8");
	} catch (UnsupportedEncodingException e) {
	    bytes = name.getBytes();
	}
	for (int i = 0; i < bytes.length; i++) {
	    // Bytes are signed, and the mask gives 0 to 255. The UTF-8 bytes C3 A9 of é become 195 and
	    // 169, not negative values.
	    int b = bytes[i] & 0xff;
	    if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
		|| "-_.*:,=;@$/!~'()".indexOf(b) >= 0) {
		buffer.append((char) b);
	    } else {
		// forDigit gives lowercase digits, so they are raised. 0xC3 has high nibble 12, giving C,
		// and low nibble 3, so it is written %C3.
		buffer.append('%').append(Character.toUpperCase(Character.forDigit(b >> 4, 16)))
		    .append(Character.toUpperCase(Character.forDigit(b & 0xf, 16)));
	    }
	}
	return buffer.toString();
    }

    /**
     * Returns the decoded parameters of the query of a request (after its
     * <CODE>?</CODE>), by name.
     */
    protected Hashtable getParameters(String requestString) throws UnsupportedEncodingException {
	Hashtable parameters = new Hashtable();
	int index = requestString.indexOf('?');
	// A request without a query gives an empty table, never null.
	if (index < 0) {
	    return parameters;
	}
	StringTokenizer st = new StringTokenizer(requestString.substring(index + 1), "&");
	while (st.hasMoreTokens()) {
	    String pair = st.nextToken();
	    int equal = pair.indexOf('=');
	    // A pair with no equals sign, or with nothing before it, is skipped. "a=" gives a with an
	    // empty value. A repeated name keeps its last value.
	    if (equal > 0) {
		// URLDecoder turns the plus signs of a GET form back into spaces and %XX sequences into
		// UTF-8 characters. A malformed %XX throws IllegalArgumentException.
		parameters.put(URLDecoder.decode(pair.substring(0, equal), "UTF-8"),
			       URLDecoder.decode(pair.substring(equal + 1), "UTF-8"));
	    }
	}
	return parameters;
    }

    /**
     * Prints a trace message when the adaptor traces are on.
     */
    protected void trace(String clz, String func, String info) {
	Debug.print(Debug.ADP_DEBUG, new StringBuffer(clz).append("::").append(func)
		    .append(": ").append(info).toString());
    }
}
