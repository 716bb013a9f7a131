package com.sun.jaw.tools.internal.job;

import com.sun.jaw.impl.adaptor.security.AuthInfo;
import com.sun.jaw.tools.JobApplet;

import java.awt.Button;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * Login dialog.
 */
public class LoginDialog extends BasicDialog implements TextListener {
    // -----------------------------------------------------
    // DATA
    // -----------------------------------------------------
    protected TextField loginTextField ;
    /**
     * Echoes '*' for each character typed.
     */
    protected TextField passwordTextField ;


    // -----------------------------------------------------
    // CONSTRUCTORS
    // -----------------------------------------------------
    /**
     * Construct a LoginDialog
     */
    public LoginDialog(JobApplet applet) {
	super(applet)	;

	setTitle(MessageHandler.getMessage("title.login"))	;
	
	buildComponents()	;
    }

    // -----------------------------------------------------
    // PUBLIC METHODS
    // -----------------------------------------------------
    /**
     * Set the text of the login field.
     */
    public void setloginTextField(String value) {
	loginTextField.setText(value)	;
    }


    /**
     * If the dialog is being made visible,
     * clear the login and password fields.
     */
    public void setVisible(boolean aFlag) {
	// Both fields are cleared on every show. setloginTextField must be called after
	// setVisible(true) for its value to remain.
	if (aFlag) {
	    loginTextField.setText("")	;
 	    loginTextField.requestFocus()	;
	    passwordTextField.setText("")	;
	}
	super.setVisible(aFlag);
    }

    /**
     * Handle events from dialog buttons.
     */
    public void actionPerformed(ActionEvent e) {
	// The wait cursor covers the whole handler, including the connection started by doLogin. It is
	// restored for either branch.
	Cursor cursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
	this.setCursor(cursor);

	// Buttons are matched by their localized label, so this key must match the one used to build
	// the OK button.
	if (e.getActionCommand().equals(MessageHandler.getMessage("button.ok"))) {
	    if (validateUserData())
	        doLogin() ;

	} else {	
            // Cancel and any other command go to BasicDialog.
            super.actionPerformed(e)   ;
	}
	this.setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Perform input data filtering as user types.
     */
    public void textValueChanged(TextEvent e) {
	// No filtering is done.
    }

    // -----------------------------------------------------
    // PROTECTED METHODS
    // -----------------------------------------------------

    /**
     * Build all of the components which make up parts of the dialog
     * which span lines, like the ok/cancel buttons.
     * <P>
     * Only initialization of data is done here, everything
     * else is done when displaying the dialog.
     */
    protected void buildComponents() {
        Label label = null;

        // Create a panel for actual content of Dialog.
        Panel form = new Panel();
        GridBagLayout gridBag = new GridBagLayout();
        GridBagConstraints grid = new GridBagConstraints();
        // Shared 3-pixel spacing on each side of every cell.
        Insets insets = new Insets(3, 3, 3, 3);
        form.setLayout(gridBag);
        this.setComponent(form);


        // Create panel of Login name and password.
        label = new Label(MessageHandler.getMessage("label.user"), Label.RIGHT);
        form.add(label);

        // Labels go in column 0, rows 0 and 1, with zero weight, so only the text-field column
        // grows.
        grid.fill = GridBagConstraints.BOTH;
        grid.anchor = GridBagConstraints.NORTHEAST;
        grid.gridheight = 1;
        grid.gridwidth = 1;
        grid.gridx = 0;
        grid.gridy = 0;
        grid.insets = insets;
        grid.ipadx = 0;
        grid.ipady = 0;
        grid.weightx = 0.0;
        grid.weighty = 0.0;
        gridBag.setConstraints(label, grid);

        label = new Label(MessageHandler.getMessage("label.password"), Label.RIGHT);
        form.add(label);

        // Same constraints one row down, for the password label.
        grid.gridy++;
        gridBag.setConstraints(label, grid);

        loginTextField = new TextField();
	loginTextField.setColumns(30)	;
        loginTextField.addTextListener(this);
        form.add(loginTextField);

        grid.fill = GridBagConstraints.BOTH;
        grid.anchor = GridBagConstraints.NORTHWEST;
        grid.gridheight = 1;
        grid.gridwidth = 1;
        grid.gridx = 1;
        grid.gridy = 0;
        grid.insets = insets;
        grid.ipadx = 0;
        grid.ipady = 0;
        // Column 1 takes all the extra width.
        grid.weightx = 1.0;
        grid.weighty = 0.0;
        gridBag.setConstraints(loginTextField, grid);

        passwordTextField = new TextField();
        passwordTextField.setColumns(30);
        passwordTextField.setEchoChar('*');
        form.add(passwordTextField);

        grid.gridy++;
        gridBag.setConstraints(passwordTextField, grid);


	// Create Dialog buttons
	setButton(new Button(MessageHandler.getMessage("button.ok")),     0)  ;
        // OK is button 0 and Cancel is button 1.
        setButton(new Button(MessageHandler.getMessage("button.cancel")), 1)  ;
    }

    /**
     * Validate data fields from user.
     *
     */
    protected boolean validateUserData() {
        String userName = null;
        boolean nameOK = false;

        // Get user name and check that it is not empty.
        userName = loginTextField.getText();
        // Only an empty field fails. The text is checked before trimming.
        nameOK  = (userName.length() >= 1);

        if (!nameOK) {
	    // Signal problem.
            statusDoing(MessageHandler.getMessage("status.user.missing"));
	    statusFailed();
	}

	return nameOK;
    }

    /**
     * Create an AuthInfo with the login data and start
     * the Connection with the selected host.
     */
    protected void doLogin() {
        // Remove dialog from view
        setVisible(false);

        // Extract text fields from dialog
        String name = loginTextField.getText();
	name = name.trim();
        String password  = passwordTextField.getText();
	// Both values are trimmed, so leading or trailing blanks are dropped before the AuthInfo is
	// built.
	password = password.trim();

        // Set login info into applet before connecting
        applet.setAuthInfo(new AuthInfo(name, password));

        // Connect to host
        applet.doConnect();
    }
}
