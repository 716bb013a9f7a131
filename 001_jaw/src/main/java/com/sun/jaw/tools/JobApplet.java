/*
 * Applet, also runnable as a standalone window through main, that connects to an agent through one
 * of four adaptor clients and lets the user browse, create, delete and inspect the agent's
 * objects. doConnect picks and loads an adaptor class from the parsed host text and connects.
 * doRefresh then fills the shared cache of MoCache entries (name, object, icon), which the iconic
 * and tabular views display by index. After connecting, the applet registers itself with the
 * agent's framework object, so handleFrameworkEvent keeps the cache in step with creations,
 * deletions and value changes. Long operations are bracketed by statusDoing and then statusDone or
 * statusFailed, which drive the status line, the wait cursor and the logo panel.
 */
package com.sun.jaw.tools;

import com.sun.jaw.impl.adaptor.http.AdaptorClient;
import com.sun.jaw.impl.adaptor.security.AuthInfo;
import com.sun.jaw.impl.common.DefaultPaths;
import com.sun.jaw.reference.client.adaptor.AdaptorMO;
import com.sun.jaw.reference.client.mo.FrameworkListenerMO;
import com.sun.jaw.reference.client.mo.FrameworkMO;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.Debug;
import com.sun.jaw.reference.common.FrameworkEventMO;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.InstanceNotFoundException;
import com.sun.jaw.reference.common.LocalException;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.reference.common.ServiceNotFoundException;
import com.sun.jaw.tools.internal.job.AppletFrame;
import com.sun.jaw.tools.internal.job.CreateObjectDialog;
import com.sun.jaw.tools.internal.job.DeleteObjectDialog;
import com.sun.jaw.tools.internal.job.DiscoverFrame;
import com.sun.jaw.tools.internal.job.HostParser;
import com.sun.jaw.tools.internal.job.IconicView;
import com.sun.jaw.tools.internal.job.ImagePanel;
import com.sun.jaw.tools.internal.job.JobView;
import com.sun.jaw.tools.internal.job.LoginDialog;
import com.sun.jaw.tools.internal.job.MessageHandler;
import com.sun.jaw.tools.internal.job.MethodDialog;
import com.sun.jaw.tools.internal.job.MoCache;
import com.sun.jaw.tools.internal.job.MsgDialog;
import com.sun.jaw.tools.internal.job.OpenObjectDialog;
import com.sun.jaw.tools.internal.job.TabularView;

import java.applet.Applet;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The applet is its own listener for all controls and for framework events. Fields for widgets are
 * filled by the build methods called from init, so they must not be used before init has run.
 */
@SuppressWarnings("rawtypes")
public class JobApplet extends Applet implements ItemListener, TextListener, ActionListener, FrameworkListenerMO {
    // Logo shown at the top of the right panel
    private Image  logoImage;
    private ImagePanel logoPanel;

    // Instance variables:
    protected transient AdaptorMO adaptor = null;
    /**
     * MoCache entries for the objects known on the connected agent. Views report selections as
     * indexes into this vector, so its order must match what the current view shows. It is emptied
     * whenever a refresh or disconnect happens.
     */
    protected transient Vector    cache = new Vector();

    // Elements making up the header panel
    protected transient TextField hostTextField = null;
    protected transient Button    connectButton = null;
    protected transient Button    discoverButton = null;

    // Elements making up the right panel
    protected transient Checkbox iconCheckbox = null;
    protected transient Checkbox tableCheckbox = null;
    protected transient Checkbox showHiddenCheckbox = null;
    protected transient Checkbox showDomainCheckbox = null;
    protected transient Button   createButton = null;
    protected transient Button   deleteButton = null;
    protected transient Button   attributeButton = null;
    protected transient Button   methodButton = null;

    protected transient Button   exitButton = null;

    // The currently selected view
    protected transient JobView  currentView = null;

    // Elements making up the central panel
    protected transient TabularView tabularView = null;
    protected transient IconicView iconicView = null;
    protected transient Panel cardPanel = null;
    protected transient List domainList = null;

    /**
     * True when the host text changed since the last successful connect, or when a communication
     * error broke the link. Together with a non-empty host field, it decides whether Connect is
     * enabled.
     */
    protected transient boolean hostTextFieldDirty = true;

    // Message dialogs
    protected transient CreateObjectDialog createObjectDialog = null;
    protected transient DeleteObjectDialog deleteObjectDialog = null;
    protected transient MsgDialog msgDialog = null;
    protected transient LoginDialog loginDialog = null;

    protected transient DiscoverFrame discoverFrame = null;

    /**
     * Remembers the last in-progress message so statusDone and statusFailed can report which
     * operation ended.
     */
    protected transient String statusMsg = null;

    /**
     * Credentials passed to adaptor.connect. They stay null until setAuthInfo is called.
     */
    protected transient AuthInfo authInfo = null;
    
    /**
     * Lays out three panels in a two-column grid. The header goes at (0,0), the central panel at
     * (0,1) and takes all extra space, and the right panel fills column 1 across both rows.
     */
    protected void BuildComponent() {
	// Build the layout's panels.
	Panel headerPanel = buildHeaderPanel();
	Panel rightPanel = buildRightPanel();
	Panel centralPanel = buildCentralPanel();

	// Add the panels directly to the applet.
	add(headerPanel);
	add(rightPanel);
	add(centralPanel);

	GridBagLayout grid = new GridBagLayout();
	setLayout(grid);
	GridBagConstraints c = new GridBagConstraints();

	// Put the header panel on a line by itself.
	c.anchor = GridBagConstraints.NORTHWEST;
	c.gridwidth = 1;
	c.gridheight = 1;
	c.insets = new Insets(6,6,6,6);
	c.ipadx = 0;
	c.ipady = 0;
	c.gridx = 0;
	c.gridy = 0;
	c.weighty = 0.0;
	c.fill = GridBagConstraints.HORIZONTAL;
	grid.setConstraints(headerPanel, c);

	// Put the right side panel beside the header and central panels.
	c.gridx = 1;
	c.gridy = 0;
	// Spanning two rows lets the right panel run alongside both the header and the central panel.
	c.gridheight = 2;
	// Don't mess with the horizontal size of the right side panel!
	c.weightx = 0.0;
	c.weighty = 1.0;
	c.fill = GridBagConstraints.BOTH;
	grid.setConstraints(rightPanel, c);

	// Put the central panel in the middle.
	c.gridx = 0;
	c.gridy = 1;
	c.gridheight = 1;
	c.weightx = 1.0;
	c.weighty = 1.0;
	c.fill = GridBagConstraints.BOTH;
	grid.setConstraints(centralPanel, c);
    }

    /**
     * Routes button clicks by comparing the event source with the stored components. Enter in the
     * host field acts like Connect. An action coming from the current view, such as activating an
     * item, opens its properties just as the properties button does.
     */
    public void actionPerformed(ActionEvent ev) {
	final Object obj = ev.getSource();

	if(	(obj == connectButton) ||
		(obj == hostTextField))
	    doConnect();

	else if(obj == discoverButton)
	    doDiscover();

	else if(obj == createButton)
	    doCreate();

	else if(obj == deleteButton)
	    doDelete();

	else if(obj == attributeButton)
	    doOpen();

	else if(obj == methodButton)
	    doMethod();

	else if(obj == currentView)
	    doOpen();

	else if(obj == exitButton)
	    doExit();
    }

    public void addNotify() {
	super.addNotify();
    }

    /**
     * Builds a card panel that holds both views, plus a domain list beside it that stays hidden
     * until the domains checkbox is ticked.
     */
    protected Panel buildCentralPanel() {
	tabularView = new TabularView(this);
	iconicView = new IconicView(this);
	domainList = new List();
	domainList.setVisible(false);
	domainList.addItemListener(this);

	cardPanel = new Panel();
	cardPanel.add(iconicView);
	cardPanel.add(tabularView);
	// CardLayout order follows insertion order: iconic is the first card and tabular the last.
	// itemStateChanged relies on this when it calls first and last.
	CardLayout l = new CardLayout();
	cardPanel.setLayout(l);
	// Matches the icon checkbox, which is created checked.
	currentView = iconicView;

	Panel centralPanel = new Panel();
	centralPanel.add(cardPanel);
	centralPanel.add(domainList);

	GridBagLayout grid = new GridBagLayout();
	centralPanel.setLayout(grid);

	GridBagConstraints c = new GridBagConstraints();
	c.anchor = GridBagConstraints.NORTHWEST;
	c.gridwidth = 1;
	c.gridheight = 1;
	c.insets = new Insets(0,0,0,0);
	c.ipadx = 0;
	c.ipady = 0;
	c.gridx = 0;
	c.gridy = 0;
	c.weightx = 1.0;
	c.weighty = 1.0;
	c.fill = GridBagConstraints.BOTH;
	grid.setConstraints(cardPanel, c);

	// Zero horizontal weight keeps the domain list at its preferred width while the card panel
	// absorbs resizing.
	c.gridx = 1;
	c.gridy = 0;
	c.weightx = 0.0;
	c.weighty = 1.0;
	c.insets = new Insets(0,6, 0, 0);
	c.fill = GridBagConstraints.BOTH;
	grid.setConstraints(domainList, c);

	return centralPanel;
    }

    protected void buildDialogComponents() {
	// Create the message dialog on a new Frame
	msgDialog = new MsgDialog(new Frame());
    }

    /**
     * Header row: the host text field stretches horizontally, while the Connect and discover
     * buttons keep their natural width.
     */
    protected Panel buildHeaderPanel() {
	hostTextField = new TextField();
	connectButton = new Button(MessageHandler.getMessage("label.connect"));
	discoverButton = new Button(MessageHandler.getMessage("label.questionMark"));

	hostTextField.addTextListener(this);
	hostTextField.addActionListener(this);
	connectButton.addActionListener(this);
	discoverButton.addActionListener(this);

	Panel headerPanel = new Panel();
	headerPanel.add(hostTextField);
	headerPanel.add(connectButton);
	headerPanel.add(discoverButton);

	GridBagLayout grid = new GridBagLayout();
	headerPanel.setLayout(grid);
	GridBagConstraints c = new GridBagConstraints();

	// First of the row

	c.fill = GridBagConstraints.BOTH;
	c.anchor = GridBagConstraints.NORTHWEST;
	c.gridy = 0;
	c.gridwidth = 1;
	c.gridheight = 1;
	c.insets = new Insets(6,0,6,0);
	c.ipadx = 0;
	c.ipady = 0;
	c.weighty = 0.0;	// Never need vertical space.

	c.gridx = 0;
	c.weightx =  1.0;	// Need horizontal space
	grid.setConstraints(hostTextField, c);
	c.gridx++;
	c.weightx = 0.0;	// No horizontal space.
	grid.setConstraints(connectButton, c);

	c.gridx++;
	c.weightx = 0.0;	// No horizontal space.
	grid.setConstraints(discoverButton, c);

	return headerPanel;
    }

    /**
     * Builds the action buttons, the view and domain checkboxes and the Exit button in one column.
     */
    protected Panel buildRightPanel() {
	CheckboxGroup g = new CheckboxGroup();
	createButton = new Button(MessageHandler.getMessage("label.create"));
	attributeButton = new Button(MessageHandler.getMessage("label.properties"));
	methodButton = new Button(MessageHandler.getMessage("label.methods"));
	deleteButton = new Button(MessageHandler.getMessage("label.delete"));
	iconCheckbox = new Checkbox(MessageHandler.getMessage("label.icon"), g, true);
	tableCheckbox = new Checkbox(MessageHandler.getMessage("label.list"), g, false);
	showHiddenCheckbox = new Checkbox(MessageHandler.getMessage("label.allobj"), false);
	showDomainCheckbox = new Checkbox(MessageHandler.getMessage("label.domains"), false);
	Label l1 = new Label("");
	Label l2 = new Label("");
	Label l3 = new Label("");
	exitButton = new Button(MessageHandler.getMessage("label.exit"));

	logoPanel = new ImagePanel();

	createButton.addActionListener(this);
	deleteButton.addActionListener(this);
	attributeButton.addActionListener(this);
	methodButton.addActionListener(this);
	iconCheckbox.addItemListener(this);
	tableCheckbox.addItemListener(this);
	showDomainCheckbox.addItemListener(this);
	exitButton.addActionListener(this);

	Panel rightPanel = new Panel();
	rightPanel.add(logoPanel);
	rightPanel.add(createButton);
	rightPanel.add(deleteButton);
	rightPanel.add(attributeButton);
	rightPanel.add(methodButton);
	rightPanel.add(iconCheckbox);
	rightPanel.add(tableCheckbox);
	rightPanel.add(showDomainCheckbox);
	rightPanel.add(l1);
	rightPanel.add(l2);
	rightPanel.add(l3);
	rightPanel.add(exitButton);

	GridBagLayout grid = new GridBagLayout();
	rightPanel.setLayout(grid);
	GridBagConstraints c = new GridBagConstraints();

	c.anchor = GridBagConstraints.NORTHWEST;
	c.gridx = 0;
	c.gridwidth = 1;
	c.gridheight = 1;
	c.insets = new Insets(0,0,0,0);
	c.ipadx = 0;
	c.ipady = 0;
	c.weightx = 0.0;
	c.fill = GridBagConstraints.BOTH;

	c.gridy = 0;
	c.weighty = 0.0;
	grid.setConstraints(logoPanel, c);

	c.fill = GridBagConstraints.BOTH;
	c.gridy++;
	c.weighty = 0.0;
	grid.setConstraints(createButton, c);

	c.fill = GridBagConstraints.BOTH;
	c.gridy++;
	c.weighty = 0.0;
	grid.setConstraints(attributeButton, c);

	c.fill = GridBagConstraints.BOTH;
	c.gridy++;
	c.weighty = 0.0;
	grid.setConstraints(methodButton, c);

	c.fill = GridBagConstraints.BOTH;
	c.gridy++;
	c.weighty = 0.0;
	grid.setConstraints(deleteButton, c);

	c.fill = GridBagConstraints.VERTICAL;
	c.gridy++;
	// The empty label with weighty 1.0 takes all spare vertical space, pushing the checkboxes and
	// Exit down to the bottom of the column.
	c.weighty = 1.0;
	grid.setConstraints(l1, c);

	c.fill = GridBagConstraints.NONE;
	c.gridy++;
	c.weighty = 0.0;
	grid.setConstraints(iconCheckbox, c);

	c.fill = GridBagConstraints.NONE;
	c.gridy++;
	c.weighty = 0.0;
	grid.setConstraints(tableCheckbox, c);

	c.fill = GridBagConstraints.NONE;
	c.gridy++;
	c.weighty = 0.0;
	grid.setConstraints(l2, c);

	c.fill = GridBagConstraints.NONE;
	c.gridy++;
	c.weighty = 0.0;
	c.fill = GridBagConstraints.NONE;
	c.gridy++;
	c.weighty = 0.0;
	grid.setConstraints(showDomainCheckbox, c);

	c.fill = GridBagConstraints.NONE;
	c.gridy++;
	c.weighty = 0.0;
	grid.setConstraints(l3, c);

	c.fill = GridBagConstraints.HORIZONTAL;
	c.gridy++;
	c.weighty = 0.0;
	grid.setConstraints(exitButton, c);

	return rightPanel;
    }

    /*
     * Clean up the communication objects that have been instanciated.
     */
    public void destroy() {
	// Disconnecting first also unregisters the framework listener and disposes the per-object
	// dialogs held in the cache.
	if (adaptor != null)
	    doDisconnect();

	removeAll();	// Remove everything

	hostTextField = null;
	connectButton = null;
	discoverButton = null;
	iconCheckbox = null;
	tableCheckbox = null;
	showHiddenCheckbox = null;
	showDomainCheckbox = null;
	createButton = null;
	deleteButton = null;
	attributeButton = null;
	methodButton = null;
	exitButton = null;
    }

    /**
     * Parses the host field with HostParser and drops any existing connection. It then chooses an
     * adaptor client by the parsed type: 0 is RMI, 1 is HTTP, 2 is UDP and any other value is
     * IIOP. It loads and instantiates that class and connects with authInfo. Whatever the outcome,
     * doRefresh runs so the views match the new state. The framework listener is attached only if
     * an adaptor survived.
     */
    public void doConnect() {
	HostParser hp = new HostParser();
	if (hp.setWith(hostTextField.getText()) == false) {
	    // Invalid host entry,
	    // show a status line indicating this.
	    showStatus(MessageHandler.getMessage("status.invalidHost"));
	    return;
	}

	// Disconnect any open connector.
	if (adaptor != null)
	    doDisconnect();

	String portNbStr = String.valueOf(hp.port);
	String adaptorClassName = null;
	String acceptorClassName = null;
	String showMsg = MessageHandler.getMessage("status.connecting", hp.host);
	// The status message names the port only when it differs from the port each branch treats as
	// usual. For example, RMI on 1099 gives "connecting" with the host alone, while RMI on 2000
	// uses the port variant.
	if (hp.adaptorType == 0) {
	    // RMI adaptor
	    adaptorClassName = "com.sun.jaw.impl.adaptor.rmi.AdaptorClient";
	    acceptorClassName = "com.sun.jaw.impl.adaptor.rmi.AdaptorServer";
	    if (hp.port != 1099)
		showMsg = MessageHandler.getMessage("status.connectingPort", hp.host, portNbStr);
	} else if (hp.adaptorType == 1) {
	    // HTTP adaptor
	    adaptorClassName = "com.sun.jaw.impl.adaptor.http.AdaptorClient";
	    acceptorClassName = "unused";
	    if (hp.port != 8081)
		showMsg = MessageHandler.getMessage("status.connectingPort", hp.host, portNbStr);
	} else if (hp.adaptorType == 2) {
	    // UDP adaptor
	    adaptorClassName = "com.sun.jaw.impl.adaptor.udp.AdaptorClient";
	    acceptorClassName = "unused";
	    if (hp.port != 8083)
		showMsg = MessageHandler.getMessage("status.connectingPort", hp.host, portNbStr);
	} else {
	    adaptorClassName = "com.sun.jaw.impl.adaptor.iiop.AdaptorClient";
	    acceptorClassName = "unused";
	    if (hp.port != 8090)
		showMsg = MessageHandler.getMessage("status.connectingPort", hp.host, portNbStr);
	}
	statusDoing(showMsg);

	try {
	    Class c = null;
	    // The class is loaded through the applet's own loader when it has one, so adaptor classes
	    // are found next to the applet.
	    ClassLoader onLoader = this.getClass().getClassLoader();
	    if (onLoader == null) // loaded by the system class loader
		c = Class.forName(adaptorClassName);
	    else
		c = onLoader.loadClass(adaptorClassName);
	    adaptor = (AdaptorMO) c.newInstance();
	    adaptor.connect(authInfo, hp.host, hp.port, acceptorClassName);
	    statusDone();
	    // Clearing the dirty flag disables Connect until the host text is edited again or the link
	    // fails.
	    hostTextFieldDirty = false;
	} catch (ClassNotFoundException e1) {
	    statusFailed();
	    adaptor = null;
	    Debug.printException(e1);
	} catch (InstantiationException e2) {
	    statusFailed();
	    adaptor = null;
	    Debug.printException(e2);
	} catch (IllegalAccessException e3) {
	    statusFailed();
	    adaptor = null;
	    Debug.printException(e3);
	} catch (CommunicationException e4) {
	    statusFailed();
	    adaptor = null;
	    // A communication failure marks the host text dirty so Connect becomes available for a
	    // retry.
	    hostTextFieldDirty = true;
	    enableConnectButton();
	    Debug.printException(e4);
	} catch (SecurityException e5) {
	    // Connection to the agent refused.
	    if (adaptor instanceof AdaptorClient) {
		if (loginDialog == null) {
		    loginDialog = new LoginDialog(this);
		    loginDialog.centerOn(this);
		}
		loginDialog.setVisible(true);
	    }
	    // On a refused connection over the HTTP client, a LoginDialog is shown; it is created once
	    // and reused. In every case the adaptor is dropped.
	    adaptor = null;
	    statusFailed();
	}
	// With adaptor null, this just empties the cache and views and disables the object controls.
	doRefresh();

	if (adaptor != null)
	    listenToFramework();
    }

    protected void doCreate() {
	if (createObjectDialog == null) {
	    createObjectDialog = new CreateObjectDialog(this);
	    createObjectDialog.centerOn(this);
	}
	createObjectDialog.setVisible(true);
    }

    protected void doDelete() {
	if (deleteObjectDialog == null) {
	    deleteObjectDialog = new DeleteObjectDialog(this);
	    deleteObjectDialog.centerOn(this);
	}
	deleteObjectDialog.setVisible(true);
    }

    /**
     * Tears down the connection and all state that depends on it. Errors from disconnect are
     * reported, but the adaptor is still set to null, so the applet always ends up disconnected.
     */
    protected void doDisconnect() {
	statusDoing(MessageHandler.getMessage("status.disconnecting"));
	// Must come before disconnect, because unlisten looks up the framework object through the
	// adaptor.
	unlistenToFramework();

	try {
	    adaptor.disconnect();
	    statusDone();
	} catch(Exception ex) {
	    statusFailed();
	    hostTextFieldDirty = true;
	    enableConnectButton();
	    Debug.printException(ex);
	}
	adaptor = null;

	// Hide the create and delete dialogs.
	if (createObjectDialog != null)
	    createObjectDialog.setVisible(false);
	if (deleteObjectDialog != null)
	    deleteObjectDialog.setVisible(false);

	// Dispose all open dialog boxes.
	if (cache != null) {
	    for (int i = 0, ub = cache.size(); i < ub; i++) {
		MoCache mc = (MoCache) cache.elementAt(i);
		if (mc.dialog != null)
		    mc.dialog.dispose();
		if (mc.methodDialog != null)
		    mc.methodDialog.dispose();
	    }
	}

	// Empty cache
	cache.removeAllElements();

	// Refresh the views
	doRefresh();
    }

    /**
     * The discovery window is created once, aligned with the discover button, and re-shown and
     * raised on later clicks.
     */
    public void doDiscover() {
	if (discoverFrame == null) {
	    discoverFrame = new DiscoverFrame(this);
	    discoverFrame.alignWith(discoverButton);
	}
	discoverFrame.setVisible(true);
	discoverFrame.toFront();
    }
   /**
    * Handles a creation event by adding each name not already cached. It fetches the object, picks
    * an icon and appends a new MoCache. Synchronized with the other cache-mutating handlers so
    * event threads and user actions do not interleave on the cache.
    */
   protected synchronized void doEventCreate(Vector ons) {
	int gotit = 0;
	try {
	    for (Enumeration e = ons.elements(); e.hasMoreElements();) {
		ObjectName on = (ObjectName) e.nextElement();

		// Skipping names already present keeps duplicates out when an object created by this
		// applet is also reported by the event.
		if (searchInCache(on) != -1)
		    continue;

		// The status message is shown only once, on the first new name, however many arrive.
		if (++gotit == 1)
		    statusDoing(MessageHandler.getMessage("status.recCreationEvents"));

		Vector v = null;
		Object mo = null;
		try {
		    // The first element of the returned vector is taken as the object. If the lookup fails
		    // or returns nothing, mo stays null and the entry gets a question-mark icon.
		    v = adaptor.getObject(on, null);
		    if ((v != null) && (v.size() >= 1))
			mo = v.firstElement();
		} catch (InvocationTargetException ite) {
		    Debug.printException(ite);
		    mo = null;
		} catch (InstanceNotFoundException nfe) {
		    mo = null;
		} catch (LocalException le) {
		    mo = null;
		}
		Image icon = getAssociatedIcon(on, mo);
		MoCache thisMo = new MoCache(on, mo, icon);
		cache.addElement(thisMo);
	    }

	    // View and controls are touched only when at least one entry was added. The view is told
	    // about the last cache index.
	    if (gotit >= 1) {
		updateDomainList();
		currentView.updateAfterCreate(cache.size() - 1);
		enableInputComponents();
		statusDone();
	    }
	} catch (ServiceNotFoundException e1) {
	    statusFailed();
	} catch (CommunicationException e2) {
	    hostTextFieldDirty = true;
	    enableConnectButton();
	    statusFailed();
	}
    }

    /**
     * Removes each cached entry whose name appears in the event. Unknown names are ignored, so
     * repeated delete events are harmless.
     */
    protected synchronized void doEventDelete(Vector ons) {
	int gotit = 0;

	for (Enumeration e = ons.elements(); e.hasMoreElements();) {
	    ObjectName on = (ObjectName) e.nextElement();
	    int index = searchInCache(on);

	    if (index == -1)
		continue;

	    if (++gotit == 1)
		statusDoing(MessageHandler.getMessage("status.deletingObjects"));
	    cache.removeElementAt(index);
	}

	// After removals, indexes shift, so the whole view is rebuilt with the current domain filter
	// instead of being updated incrementally.
	if (gotit >= 1) {
	    updateDomainList();
	    currentView.updateAll(getDomainFilter());
	    enableInputComponents();
	    statusDone();
	}
    }

    /**
     * Disconnects cleanly before ending the whole JVM.
     */
    protected void doExit() {
	// Disconnect any open connector.
	if (adaptor != null)
	    doDisconnect();

	System.exit(0);
    }

    /**
     * Opens one method dialog per selected entry. Each dialog is cached in the MoCache, so
     * reopening reuses it.
     */
    public void doMethod() {
	int[] sels = currentView.getSelectedIndexes();
	int nb = sels.length;

	statusDoing(MessageHandler.getMessage("status.gettingMethods"));
	for (int i = 0; i < nb; i++) {
	    MoCache mc = (MoCache) cache.elementAt(sels[i]);
	    if (mc.methodDialog == null) {
		mc.methodDialog = new MethodDialog(this, mc);
		mc.methodDialog.centerOn(this);
	    }
	    mc.methodDialog.setVisible(true);
	}
	statusDone();
    }

    /**
     * Like doMethod, but for the property dialog. It refreshes the dialog on every open so it
     * shows current attribute values.
     */
    public void doOpen() {
	int[] sels = currentView.getSelectedIndexes();
	int nb = sels.length;

	statusDoing(MessageHandler.getMessage("status.gettingAttributes"));
	for (int i = 0; i < nb; i++) {
	    MoCache mc = (MoCache) cache.elementAt(sels[i]);
	    if (mc.dialog == null) {
		mc.dialog = new OpenObjectDialog(this, mc);
		mc.dialog.centerOn(this);
	    }
	    mc.dialog.setVisible(true);
	    // Refreshing after setVisible reloads values even when the dialog was already created
	    // earlier.
	    mc.dialog.refresh();
	}
	statusDone();
    }

    /**
     * Rebuilds the cache from scratch. It asks the adaptor for all names, then fetches each object
     * and its icon. When not connected, it only clears. The domain list, view and controls are
     * always updated at the end.
     */
    protected void doRefresh() {
	// Clearing first means a failed query leaves an empty view instead of stale entries.
	cache.removeAllElements();

	if (adaptor != null) {
	    statusDoing(MessageHandler.getMessage("status.gettingNames"));
	    // The ":" name is passed as the query pattern to getOnlyNames.
	    ObjectName on = new ObjectName(":");
	    try {
		Vector v = adaptor.getOnlyNames(on, null);
		int max = v.size();
		String showMsg = MessageHandler.getMessage("status.gettingObjects", max);
		statusDoing(showMsg);
		for (int i = 0; i < max; i++) {
		    on = (ObjectName) v.elementAt(i);

		    Vector v1 = null;
		    Object mo = null;
		    try {
			v1 = adaptor.getObject(on, null);
			if ((v1 != null) && (v1.size() >= 1))
			    mo = v1.firstElement();
		    } catch (InvocationTargetException ite) {
			Debug.printException(ite);
			mo = null;
		    } catch (InstanceNotFoundException nfe) {
			mo = null;
		    } catch (LocalException le) {
			mo = null;
		    }
		    Image icon = getAssociatedIcon(on, mo);
		    MoCache thisMo = new MoCache(on, mo, icon);
		    cache.addElement(thisMo);

		    // Every 50th object recomputes the progress text. For example, with max 200 at i 50 it
		    // gives (51*100)/200 = 25 percent. The text reaches the status line only through the
		    // statusDoing call after the loop.
		    if ((i >= 50) && ((i % 50) == 0)) {
			showMsg = MessageHandler.getMessage("status.gettingObjectsPercent", max, ((i + 1) * 100) / max);
		    }
		}
		statusDoing(showMsg);
		statusDone();
	    } catch (CommunicationException ce) {
		hostTextFieldDirty = true;
		enableConnectButton();
		statusFailed();
	    } catch (ServiceNotFoundException e1) {
		statusFailed();
	    } catch (InstanceNotFoundException e2) {
		statusFailed();
	    }
	}

	// Runs even after a failure so the views and button states reflect whatever was loaded.
	updateDomainList();
	currentView.updateAll(getDomainFilter());
	enableInputComponents();
    }

    /**
     * Creates an object on the agent, under the service name sn when given. It then fetches the
     * object and appends it to the cache. Creation exceptions propagate to the caller, but
     * failures of the follow-up fetch only leave the object null.
     */
    public synchronized void doUserCreate(String className,
				ObjectName on,
				ObjectName sn)
					throws InstantiationException,
						ClassNotFoundException,
						InstanceAlreadyExistException,
						ServiceNotFoundException,
						IllegalAccessException,
						CommunicationException {
	Object mo = null;
	try {
	    // A null sn selects the newMO overload without a service name.
	    if (sn == null) {
		adaptor.newMO(className, on, null);
	    } else {
		adaptor.newMO(className, on, null, sn);
	    }

	    Vector v1 = adaptor.getObject(on, null);
	    if ((v1 != null) && (v1.size() >= 1))
		mo = v1.firstElement();
	} catch (InvocationTargetException ite) {
	    Debug.printException(ite);
	    mo = null;
	} catch (InstanceNotFoundException nfe) {
	    mo = null;
	} catch (LocalException le) {
	    mo = null;
	}
	// The new entry goes at the end of the cache, which is why the view is told about index size
	// minus one.
	Image icon = getAssociatedIcon(on, mo);
	MoCache newEntry = new MoCache(on, mo, icon);
	cache.addElement(newEntry);

	updateDomainList();
	currentView.updateAfterCreate(cache.size() - 1);
	enableInputComponents();
    }

    /**
     * Deletes the selected objects on the agent and removes them from the cache. Afterwards it
     * reports how many were refused and rebuilds the domain list and view.
     */
    public synchronized void doUserDelete() {
	int[] sels = currentView.getSelectedIndexes();
	int max = (sels == null) ? 0 : sels.length;
	int gotit = 0;

	statusDoing(MessageHandler.getMessage("status.deletingObjects"));
	try {
	    // Walking from the last selection down means that removing one index does not move the
	    // indexes still to be processed, provided the selection indexes are ascending.
	    for (int i = (max - 1); i >= 0; i--) {
		MoCache mc =  (MoCache) cache.elementAt(sels[i]);
		try {
		    adaptor.deleteMO(mc.name);
		    cache.removeElementAt(sels[i]);
		    gotit++;
		} catch (InvocationTargetException ite) {
		    Debug.printException(ite);
		} catch (InstanceNotFoundException nfe) {
		    // An object already gone on the agent counts as deleted. Its cache entry stays until
		    // the view rebuild and any delete event removes it.
		    gotit++;
		}
	    }
	    // gotit counts deletions that went through or found the object already gone. A shortfall
	    // means the agent refused some. The popup depends on how many were selected and how many
	    // went through.
	    if (gotit != max) {
		// Examples: one selected and none done gives "oneDenied" with a failed status. Three
		// selected and one done gives "oneAccepted". Three selected and two done gives "nAccepted"
		// with 2.
		if (max == 1) {
		    statusFailed();
		    popupMessage(MessageHandler.getMessage("message.deletion.oneDenied"), MessageHandler.getMessage("button.ok"));
		}
		else if (gotit == 1) {
		    statusDone();
		    popupMessage(MessageHandler.getMessage("message.deletion.oneAccepted"), MessageHandler.getMessage("button.ok"));
		}
		else {
		    statusDone();
		    popupMessage(MessageHandler.getMessage("message.deletion.nAccepted", gotit), MessageHandler.getMessage("button.ok"));
		}
	    }
	    else
		statusDone();
	} catch (CommunicationException ce) {
	    statusFailed();
	    hostTextFieldDirty = true;
	    enableConnectButton();
	    ce.printStackTrace();
	} catch (ServiceNotFoundException e1) {
	    statusFailed();
	    e1.printStackTrace();
	}

	updateDomainList();
	currentView.updateAll(getDomainFilter());
	enableInputComponents();
    }

    /**
     * For each changed name found in the cache, it refreshes the property dialog if that dialog is
     * open. Names not cached are reported as dropped.
     */
    protected void doValueChangeEvent(Vector ons) {
	int gotit = 0;

	for (Enumeration e = ons.elements(); e.hasMoreElements();) {
	    ObjectName on = (ObjectName) e.nextElement();
	    int index = searchInCache(on);

	    if (index == -1) {
		statusDoing(MessageHandler.getMessage("status.dropValueChangeEvents"));
		statusDone();
		continue;
	    }

	    statusDoing(MessageHandler.getMessage("status.recValueChangeEvents"));
	    MoCache mc = (MoCache) cache.elementAt(index);

	    // Only visible dialogs are refreshed. Hidden ones are refreshed by doOpen when reopened.
	    if (mc.dialog != null)
		if (mc.dialog.isVisible())
		    mc.dialog.refresh();
	    statusDone();
	}
    }

    /**
     * Connect is enabled only when the host text is dirty and not empty. For example, after a
     * successful connect it stays disabled until the text is edited.
     */
    private void enableConnectButton() {
	// Enable/Disable the connect button, depending on whether text has
	// been typed into the hostTextField.
	boolean emptyHostTextField = (hostTextField.getText().length() == 0);
	boolean is = hostTextFieldDirty && !emptyHostTextField;
	if (is != connectButton.isEnabled())
	    connectButton.setEnabled(is);
    }

    /**
     * Create and the view and domain checkboxes need a connection. Delete needs at least one
     * selected object. Properties and Methods need exactly one.
     */
    public void enableInputComponents() {
	// Enable/Disable the edit, create and delete buttons depending on the state
	boolean is_connected = (adaptor != null);
	int n_selected = currentView.getSelectedObjectCount();

	enableConnectButton();

	// Enable create, the view checkboxes and showHidden
	boolean createBtnIs = is_connected;

	// Enable delete
	boolean deleteBtnIs = (is_connected && (n_selected >= 1));

	// Enable edit and method buttons.
	boolean openBtnIs = (is_connected && (n_selected == 1));

	// Set the enablement.
	if (createBtnIs != createButton.isEnabled()) {
	    // The checkboxes follow the create button and change only when its state flips, so they
	    // stay in step with it.
	    createButton.setEnabled(createBtnIs);
	    iconCheckbox.setEnabled(createBtnIs);
	    tableCheckbox.setEnabled(createBtnIs);
	    showHiddenCheckbox.setEnabled(createBtnIs);
	    showDomainCheckbox.setEnabled(createBtnIs);
	}
	if (deleteBtnIs != deleteButton.isEnabled())
	    deleteButton.setEnabled(deleteBtnIs);
	if (openBtnIs != attributeButton.isEnabled()) {
	    attributeButton.setEnabled(openBtnIs);
	    methodButton.setEnabled(openBtnIs);
	}
    }

    public AdaptorMO getAdaptor() {
	return adaptor;
    }

    /**
     * Chooses a 32x32 icon. A null object gets a question mark, red for core services. Otherwise
     * the bean's color icon is used, falling back to a plain box or core box image when the
     * BeanInfo gives none.
     */
    protected Image getAssociatedIcon(ObjectName on, Object mo) {
	Image icon = null;

	if (mo == null) {
	    if (!isCoreService(on))
		icon = getImage(getClass().getResource("internal/job/images/question32.gif"));
	    else
		icon = getImage(getClass().getResource("internal/job/images/redquestion32.gif"));
	} else {
	    try {
		// Introspection failures are printed, and the default box icon is used instead.
		BeanInfo bInfo = Introspector.getBeanInfo(mo.getClass());
		icon = bInfo.getIcon(BeanInfo.ICON_COLOR_32x32);
	    } catch (IntrospectionException ie) {
		ie.printStackTrace();
	    }
	    // If no BeanInfo provide a default icon
	    if (icon == null) {
		if (!isCoreService(on))
		    icon = getImage(getClass().getResource("internal/job/images/box32.gif"));
		else
		    icon = getImage(getClass().getResource("internal/job/images/corebox32.gif"));
	    }
	}
	return icon;
    }

    public Vector getCache() {
	return cache;
    }

    /**
     * Returns the domain used for new objects. It is the selected domain in the list when that
     * list is shown and something other than "*" is selected; otherwise it is the adaptor's
     * default domain.
     */
    public String getCurrentDomain() {
	String dom = null;
	try {
	    if (domainList.isVisible()) {
		if ((dom = domainList.getSelectedItem()) != null) {
		    if (dom.equals("*"))
			dom = adaptor.getDomain();
		} else
		    dom = adaptor.getDomain();
	    } else
		dom = adaptor.getDomain();
	} catch (CommunicationException e) {
	    // On a communication error it falls back to a fixed domain name and re-enables Connect.
	    dom = "defaultDomain";
	    hostTextFieldDirty = true;
	    enableConnectButton();
	}
	return dom;
    }

    /**
     * Returns the domain the views filter on. It is "*" when the list is hidden or has no
     * selection, otherwise the selected item.
     */
    protected String getDomainFilter() {
	String dom = null;
	if (domainList.isVisible()) {
	    int index = domainList.getSelectedIndex();
	    if (index == -1) {
		dom = "*";
	    } else {
		dom = domainList.getItem(index);
	    }
	} else {
	    dom = "*";
	}
	return dom;
    }

    public String getHostText() {
	return hostTextField.getText();
    }

    /*
     * Implementation of FrameworkListenerMO interface.
     */
    public void handleFrameworkEvent(FrameworkEventMO fwEvent) {
	// Event type 1 is a creation, 2 a deletion and 3 a value change. Any other type is ignored.
	Vector ons = fwEvent.getEventObjectNames();
	switch(fwEvent.getEventType()) {
	    case 1:	// object created
		 doEventCreate(ons);
		 break;
	    case 2:	// object deleted
		 doEventDelete(ons);
		 break;
	    case 3:	// value changed
		 doValueChangeEvent(ons);
		 break;
	    default:
		 break;
	}
    }

    /**
     * Builds the UI, then sets the initial enablement. With no adaptor yet, only the host field
     * and, once text is typed, Connect are usable.
     */
    public void init() {
	// Any value of the debug parameter, even an empty one, switches debugging on.
	if (getParameter("debug") != null)
	    Debug.setOnAll();

	BuildComponent();

	// Request layout with metrics
	enableInputComponents();
    }

    /**
     * True only when the object's class name is one of four fixed framework service class names.
     * Used to give core services distinct icons.
     */
    protected boolean isCoreService(ObjectName on){
	String className = on.getClassName();
	boolean result = false;

	if (  (className.equals("com.sun.jaw.impl.agent.services.light.MetaDataSrvMO")) ||
	      (className.equals("com.sun.jaw.reference.agent.services.MoRepSrvIfMO")) ||
	      (className.equals("com.sun.jaw.reference.agent.services.FilterSrvIfMO")) ||
	      (className.equals("com.sun.jaw.reference.client.mo.FrameworkMO")) )
	    result = true;

	return result;
    }

    public void itemStateChanged(ItemEvent ev) {
	final Object obj = ev.getSource();

	if ((obj == tableCheckbox) || (obj == iconCheckbox)) {
	    // Switching cards also switches currentView, so later selections index into the cache
	    // through the view that is now visible.
	    CardLayout l = (CardLayout) cardPanel.getLayout();
	    if (ev.getSource() == tableCheckbox) {
		l.last(cardPanel);
		currentView = tabularView;
	    } else {
		l.first(cardPanel);
		currentView = iconicView;
	    }
	    currentView.updateAll(getDomainFilter());
	    enableInputComponents();
	} else if (obj == showHiddenCheckbox) {
	    currentView.updateAll(getDomainFilter());
	    enableInputComponents();
	} else if (obj == showDomainCheckbox) {
	    // Toggles the domain list and re-lays out the central panel so the view shrinks or grows
	    // around it.
	    domainList.setVisible(!(domainList.isVisible()));
	    currentView.invalidate();
	    domainList.getParent().validate();
	    if (domainList.isVisible()) {
		updateDomainList();
		// Showing the list rebuilds it and selects "*", so the view keeps showing all domains.
		// Hiding it refreshes the view with the "*" filter.
		domainList.select(0);
	    } else 
		currentView.updateAll(getDomainFilter());
	} else if (obj == currentView) {
	    // Selection changes in the view only affect which buttons are enabled.
	    enableInputComponents();
	} else if (obj == domainList) {
	    currentView.updateAll(getDomainFilter());
	    enableInputComponents();
	}
    }

    /**
     * Finds the agent's framework object by name and adds this applet as its listener, which
     * starts the calls to handleFrameworkEvent. All failures are printed. A communication failure
     * also makes Connect available again.
     */
    protected void listenToFramework() {
	if (adaptor != null) {
	    try {
		ObjectName frWkName  = new ObjectName(":com.sun.jaw.reference.client.mo.FrameworkMO");
		Vector v = adaptor.getObject(frWkName, null);
		if ((v != null) && (v.size() >= 1)) {
		    FrameworkMO frWk = (FrameworkMO) v.firstElement();
		    frWk.addFrameworkListenerMO(this);
		}
	    } catch (InvocationTargetException e1) {
		e1.printStackTrace();
	    } catch (InstantiationException e2) {
		e2.printStackTrace();
	    } catch (InstanceNotFoundException e3) {
		e3.printStackTrace();
	    } catch (LocalException e4) {
		e4.printStackTrace();
	    } catch (ClassNotFoundException e5) {
		e5.printStackTrace();
	    } catch (IllegalAccessException e6) {
		e6.printStackTrace();
	    } catch (ServiceNotFoundException e7) {
		e7.printStackTrace();
	    } catch (CommunicationException e8) {
		hostTextFieldDirty = true;
		enableConnectButton();
		e8.printStackTrace();
	    }
	}
    }

    /**
     * Runs the applet outside a browser inside an AppletFrame. The code base is the tools package
     * directory under the install directory.
     */
    public static void main(String args[]) {
	try {
	    // Set the installation URL 

	    String iDir = DefaultPaths.getInstallDir();
	    String protocole;
	    // A path starting with the separator, such as "/opt/x", gives "file:/opt/x/..." with one
	    // slash added. A drive-letter path such as "C:\x" needs "file:/" so the URL becomes
	    // "file:/C:\x\...".
	    if (iDir.charAt(0) == File.separatorChar)
		// file:/absolute unix path or unc NT path
		protocole = "file:";
	    else
		// file:/drive letter NT path
		protocole = "file:/";
	    URL packageUrl =
	    new URL(protocole + iDir + File.separator
				+ "com"  + File.separator
					+ "sun"  + File.separator
					+ "jaw"  + File.separator
					+ "tools"+ File.separator);

	    // Create a new AppletFrame

	    Applet a = new JobApplet();
	    AppletFrame f = new AppletFrame(a, packageUrl);
	    f.setIconImage(a.getImage(a.getClass().getResource("internal/job/images/JDMK_icon.gif")));
	    f.setTitle("Job");
	    f.setSize(600,400);
	    f.setVisible(true);
	} catch (MalformedURLException e) {
	    e.printStackTrace();
	}
    }

    /**
     * Shows the shared message dialog with one button, building it on first use. It returns
     * whatever the dialog's getButton reports after show returns.
     */
    public int popupMessage(String msg, String button) {
	if (msgDialog == null) {
	    buildDialogComponents();
	}
	msgDialog.setTitle(MessageHandler.getMessage("dlg.message.title"));
	msgDialog.setMsg(msg);
	msgDialog.addButton(button);
	msgDialog.centerOn(this);
	msgDialog.show();
	return (msgDialog.getButton());
    }

    /**
     * Two-button variant of popupMessage. It uses the same shared dialog and the same return
     * value.
     */
    public int popupMessage(String msg,
			    String button0,
			    String button1) {
	if (msgDialog == null) {
	    buildDialogComponents();
	}
	msgDialog.setTitle(MessageHandler.getMessage("dlg.message.title"));
	msgDialog.setMsg(msg);
	msgDialog.addButton(button0);
	msgDialog.addButton(button1);
	msgDialog.show();
	return (msgDialog.getButton());
    }

    /**
     * Linear search for the first cache entry whose name equals on. It returns -1 when the cache
     * is null, empty or has no match.
     */
    protected int searchInCache(ObjectName on) {
	int result = -1;

	if (cache == null || cache.isEmpty())
	    return result;

	int max = cache.size();
	int i = 0;
	boolean finished = false;

	do {
	    MoCache mc = (MoCache) cache.elementAt(i++);
	    if (mc.name.equals(on))
		finished = true;
	} while (!finished && (i < max));

	// i was advanced past the match, so the match sits at i - 1. For example, a match on the first
	// entry leaves i at 1 and returns 0.
	if (finished)
	    result = i - 1;
	return result;
    }

    /**
     * The stored info is used by the next doConnect.
     */
    public void setAuthInfo(AuthInfo info) {
	authInfo = info;
    }

    /**
     * Setting text from code marks it dirty so Connect becomes available for the new host.
     */
    public void setHostText(String text) {
	hostTextField.setText(text);
	hostTextFieldDirty = true;
	enableInputComponents();
    }

    /**
     * Auto-connects once when a defaulthost parameter is given and no adaptor exists yet. start
     * can run again later without reconnecting.
     */
    public void start() {
	domainList.setBackground(this.getBackground().brighter());

	// Do automatic connect if there is a default host as a
	// parameter to the applet and we're not yet connected.
	String s = getParameter("defaulthost");
	if( (adaptor == null) && (s != null)) {
	    hostTextField.setText(s);
	    doConnect();
	}
   }

    /**
     * Each call should be followed by statusDone or statusFailed. Until then, the wait cursor
     * stays and logoPanel stays started.
     */
    public void statusDoing(String msg) {
	statusMsg = msg;
	showStatus(statusMsg);
	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	logoPanel.start();
    }

    /**
     * Reports success for the remembered message and restores the normal cursor.
     */
    public void statusDone() {
	showStatus(MessageHandler.getMessage("status.done", statusMsg));
	setCursor(Cursor.getDefaultCursor());
	logoPanel.stop();
    }

    /**
     * Like statusDone, but also beeps to flag the failure.
     */
    public void statusFailed() {
	showStatus(MessageHandler.getMessage("status.failed", statusMsg));
	setCursor(Cursor.getDefaultCursor());
	Toolkit.getDefaultToolkit().beep();
	logoPanel.stop();
    }

    public void stop() {
    }

    /**
     * Any edit to the host field marks it dirty, so Connect is re-evaluated.
     */
    public void textValueChanged(TextEvent ev) {
	hostTextFieldDirty = true;
	enableInputComponents();
    }

    /**
     * Mirror of listenToFramework. It looks up the framework object and removes this applet as a
     * listener. It must run while adaptor is still set.
     */
    protected void unlistenToFramework() {
	if (adaptor != null) {
	    try {
		ObjectName frWkName  = new ObjectName(":com.sun.jaw.reference.client.mo.FrameworkMO");
		Vector v = adaptor.getObject(frWkName, null);
 		if ((v != null) && (v.size() >= 1)) {
		    FrameworkMO frWk = (FrameworkMO) v.firstElement();
		    frWk.removeFrameworkListenerMO(this);
		}
	    } catch (InvocationTargetException e1) {
		e1.printStackTrace();
	    } catch (InstanceNotFoundException e3) {
		e3.printStackTrace();
	    } catch (LocalException e4) {
		e4.printStackTrace();
	    } catch (ServiceNotFoundException e7) {
		e7.printStackTrace();
	    } catch (CommunicationException e8) {
		hostTextFieldDirty = true;
		enableConnectButton();
		e8.printStackTrace();
	    }
	}
    }

    /**
     * Rebuilds the domain list as "*" followed by each distinct domain in the cache, then restores
     * the previous selection when it still exists. Without an adaptor, the list is simply emptied.
     */
    protected void updateDomainList() {
	if (adaptor != null) {
	    int max = cache.size();

	    // Domains are stored as both key and value, so each appears once. The order comes from
	    // Hashtable enumeration, not from the cache.
	    Hashtable ht = new Hashtable();
	    for (int i = 0; i < max; i++) {
		MoCache mot = (MoCache) cache.elementAt(i);
		String dom = mot.name.getDomain();
		ht.put(dom, dom);
	    }

	    // The selection is read before removeAll clears it.
	    int index = domainList.getSelectedIndex();
	    String selDom = null;
	    if (index != -1)
	      selDom = domainList.getItem(index);

	    domainList.removeAll();
	    domainList.add("*");
	    Enumeration keys = ht.keys();
	    while (keys.hasMoreElements()) {
		domainList.add((String) keys.nextElement());
	    }

	    // For example, with "a" selected and "a" still in the cache, the loop finds "a" and
	    // re-selects it. If "*" or nothing was selected, item 0, "*", is selected.
	    if (selDom != null && !selDom.equals("*")) {
		if (ht.contains(selDom)) {
		    for (index = 1; index < domainList.getItemCount(); index++)
			if (domainList.getItem(index).equals(selDom))
			    break;
		}else {
		    // A previously selected domain that no longer exists leaves the list with no
		    // selection, so getDomainFilter treats it as "*".
		    return;
		}
		domainList.select(index);
	    } else {
		domainList.select(0);
	    }
	} else {
	    // Without a connection, no domains are listed.
	    domainList.removeAll();
	}
    }
}
