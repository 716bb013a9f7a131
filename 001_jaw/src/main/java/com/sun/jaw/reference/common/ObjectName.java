package com.sun.jaw.reference.common;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**

 * ObjectName handles the naming scheme for an object, returns a string that contains the object name, its domain, and a property list.<br> 

*/

public class ObjectName implements Serializable{ 

// private variables ---------------------------------------------

  /**

   * ManagedObject domain. 

  */

  private String domain = new String();



  /**

   * ManagedObject className. 

  */

  private String className = new String();



  /**

   * ManagedObject propertyList. 

  */

  private Hashtable propertyList = new Hashtable();



  /**

   * ManagedObject original representation of the property list.

  */

  private String propertyListString = new String();



  /**

   * ManagedObject boolean to determine if the original

   * representation of the property list has been built.

   * 

  */

  private boolean propertyListStringNotDefined = true;



  /**

   * ManagedObject canonical name. 

  */

  private String canonicalName = new String();



// Static variables ----------------------------------------------

  /**

   * Sccs version id.

   */

  private static String sccs_id="@(#)ObjectName.java 3.1 09/29/98 SMI";



// public methods -------------------------------------------------



  /**
    * Constructor.

    * @param name. String name of an object in the format <domaine>:<className>.<prop1>=<val1>,<prop2>=<val2>,...,<propN>=<valN>

    **/

    public ObjectName(String name) throws IllegalArgumentException {

    // These locals shadow the fields of the same names. The fields are only set through
    // initObjectName.
    String                domain;

    String                className = new String();

    Hashtable             propertyList = new Hashtable();

    if(name == null)

    throw new IllegalArgumentException("ObjectName: Name cannot be null");

    // Only the first colon splits domain from the rest. Any later colon stays in the remainder.
    int tmp = name.indexOf(":");

    if(tmp == -1){

    // Without a colon the whole string is the domain, with an empty class name and no properties,
    // so "a.b" is rejected by isDomain.
    initObjectName(name,className,propertyList);

    return;

    }

    domain = name.substring(0,tmp);

    name = name.substring(tmp+1,name.length());

    tmp = name.indexOf("=");

    if(tmp == -1){

    // No '=' means no property list, so the whole remainder is the class name.
    initObjectName(domain,name,propertyList);

    return;

    }

    // The class name ends at the last '.' before the first '='. For example "d:a.b.C.k=v" gives
    // class "a.b.C" and list "k=v". Dots after the first '=' belong to values.
    tmp = name.lastIndexOf(".",tmp);

    if(tmp == -1){

    throw new IllegalArgumentException("ObjectName: Invalid object name");

    }

    className = name.substring(0,tmp);

    this.propertyListString = name.substring(tmp+1,name.length());

    // The raw text is kept as given. Clearing the flag stops setProperty from rebuilding it, so
    // toString echoes the input order and spelling.
    propertyListStringNotDefined = false;

    // Process the propertyListString;

    String tmp2 = name.substring(tmp+1,name.length());

    // Separators are returned as tokens, so an empty pair (leading, doubled or trailing comma)
    // shows up as a "," where a pair is expected and fails.
    StringTokenizer cplt = new StringTokenizer(tmp2, ",", true);

    String nameTokens = cplt.nextToken();

    // Returning '=' tells "k", "k=" and "k=v=w" apart. Each of them throws, either here or through
    // a missing token caught below.
    StringTokenizer ptt = new StringTokenizer(nameTokens, "=", true);

    try {

    String key = ptt.nextToken();

    // skip the "=" separator

    ptt.nextToken();

    String value = ptt.nextToken();

    if (ptt.hasMoreTokens()) {

    throw new IllegalArgumentException("ObjectName: " + 

        "Invalid (key,value) pair -> " + nameTokens);

    }

    Object valueObj = null;

    try {

    // A value that parses as an int is stored as an Integer, otherwise as a String. "007" becomes
    // 7, so the canonical name shows "7".
    valueObj = new Integer(value);

    } catch(Exception ee) {

    valueObj = value;

    }

    // A repeated key keeps its last value. Keys are only checked later, by isPropertyKey in
    // initObjectName.
    propertyList.put(key, valueObj);

    } catch (Exception ee) {

    throw new IllegalArgumentException("ObjectName: " + 

      "Invalid (key,value) pair -> " + nameTokens);

    }

    // After the first pair, tokens must alternate between "," and a pair.
    while (cplt.hasMoreTokens()) {

    try {

    String curSep = cplt.nextToken();

    if (!curSep.equals(",")) 

    throw new IllegalArgumentException("ObjectName: Invalid property list");

    nameTokens = cplt.nextToken();

    }

    catch (Exception ee) {

    throw new IllegalArgumentException("ObjectName: Invalid property list");

    }

    ptt = new StringTokenizer(nameTokens, "=", true);

    try {

    String key = ptt.nextToken();

    // skip the "=" separator

    ptt.nextToken();

    String value = ptt.nextToken();

    if (ptt.hasMoreTokens()) {

    throw new IllegalArgumentException("ObjectName: " + 

        "Invalid (key,value) pair -> " + nameTokens);

    }

    Object valueObj = null;

    try {

    valueObj = new Integer(value);

    } catch(Exception ee) {

    valueObj = value;

    }

    propertyList.put(key, valueObj);

    }

    catch (Exception ee) {

    throw new IllegalArgumentException("ObjectName: " + 

    "Invalid (key,value) pair -> " + nameTokens);

    }            }

    // End of the process of propertyList;

    initObjectName(domain,className,propertyList);

    }



  /**

   * Constructor.

   * @param domain

   * @param className 

   **/

  public ObjectName(String domain, String className) 

       throws IllegalArgumentException {

    initObjectName(domain,className,new Hashtable());

  }



  /**

   * Constructor.

   * @param domain 

   * @param className

   * @param key    

   * @param value 

   **/

  public ObjectName(String domain, 

                    String className, 

                    String key, 

                    Object value) 

         throws IllegalArgumentException {

    Hashtable tmp = new Hashtable();

    try {

      // Hashtable rejects a null key or value with a NullPointerException, which is turned into
      // the IllegalArgumentException below.
      tmp.put(key, value);

    } catch (NullPointerException npe) {

      throw new IllegalArgumentException("ObjectName: " +

                                         "Neither the key nor the value " + 

                                         "can be null");

    }

    initObjectName(domain, className, tmp);

  }



   /**

   * Constructor.

   * @param domain 

   * @param className

   * @param propertyList the property list

   **/

  public ObjectName(String  domain, 

                    String  className, 

                    Hashtable propertyList) 

         throws IllegalArgumentException {

    // Keys must be Strings. Any other key type fails the cast in initObjectName with a
    // ClassCastException.
    initObjectName(domain, className, propertyList);

  }



   /**

   * Compare current object name with a given one.

   * @param object

   * @return true if current object name equals the ObjectName given as parameter,

   *         false else.

   **/

  public boolean equals(Object object) {

    if (!(object instanceof ObjectName)) {

      return false;

    }

    ObjectName on = (ObjectName) object;

    // Names are equal when their canonical forms match, whatever the property order or original
    // spelling. hashCode uses the same string, so the two stay consistent.
    return canonicalName.equals(on.getCanonicalName());

  }



  /**

   * It returns the ObjectName canonical name.

   * @return canonicalName    

   **/

  public String getCanonicalName() {

      return canonicalName;

  }

  

  

  /**

   * It returns the property List contained in the ObjectName canonicalName.

   * @return canonicalPropertyListString    

   **/

  public String getCanonicalPropertyListString() {

      String str;

      try {

	  // The 2 covers ':' and '.'. With no properties the index passes the end: for "d:C" (length
	  // 3) the index is 4, the substring throws, and an empty string is returned.
	  int index = domain.length() + className.length() + 2;

	  str = new String(canonicalName.substring(index,canonicalName.length()));

      } catch(Exception e) {

	  str = new String();

      }

      return str;

  }





  /**

   * It returns the ObjectName className.

   * @return className    

   **/

  public String getClassName() {

      return className;

  }



  /**

   * It returns the ObjectName domain.

   * @return domain    

   **/

  public String getDomain() {

    return domain;

  }



  /**

   * Returns the value of the specified propery.

   * @return value    

   **/

  public Object getProperty(String key) {

    return propertyList.get(key);

  }



  /**

   * It returns the ObjectName propertyList.

   * @return propertyList    

   **/

  public Hashtable getPropertyList() {

    // This is the instance's own table. Changing it does not recompute canonicalName or hashCode.
    return propertyList;

  }

  

  /**

   * It returns an original string representation of the ObjectName propertyList.

   * @return propertyListString    

   **/

  public String getPropertyListString() {

      // This is the parsed text, or for names built from parts, the properties in the order they
      // were added.
      return propertyListString;

  }



  /**

   * Returns a hash code value for this ObjectName.

   * @return a hash code value for this object.

   **/

  public int hashCode() {

    return(canonicalName.hashCode());

  }



  /**

   * Initializes the current object name.

   * @param domain 

   * @param className

   * @param propertyList the property list

   **/

  private void initObjectName(String   domain, 

			      String   className, 

			      Hashtable propertyList) 

       throws IllegalArgumentException {

    // Order matters. canonicalName starts empty and is built by appending the domain, then ":" and
    // the class name, then each property in turn.
    if ((domain == null) || (className == null) || (propertyList == null)) {

      throw new IllegalArgumentException("ObjectName: Invalid object name");

    }

    if (isDomain(domain)) {

      setDomain(domain);

    } else {

      throw new IllegalArgumentException("ObjectName: Invalid domain -> " + domain);

    }

    if (isClassName(className)) {

      setClassName(className);

    } else {

      throw new IllegalArgumentException("ObjectName: Invalid className -> " + className);

    }

    // Keys arrive in Hashtable order. setProperty sorts them in canonicalName but not in
    // propertyListString.
    for (Enumeration e = propertyList.keys() ; e.hasMoreElements() ;) {

      String key = (String) e.nextElement();

      if (isPropertyKey(key)) {

   	setProperty(key, propertyList.get(key));

      } else {

	throw new IllegalArgumentException("ObjectName: Invalid key -> " + key);

      }

    }

  }



  /**

   * Checks if the given className is valid.

   * @param className 

   * @return true if the className is valid, else false.

   **/

  private boolean isClassName(String className) {

      // A '-' after the first character makes the class name invalid.
      if(className.indexOf("-")>0)return false;

    // Valid names are empty, or non-separator segments joined by single dots, e.g. "a.b.C". ".a",
    // "a..b" and "a:b" are rejected.
    StringTokenizer stok = new StringTokenizer(className, ":.=,", true);

    int nbTok = stok.countTokens();

    if (nbTok == 0) {

      return true;

    } else {

      String sep = stok.nextToken();

      if (sep.equals(":") || 

          sep.equals(".") || 

	  sep.equals("=") || 

	  sep.equals(",")) {

	return false;

      } else {

	while (stok.hasMoreTokens()) {

          try    {

            sep = stok.nextToken();

	    if (!sep.equals(".")) {

              return false;

	    }

	    // A trailing dot makes this call throw, and the catch turns that into false.
	    sep = stok.nextToken();

	    if (sep.equals(":") || 

              sep.equals(".") || 

	      sep.equals("=") || 

	      sep.equals(",")) {

	      return false;

	    }	    

	  }

	  catch (Exception e)  {

	    return false;

	  }

	}

      }

    }

    return true;    

  }



  /**

   * Checks if the given domain is valid.

   * @param domain 

   * @return true if the domain is valid, else false.

   **/

  private boolean isDomain(String domain) {

    // A domain may be empty, or one token containing none of ':', '.', '=' or ','.
    StringTokenizer stok = new StringTokenizer(domain, ":.=,", true);

    int nbTok = stok.countTokens();

    if (nbTok == 0) {

      return true;

    } else if (nbTok == 1) {

      String sep = stok.nextToken();

      if (sep.equals(":") || 

          sep.equals(".") || 

	  sep.equals("=") || 

	  sep.equals(",")) {

	return false;

      }

    } else {

      return false;

    }

    return true;    

  }



  /**

   * Checks if the given property key is valid.

   * @param key 

   * @return true if the key is valid, else false.

   **/

  private boolean isPropertyKey(String key) {

    // Unlike a domain, an empty key is rejected: it must be exactly one non-separator token.
    StringTokenizer stok = new StringTokenizer(key, ":.=,", true);

    int nbTok = stok.countTokens();

    if (nbTok == 1) {

        String sep = stok.nextToken();

	if (sep.equals(":") || sep.equals(".") || sep.equals("=") || sep.equals(",")) 

	    return false;

    } else {

	return false;

    }

    return true;

  }

  

  /**

   * It returns true only if the propertyList is empty.

   * @return true only if the propertyList has no defined properties

   * 

   **/

  public boolean isPropertyListEmpty() {

      return propertyList.isEmpty();

  }



  /**

   * Sets the class name of the current object name.

   * @param className the class name.

   **/

  private void setClassName(String className) {

    this.className = className;

    // This must follow setDomain, because it appends ":" and the class name after the domain.
    canonicalName = canonicalName + ":" + className;

  }



  /**

   * Sets the domain of the current object name.

   * @param domain the domain.

   **/

  private void setDomain(String domain) {

    this.domain = domain;

    canonicalName = canonicalName + domain;

  }



  /**

   * Maps the given value to the given key.

   * @param key  the key.

   * @param value the value.

   **/

  private void setProperty(String key, Object value) {

    propertyList.put(key, value);

    
    //computes propertyListString. Includes the new property at the right position.

    if(propertyListStringNotDefined) {

	// The leading comma lets ",key=" also match the first pair. The match position in tmp is then
	// the key's index in propertyListString.
	String tmp = new StringBuffer(",").append(propertyListString).toString();

	int pos = tmp.indexOf(new StringBuffer(",").append(key).append("=").toString());

	if(pos == -1) {

	    // Append the new property to the end.

	    if(propertyListString.length() > 0) {

		propertyListString = propertyListString + ","; 

	    }

	    // For example, "a=1,b=2" plus c=3 gives "a=1,b=2,c=3".
	    propertyListString = propertyListString + key + "=" + value;

	} else {

	    // Write the new property in the position;

	    String front = propertyListString.substring(0, pos);

	    String inter = new StringBuffer(front).append(key).append("=").append(value).toString();

	    // The replaced pair ends at the next comma, and the text after it is kept.
	    pos = propertyListString.indexOf(",", pos);

	    if(pos != -1) 

		inter = inter + propertyListString.substring(pos);

	    propertyListString = inter;

	}

    }



    // This is the length of "domain:className". A longer name already holds properties after a
    // '.'.
    int index = domain.length() + className.length() + 1;

    if (canonicalName.length() != index) {

	StringBuffer res = new StringBuffer(canonicalName.substring(0, index));

	String suf = canonicalName.substring(index+1);

	// Without returned delimiters, tokens alternate between key and value.
	StringTokenizer stok = new StringTokenizer(suf, ",=", false);

	boolean del = true;

	int test = -1;

	while (stok.hasMoreTokens()) {

	    String k = stok.nextToken();

	    String val = stok.nextToken();

	    if (del) {

		res.append(".");

		del = false;

	    } else {

		res.append(",");

	    }

	    // Keys are kept in String.compareTo order. Smaller keys are copied, and the new pair goes
	    // in at the first key not smaller. An equal key is replaced; a greater one follows the new
	    // pair.
	    test = k.compareTo(key);

	    if (test < 0) {

		res.append(k + "=" + val);

	    } else {

		res.append(new StringBuffer(key).append("=").append(value).toString());

		if (test > 0) {

		    res.append(",");

		    res.append(new StringBuffer(k).append("=").append(val).toString());

		}

		break;

	    }

	}

	// A negative test means every existing key was smaller, so the new pair goes last. For
	// example, "d:C.a=1,c=3" plus b=2 gives "d:C.a=1,b=2,c=3".
	if (test >= 0) {

	    while (stok.hasMoreTokens()) {

		String k = stok.nextToken();

		String val = stok.nextToken();

		res.append(new StringBuffer(",").append(k).append("=").append(val).toString());

	    }

	} else {

	    res.append(new StringBuffer(",").append(key).append("=").append(value).toString());

	}

	canonicalName = res.toString();

    } else {

	// This is the first property: "d:C" plus k=v gives "d:C.k=v".
	canonicalName = new StringBuffer(canonicalName).append(".").append(key).append("=").append(value).toString();

    }

  }





  /**

   * Returns a string representation of the current object name. 

   * @return a string describing the ObjectName

   **/

  public String toString() {

      // This uses the raw or insertion-order list, not the canonical one. "d:C.b=2,a=007" prints
      // as given, while its canonical name is "d:C.a=7,b=2".
      String str = new StringBuffer(domain).append(":").append(className).toString();

    if (propertyListString.length() > 0) {

      str = str + "." + propertyListString; 

    }

    return str;

  }



   /**

   * Tells if the current objectName is a valid one for a ManagedObject or not.

   * An ObjectName is not correctly defined if the ClassName is not defined.

   * @return true if the objectName is valid for a ManagedObject, else false.

   **/

  public boolean validNameForObject() {

    // After construction className is never null, so only an empty class name, as from "dom" or
    // "dom:", gives false.
    if ((className != null) && (!className.equals(""))){

      return true;

    }

    return false;

  }

}
