/*
 * Collects a domain, class, optional keys, optional Java class and class loader, turns them into
 * an object name of the form domain:class.keys, and asks the applet to create that object. Text
 * listeners check the domain, class and keys fields as they are typed and restore the last
 * accepted value on a forbidden character. Each class or keys change asks the adaptor's mapper
 * service for a default Java class until the user focuses the Java class field. The OK button runs
 * validateUserData and then doCreation, while the "?" button opens a ClassBrowserDialog. Every
 * setVisible(true) resets all fields.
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

/**
 * A dialog specialized to create objects through a text interface.
 */

public class CreateObjectDialog extends com.sun.jaw.tools.internal.job.BasicDialog implements ItemListener, TextListener, FocusListener {

  protected TextField domainTextField;
  protected TextField classTextField;
  protected TextField keysTextField;
  protected TextField javaClassTextField;
  protected TextField classLoaderTextField;
  protected Label classLabel;
  protected Label keysLabel;
  protected Label javaClassLabel;
  protected Label classLoaderLabel;
  protected Checkbox defaultNameCheckbox;
  protected Button magicButton;
  /**
   * Becomes true once the Java class field gains focus, and from then on stops class and keys
   * edits from overwriting it with the mapper's default. Only setVisible(true) clears it again.
   */
  protected boolean javaClassTextFieldDirty = false;
  /**
   * Stays null while buildComponents runs in the constructor, which is why setVisible checks it
   * before hiding the browser.
   */
  protected ClassBrowserDialog classBrowserDialog = null;
  /**
   * The last accepted values of the domain, class and keys fields, written back when an edit
   * contains a forbidden character.
   */
  protected String lastDomain = "";
  protected String lastClass = "";
  protected String lastKeys = "";

  public CreateObjectDialog(JobApplet applet) {
    super(applet);
    setTitle(MessageHandler.getMessage("title.create.object"));
    buildComponents();
    // The browser is built only after the components exist and is handed this dialog as its owner.
    classBrowserDialog = new ClassBrowserDialog(this);
  }

  /**
   * Handle button ok and "?".
   */
  public void actionPerformed(ActionEvent e) {
    // Show the wait cursor during execution.
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

    String s = e.getActionCommand();

    // Commands are matched on the localized label text, so these keys must be the same message
    // keys used to label the buttons in buildComponents.
    if(s.equals(MessageHandler.getMessage("button.ok"))) {
      // Validate user data.
      if (validateUserData()) {
        // Do creation.
        doCreation();
      }
    } else if (s.equals(MessageHandler.getMessage("label.questionMark"))) {

      // Show the class browser.
      classBrowserDialog.centerOn(magicButton);
      classBrowserDialog.setVisible(true);

    } else {
      super.actionPerformed(e);
    }

    // Reached after every branch, including a failed validation, so the wait cursor is always
    // cleared.
    setCursor(Cursor.getDefaultCursor());
  }

  /**
   * Build content pane components.
   */
  protected void buildComponents() {
    Panel componentPanel = new Panel();

    // Layout.
    GridBagLayout gridBag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    Insets inset = new Insets(3, 3, 3, 3);
    componentPanel.setLayout(gridBag);
    setComponent(componentPanel);

    // Labels.

    Label label = new Label(MessageHandler.getMessage("label.domain"), Label.RIGHT);
    componentPanel.add(label);
    // Labels go in column 0, rows 0 to 4, right-aligned and with no horizontal weight, so they
    // keep their natural width.
    c.fill = GridBagConstraints.BOTH;
    c.anchor = GridBagConstraints.NORTHEAST;
    c.gridheight = 1;
    c.gridwidth = 1;
    c.gridx = 0;
    c.gridy = 0;
    c.insets = inset;
    c.ipadx = 0;
    c.ipady = 0;
    c.weightx = 0.0;
    c.weighty = 0.0;
    gridBag.setConstraints(label, c);

    classLabel = new Label(MessageHandler.getMessage("label.class"), Label.RIGHT);
    componentPanel.add(classLabel);
    // GridBagLayout keeps its own copy of the constraints, so the same object can be reused and
    // only gridy advanced to move each label down one row.
    c.gridy ++;
    gridBag.setConstraints(classLabel, c);

    keysLabel = new Label(MessageHandler.getMessage("label.keys"), Label.RIGHT);
    componentPanel.add(keysLabel);
    c.gridy ++;
    gridBag.setConstraints(keysLabel, c);

    javaClassLabel = new Label(MessageHandler.getMessage("label.java.class"), Label.RIGHT);
    componentPanel.add(javaClassLabel);
    c.gridy ++;
    gridBag.setConstraints(javaClassLabel, c);

    classLoaderLabel = new Label(MessageHandler.getMessage("label.class.loader"), Label.RIGHT);
    componentPanel.add(classLoaderLabel);
    c.gridy ++;
    gridBag.setConstraints(classLoaderLabel, c);

    // TextFields.

    domainTextField = new TextField();
    domainTextField.setColumns(30);
    domainTextField.addTextListener(this);
    componentPanel.add(domainTextField);
    // The text fields reuse the same constraints in column 1 with weightx 1.0, so they take up any
    // extra width the dialog is given.
    c.fill = GridBagConstraints.BOTH;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.gridheight = 1;
    c.gridwidth = 1;
    c.gridx = 1;
    c.gridy = 0;
    c.insets = inset;
    c.ipadx = 0;
    c.ipady = 0;
    c.weightx = 1.0;
    c.weighty = 0.0;
    gridBag.setConstraints(domainTextField, c);

    classTextField = new TextField();
    classTextField.setColumns(30);
    classTextField.addTextListener(this);
    componentPanel.add(classTextField);
    c.gridy ++;
    gridBag.setConstraints(classTextField, c);

    keysTextField = new TextField();
    keysTextField.setColumns(30);
    keysTextField.addTextListener(this);
    componentPanel.add(keysTextField);
    c.gridy ++;
    gridBag.setConstraints(keysTextField, c);

    javaClassTextField = new TextField();
    javaClassTextField.setColumns(30);
    // The Java class field gets a focus listener instead of a text listener, and the class loader
    // field gets neither, so only domain, class and keys are checked while typing.
    javaClassTextField.addFocusListener(this);
    componentPanel.add(javaClassTextField);
    c.gridy ++;
    gridBag.setConstraints(javaClassTextField, c);

    classLoaderTextField = new TextField();
    classLoaderTextField.setColumns(30);
    componentPanel.add(classLoaderTextField);
    c.gridy ++;
    gridBag.setConstraints(classLoaderTextField, c);

    // Buttons.
    setButton(new Button(MessageHandler.getMessage("button.ok")), 0);
    setButton(new Button(MessageHandler.getMessage("button.cancel")), 1);

    // Checkbox.

    defaultNameCheckbox = new Checkbox(MessageHandler.getMessage("label.more"));
    defaultNameCheckbox.addItemListener(this);
    componentPanel.add(defaultNameCheckbox);
    // Once the class loader row has been placed, gridy is 4, so the checkbox lands in row 5 and
    // spans every remaining column.
    c.gridx = 0;
    c.gridy ++;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.weightx = 0.0;
    c.fill = GridBagConstraints.NONE;
    gridBag.setConstraints(defaultNameCheckbox, c);
    // Starting unchecked hides the Java class and class loader rows; the dialog is not visible
    // yet, so setMoreOptionsVisibility does not pack.
    defaultNameCheckbox.setState(false);
    setMoreOptionsVisibility();

    //Class browser button.
    magicButton = new Button(MessageHandler.getMessage("label.questionMark"));
    magicButton.addActionListener(this);
    componentPanel.add(magicButton);
    // Places the "?" button in column 2, row 1, beside the class field.
    c.gridx = 2;
    c.gridy = 1;
    c.gridwidth = 1;
    c.fill = GridBagConstraints.BOTH;
    gridBag.setConstraints(magicButton, c);
  }

  protected void classValueChanged() {
    String s = classTextField.getText().trim();
    // A class may not contain ':', ',' or a space, because the class becomes the part of the
    // object name between the domain's ':' and the keys. For example, typing "Foo:" beeps and
    // restores "Foo".
    boolean error = (s.indexOf(':') != -1) ||
                    (s.indexOf(',') != -1) ||
                    (s.indexOf(' ') != -1);
    if (error) {
      Toolkit.getDefaultToolkit().beep();
      classTextField.setText(lastClass);
    } else {
      lastClass = s;
    }

    // Refreshes the suggested Java class on every class edit unless the user has focused the Java
    // class field; an empty class clears the suggestion instead of querying the mapper.
    if (!javaClassTextFieldDirty) {
      if (classTextField.getText().trim().length() == 0) {
        // No default name.
        javaClassTextField.setText("");
      } else {
        javaClassTextField.setText(findDefaultJavaClass());
      }
    }
  }

  /**
   * Do creation of new Mbean.
   */
  protected void doCreation() {
    // Get trimmed Text.
    String vDomain = domainTextField.getText().trim();
    String vClass = classTextField.getText().trim();
    String vKeys = keysTextField.getText().trim();
    String vJavaClass = javaClassTextField.getText().trim();
    String vClassLoader = classLoaderTextField.getText().trim();

    // Keys are joined with a dot, so domain "D", class "C" and keys "a=1,b=2" give the name
    // "D:C.a=1,b=2".
    if (vKeys.length() >= 1) {
      vClass += "." + vKeys;
    }

    statusDoing(MessageHandler.getMessage("status.creation.creating"));

    try {
      // A malformed name, or any failure in doUserCreate other than IllegalAccessException, falls
      // into the generic catch, which reports failure and prints the stack trace.
      ObjectName obj = new ObjectName(vDomain + ":" + vClass);
      ObjectName cl = null;
      // An empty class loader field is passed on as null.
      if (vClassLoader.length() > 0) {
        cl = new ObjectName(vClassLoader);
      }
      applet.doUserCreate(vJavaClass, obj, cl);
      statusDone();
      // The dialog hides only when the creation succeeds; on failure it stays open so the input
      // can be corrected.
      setVisible(false);
    } catch (IllegalAccessException e) {
      // IllegalAccessException is reported as a failure without printing a stack trace.
      statusFailed();
    } catch (Exception e) {
      statusFailed();
      e.printStackTrace();
    }
  }

  protected void domainValueChanged() {
    String s = domainTextField.getText().trim();
    // Uses the same forbidden characters as the class field, since the domain is the part before
    // ':' in the object name.
    boolean error = (s.indexOf(':') != -1) ||
                    (s.indexOf(',') != -1) ||
                    (s.indexOf(' ') != -1);
    if (error) {
      Toolkit.getDefaultToolkit().beep();
      domainTextField.setText(lastDomain);
    } else {
      lastDomain = s;
    }
  }

  /**
   * Find default java class implementing the given object.
   */
  protected String findDefaultJavaClass() {
    String ret = "";
    String vDomain = domainTextField.getText().trim();
    String vClass = classTextField.getText().trim();
    String vKeys = keysTextField.getText().trim();

    // Builds the name exactly as doCreation does, so the suggested class matches the object that
    // would be created.
    String s = vDomain + ":" + vClass;
    if (vKeys.length() >= 1) {
      s += "." + vKeys;
    }

    MapperSrvIf serv = applet.getAdaptor().getMapperSrv();

    // A MappingException or a name that the ObjectName constructor rejects both yield "", which
    // clears the suggested Java class.
    try {
      ret = serv.mbeanToUse(new ObjectName(s));
    } catch (MappingException e) {
      ret = "";
    } catch (IllegalArgumentException ex) {
      ret = "";
    }

    return ret;
  }

  /**
   * When user is interested in java class, there is no need to give automatic
   * name anymore.
   */
  public void focusGained(FocusEvent e) {
    // Focusing the field is taken as a sign the user wants their own Java class; the flag is never
    // cleared on focus loss.
    javaClassTextFieldDirty = true;
  }

  public void focusLost(FocusEvent e) {
  }

  public void itemStateChanged(ItemEvent e) {
    // Displaying the more options of Java class, Classloader.
    setMoreOptionsVisibility();
  }

  protected void keysValueChanged() {
    String s = keysTextField.getText().trim();
    // Unlike the domain and class fields, commas are allowed here because they separate the
    // name=value pairs.
    boolean error = (s.indexOf(':') != -1) ||
                    (s.indexOf(' ') != -1);
    if (error) {
      Toolkit.getDefaultToolkit().beep();
      keysTextField.setText(lastKeys);
    } else {
      lastKeys = s;
    }

    if (!javaClassTextFieldDirty) {
      // Whether to suggest a class depends on the class field, not the keys, so keys typed before
      // a class produce no suggestion.
      if (classTextField.getText().trim().length() == 0) {
        // No default name.
        javaClassTextField.setText("");
      } else {
        javaClassTextField.setText(findDefaultJavaClass());
      }
    }
  }

  public void setClassTextField(String s) {
    classTextField.setText(s);
  }

  /**
   * Show or hide the more options.
   */
  protected void setMoreOptionsVisibility() {
    boolean b = defaultNameCheckbox.getState();
    javaClassLabel.setVisible(b);
    javaClassTextField.setVisible(b);
    classLoaderLabel.setVisible(b);
    classLoaderTextField.setVisible(b);

    // Packing only while the dialog is shown lets it grow or shrink to fit the rows that were just
    // shown or hidden.
    if (isVisible()) {
      pack();
    }
  }

  /**
   * Pop on screen.
   * Reset the fields before doing it.
   */
  public void setVisible(boolean show) {
    if (show) {
      // Ensure current domain is selected.
      String curDom = applet.getCurrentDomain();
      domainTextField.setText(curDom);
      classTextField.setText("");
      classTextField.requestFocus();
      keysTextField.setText("");
      javaClassTextField.setText("");
      javaClassTextFieldDirty = false;
      classLoaderTextField.setText("");

    } else if (classBrowserDialog != null) {
      // Hide class browser too.
      classBrowserDialog.setVisible(false);
    }

    // The fields are reset before the dialog is shown.
    super.setVisible(show);
  }

  public void textValueChanged(TextEvent e) {
    // A single listener serves all three fields, so the source decides which check runs.
    if (e.getSource() == domainTextField) {
      domainValueChanged();
    } else if (e.getSource() == classTextField) {
      classValueChanged();
    } else if (e.getSource() == keysTextField) {
      keysValueChanged();
    }
  }

  /**
   * Check user values for consistency.
   * @return Whether values are valid or not.
   */
  protected boolean validateUserData() {
    // The class is the only required field; the keys are optional, and the Java class is not
    // checked here.
    if (classTextField.getText().trim().length() < 1) {
      statusDoing(MessageHandler.getMessage("status.creation.missing.class"));
      statusFailed();
      return false;
    }

    if (keysTextField.getText().trim().length() >= 1) {
      // Separators are ',' and '='.
      // Check format.
      // Always one nameValuePair.
      // After, only coma followed by nameValuePair are allowed.
      // Tokens are separators and nameValuePair. Separators are forced.

      String text = keysTextField.getText().trim();
      // Passing true returns each comma as a token of its own, so the loop below can tell
      // separators from pairs.
      StringTokenizer firstPair = new StringTokenizer(text, ",", true);
      String nameValuePair = firstPair.nextToken();

      // Each pair must split into exactly three tokens around "=". For example, "a=1" gives "a",
      // "=", "1" and passes; "a==1" leaves a fourth token and fails; "a=" runs out of tokens, so
      // nextToken throws and the catch reports invalid keys.
      StringTokenizer pairTok = new StringTokenizer(nameValuePair, "=", true);
      try {
        pairTok.nextToken();
        pairTok.nextToken();
        pairTok.nextToken();

        if (pairTok.hasMoreTokens()) {
          statusDoing(MessageHandler.getMessage("status.creation.invalid.keys"));
          statusFailed();
          return false;
        }
      } catch (Exception e) {
        // Invalid number of tokens.
        statusDoing(MessageHandler.getMessage("status.creation.invalid.keys"));
        statusFailed();
        return false;
      }

      // At least one nameValuePair.
      // nameValuePair must be ok.
      // Now, needs other comas and nameValuePair.

      while (firstPair.hasMoreTokens()) {
        // Each pass consumes one comma and then one pair. A trailing comma, as in "a=1,", makes
        // the second nextToken throw, which counts as invalid.
        String session = null;

        try {
          // Coma expected.
          String sep = firstPair.nextToken();
          if (sep.equals(",")) {
            session = firstPair.nextToken();
          } else {
            statusDoing(MessageHandler.getMessage("status.creation.invalid.keys"));
            statusFailed();
            return false;
          }
        } catch (Exception ex) {
          // Invalid number of tokens.
          statusDoing(MessageHandler.getMessage("status.creation.invalid.keys"));
          statusFailed();
          return false;
        }

        // Now test next pair.
        pairTok = new StringTokenizer(session, "=", true);
        // Every later pair is held to the same three-token rule as the first one.
        try {
          pairTok.nextToken();
          pairTok.nextToken();
          pairTok.nextToken();

          if (pairTok.hasMoreTokens()) {
            statusDoing(MessageHandler.getMessage("status.creation.invalid.keys"));
            statusFailed();
            return false;
          }
        } catch (Exception e) {
          // Invalid number of tokens.
          statusDoing(MessageHandler.getMessage("status.creation.invalid.keys"));
          statusFailed();
          return false;
        }
      }
      // Reached only when the first pair and every comma-and-pair that follows have passed.
      return true;
    } else {
      // Keys can be omitted.
      return true;
    }
  }
}
