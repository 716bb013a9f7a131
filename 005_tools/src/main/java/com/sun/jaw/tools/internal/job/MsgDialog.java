package com.sun.jaw.tools.internal.job;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A dialog for displaying information to the user.
 */
public class MsgDialog extends Dialog implements ActionListener {
    // -----------------------------------------------------
    // DATA
    // -----------------------------------------------------
    protected MultiLabel msgLabel ;
    protected Panel buttonPanel ;
    /**
     * Stays -1 until a button dismisses the dialog.
     */
    protected int exitButtonIndex = -1	;

    
    // -----------------------------------------------------
    // CONSTRUCTORS
    // -----------------------------------------------------
    public MsgDialog(Frame aFrame) {
	super(aFrame) ;

	// Modal, so setVisible(true) blocks until a button handler hides the dialog; getButton can
	// then be read.
	this.setModal(true)	;

	buildComponents()	;
    }

    // -----------------------------------------------------
    // PUBLIC METHODS
    // -----------------------------------------------------
    /**
     * Set the body text of the message.
     */
    public void setMsg(String val) {
	msgLabel.setText(val)	;
    }


    /**
     * Add a button to this dialog.
     */
    public void addButton(String label) {
	Button button = new Button(label)	;
	button.addActionListener(this)		;
	buttonPanel.add(button)   ;
    }

    /**
     * Return the index of the button that the user pressed
     * to dismiss the dialog.
     */
    public int getButton() {
	return exitButtonIndex	;
    }

    /**
     * Handle events for the dialog buttons.
     */
    public void actionPerformed(ActionEvent e) {
	Object source = e.getSource()	;

	// Store index of the button that was pressed.
	exitButtonIndex = 0	;
	// The index is the button's position in addButton order. The source is always one of these
	// buttons, so the loop ends.
	while (buttonPanel.getComponent(exitButtonIndex) != source)
	    exitButtonIndex++	;

	setVisible(false)	;
	// Buttons are removed on each dismissal, so callers must add them again before the next show.
	// The stored index stays valid.
	buttonPanel.removeAll()	;
    }

    /**
     * Center the dialog on the component.
     */
    public void centerOn(Component aComp) {
	// get the global location of the parent component
	Point parentWhere = aComp.getLocationOnScreen()	;
	Dimension parentSize = aComp.getSize()	;
	// make sure dialog is packed
	pack()	;
	// Read after pack so it is the final size.
	Dimension size = this.getSize()	;
	// center on parent comp
	int x = parentWhere.x + (parentSize.width - size.width)/2	;
	// Example: parent at y 100 with height 300 and a dialog of height 100 gives 100 + (300 - 100)
	// / 2 = 200.
	int y = parentWhere.y + (parentSize.height - size.height)/2	;
	this.setLocation(x, y)	;
    }

    // -----------------------------------------------------
    // PROTECTED METHODS
    // -----------------------------------------------------
    /**
     * Create the dialog.
     */
    protected void buildComponents() {
	msgLabel = new MultiLabel()	;
	buttonPanel = new Panel() ;
	// One row with any number of columns, so the buttons sit side by side at equal width.
	buttonPanel.setLayout(new GridLayout(1,0))	;

	add(msgLabel)	;
	add(buttonPanel)	;

	GridBagLayout layout = new GridBagLayout()	;
	// Constraints are set after the components are added. GridBagLayout reads them at layout time,
	// so this order works.
	this.setLayout(layout)	;
	GridBagConstraints gbc = new GridBagConstraints()	;
	gbc.anchor = GridBagConstraints.CENTER   ;
	gbc.gridwidth = 1	;
	gbc.gridheight = 1	;
	gbc.insets = new Insets(6,6,6,6)	;
	gbc.ipadx = 0	;
	gbc.ipady = 0	;
	gbc.gridx = 0	;
	gbc.gridy = 0	;
	gbc.weightx = 1.0	;
	gbc.weighty = 1.0	;
	gbc.fill = GridBagConstraints.HORIZONTAL ;
	// The message row stretches horizontally and takes the spare space. The button row below keeps
	// its natural size, centered.
	layout.setConstraints(msgLabel, gbc)	;

	gbc.gridx = 0	;
	gbc.gridy = 1	;
	gbc.weightx = 0.0	;
	gbc.weighty = 0.0	;
	gbc.fill = GridBagConstraints.NONE	;
	layout.setConstraints(buttonPanel, gbc)	;
    }
}
