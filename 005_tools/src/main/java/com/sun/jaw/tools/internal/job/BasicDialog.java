/*
 * Base for the job tool's modeless dialogs. It arranges one main component across the top row and
 * buttons in a row beneath it with a shared GridBagLayout, and it hides itself on Cancel or window
 * close. The constraint templates are filled in the constructor, so subclasses add their content
 * through setComponent and setButton afterwards. The status methods forward progress to the owning
 * JobApplet and switch this dialog's cursor to wait or back to the default.
 */
package com.sun.jaw.tools.internal.job;

import com.sun.jaw.tools.JobApplet;

import java.awt.Button;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public
class BasicDialog 
    extends Dialog
    implements WindowListener, ActionListener
{
    
    //------------------------------------------------------------------------
    // Constructor
    //------------------------------------------------------------------------
    
    public
    BasicDialog(JobApplet applet) {
	// A fresh hidden Frame serves as owner, so the dialog does not depend on any visible window;
	// false makes it modeless.
	super(new Frame(), false);
	this.applet = applet;
	addWindowListener(this);
	setLayout(mainLayout);
	// The main component sits in row 0, spans every column and fills its cell both ways.
	componentCons.fill = GridBagConstraints.BOTH;
	componentCons.anchor = GridBagConstraints.CENTER;
	// RELATIVE makes the component next to last in its column, leaving the final row to the
	// buttons.
	componentCons.gridheight = GridBagConstraints.RELATIVE;
	componentCons.gridwidth = GridBagConstraints.REMAINDER;
	componentCons.gridx = 0;
	componentCons.gridy = 0;
	componentCons.insets = new Insets(10, 10, 5, 10);
	componentCons.ipadx = 0;
	componentCons.ipady = 0;
	componentCons.weightx = 1;
	// With weighty 1 here and 0 for buttons, all extra height goes to the main component.
	componentCons.weighty = 1;
	// Buttons keep their natural size in row 1; each setButton call moves gridx to choose the
	// column.
	buttonCons.fill = GridBagConstraints.NONE;
	buttonCons.anchor = GridBagConstraints.CENTER;
	buttonCons.gridheight = 1;
	buttonCons.gridwidth = 1;
	buttonCons.gridx = 0;
	buttonCons.gridy = 1;
	buttonCons.insets = new Insets(5, 10, 10, 10);
	buttonCons.ipadx = 0;
	buttonCons.ipady = 0;
	buttonCons.weightx = 1;
	buttonCons.weighty = 0;
    }
    
    //------------------------------------------------------------------------
    // ActionListener Interface
    //------------------------------------------------------------------------

    public
    void actionPerformed(ActionEvent event) {
	String command = event.getActionCommand();
	// Matches the localized label text, which a Button uses as its action command by default; any
	// other command is ignored here.
	if (command.equals(MessageHandler.getMessage("button.cancel"))) {
	    setVisible(false);
	}
    }
    
    //------------------------------------------------------------------------
    // Public Methods
    //------------------------------------------------------------------------

    public 
    void centerOn(Component comp) {
	// Throws IllegalComponentStateException when comp is not on screen.
	Point pt = comp.getLocationOnScreen();
	Dimension compSize = comp.getSize();
	// Packing first gives the dialog its real size before centering.
	pack();
	Dimension ourSize = getSize();
	// Example: comp at (100,100) sized 400x300 and a 200x100 dialog give a location of (200,200).
	setLocation(
		    pt.x + (compSize.width - ourSize.width)/2,
		    pt.y + (compSize.height - ourSize.height)/2);
    }
    
    public
    JobApplet getApplet() {
	return applet;
    }
    
    //------------------------------------------------------------------------
    // Protected Methods
    //------------------------------------------------------------------------

    protected 
    void setButton(Button newButton, int currentPos) {
	add(newButton);
	// Routes clicks to actionPerformed, so subclasses can override it and pass unknown commands to
	// super.
	newButton.addActionListener(this);
	buttonCons.gridx = currentPos;
	// GridBagLayout stores a copy of the constraints, so reusing and changing buttonCons for the
	// next button leaves this one in place.
	mainLayout.setConstraints(newButton, buttonCons);
    }
    
    protected 
    void setComponent(Component comp) {
	add(comp);
	mainLayout.setConstraints(comp, componentCons);
    }

    public 
    void statusDoing(String status) {
	applet.statusDoing(status);
	// Wait cursor until statusDone or statusFailed restores the default.
	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public 
    void statusDone() {
	applet.statusDone();
	setCursor(Cursor.getDefaultCursor());
    }

    public 
    void statusFailed() {
	applet.statusFailed();
	setCursor(Cursor.getDefaultCursor());
    }
    
    //------------------------------------------------------------------------
    // WindowListener Interface
    //------------------------------------------------------------------------
    
    public
    void windowActivated(WindowEvent event) {
    }
    
    public
    void windowClosed(WindowEvent event) {
    }
    
    public
    void windowClosing(WindowEvent event) {
	// Hides the dialog without disposing it, so it can be shown again.
	setVisible(false);
    }
    
    public
    void windowDeactivated(WindowEvent event) {
    }
    
    public
    void windowDeiconified(WindowEvent event) {
    }
    
    public
    void windowIconified(WindowEvent event) {
    }
    
    public
    void windowOpened(WindowEvent event) {
    }
    
    //------------------------------------------------------------------------
    // Properties
    //------------------------------------------------------------------------
    
  protected JobApplet       applet = null;
  protected GridBagLayout      mainLayout = new GridBagLayout();
  protected GridBagConstraints componentCons = new GridBagConstraints();
  protected GridBagConstraints buttonCons = new GridBagConstraints();
}
