/*
 * Builds the dialog in which the user creates a new object from a domain, a class, optional keys,
 * a Java class and an optional class loader name. Text listeners on the domain, class and keys
 * fields reject forbidden characters by restoring the last accepted value. Until the user focuses
 * the Java class field, class and key edits refill that field from the mapper service of the
 * applet's adaptor. OK runs validateUserData and then doCreation, which joins the fields into an
 * object name and passes it to the applet, while the question-mark button opens the class browser.
 * setVisible(true) resets the fields and the dirty flag each time the dialog is shown.
 */
package com.sun.jaw.tools.internal.job;

import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.mapper.MapperSrvIf;
import com.sun.jaw.reference.mapper.MappingException;
import com.sun.jaw.tools.JobApplet;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.StringTokenizer;

/* This class builds and handles the dialog to create a new object.
 */

public class CreateObjectDialog extends BasicDialog implements ItemListener, TextListener, FocusListener {

    /**
     * Question-mark button beside the class field; its label is also the action command that opens
     * the class browser.
     */
    protected Button magicButton;
    /**
     * Shows or hides the Java class and class loader rows; it starts unchecked, so those rows
     * start hidden.
     */
    protected Checkbox defaultNameCheckbox;

    protected Label classLabel;
    protected Label keysLabel;
    protected Label javaClassLabel;
    protected Label classLoaderLabel;

    protected TextField domainTextField;
    protected TextField classTextField;
    protected TextField keysTextField;
    protected TextField javaClassTextField;
    protected TextField classLoaderTextField;   

    /**
     * Set once the Java class field gains focus. From then on, class and key edits no longer
     * overwrite that field, until setVisible(true) clears the flag.
     */
    protected boolean javaClassTextFieldDirty = false;
    /**
     * Null until the constructor's last step, which is why setVisible checks it before hiding the
     * browser.
     */
    protected ClassBrowserDialog classBrowserDialog = null;
    /**
     * Last accepted values of the three checked fields; a rejected edit puts the matching one
     * back.
     */
    protected String lastDomain = "";
    protected String lastClass = "";
    protected String lastKeys = "";

    /* Constructor. */

    public CreateObjectDialog(JobApplet applet) {
	super(applet);
	setTitle(MessageHandler.getMessage("title.create.object")); //$NON-NLS-1$
	buildComponents();
	classBrowserDialog = new ClassBrowserDialog(this);
    }

    /* Event handler. */

    public void actionPerformed(ActionEvent event) {

	// The wait cursor covers the whole handler, including validation and the creation call, and is
	// reset at the end.
	Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
	setCursor(waitCursor);

	String cmd = event.getActionCommand();

	// Commands are matched against the localized button labels, so the buttons must be labelled
	// from the same message keys. Creation runs only when validation passes; a failed validation
	// leaves the dialog open with a failed status.
	if (cmd.equals(MessageHandler.getMessage("button.ok"))) { //$NON-NLS-1$
	    boolean valid = validateUserData();
	    if (valid) {
                doCreation();
	    }
        } else if (cmd.equals(MessageHandler.getMessage("label.questionMark"))) { //$NON-NLS-1$
            classBrowserDialog.centerOn(magicButton);
            classBrowserDialog.setVisible(true);
	} else {
	    // Any other command, such as the cancel button, goes to the base dialog.
	    super.actionPerformed(event);
	}

	Cursor defaultCursor = Cursor.getDefaultCursor();
	setCursor(defaultCursor);
    }

    /* Build the components. */

    protected void buildComponents() {
	Container p = new Panel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        Insets labelsInsets = new Insets(3, 3, 3, 3);
        p.setLayout(gridbag);
	setComponent(p);
	// Labels fill column 0, rows 0 to 4, right aligned with zero horizontal weight; only gridy
	// changes between them.
	Label label = new Label(MessageHandler.getMessage("label.domain"), Label.RIGHT); //$NON-NLS-1$
	p.add(label);
        c.fill = GridBagConstraints.BOTH;
	c.anchor = GridBagConstraints.NORTHEAST;
	c.gridheight = 1;
	c.gridwidth = 1;
	c.gridx = 0;
	c.gridy = 0;
	c.insets = labelsInsets;
	c.ipadx = 0;
        c.ipady = 0;   
	c.weightx = 0;
	c.weighty = 0;
        gridbag.setConstraints(label, c);
	classLabel = new Label(MessageHandler.getMessage("label.class"), Label.RIGHT); //$NON-NLS-1$
	p.add(classLabel);
        c.gridy++;
        gridbag.setConstraints(classLabel, c);
	keysLabel = new Label(MessageHandler.getMessage("label.keys"), Label.RIGHT); //$NON-NLS-1$
	p.add(keysLabel);
        c.gridy++;
        gridbag.setConstraints(keysLabel, c);
	javaClassLabel = new Label(MessageHandler.getMessage("label.java.class"), Label.RIGHT); //$NON-NLS-1$
	p.add(javaClassLabel);
        c.gridy++;
        gridbag.setConstraints(javaClassLabel, c);
	classLoaderLabel = new Label(MessageHandler.getMessage("label.class.loader"), Label.RIGHT); //$NON-NLS-1$
	p.add(classLoaderLabel);
        c.gridy++;
        gridbag.setConstraints(classLoaderLabel, c);
	// Text fields fill column 1 on the same rows as their labels; weightx 1 makes this column take
	// all the extra width.
	domainTextField = new TextField();
	domainTextField.setColumns(30);
	domainTextField.addTextListener(this);
	p.add(domainTextField);
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridheight = 1;
        c.gridwidth = 1;
        c.gridx = 1;
        c.gridy = 0;
	c.insets = labelsInsets;
	c.ipadx = 0;
        c.ipady = 0;   
	c.weightx = 1;
	c.weighty = 0;
        gridbag.setConstraints(domainTextField, c);
	classTextField = new TextField();
	classTextField.setColumns(30);
	classTextField.addTextListener(this);
	p.add(classTextField);
        c.gridy++;
        gridbag.setConstraints(classTextField, c);
	keysTextField = new TextField();
	keysTextField.setColumns(30);
	keysTextField.addTextListener(this);
	p.add(keysTextField);
        c.gridy++;
        gridbag.setConstraints(keysTextField, c);
	javaClassTextField = new TextField();
	javaClassTextField.setColumns(30);
        // This field gets only a focus listener: it is never checked for characters, and focusing
        // it marks it as set by the user.
        javaClassTextField.addFocusListener(this);
	p.add(javaClassTextField);
        c.gridy++;
        gridbag.setConstraints(javaClassTextField, c);
	// The class loader field has no listener; its text is read only in doCreation.
	classLoaderTextField = new TextField();
	classLoaderTextField.setColumns(30);
	p.add(classLoaderTextField);
        c.gridy++;
        gridbag.setConstraints(classLoaderTextField, c);
	setButton( new Button(MessageHandler.getMessage("button.ok")), 0); //$NON-NLS-1$
	setButton( new Button(MessageHandler.getMessage("button.cancel")), 1); //$NON-NLS-1$
	// The checkbox takes row 5, since gridy was 4 after the last text field, and spans the rest of
	// the row without stretching.
	defaultNameCheckbox = new Checkbox(MessageHandler.getMessage("label.more")); //$NON-NLS-1$
	defaultNameCheckbox.addItemListener(this);
	p.add(defaultNameCheckbox);
        c.gridx = 0;
	c.gridy++;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
	gridbag.setConstraints(defaultNameCheckbox, c);
	defaultNameCheckbox.setState(false);
	// Applies the unchecked state now, hiding the optional rows; the dialog is not yet visible, so
	// no pack happens here.
	setMoreOptionsVisibility();

        magicButton = new Button(MessageHandler.getMessage("label.questionMark")); //$NON-NLS-1$
        magicButton.addActionListener(this);
        p.add(magicButton);
        // Column 2, row 1 puts the question-mark button next to the class field.
        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 1;
	c.fill = GridBagConstraints.BOTH;
        gridbag.setConstraints(magicButton, c);
    }

    /* Handle a change in the class input text field. We make sure no forbidden
     * char has been entered and update the java class field if needed.
     */

    protected void classValueChanged() {
        // ':', ',' and spaces are refused because doCreation joins domain and class with ':' and
        // parses the result as an object name. The Java class refresh below runs whether or not
        // the edit was rejected.
        String theClass = classTextField.getText().trim();
	boolean invalidChars = (theClass.indexOf(':') != -1 
	   || theClass.indexOf(',') != -1 
	   || theClass.indexOf(' ') != -1);
	if (invalidChars) {
    	    Toolkit.getDefaultToolkit().beep();
	    classTextField.setText(lastClass);
        } else {
	    lastClass = theClass;
	}
	if (!javaClassTextFieldDirty) {
		// An empty class leaves nothing to map, so the Java class is cleared instead of asking the
		// mapper.
		if (classTextField.getText().trim().length() == 0) {
		    javaClassTextField.setText("");
		} else {
	            javaClassTextField.setText(findDefaultJavaClass());
		}
	}
    }

    /* Perform the creation process. */

    protected void doCreation() {
 
	String domain = domainTextField.getText().trim();
	String theClass = classTextField.getText().trim();
	String keys = keysTextField.getText().trim();
	String javaClass = javaClassTextField.getText().trim();
	String classLoaderName = classLoaderTextField.getText().trim();

	// Keys are appended to the class after a dot. For domain "D", class "C" and keys "k=v", the
	// name parsed is "D:C.k=v", the same form findDefaultJavaClass builds.
	if (keys.length() >= 1) {
	    theClass += "." + keys;
        }

	statusDoing(MessageHandler.getMessage("status.creation.creating")); //$NON-NLS-1$

	try {
		ObjectName objectName = new ObjectName(domain + ":" + theClass);
	
		// An empty class loader field gives a null loader name.
		ObjectName classLoaderObjectName = null;
		if (classLoaderName.length() > 0) {
			classLoaderObjectName = new ObjectName(classLoaderName);
		}
		
        	// The dialog hides only when the names parse and the applet call returns normally. On
        	// any exception it stays open with a failed status, and only exceptions other than
        	// IllegalAccessException print a stack trace.
        	applet.doUserCreate(javaClass, objectName, classLoaderObjectName);
		statusDone();
		setVisible(false);
	} catch (IllegalAccessException x) {
		statusFailed();
	} catch (Exception x) {
		statusFailed();
		x.printStackTrace();
	}
  
    }

    /* Handle a change in the domain input text field. We make sure no forbidden
     * char has been entered.
     */

    protected void domainValueChanged() {
        // Same check as the class field: a domain containing ':', ',' or a space is refused with a
        // beep, and the previous domain is restored.
        String theDomain = domainTextField.getText().trim();
	boolean invalidChars = (theDomain.indexOf(':') != -1 
	   || theDomain.indexOf(',') != -1 
	   || theDomain.indexOf(' ') != -1);
	if (invalidChars) {
    	    Toolkit.getDefaultToolkit().beep();
	    domainTextField.setText(lastDomain);
        } else {
	    lastDomain = theDomain;
	}
    }

    /* Find the default Java class for the metadata specified in the fields. */

    protected String findDefaultJavaClass() {
	String theJavaClass  = "";
	String theDomain = domainTextField.getText().trim();
	String theClass = classTextField.getText().trim();
	String keys = keysTextField.getText().trim();

	// Builds the same "domain:class.keys" name as doCreation, so the suggestion matches what will
	// be created.
	String theName = theDomain + ":" + theClass;
	if (keys.length() >= 1) {
	    theName += "." + keys;
        }

	MapperSrvIf mapperSrv = applet.getAdaptor().getMapperSrv();

	// If the name cannot be parsed or the mapper has no mapping, the suggestion is an empty string
	// instead of an error.
	try {
            theJavaClass = mapperSrv.mbeanToUse(new ObjectName(theName));
        } catch (MappingException x) {
	    theJavaClass = "";
        } catch (IllegalArgumentException x) {
	    theJavaClass = "";
        }
    
	return theJavaClass;
    }

    public void focusGained(FocusEvent e) {
	// Focus alone counts as a user edit, even if the text never changes.
	javaClassTextFieldDirty = true;
    }

    public void focusLost(FocusEvent e) {}

    /* Event handler. */

    public void itemStateChanged(ItemEvent event) {
	setMoreOptionsVisibility();
    }

    /* Handle a change in the keys input text field. We make sure no forbidden
     * char has been entered and update the java class field if needed.
     */

    protected void keysValueChanged() {
        // Commas are allowed here because they separate key=value pairs; only ':' and spaces are
        // refused. Key changes can change the mapped Java class, so the field is refreshed as in
        // classValueChanged.
        String theKeys = keysTextField.getText().trim();
	boolean invalidChars = (theKeys.indexOf(':') != -1 
	   || theKeys.indexOf(' ') != -1);
	if (invalidChars) {
    	    Toolkit.getDefaultToolkit().beep();
	    keysTextField.setText(lastKeys);
        } else {
	    lastKeys = theKeys;
	}
	if (!javaClassTextFieldDirty) {
		if (classTextField.getText().trim().length() == 0) {
		    javaClassTextField.setText("");
		} else {
	            javaClassTextField.setText(findDefaultJavaClass());
		}
	}
    }

    /* Set the specified class in the class text field. */

    public void setClassTextField(String theClassName) {
	classTextField.setText(theClassName);
    }

    protected void setMoreOptionsVisibility() {
	// Hides or shows the Java class and class loader rows together. Packing only while shown lets
	// an open dialog resize to the rows now visible.
	boolean visible = defaultNameCheckbox.getState();
	javaClassLabel.setVisible(visible);
	javaClassTextField.setVisible(visible);
	classLoaderLabel.setVisible(visible);
	classLoaderTextField.setVisible(visible);
	if (isVisible()) {
            pack();
	}
    }

    /* Set the dialog visible. */

    public void setVisible(boolean flag) {
	// Each showing starts from a fresh form: the domain comes from the applet's current domain,
	// the other fields are emptied, and auto-filling of the Java class is switched back on.
	if (flag) {
	    domainTextField.setText(applet.getCurrentDomain());
	    classTextField.setText("");
            classTextField.requestFocus();
	    keysTextField.setText("");
	    javaClassTextField.setText("");
	    javaClassTextFieldDirty = false;
	    classLoaderTextField.setText("");
	} else if (classBrowserDialog != null) {
	    classBrowserDialog.setVisible(false);
	}
        super.setVisible(flag);
    }

    /* Event handler. */

    public void textValueChanged(TextEvent event) {
	// Dispatches by event source; text events from other fields are ignored.
	if (event.getSource() == domainTextField) {
	    domainValueChanged();
	} else if (event.getSource() == classTextField) {
	    classValueChanged();
	} else if (event.getSource() == keysTextField) {
	    keysValueChanged();
	}
    }

    /* Validate the user provided data. Return true if the data look
     * correct, else return false.
     */

    protected boolean validateUserData() {
	
	// A class is required; keys are optional.
	boolean valid = classTextField.getText().trim().length() >= 1;
	if (!valid) {
	    statusDoing(MessageHandler.getMessage("status.creation.missing.class")); //$NON-NLS-1$
	    statusFailed();
	    return valid;
	}

	if (keysTextField.getText().trim().length() >= 1) {
	    String keys = keysTextField.getText().trim();
	    // Delimiters are returned as tokens, so each pair must split into exactly three tokens:
	    // name, '=' and value. "a=b" gives "a", "=", "b". "a=b=c" gives five tokens and fails the
	    // hasMoreTokens check. "=b" gives two, so the third nextToken throws and the catch marks
	    // the keys invalid.
	    StringTokenizer comaSeparatedTokenizer = new StringTokenizer(keys, ",", true);
	    String firstKeyValuePair = comaSeparatedTokenizer.nextToken();

	    StringTokenizer equalSeparatedTokenizer = new StringTokenizer(firstKeyValuePair, "=", true); //$NON-NLS-1$

	    try {
		equalSeparatedTokenizer.nextToken();
		equalSeparatedTokenizer.nextToken();
		equalSeparatedTokenizer.nextToken();
		valid = !equalSeparatedTokenizer.hasMoreTokens();
		if (!valid) {
		    statusDoing(MessageHandler.getMessage("status.creation.invalid.keys")); //$NON-NLS-1$
		    statusFailed();
		    return valid;
		}
	    } catch (Exception x) {
		valid = false; 
		statusDoing(MessageHandler.getMessage("status.creation.invalid.keys")); //$NON-NLS-1$
		statusFailed();
		return valid;
	    }

	    // The remaining tokens must alternate between ',' and a pair. A trailing comma, as in
	    // "a=b,", fails because nextToken after the comma throws.
	    while (comaSeparatedTokenizer.hasMoreTokens()) {
	    	String nextKeyValuePair = null;

		try {
		    String coma = comaSeparatedTokenizer.nextToken();
		    valid = coma.equals(",");
		    if (!valid) {
			statusDoing(MessageHandler.getMessage("status.creation.invalid.keys")); //$NON-NLS-1$
			statusFailed();
			return valid;
		    }
		    nextKeyValuePair = comaSeparatedTokenizer.nextToken();
		} catch (Exception x) {
		    valid = false;
		    statusDoing(MessageHandler.getMessage("status.creation.invalid.keys")); //$NON-NLS-1$
		    statusFailed();
		    return valid;
		}
	
		equalSeparatedTokenizer = new StringTokenizer(nextKeyValuePair, "=", true); //$NON-NLS-1$ 
	
		try {
		    equalSeparatedTokenizer.nextToken();
		    equalSeparatedTokenizer.nextToken();
		    equalSeparatedTokenizer.nextToken();
		    valid = !equalSeparatedTokenizer.hasMoreTokens();
		    if (!valid) {
			statusDoing(MessageHandler.getMessage("status.creation.invalid.keys")); //$NON-NLS-1$
			statusFailed();
			return valid;
		    }
		} catch (Exception x) {
		    valid = false; 
		    statusDoing(MessageHandler.getMessage("status.creation.invalid.keys")); //$NON-NLS-1$
		    statusFailed();
		    return valid;
	    	}
	
	    }
	}

	return valid;
    }
}
