/*
 * Renders the HTML master page of the m-bean browser: a title, the agent's domain, the number of
 * registered m-beans and a list of links to them, grouped by domain. buildPage fetches every
 * m-bean name, copies the names into an array, sorts them with quicksort and writes them as nested
 * lists. Markup goes into the htmlPage buffer inherited from HtmlPage. When the lookup fails or
 * yields nothing, the page only reports that there are no m-beans.
 */
package com.sun.jaw.impl.adaptor.html.internal;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.ServiceNotFoundException;

import java.io.Serializable;
import java.util.Vector;

public class MasterPage extends HtmlPage implements Serializable {
    private final String sccs_id = "@(#)MasterPage.java 3.1 98/09/29 SMI";

    public MasterPage(Framework fw, boolean writePerm, boolean AddCGIName, String host) {
	super(fw, writePerm, AddCGIName, host);
    } 

    /////////////////////////////////////////////////////////////////////
    //                                                                 //
    // Override buildPage() method of HtmlPage for the Master Page     //
    //                                                                 //
    /////////////////////////////////////////////////////////////////////
    public void buildPage(String requestString) {
	// The request is only formatted and traced when debug level 4096 is set.
	if (Debug.isLevelSet(4096))
	    trace("buildPage", new StringBuffer("Request = ").append(requestString).toString());

	Vector objectNameVector = null;

	// Add HTML Header to our page
	htmlPage.append(buildHead("[JDMK/3.2] Java Dynamic Management  M-Bean Browser Page"));

        htmlPage.append(startBody(null));

	// Add Title to the page
	add2Page("<TABLE WIDTH=100%>");
	add2Page("<TR>");
        add2Page("<TD VALIGN=middle><H2>Java Dynamic Management  M-Bean Browser Page</H2></TD>");
	add2Page("<TD ALIGN=right VALIGN=top>[JDMK/3.2]</TD>");
	add2Page("</TR></TABLE>");
        add2Page("<P><BR>");
     
 	add2Page("<TABLE WIDTH=100%>");
        add2Page( "<TR>" );
	add2Page( "<TD>" );
        add2Page( "This agent is registered on domain ");
        add2Page(  new StringBuffer("<STRONG><EM>").append(getDomain()).append("</EM></STRONG>, ").toString());

        // Gets all the created m-beans
	try {
	    // Both null arguments ask for every m-bean. Each of the four lookup exceptions is treated
	    // like an empty result, so the page takes the "no m-beans" branch.
	    objectNameVector = getObject(null, null);
  	} catch (ClassNotFoundException cnf) {
  	    objectNameVector = null;
 	} catch ( IllegalAccessException i) {
 	    objectNameVector = null;
	} catch( ServiceNotFoundException s ) {
	    objectNameVector = null;
	} catch( InstanceNotFoundException e ) {
	    objectNameVector = null;
	}

        if( objectNameVector != null ) {
	    trace("buildPage", new StringBuffer(String.valueOf(objectNameVector.size())).append(" objects").toString());

	    // Add the number of m-beans that we found and 
	    // display as reference
            add2Page(new StringBuffer("and contains <STRONG>")
		     .append(objectNameVector.size())
		     .append("</STRONG>")
		     .append(" m-beans.</TD>")
		     .toString());

	    add2Page("<TD ALIGN=\"right\">");
	    // Only clients with write permission get the Admin button, which submits a GET request to
	    // /Admin/Main/.
	    if(writePerm) {
		add2Page("<FORM ACTION=\"/Admin/Main/\" METHOD=GET>");
                add2Page("<INPUT TYPE=submit VALUE=\"Admin\">");
		add2Page("</FORM>");
		add2Page("</TD></TR>");
	    }
      	    add2Page("</TABLE>");

	    add2Page("<HR>");
	    add2Page("<H4>List of recorded m-beans by domain:</H4>");

	    // Add list of m-beans in sorted order, grouped by domain
	    // i.e.: domain:id=mbean id
	    //
	    String domain= null;
	    boolean finished = false;

	    String names[] = new String[objectNameVector.size()];
            // Names are moved one by one from the front of the vector into the array, so the
            // vector is empty afterwards and the array is exactly its size.
            for (int index = 0; !objectNameVector.isEmpty(); index++) { 
		names[index] = objectNameVector.firstElement().toString();
		objectNameVector.removeElement(objectNameVector.firstElement());
            }
            quicksort(names, 0, names.length-1);

	    while (!finished) {
		int i=0;
		for ( ; i < names.length; i++) {
		    String fullName = names[i];
		    int index = fullName.indexOf(':');
		    if (index < 0) index = 0;
		    String newdomain = fullName.substring(0, index);
		    String name = translateNameToHtmlFormat(fullName.substring(index+1));

		    // This relies on the sorted order keeping names with the same domain next to each
		    // other. For a:x, a:y, b:z the code opens the outer list, adds item a with an inner
		    // list holding two links, then closes that inner list and starts item b.
		    if (!newdomain.equals(domain) || (domain == null)) {
		      if (domain == null) {
			add2Page("<UL type=circle>");
		      } else {
			add2Page("</UL><P>");
		      }
		      domain = new String(newdomain);
			
		      add2Page("<LI><STRONG>" + domain + "</STRONG>");
		      add2Page("<UL type=disc>");
		    }

		    // The link target uses the URL form of the full name, while the visible text is the
		    // HTML-translated part after the colon.
		    add2Page("<LI><A HREF=\"/ViewObjectRes" + urlNameOF(fullName) +
 		    "\">" + name + "</A>");
		}
		// The for loop runs through every name, so the outer loop ends after one pass and both
		// open lists are closed here.
		if (i == names.length) {
		    finished = true;
		    add2Page("</UL></UL>");
		} else {
		    domain = null;
		}
	    }

            // Close the page body
	    htmlPage.append(stopBody());
        } else {

	    add2Page("and contains no m-beans.</TD></TR>");
	    add2Page("</TABLE>");
	    add2Page("<HR>");
        
        htmlPage.append(stopBody());

	}
    }

    /**
     * Sorts v[first..last] in place in ascending String.compareTo order. It moves f up past
     * elements below the pivot and l down past elements above it, swapping the pair where both
     * stop.
     */
    private void quicksort(String[] v, int first, int last) {
	// If there is at most 1 element, then no need to sort.
	if (first >= last) {
	    return;
	}

	int f = first;
	int l = last;
	// The middle element is the pivot; for first=0 and last=4 that is v[2].
	String pivot = v[(f+l)/2];

        while (f < l) {
	    while(f < l && v[f].compareTo(pivot) < 0) f++;
	    while(f < l && v[l].compareTo(pivot) > 0) l--;

	    if (f < l) {
		String t = v[f];
		v[f] = v[l];
		v[l] = t;
	    }
        }
	if (l < f) {
	    int t = l;
	    l = f;
	    f = t;
	}
	quicksort(v, first, f);
	// When f equals first, the second range starts at f+1, so this call covers fewer elements than
	// the current one.
	quicksort(v, (f==first ? f+1 : f), last);
    }

    /**
     * Passes this class's label to HtmlPage's trace so that messages name MasterPage as their
     * source.
     */
    private void trace( String function, String message) {
	 super.trace( "MasterPage", function, message );
    }

}

// EOF
