package com.sun.jaw.impl.adaptor.html.internal;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.ObjectName;

import java.util.Hashtable;

/**
 * The admin page of the agent, at <CODE>/Admin/Main/</CODE>: a form to
 * create a bean of a given class and name, or to delete the bean of a
 * given name. The form sends the request
 * <CODE>/Admin/Main/?class=</CODE><I>C</I><CODE>&amp;name=</CODE><I>N</I><CODE>&amp;action=Create</CODE>
 * (or <CODE>action=Delete</CODE>), which is done before the page is shown
 * again.
 */
public class AdminPage extends HtmlPage {

    /**
     * The prefix of the requests of the admin page.
     */
    public static final String ADMIN = "/Admin/Main/";

    /**
     * Constructs the admin page.
     */
    public AdminPage(Framework fw, boolean writePerm, boolean addCGIName, String host) {
	super(fw, writePerm, addCGIName, host);
    }

    /**
     * Builds the admin page, after creating or deleting a bean if the
     * request asks to.
     *
     * @exception Exception the bean could not be created or deleted
     */
    public void buildPage(String requestString) throws Exception {
	super.trace("AdminPage", "buildPage", "Request = " + requestString);

	Hashtable parameters = getParameters(requestString);
	String action = (String) parameters.get("action");
	String name = (String) parameters.get("name");
	String message = null;
	// The permission check comes first, so a read-only adaptor never reaches newObject or
	// delObject. Any other action, or none, only shows the page.
	if (("Create".equals(action) || "Delete".equals(action)) && !writePerm) {
	    message = "Write permission is required to create or delete beans.";
	} else if ("Create".equals(action)) {
	    ObjectName objectName = new ObjectName(name);
	    cmf.newObject((String) parameters.get("class"), objectName, null);
	    // This message holds markup and is added unescaped below, so every part of it taken from
	    // the request is escaped here.
	    message = "Created <A HREF=\"" + ObjectPage.VIEW + urlNameOF(objectName.toString()) + "\">"
		+ translateNameToHtmlFormat(objectName.toString()) + "</A>.";
	} else if ("Delete".equals(action)) {
	    cmf.delObject(new ObjectName(name));
	    message = "Deleted " + translateNameToHtmlFormat(name) + ".";
	}

	htmlPage.append(buildHead("Agent Administration"));
	htmlPage.append(startBody(null));
	add2Page("<H2>Agent Administration</H2>");
	add2Page("<A HREF=\"/\">Back to the agent page</A>");
	if (message != null) {
	    add2Page("<P><STRONG>" + message + "</STRONG>");
	}
	add2Page("<HR>");
	add2Page("<FORM ACTION=\"" + ADMIN + "\" METHOD=GET>");
	add2Page("<TABLE>");
	add2Page("<TR><TD>Class (to create)</TD><TD><INPUT TYPE=text NAME=class SIZE=60></TD></TR>");
	// The name field starts as the agent domain and a colon, leaving only the key part to type.
	add2Page("<TR><TD>Object name</TD><TD><INPUT TYPE=text NAME=name SIZE=60 VALUE=\""
		 + translateNameToHtmlFormat(getDomain()) + ":\"></TD></TR>");
	add2Page("</TABLE>");
	// Both buttons are named action, so the value of the one pressed sends action=Create or
	// action=Delete.
	add2Page("<INPUT TYPE=submit NAME=action VALUE=\"Create\">");
	add2Page("<INPUT TYPE=submit NAME=action VALUE=\"Delete\">");
	add2Page("</FORM>");
	htmlPage.append(stopBody());
    }
}
