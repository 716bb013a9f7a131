package com.sun.jaw.impl.adaptor.html.internal;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.InvalidPropertyValueException;
import com.sun.jaw.reference.common.MBeanAction;
import com.sun.jaw.reference.common.MBeanInfo;
import com.sun.jaw.reference.common.MBeanIntrospector;
import com.sun.jaw.reference.common.MBeanIndexedProperty;
import com.sun.jaw.reference.common.MBeanProperty;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.PropertyNotFoundException;

import java.lang.reflect.Array;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;

/**
 * The page of one bean: its properties with their values, a form to set
 * each writable one and a button per action (<CODE>perform</CODE> method).
 * The request names the bean after its prefix:
 * <UL>
 * <LI><CODE>/ViewObjectRes</CODE><I>name</I> shows the bean;
 * <LI><CODE>/SetProperty</CODE><I>name</I><CODE>?property=</CODE><I>P</I><CODE>&amp;value=</CODE><I>V</I>
 * sets the property <I>P</I>, then shows the bean;
 * <LI><CODE>/InvokeAction</CODE><I>name</I><CODE>?action=</CODE><I>A</I><CODE>&amp;signature=</CODE><I>S</I><CODE>&amp;p0=</CODE>...
 * invokes the action <I>A</I> of signature <I>S</I> (its parameter types
 * separated by commas) with the parameters p0, p1..., then shows the bean.
 * </UL>
 * Values are typed in as text and converted by the constructor from a
 * String of the type of the property or parameter.
 */
public class ObjectPage extends HtmlPage {

    /**
     * The prefix of the requests that show a bean.
     */
    public static final String VIEW = "/ViewObjectRes";

    /**
     * The prefix of the requests that set a property of a bean.
     */
    public static final String SET = "/SetProperty";

    /**
     * The prefix of the requests that invoke an action of a bean.
     */
    public static final String INVOKE = "/InvokeAction";

    private boolean flattenView;

    /**
     * Constructs the page of a bean.
     *
     * @param flattenView true to show the elements of array values, false
     *        to show only their type and length
     */
    public ObjectPage(Framework fw, boolean writePerm, boolean addCGIName, String host,
		      boolean flattenView) {
	super(fw, writePerm, addCGIName, host);
	this.flattenView = flattenView;
    }

    /**
     * Builds the page of the bean named in the request, after setting its
     * property or invoking its action if the request asks to.
     *
     * @exception Exception the bean is unknown, or the property or action
     *            failed
     */
    public void buildPage(String requestString) throws Exception {
	trace("buildPage", "Request = " + requestString);

	// Any request that is neither SET nor INVOKE is read as VIEW. Its name then starts after the
	// first 14 characters, the length of /ViewObjectRes.
	String prefix = requestString.startsWith(SET) ? SET
	    : (requestString.startsWith(INVOKE) ? INVOKE : VIEW);
	int end = requestString.indexOf('?');
	if (end < 0) {
	    end = requestString.length();
	}
	// The name runs up to the question mark or the end. It is decoded the way urlNameOF encoded
	// it, so a%20b gives back a name with a space.
	ObjectName name = new ObjectName(URLDecoder.decode(
	    requestString.substring(prefix.length(), end), "UTF-8"));
	// The bean is looked up before the permission check, so an unknown bean is reported even on a
	// read-only adaptor.
	Object bean = cmf.retrieveObject(name);
	MBeanInfo info = MBeanIntrospector.getMBeanInfo(bean.getClass());
	MBeanProperty[] properties = info.getProperties();
	MBeanAction[] actions = info.getActions();
	Hashtable parameters = getParameters(requestString);
	String message = null;

	// Only VIEW is allowed without write permission. SET and INVOKE fail here, before anything
	// changes.
	if (!writePerm && !prefix.equals(VIEW)) {
	    throw new IllegalAccessException("the adaptor is read-only");
	}
	if (prefix.equals(SET)) {
	    String property = (String) parameters.get("property");
	    MBeanProperty found = null;
	    for (int i = 0; i < properties.length; i++) {
		// The property must exist and be writable. If several entries match, the last one wins,
		// since the loop does not stop.
		if (properties[i].getName().equals(property) && properties[i].isWritable()) {
		    found = properties[i];
		}
	    }
	    if (found == null) {
		throw new PropertyNotFoundException(property + " is not a writable property of " + name);
	    }
	    cmf.setValue(name, property, toValue(found.getType(), (String) parameters.get("value")), null);
	    message = "Property " + property + " set.";
	} else if (prefix.equals(INVOKE)) {
	    String action = (String) parameters.get("action");
	    MBeanAction found = null;
	    for (int i = 0; i < actions.length; i++) {
		// Matching the signature as well picks one of several overloaded actions of the same name,
		// for example reset with signature int,java.lang.String.
		if (actions[i].getName().equals(action)
		    && signatureOf(actions[i]).equals(parameters.get("signature"))) {
		    found = actions[i];
		}
	    }
	    if (found == null) {
		throw new NoSuchMethodException("perform" + action + " of " + name);
	    }
	    Class[] types = found.getParameters();
	    Object[] values = new Object[types.length];
	    for (int i = 0; i < types.length; i++) {
		// p0, p1... match the input names of the action form below. A missing one passes a null
		// text to the constructor.
		values[i] = toValue(types[i], (String) parameters.get("p" + i));
	    }
	    Object result = cmf.invokePerform(name, action, values, found.getSignature());
	    message = "Action " + action + " invoked"
		+ (found.getType() == null ? "." : ", result: " + valueText(result));
	}

	// Every form on the page sends its request to this encoded name, which the name decoding in
	// buildPage turns back into the bean name.
	String url = urlNameOF(name.toString());
	htmlPage.append(buildHead("M-Bean View of " + translateNameToHtmlFormat(name.toString())));
	htmlPage.append(startBody(null));
	add2Page("<H2>M-Bean View</H2>");
	add2Page("<P>Name: <STRONG>" + translateNameToHtmlFormat(name.toString()) + "</STRONG><BR>");
	add2Page("Class: " + bean.getClass().getName() + "<BR>");
	add2Page("<A HREF=\"/\">Back to the agent page</A>");
	if (message != null) {
	    // The message may hold a value text from the bean, so it is escaped as a whole.
	    add2Page("<P><STRONG>" + translateNameToHtmlFormat(message) + "</STRONG>");
	}

	add2Page("<HR><H4>Properties</H4>");
	add2Page("<TABLE BORDER=1>");
	add2Page("<TR><TH>Name</TH><TH>Type</TH><TH>Access</TH><TH>Value</TH></TR>");
	// Sorting only orders the display. The SET and INVOKE lookups above are already done.
	sort(properties);
	for (int i = 0; i < properties.length; i++) {
	    MBeanProperty property = properties[i];
	    String value = "";
	    if (property.isReadable()) {
		try {
		    // A getter that fails shows its error in the cell instead of failing the whole page.
		    value = valueText(cmf.getValue(name, property.getName()));
		} catch (Exception e) {
		    value = "(" + ErrorPage.errorText(e) + ")";
		}
	    }
	    // Escaping comes before the value goes into the quoted VALUE attribute, so a quote in it
	    // cannot end the attribute.
	    value = translateNameToHtmlFormat(value);
	    if (property.isWritable() && writePerm) {
		value = "<FORM ACTION=\"" + SET + url + "\" METHOD=GET>"
		    + "<INPUT TYPE=hidden NAME=property VALUE=\"" + property.getName() + "\">"
		    + "<INPUT TYPE=text NAME=value SIZE=40 VALUE=\"" + value + "\">"
		    + "<INPUT TYPE=submit VALUE=\"Set\"></FORM>";
	    }
	    // An indexed property read only element by element has no type of its own
	    Class type = (property.getType() == null && property instanceof MBeanIndexedProperty)
		? Array.newInstance(((MBeanIndexedProperty) property).getIndexedType(), 0).getClass()
		: property.getType();
	    // The access column reads RW, R, W or nothing.
	    add2Page("<TR><TD>" + property.getName() + "</TD><TD>" + typeName(type)
		     + "</TD><TD>" + (property.isReadable() ? "R" : "") + (property.isWritable() ? "W" : "")
		     + "</TD><TD>" + value + "</TD></TR>");
	}
	add2Page("</TABLE>");

	// Actions are listed only with write permission, since invoking one needs it.
	if (writePerm) {
	    add2Page("<HR><H4>Actions</H4>");
	    sort(actions);
	    for (int i = 0; i < actions.length; i++) {
		MBeanAction action = actions[i];
		StringBuffer form = new StringBuffer("<FORM ACTION=\"").append(INVOKE).append(url)
		    .append("\" METHOD=GET>")
		    .append("<INPUT TYPE=hidden NAME=action VALUE=\"").append(action.getName()).append("\">")
		    .append("<INPUT TYPE=hidden NAME=signature VALUE=\"").append(signatureOf(action)).append("\">")
		    .append("<INPUT TYPE=submit VALUE=\"").append(action.getName()).append("\">");
		Class[] types = action.getParameters();
		for (int j = 0; j < types.length; j++) {
		    form.append(" (").append(typeName(types[j])).append(")<INPUT TYPE=text NAME=p")
			.append(j).append(">");
		}
		add2Page(form.append("</FORM>").toString());
	    }
	}
	htmlPage.append(stopBody());
    }

    /**
     * Returns the value of a type typed in as a text, built by the
     * constructor from a String of the type.
     */
    private Object toValue(Class type, String text) throws Exception {
	// A primitive type such as int has no public String constructor, so it cannot be typed in. A
	// constructor that throws gives an InvocationTargetException, which errorText unwraps.
	try {
	    return type.getConstructor(new Class[] {String.class}).newInstance(new Object[] {text});
	} catch (NoSuchMethodException e) {
	    throw new InvalidPropertyValueException("a " + type.getName() + " cannot be typed in");
	}
    }

    /**
     * Returns a value as a text (empty for null): the elements of an array in the flatten
     * view, else its type and length.
     */
    private String valueText(Object value) {
	if (value == null || !value.getClass().isArray()) {
	    return value == null ? "" : value.toString();
	}
	// In the flatten view an int array of 1, 2, 3 gives {1, 2, 3}. Nested arrays recurse, and null
	// elements give empty text. Otherwise the result is int[3].
	int length = Array.getLength(value);
	if (!flattenView) {
	    String type = typeName(value.getClass().getComponentType());
	    return type + "[" + length + "]";
	}
	StringBuffer buffer = new StringBuffer("{");
	for (int i = 0; i < length; i++) {
	    buffer.append(i == 0 ? "" : ", ").append(valueText(Array.get(value, i)));
	}
	return buffer.append("}").toString();
    }

    /**
     * Returns the types of the parameters of an action, separated by commas.
     */
    private static String signatureOf(MBeanAction action) {
	String[] signature = action.getSignature();
	StringBuffer buffer = new StringBuffer();
	// For parameters int and java.lang.String this gives int,java.lang.String. An action with no
	// parameters gives an empty text.
	for (int i = 0; i < signature.length; i++) {
	    buffer.append(i == 0 ? "" : ",").append(signature[i]);
	}
	return buffer.toString();
    }

    /**
     * Returns the name of a type as it is written in Java.
     */
    private static String typeName(Class type) {
	// This gives the Java form of the name: int[][] for a two-level int array, where getName gives
	// [[I.
	return type.isArray() ? typeName(type.getComponentType()) + "[]" : type.getName();
    }

    /**
     * Sorts properties or actions by name.
     */
    private static void sort(Object[] features) {
	Arrays.sort(features, new Comparator() {
		public int compare(Object a, Object b) {
		    return nameOf(a).compareTo(nameOf(b));
		}
	    });
    }

    /**
     * Only actions and properties are expected here; any other object throws ClassCastException.
     */
    private static String nameOf(Object feature) {
	return feature instanceof MBeanAction ? ((MBeanAction) feature).getName()
	    : ((MBeanProperty) feature).getName();
    }

    /**
     * Tags every trace message with this class name.
     */
    private void trace(String function, String message) {
	super.trace("ObjectPage", function, message);
    }
}
