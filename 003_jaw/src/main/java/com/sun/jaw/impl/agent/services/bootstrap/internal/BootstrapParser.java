package com.sun.jaw.impl.agent.services.bootstrap.internal;

import com.sun.jaw.impl.agent.services.mlet.MLet;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Parser class for extracting MLET tags.
 *
 * The class <CODE>BootstrapParser</CODE> extracts MLET tags from an HTML file. <br>
 */
public class BootstrapParser {
    
    // Table of system parameters
    private static Hashtable systemParam = new Hashtable(6);
    
    static {
	systemParam.put("archive", "archive");
	systemParam.put("code", "code");
	systemParam.put("codebase", "codebase");
	systemParam.put("name", "name");
	systemParam.put("object", "object");
	systemParam.put("version", "version");
    }
    
    // Current character read from the URL
    private static int current;

    // MLet tag
    private final static String tag = "mlet";

    public BootstrapParser() {
    }
    
    /**
     * Parse the MLET Tags
     *
     * Search the different MLET tags in the URL and the parameters given 
     * inside those tags.
     * The parser does not validate the content of the parameters, except for
     * those who are mandatory to register the MLet.
     *
     * @param url	The URL we need to read
     * @return		If some tags are found, the parser returns a vector of the data contained inside.
     * 			Otherwise, the vector is empty.
     * 			If an error occurs,  this vector is null.
     */
    
    public Vector parse(URL url) throws IOException {
	
	final String msgParam = "Warning: <param name=... value=...> tag requires name parameter.";
	
	final String msgParamOutside = "Warning: <param> tag outside <mlet> ... </mlet>.";
	
	final String msgCode = "Warning: <mlet> tag for Bootstrap service requires code parameter.";
	
	final String msgArchive = "Warning: <mlet> tag for Bootstrap service requires archive parameter.";
	
	URLConnection c = url.openConnection();
	
	Reader r = new BufferedReader(new InputStreamReader(c.getInputStream()));
	
	URL documentBase = c.getURL();
	
	Vector mlets = new Vector();
	
	Hashtable docprm = null;
	
  // The lookahead character lives in the static field current, shared by all instances.
  // scanIdentifier, scanTag and skipSpace expect it to hold the next unread character on entry,
  // and they leave it that way.
  lookForTag:
	for (;;) {
	    current = r.read();
	    if (current == -1)
		break lookForTag;
	    
	    if (current == '<') {
		
		current = r.read();
		
		// A closing tag with no open MLET is ignored. An MLET that is never closed is dropped at
		// end of input.
		if (current == '/') {
		    
		    current = r.read();
		    
		    String name = scanIdentifier(r);
		    
		    if (name.equalsIgnoreCase(tag)) {
			
			if (docprm != null)
			    mlets.addElement(new MLet(documentBase, docprm));
			
			docprm = null;

		    }
		    continue lookForTag;	    
		}
		
		String name = scanIdentifier(r);
		
		if (name.equalsIgnoreCase("param")) {
		    
		    Hashtable param = scanTag(r);
		    
		    // Parameter names are lowercased on storage. A nameless param, a valueless param, or a
		    // param outside an MLET discards the whole document, including MLETs already
		    // collected.
		    String pname = (String)param.get("name");
		    
		    if (pname == null) {
			System.err.println(msgParam);
			return null;
		    }
		    
		    String pvalue = (String)param.get("value");
		    
		    if (pvalue == null) {
			System.err.println(msgParam);
			return null;
		    }
		    
		    if (docprm != null)
			docprm.put(pname.toLowerCase(), pvalue);
		    else {
			System.err.println(msgParamOutside);
			return null;
		    }
		    
		    continue lookForTag;
		}
		
		if (name.equalsIgnoreCase(tag)) {

		    // A second opening tag before the closing one replaces the first MLET's attributes.
		    docprm = scanTag(r);
		
		    // -------------------------------------------------------------
		    // Get the mandatory parameters (code & archive) to create
		    // the MLET
		    // -------------------------------------------------------------
		    
		    if (docprm.get("code") == null) {
			System.err.println(msgCode);
			return (Vector) null;
		    }
		    
		    // Only absence is rejected. An empty value such as code="" still passes.
		    if (docprm.get("archive") == null) {
			System.err.println(msgArchive);
			return (Vector) null;
		    }
		}

	    }
	}
	r.close();
	return mlets;

    }
    /**
     * Gets an URL from a String
     * 
     */
    public Vector parseURL(String htmlurl) {
	URL url = null;
	
	try {
	    if (htmlurl.indexOf(':') <= 1) {
		String us = System.getProperty("user.dir");
		String prefix;
		// UNIX
		if (us.charAt(0)=='/' || us.charAt(0)==File.separatorChar)
		    prefix = "file:";
		else // Win32
		    prefix = "file:/";
		
		URL me = new URL(prefix + us.replace(File.separatorChar, '/') + "/");
		url = new URL(me, htmlurl);
	    } else
		url = new URL(htmlurl);
	    
	    return parse(url);
	} catch (MalformedURLException e) {		
	    System.err.println("Bad URL: " + htmlurl + " ( " + e.getMessage() + " )");
	    return null;
	} catch (IOException e) {		
	    System.err.println("I/O exception while reading: " + e.getMessage());
	    return null;
	}    
    }
    
    /**
     * Accepts only ASCII letters, digits and '_'. A hyphen ends the name, and the result is empty
     * if current is not such a character.
     */
    public String scanIdentifier(Reader r) throws IOException {
	StringBuffer buf = new StringBuffer();
	while (
	    (current >= 'a' && current <= 'z') ||
	    (current >= 'A' && current <= 'Z') ||
	    (current >= '0' && current <= '9') ||
	    (current == '_')
	    ) {
	    buf.append((char)current);
	    current = r.read();
	}
	return buf.toString();
    }

    public Hashtable scanTag(Reader r) throws IOException {
	Hashtable params = new Hashtable();
	skipSpace(r);
	while ((current >= 0) && (current != '>')) {
	    String attname = scanIdentifier(r);
	    // Skipping one character guarantees progress over stray input such as the '/' in "/>".
	    if ((attname.length() == 0) && (current != '=')) {
		current = r.read();
		skipSpace(r);
		continue;
	    }
	    String attvalue = "";
	    skipSpace(r);
	    if (current == '=') {
		int quote = -1;
		current = r.read();
		skipSpace(r);
		// Quoted values may hold spaces and '>'. Unquoted values end at whitespace or '>'.
		if ((current == '\'') || (current == '\"')) {
		    quote = current;
		    current = r.read();
		}
		StringBuffer value = new StringBuffer();
		// The current > 0 check ends the value at end of input, even inside an unclosed quote.
		while ((current > 0) &&
		       (((quote < 0) && (current != ' ') &&
			 (current != '\t') && (current != '\n') &&
			 (current != '\r') && (current != '>')) ||
			((quote >= 0) && (current != quote)))) {
		    value.append((char)current);
		    current = r.read();
		}
		if (current == quote)
		    current = r.read();
		skipSpace(r);
		attvalue = value.toString();
	    }
	    // An attribute without '=' is stored with an empty value, and a repeated attribute
	    // overwrites the earlier one.
	    params.put(attname.toLowerCase(), attvalue);
	    skipSpace(r);
	}
	return params;
    }

    public void skipSpace(Reader r) throws IOException {
	while ((current >= 0) &&
	       ((current == ' ') || (current == '\t') ||
		(current == '\n') || (current == '\r'))) {
	    current = r.read();
	}
    }
}
