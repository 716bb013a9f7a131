/*
 * A dialog that shows the bean held by a MoCache as a grid of property rows and lets the user read
 * and write them. The constructor builds everything: bean introspection yields
 * PropertyDescriptors, ControlFactory turns them into PropertyControls, and each control's name
 * and value components become one grid row. The Apply, Refresh and Close buttons are routed
 * through actionPerformed by their localized labels. apply validates every control before writing
 * any value, then re-reads all values through refresh.
 */
package com.sun.jaw.tools.internal.job;

import com.sun.jaw.tools.JobApplet;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

//---------------------------------------------------
// Class OpenObjectDialog
//---------------------------------------------------
public class OpenObjectDialog extends BasicDialog {

  /**
   * Source of the bean (cbean) and its display name; when cbean is null only a message is shown.
   */
  protected MoCache                moCache = null;
  /**
   * One control per introspected property, in descriptor order; stays null when there is no bean
   * or introspection fails.
   */
  protected PropertyControl[]      controls = null;
  /**
   * The panel and layout that rows are added to; buildScrollPane repoints both to the inner
   * scrolled panel.
   */
  protected Panel                  dataPanel = null;
  protected GridBagLayout       dataLayout = null;

  //---------------------------------------------------
  // Constructor
  //---------------------------------------------------
  public OpenObjectDialog(JobApplet rootFrame, MoCache moCache) {
    super(rootFrame);
    this.moCache = moCache;
    setTitle(moCache.simpleName());
    buildComponents();
  }

  //---------------------------------------------------
  // Handle the dialog buttons
  //---------------------------------------------------
  public void actionPerformed(ActionEvent e) {
    // Shows a wait cursor while the command runs; the default cursor is restored after any branch
    // returns normally.
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    String cmd = e.getActionCommand();
    // Commands are compared with the same message strings used as button labels, since an AWT
    // button reports its label as its action command when no command has been set.
    if (cmd.equals(MessageHandler.getMessage("button.close"))) {
      setVisible(false);
    } else if (cmd.equals(MessageHandler.getMessage("button.refresh"))) {
      refresh();
    } else if (cmd.equals(MessageHandler.getMessage("button.apply"))) {
      apply();
    } else {
      super.actionPerformed(e);
    }
    setCursor(Cursor.getDefaultCursor());
  }

  //---------------------------------------------------
  // Apply the component values to the corresponding
  // MBean properties
  //---------------------------------------------------
  protected void apply() {
    int numControls = (controls == null) ? 0 : controls.length;
    boolean ok = true;
    statusDoing(MessageHandler.getMessage("status.property.checking"));
    // Stops at the first control whose syntax is invalid, and in that case nothing is written.
    for (int i = 0; i < numControls && ok; i++) {
      ok = controls[i].syntaxIsValid();
    }
    if (ok) {
      statusDoing(MessageHandler.getMessage("status.property.changing"));
      for (int i = 0; i < numControls; i++) {
        // Every control is offered the write; each one decides whether its value changed and skips
        // read-only properties.
        controls[i].updateObjectFromComponent(moCache.cbean);
      }
      // Re-reads all values so the dialog shows what the bean actually holds after the writes.
      refresh();
      statusDone();
    } else {
      statusFailed();
    }
  }

  //---------------------------------------------------
  // Construct the components from the property controls
  //---------------------------------------------------
  protected void buildComponentFromPropertyControls() {
    int maxRows = 20;
    int numControls = (controls == null) ? 0 : controls.length;
    // More than 20 rows switches to a scrolled area. This must happen before any row is added,
    // because it replaces dataPanel and dataLayout.
    if (numControls > maxRows) {
      buildScrollPane();
    }
    // One constraints object is reused for all rows; GridBagLayout.setConstraints stores a copy,
    // so later changes don't affect rows already set.
    GridBagConstraints gc = new GridBagConstraints();
    gc.anchor = GridBagConstraints.NORTHEAST;
    gc.fill   = GridBagConstraints.BOTH;
    gc.gridx = 0;
    gc.gridwidth = 1;
    gc.gridheight = 1;
    gc.insets = new Insets(0,0,0,0);
    gc.ipadx = 0;
    gc.ipady = 0;
    gc.weightx = 0;
    gc.weighty = 0;
    for (int i = 0; i < numControls; i++) {
      Component nameComp = controls[i].getNameComponent();
      Component valueComp = controls[i].getValueComponent();
      dataPanel.add(nameComp);
      gc.gridx = 0;
      gc.gridy = i;
      // In row i the name column keeps its own width (weight 0) and the value column takes all
      // extra width (weight 1).
      gc.weightx = 0;
      dataLayout.setConstraints(nameComp, gc);
      dataPanel.add(valueComp);
      gc.gridx = 1;
      gc.weightx = 1;
      dataLayout.setConstraints(valueComp, gc);
    }
    // With no properties, a centered message is shown instead of rows.
    if (numControls == 0) {
      MultiLabel noProperty = new MultiLabel(
                 MessageHandler.getMessage("message.property.no.prop"),
                 Label.CENTER);
      dataPanel.add(noProperty);
    }
  }

  //---------------------------------------------------
  // Construct buttons and possible message
  //---------------------------------------------------
  protected void buildComponents() {
    // Build GridBag layout
    dataPanel = new Panel();
    dataLayout = new GridBagLayout();
    dataPanel.setLayout(dataLayout);
    setComponent(dataPanel);
    int rowCount = 0;

    // Add the property name/values to the panel.
    if (moCache.cbean == null) {
      MultiLabel noTarget = new MultiLabel(
                MessageHandler.getMessage("message.property.no.cbean"), 
                Label.CENTER);
      dataPanel.add(noTarget);
    } else {
      try {
        // The controls must exist before the rows are laid out.
        buildPropertyControls();
        buildComponentFromPropertyControls();
      } catch (IntrospectionException e1) {
        e1.printStackTrace();
        MultiLabel message = new MultiLabel(
                  MessageHandler.getMessage("message.intro.error"), 
                  Label.CENTER);
        dataPanel.add(message);
      }
    }

    // Add the buttons
    int numControls = ControlFactory.countWritableControl(controls);
    int buttonCount = 0;
    // Apply appears only when some control can write. Buttons are numbered in order, so Apply
    // comes first when present, then Refresh and Close.
    if (numControls > 0) {
      Button b = new Button(MessageHandler.getMessage("button.apply"));
      setButton(b, buttonCount++);
    }
    Button refresh = new Button(MessageHandler.getMessage("button.refresh"));
    setButton(refresh, buttonCount++);
    Button b = new Button(MessageHandler.getMessage("button.close"));
    setButton(b, buttonCount++);
    // Refresh is enabled only when there is a bean and at least one control.
    refresh.setEnabled(moCache.cbean != null && 
                       controls != null && controls.length >= 1);
  }

  protected void buildPropertyControls() throws IntrospectionException {
    // Stopping at Object leaves out properties inherited from Object, such as class.
    Class stopBeanInfo = Object.class;
    BeanInfo info = Introspector.getBeanInfo(moCache.cbean.getClass(),
                                             stopBeanInfo);
    PropertyDescriptor[] descr = info.getPropertyDescriptors();
    controls = ControlFactory.makeControls(descr);
  }

  protected void buildScrollPane() {
    Container scrollPane = new ScrollPane();
    Container viewPort = new Panel();
    Panel scrollPanel = new Panel();
    // The nesting is: dataPanel holds a ScrollPane, which holds a viewport panel, which holds the
    // panel that receives the rows.
    dataPanel.add(scrollPane);
    scrollPane.add(viewPort);
    viewPort.add(scrollPanel);

    GridBagLayout layout1 = new GridBagLayout();
    viewPort.setLayout(layout1);
    GridBagLayout layout2 = new GridBagLayout();
    scrollPanel.setLayout(layout2);
    GridBagConstraints gc = new GridBagConstraints();
    gc.anchor = GridBagConstraints.NORTHWEST;
    gc.fill   = GridBagConstraints.HORIZONTAL;
    gc.gridx = 0;
    gc.gridy = 0;
    gc.gridwidth = 1;
    gc.gridheight = 1;
    // The row panel is pinned top-left in the viewport with a 10-pixel margin and stretched
    // horizontally.
    gc.insets = new Insets(10,10,10,10);
    gc.ipadx = 0;
    gc.ipady = 0;
    gc.weightx = 1;
    gc.weighty = 1;
    layout1.setConstraints(scrollPanel,gc);

    // The outer panel now holds only the ScrollPane, which fills it through a one-cell GridLayout;
    // from here on rows go to scrollPanel.
    dataPanel.setLayout(new GridLayout());
    dataPanel = scrollPanel;
    dataLayout = layout2;

    // The dialog is given a fixed size of 400 by 450 pixels when scrolling is used.
    setSize(400,450);
  }

  //---------------------------------------------------
  // Refresh the components values with the MBean properties
  //---------------------------------------------------
  public void refresh() {
    int numControls = (controls == null) ? 0 : controls.length;
    // Each control calls its getter on the bean and shows the result in its component.
    for (int i = 0; i < numControls; i++) {
      controls[i].updateComponentFromObject(moCache.cbean);
    }
  }
}
