/*
 * Lets the user pick a class name for a CreateObjectDialog from a sorted list. The list starts
 * with names read one per line from a resource found beside the applet's class. Class names from
 * the applet's object cache are then merged in, and the merge reruns on every visibility change.
 * Selecting an item copies it into the parent's class text field, and an action on the list, such
 * as a double-click, also hides the dialog.
 */
package com.sun.jaw.tools.internal.job;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

class
ClassBrowserDialog
    extends BasicDialog
    implements ItemListener
{
    
    //------------------------------------------------------------------------
    // Constructor
    //------------------------------------------------------------------------
    
    public
    ClassBrowserDialog(CreateObjectDialog parent) {
	// The JobApplet reaches BasicDialog's applet field, whose cache updateClassList reads.
	super(parent.getApplet());
	parentDialog = parent;
	setTitle(MessageHandler.getMessage("label.questionMark"));
	// The list must exist before either read below fills it.
	buildComponents();
        readDefaultClassList();     // reads the "molist" resource, "JobApplet.mol" by default
        updateClassList();        // adds the classes found in the cache
    }
    
    //------------------------------------------------------------------------
    // ActionListener Interface
    //------------------------------------------------------------------------
    
    public
    void actionPerformed(ActionEvent event) {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        String command = event.getActionCommand();
        
        // A List fires an action on double-click or Enter with the item text as its command, so
        // the source is tested first and an item whose text matches a button label is not taken
        // for that button.
        if (event.getSource() instanceof List) {
            String selectedClass = classList.getSelectedItem();
            parentDialog.setClassTextField(selectedClass);
            setVisible(false);
        }
        else if (command.equals(MessageHandler.getMessage("button.close"))) {
            setVisible(false);
        }
        else {
            // Passes anything else to BasicDialog, which hides the dialog on Cancel.
            super.actionPerformed(event);
        }
        setCursor(Cursor.getDefaultCursor());
    }
    
    protected
    void addWithOrder(Vector vec, String name) {
	// Inserts in place with String.compareTo, so the vector stays sorted if it was sorted before.
	// The name goes before the first greater element, and equal names go after existing ones. For
	// example, "b" into ["a","c"] stops at index 1 and gives ["a","b","c"].
	int size = vec.size();
	if (size == 0) {
	    vec.addElement(name);
	}
	else {
	    int i = 0;
	    for(; i < size; i++) {
		if  (name.compareTo((String)vec.elementAt(i)) < 0) break;
	    }
	    if (i < size) {
		vec.insertElementAt(name, i);
	    }
	    else {
		vec.addElement(name);
	    }
	}
    }
    
    //------------------------------------------------------------------------
    // Initialization Methods
    //------------------------------------------------------------------------
    
    protected
    void buildComponents() {
	classList = new List();
	classList.addActionListener(this);
	classList.addItemListener(this);
	setComponent(classList);
	
	Button closeButton = new Button(MessageHandler.getMessage("button.close"));
	setButton(closeButton, 0);
    }
    
    public
    Dimension getPreferredSize() {
	Dimension size = super.getPreferredSize();
	// Sets a minimum of 400x200 on the packed and centered size.
	if (size.width < 400) size.width = 400;
	if (size.height < 200 ) size.height = 200;
	return size;
    }
    
    public
    void itemStateChanged(ItemEvent event) {
	String selectedClass = classList.getSelectedItem();
	parentDialog.setClassTextField(selectedClass);
    }
    
    protected 
    void readDefaultClassList() {
        Applet applet = parentDialog.getApplet();
        String moList = applet.getParameter("molist");
        if (moList == null)
            moList = "JobApplet.mol";
        statusDoing(
                    MessageHandler.getMessage("status.lookingForClassNames"));
        try {
            // A name without a leading slash resolves against the package of the applet's class.
            InputStream inStream = 
            applet.getClass().getResourceAsStream(moList);
            // A missing resource reports failure and leaves the list as it was.
            if (inStream == null) {
                statusFailed();
                return;
            }
            InputStreamReader inReader = 
                new InputStreamReader(inStream);
            BufferedReader reader = new BufferedReader(inReader);
            String line = reader.readLine();
            while (line != null) {
                // Each line is added exactly as read, blank lines included.
                classList.add(line);
                line = reader.readLine();
            }
            reader.close();
            statusDone();
        }
        catch (MalformedURLException e) {
            statusFailed();
            e.printStackTrace();
        }
        catch (IOException e) {
            statusFailed();
        }
    }

    public
    void setVisible(boolean visible) {
        // Refreshing before showing means the list reflects the current cache when it appears;
        // hiding refreshes too.
        updateClassList();
	super.setVisible(visible);
    }
    
    protected
    void updateClassList() {
        Vector cache = applet.getCache();
        int size = cache.size(); 
	// Used as a set so names already listed and names from the cache appear once.
	Hashtable classMap = new Hashtable();
        int fixedNameCount = classList.getItemCount();        
        for (int i = 0; i < fixedNameCount; ++i){
            String className = classList.getItem(i);
            classMap.put(className, className);
        }
	for (int i = 0; i < size; ++i) {
	    MoCache entry = (MoCache)cache.elementAt(i);
	    // Only cache entries with a non-null cbean contribute a name.
	    if (entry.cbean != null) {
		String className = entry.name.getClassName();
		if (className.endsWith("MO")) {
		    // A trailing "MO" is dropped, so "pkg.FooMO" becomes "pkg.Foo".
		    className = className.substring(0, className.length() - 2);
		}
                // Names under com.sun.jaw.reference are left out; the check runs after the suffix
                // is stripped.
                if (!className.startsWith("com.sun.jaw.reference"))
                    classMap.put(className, className);
	    }
	}
	
	Vector list = new Vector();
	// Hashtable key order is arbitrary, so each key is placed by addWithOrder.
	Enumeration keys = classMap.keys();
	while(keys.hasMoreElements()) {
	    addWithOrder(list, (String)keys.nextElement());
	}
	int listSize = list.size();
	// Rebuilding the list drops any current selection.
	classList.removeAll();
	for (int i = 0; i < listSize; ++i) {
	    classList.add((String)list.elementAt(i));
	}
    }
    
    //------------------------------------------------------------------------
    // Properties
    //------------------------------------------------------------------------
    
    CreateObjectDialog parentDialog = null;
    /**
     * Created in buildComponents; it holds the names read from the resource at construction, so
     * each later merge keeps them.
     */
    List               classList = null;
}
