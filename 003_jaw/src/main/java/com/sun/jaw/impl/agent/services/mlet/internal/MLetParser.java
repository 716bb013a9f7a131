package com.sun.jaw.impl.agent.services.mlet.internal;

import com.sun.jaw.impl.agent.services.mlet.MLet;
import com.sun.jaw.reference.common.Debug;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A MLetParser object scans a file for MLET tags.<P>
 */
public class MLetParser implements Serializable {

  /* The system-defined MLet parameters */
  private static Hashtable systemParam = new Hashtable(7);

  static {
    systemParam.put("archive", "archive");
    systemParam.put("code", "code");
    systemParam.put("codebase", "codebase");
    systemParam.put("name", "name");
    systemParam.put("object", "object");
    systemParam.put("persistent", "persistent");
    systemParam.put("version", "version");
  }

  /* The name of the MLET tag */
  private static String tag = "mlet";

  /* The next char in the input stream */
  private int ch;

  /**
   * Parse the file pointed to by the <CODE>url</CODE> parameter.
   * This method parses the file for MLET tags and returns a vector
   * of MLet elements. The MLet parser stores the parameters in the MLET
   * tags in an attribute list for every MLet element.<P>
   *
   * @param url The URL pointing to the file to be parsed.
   * @return The MLet elemnts found in the file, or null if a tag is invalid.
   * @exception java.io.IOException If an I/O error occurs while reading the file.
   */
  public Vector parse(URL url) throws IOException {

    Vector result = new Vector();

    Hashtable current = null;

    URLConnection uc    = url.openConnection();
    Reader reader       = new BufferedReader(new
			    InputStreamReader(uc.getInputStream()));

    // From here on url is the address the connection reports, which for HTTP can differ from the
    // requested one after a redirect. Every MLet element is built with this URL.
    url = uc.getURL();

    // ch is a field shared with the scan helpers. Each helper leaves in ch the first character it
    // did not consume, so the loops here always test the lookahead and never read a fresh
    // character.
    while ((ch = reader.read()) != -1) {
      if (ch != '<')
        continue;
      ch = reader.read();
      if (ch == '/') {
        /**
	 * This is </mlet>
	 */
	ch = reader.read();
        // The '/' was consumed above, so ch now holds the first letter of the closing tag's name,
        // which is where scanIdentifier starts.
        String id= scanIdentifier(reader);
	if (id.equalsIgnoreCase(tag)) {
	  // A closing tag with no open <mlet> adds nothing. Only an open tag that passed both checks
	  // below produces an element.
	  if (current != null) {
	    MLet mlet = new MLet(url, current);
	    result.addElement(mlet);
	  }
	  current = null;
	}
	continue;
      }

      String id = scanIdentifier(reader);
      // Any other tag, such as <p>, is ignored. The outer loop then skips its body up to the next
      // '<'.
      if (id.equalsIgnoreCase("param")) {
        /**
	 * Handle <param name=... value=...>
	 */
	Hashtable tagAttributes = scanTag(reader);
	String name = (String)tagAttributes.get("name");
	if (name == null) {
	  Debug.print(512,
	      "MLetParser::parseURL: <param name=... value=...> tag "+
	      "requires name parameter.");
	  return null;
	}
	String value = (String)tagAttributes.get("value");
	if (value == null) {
	  Debug.print(512,
	      "MLetParser::parseURL: <param name=... value=...> tag "+
	      "requires name parameter.");
	  return null;
	}

	if (current != null) {
	  // Parameter names are lower-cased. A later <param> with the same name replaces the earlier
	  // value.
	  current.put(name.toLowerCase(), value);
	} else {
	  Debug.print(512,
	      "MLetParser::parseURL: <param> tag outside <mlet> ... </mlet>.");
	  return null;
	}
      } else if (id.equalsIgnoreCase(tag)) {
        /**
	 * Handle <mlet attributes..>
	 */
	current = scanTag(reader);
	// One bad <mlet> makes the whole parse return null, and elements already collected are lost.
	if (current.get("code") == null && current.get("object") == null ) {
	  Debug.print(512,
	      "MLetParser::parseURL: <mlet> tag requires"+
	      " either code or object parameter.");
	  current= null;
	  return null;
	}
	if (current.get("archive") == null) {
	  Debug.print(512,
	      "MLetParser::parseURL: <mlet> tag requires archive parameter.");
	  current= null;
	  return null;
	}
      }
    }

    reader.close();

    return result;
  }

  /**
   * Parse the file specified with the <CODE>filename</CODE> parameter.
   * This method parses the file for MLET tags and returns a vector
   * of MLet elements.<P>
   *
   * The <CODE>filename</CODE> parameter contains the URL to be parsed,
   * or a path relative to the current working directory.<P>
   *
   * @param filename The name of the file to be parsed.
   * @return The MLet elemnts found in the file, or null if the file
   *         cannot be read or parsed.
   */
  public Vector parseURL(String filename) {
    URL url= null;
    try {
      URL src = null;
      if (filename.indexOf(':') <= 1) {
        String propname = "user.dir";
        String cwd = System.getProperty(propname);
        // For example, "C:\work" becomes "file:/C:/work/" and "/home/u" becomes "file:/home/u/".
        // The trailing "/" makes the filename resolve inside cwd instead of replacing its last
        // segment.
        String prefix = "file:/";
        if ((cwd.charAt(0) == '/') || (cwd.charAt(0) == File.separatorChar))
          prefix = "file:";
        src = new
                URL(prefix + cwd.replace(File.separatorChar,'/') + "/");
        url = new URL(src, filename);
      } else {
        url = new URL(filename);
      }

      return parse(url);
    } catch(MalformedURLException e) {
      Debug.print(512,
	  "Bad URL: "+filename+" ( "+e.getMessage()+" )");
      return null;
    } catch(IOException e) {
      Debug.print(512,
	  "I/O exception while reading: "+filename+
                  " ( "+e.getMessage()+" )");
      return null;
    }
  }

  /**
   * Scanning starts from the current ch. If ch is not a letter, digit or '_', this returns ""
   * without reading anything.
   */
  public String scanIdentifier(Reader reader) throws IOException  {
    StringBuffer buf = new StringBuffer();
    while ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') ||
           (ch >= '0' && ch <= '9') || ch == '_') {
      buf.append((char)ch);
      ch = reader.read();
    }
    return buf.toString();
  }

  /**
   * Expects ch just past the tag name. Stops at '>' with ch left on it, or at end of stream. An
   * attribute without '=' maps to "". Keys are lower-cased but values keep their case, and a
   * repeated attribute keeps its last value.
   */
  public Hashtable scanTag(Reader reader) throws IOException  {
    Hashtable tagAttributes = new Hashtable();
    skipSpace(reader);
    while ((ch >= 0) && (ch != '>')) {
      String attribute = scanIdentifier(reader);
      // Skip a character that cannot start an attribute, e.g. the '/' of "/>"
      if (attribute.length() == 0 && ch != '=') {
        ch = reader.read();
        continue;
      }
      String value = "";
      skipSpace(reader);
      if (ch == '=') {
        // quote stays -1 for an unquoted value, which ends at whitespace or '>'. A quoted value
        // ends only at the same quote character, so it may hold spaces and '>'.
        int quote = -1;
        ch = reader.read();
        skipSpace(reader);
        if ((ch == '\'') || (ch == '\"')) {
          quote = ch;
          ch = reader.read();
        }
        StringBuffer buf = new StringBuffer();
        // ch > 0 stops at end of stream (-1) as well as at a NUL character.
        while ((ch > 0) &&
               ((quote < 0 &&
                 ch != ' ' && ch != '\t' && ch != '\n' && ch != '\r' &&
                 ch != '>') ||
                (quote >= 0 && ch != quote))) {
          buf.append((char)ch);
          ch = reader.read();
        }
        if (ch == quote)
          ch = reader.read();
        skipSpace(reader);
        value = buf.toString();
      }
      tagAttributes.put(attribute.toLowerCase(), value);
      skipSpace(reader);
    }

    return tagAttributes;
  }

  public void skipSpace(Reader reader) throws IOException  {
    while (ch >= 0 && (ch == ' ' || ch == '\t' || ch == '\n' || ch == '\r')) {
      ch = reader.read();
    }
  }
}
