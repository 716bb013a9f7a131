package com.sun.jaw.impl.adaptor.html.internal;

import com.sun.jaw.reference.agent.cmf.Framework;

import java.lang.reflect.InvocationTargetException;

/**
 * The page that the HTML adaptor answers with when a request fails: it
 * gives the request and the error, and a link to the agent page.
 */
public class ErrorPage extends HtmlPage {

    private Exception error;

    /**
     * Constructs the page of a failed request.
     *
     * @param error why the request failed
     */
    public ErrorPage(Framework fw, boolean writePerm, boolean addCGIName, String host,
		     Exception error) {
	super(fw, writePerm, addCGIName, host);
	this.error = error;
    }

    /**
     * Builds the page of the failed request.
     */
    public void buildPage(String requestString) {
	super.trace("ErrorPage", "buildPage", requestString + ": " + errorText(error));

	htmlPage.append(buildHead("Error"));
	htmlPage.append(startBody(null));
	add2Page("<H2>Error</H2>");
	// The request text comes from the browser, so it is escaped before it goes into the page.
	add2Page("<P>The request <CODE>" + translateNameToHtmlFormat(requestString) + "</CODE> failed:");
	add2Page("<P><STRONG>" + translateNameToHtmlFormat(errorText(error)) + "</STRONG>");
	add2Page("<P><A HREF=\"/\">Back to the agent page</A>");
	htmlPage.append(stopBody());
    }

    /**
     * Returns the text of an error: the class and message of the exception,
     * or of the exception that an invoked method threw.
     */
    static String errorText(Exception e) {
	Throwable t = e;
	// An exception thrown by an invoked bean method arrives wrapped, and its target carries the
	// class and message worth showing.
	if (e instanceof InvocationTargetException) {
	    t = ((InvocationTargetException) e).getTargetException();
	}
	// With no message only the class name is shown, for example java.lang.NullPointerException.
	if (t.getMessage() == null) {
	    return t.getClass().getName();
	}
	return t.getClass().getName() + ": " + t.getMessage();
    }
}
