package com.sun.jaw.tools.internal.job;

import com.sun.jaw.tools.JobApplet;

import java.awt.Button;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;

/**
 * Dialog for invoking management operations on a JAW managed object.
 */

public class MethodDialog extends BasicDialog {
    // -----------------------------------------------------
    // DATA
    // -----------------------------------------------------
    protected MoCache     moCache;
    protected MethodControl[] controls	;
    protected Panel	  dataPanel;
    protected GridLayout  dataLayout;

    // -----------------------------------------------------
    // CONSTRUCTORS
    // -----------------------------------------------------

    /**
     * Construct a new MethodDialog for the selected object.
     */
    public MethodDialog(JobApplet applet, MoCache moCache) {
	super(applet)	;

	this.moCache = moCache;
	this.setTitle(moCache.simpleName());

	buildComponents()	;
    }

    // -----------------------------------------------------
    // PUBLIC METHODS
    // -----------------------------------------------------
    /**
     * Handle events from dialog buttons.
     */
    public void actionPerformed(ActionEvent e) {
	Cursor cursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
	this.setCursor(cursor);

	String cmd = e.getActionCommand()	;
        // Close is matched by its label; any other source is taken to be a method button.
        if (cmd.equals(MessageHandler.getMessage("button.close"))) {
            this.setVisible(false);
	} else {
	    Button button = (Button) e.getSource();
	    invoke(button);
	}
	this.setCursor(Cursor.getDefaultCursor());
   }


    // -----------------------------------------------------
    // PROTECTED METHODS
    // -----------------------------------------------------

    /**
     * Build all of the components which make up the dialog.
     * <P>
     * Only initialization of data is done here, everything
     * else is done when displaying the dialog.
     */
    protected void buildComponents() {
	// The panel which contains the method controls
	dataPanel = new Panel();

	// Zero rows and one column: one control per row, with as many rows as are added.
	dataLayout = new GridLayout(0,1);
	dataPanel.setLayout(dataLayout);

	// Add the controls
	setComponent(dataPanel);

	// Without a cbean there is nothing to introspect, so only a message is shown.
	if (moCache.cbean == null)
	  {
	    // No CBean no Controls
	    MultiLabel label;
	    label = new MultiLabel(MessageHandler.getMessage("message.method.no.cbean"), 1);
	    dataPanel.add(label);
	  }
	else
	  {
	    try
	      {
	    	// Controls must be built first. buildMethodComponents reads them and shows the
	    	// no-action message when there are none.
	    	buildMethodControls();
	    	buildMethodComponents();
	      }
	    catch(IntrospectionException ie)
	      {
                ie.printStackTrace()  ;
	        MultiLabel label = new MultiLabel(MessageHandler.getMessage("message.intro.error"), 1);
	        dataPanel.add(label);
              }
          }

	// Create Dialog buttons
	setButton(new Button(MessageHandler.getMessage("button.close")), 0);
    }

    /**
     * Cached lazily on first use by buildMethodControls.
     */
    static Class objectClass;

    /**
     * Build the MethodControls for the selected object.
     */
    protected void buildMethodControls() throws IntrospectionException {
        // Using Object as the stop class leaves its methods, such as wait and notify, out of the
        // list.
        BeanInfo bInfo = Introspector.getBeanInfo(moCache.cbean.getClass(),
			(objectClass != null) ? objectClass
			              : (objectClass = classForName("java.lang.Object")));
        MethodDescriptor[] methods = bInfo.getMethodDescriptors();

	// Build the method controls.
	int len = methods.length;
	int num = 0;

	// The first pass counts visible methods so the array is sized exactly. The second pass must
	// apply the same filter in the same order.
	for (int ii = 0; ii < len; ii++) {
	    MethodDescriptor desc = methods[ii];
	    if (isHiddenMethod(desc))
		continue;
	    num++;
	}

	// With no visible methods, controls stays null; buildMethodComponents treats null as empty.
	if (num > 0) {
	    controls = new MethodControl[num];
	    int jj = 0;
	    for (int ii = 0; ii < len; ii++) {
		MethodDescriptor desc = methods[ii];
	        if (isHiddenMethod(desc)) {
		    continue;
	        }
	        MethodControl obj = new MethodControl(desc);
		controls[jj++] = obj;
	    }
	}
    }

    /**
     * Build the MethodComponents for the selected object.
     */
    protected void buildMethodComponents() {
	// Make a control for each method
	int num = (controls == null) ? 0 : controls.length;

	if (num == 0) {
	    MultiLabel label = new MultiLabel(MessageHandler.getMessage("message.method.no.action"), 1);
	    dataPanel.add(label);
	    return	;
	}

	for (int ii = 0; ii < num; ii++) {
	    MethodControl obj = controls[ii];
	    Button button = obj.getButton();
	    button.addActionListener(this);
	    dataPanel.add(button);
	}
    }


    /**
     * Hides deleteCmf, any name starting with Set, set or get, and the names listed in the two
     * helpers below.
     */
    protected boolean isHiddenMethod(MethodDescriptor desc) {
      // Hide accessors and the managed object's own methods
      String mName = desc.getName();
      int iMod = desc.getMethod().getModifiers();
      Class dC = desc.getMethod().getDeclaringClass();

      return( mName.equals("deleteCmf") || mName.startsWith("Set") || mName.startsWith("set") || mName.startsWith("get") ||
              isManagedObjectMethod(desc) || isMOIfMethod(desc));
    }

    protected boolean isManagedObjectMethod(MethodDescriptor desc) {
      boolean result = false;
      String mName = desc.getName();

      if (mName.equals("modifyObject") || mName.equals("readObject") ||
          mName.equals("addDBObject") || mName.equals("addObject") ||
          mName.equals("deleteObject") || mName.equals("readAll") ||
          mName.equals("connect") || mName.equals("disconnect")
         )
        result = true;
        
      return(result);
    }

    protected boolean isMOIfMethod(MethodDescriptor desc) {
      boolean result = false;
      String mName = desc.getName();

      if (mName.equals("handlePropertyList"))
        result = true;
        
      return(result);
    }


    /**
     * Invoke the method on the button
     * pressed by the user.
     */
    protected void invoke(Button button) {
	// Find the method for the button
	int ii = 0;
	// Identity search over the controls. Every method button listening here was added from this
	// array, so a match is found.
	for (; controls[ii].getButton() != button; ii++) {}

	MethodControl obj = controls[ii];
	obj.invoke(moCache.cbean);
    }

    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException ex) {
	    // Rethrown as an Error, so callers need no checked exception.
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }
}
