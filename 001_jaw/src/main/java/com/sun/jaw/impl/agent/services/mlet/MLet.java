package com.sun.jaw.impl.agent.services.mlet;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

/**
 * The class <CODE>MLet</CODE> represents an MLET tag
 * appearing in an HTML file or stream.
 */
public class MLet
	implements Serializable {
	/**
	 * The attributes associated with this instance of an <CODE>MLet</CODE>.
	 */
	private Hashtable attributes;
	/**
	 * The URL name of the html file associated with this <CODE>MLET</CODE>.
	 */
	private URL documentURL;
	/**
	 * The URL name of the base directory associated with this <CODE>MLet</CODE>.
	 */
	private URL baseURL;
	/**
	 * The flag that indicates whether this instance of <CODE>MLet</CODE> is
	 * persistent or not.
	 */
	private boolean persistent;
	/**
	 * Build an <CODE>MLet</CODE> instance.
	 *
	 * @param url the name of the HTML file to read.
	 * @param atts the name/value pairs of attributes contained in the <CODE>MLet</CODE> tag
	 */
	public MLet(URL url, Hashtable atts) {
		documentURL = url;
		attributes = atts;
		String cbs = getParameter("codebase");
		if (cbs != null) {
			if (cbs.endsWith("/") == false)
				cbs = cbs + "/";
			try {
				baseURL = new URL(documentURL, cbs);
			} catch (MalformedURLException e) {
				/* silent */
			}
		}
		// Fallback to the document's directory, e.g. file "/a/b/x.html" gives "/a/b/". Skipped
		// when the only slash is at position 0 or the path already ends in a slash.
		if (baseURL == null) {
			String file = documentURL.getFile();
			int nf = file.lastIndexOf('/');
			if (nf > 0 && nf < (file.length() - 1)) {
				try {
					baseURL = new URL(documentURL, file.substring(0, nf + 1));
				} catch (MalformedURLException e) {
					/* silent */
				}
			}
		}
		if (baseURL == null)
			baseURL = documentURL;

		// Any value other than "true" in any case gives false; without the attribute the flag
		// stays at its default false.
		String persist = getParameter("persistent");
		if (persist != null) {
			if (persist.toLowerCase().equals("true") == true)
				persistent = true;
			else
				persistent = false;
		}
	}
	private static final String sccs_id = "@(#)MLet.java 3.3 02/08/99 SMI";
	/**
	 * Get class version.
	 */
	public static String getClassVersion() {
		return sccs_id;
	}
	/**
	 * Get <CODE>MLET</CODE>'s document base.
	 */
	public URL getDocumentBase() {
		return documentURL;
	}
	/**
	 * Get <CODE>MLET</CODE>'s class  base.
	 */
	public URL getCodeBase() {
		return baseURL;
	}
	/**
	 * Get <CODE>MLET</CODE>'s archive parameter.
	 */
	public String getJarFiles() {
		return getParameter("archive");
	}
	/**
	 * Get <CODE>MLET</CODE>'s <CODE>code</CODE> parameter.
	 */
	public String getCode() {
		return getParameter("code");
	}
	/**
	 * Get <CODE>MLET</CODE>'s <CODE>object</CODE> parameter.
	 */
	public String getSerializedObject() {
		return getParameter("object");
	}
	/**
	 * Get <CODE>MLET</CODE>'s <CODE>name</CODE> parameter.
	 */
	public String getName() {
		return getParameter("name");
	}
	/**
	 * Get <CODE>MLET</CODE>'s <CODE>version</CODE> parameter.
	 */
	public String getVersion() {
		return getParameter("version");
	}
	/**
	 * Return the value of named attribute as string, or null if not set.
	 * Attributes names are case-insensitive.
	 *
	 * @param name name of tag attribute
	 *
	 * @return String value of named attribute, or null if not set.
	 */
	public String getParameter(String name) {
		// The lookup lowercases the name, so the attribute table is expected to hold lowercase
		// keys.
		return (String) attributes.get(name.toLowerCase());
	}
	/**
	 * Get all the name/value  attributes  read  from  <CODE>MLET</CODE>'s tag.
	 */
	public Hashtable getAttributes() {
		return attributes;
	}
	/**
	 * Get value of the persistent flag.
	 */
	public boolean getPersistent() {
		return persistent;
	}
}
