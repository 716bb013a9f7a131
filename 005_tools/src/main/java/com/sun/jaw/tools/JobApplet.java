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
 * This applet manage the Adaptor object. This is the main window of the Applet which handles all the user interactions.
 */

public class JobApplet extends java.applet.Applet implements ItemListener, TextListener, ActionListener, FrameworkListenerMO {
    
    private Image logoImage;
    private ImagePanel logoPanel;
    /** The reference of the Adaptor object used together with this Applet. */
    protected transient AdaptorMO adaptor = null;
    /** The cache of the managed objects that have been instanciated locally by the Applet. */
    protected transient Vector cache = new Vector();
    protected transient TextField hostTextField = null;
    protected transient Button connectButton = null;
    protected transient Button discoverButton = null;
    protected transient Checkbox iconCheckbox = null;
    protected transient Checkbox tableCheckbox = null;
    protected transient Checkbox showHiddenCheckbox = null;
    protected transient Checkbox showDomainCheckbox = null;
    protected transient Button createButton = null;
    protected transient Button deleteButton = null;
    protected transient Button attributeButton = null;
    protected transient Button methodButton = null;
    protected transient Button exitButton = null;
    protected transient JobView currentView = null;
    protected transient TabularView tabularView = null;
    protected transient IconicView iconicView = null;
    protected transient Panel cardPanel = null;
    protected transient List domainList = null;
    protected transient boolean hostTextFieldDirty = true;
    protected transient CreateObjectDialog createObjectDialog = null;
    protected transient DeleteObjectDialog deleteObjectDialog = null;
    protected transient MsgDialog msgDialog = null;
    protected transient LoginDialog loginDialog = null;
    protected transient DiscoverFrame discoverFrame = null;
    protected transient String statusMsg = null;
    protected transient AuthInfo authInfo = null;

/**
 * Constructs this Applet window with all its components.
 */

protected void BuildComponent() {
    Panel panelCentral;
    Panel panelHeader;
    Panel panelRight;
    GridBagLayout gbag = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    // Create the subpanels
    panelHeader = buildHeaderPanel();
    panelRight = buildRightPanel();
    panelCentral = buildCentralPanel();
    // Add them to the window
    add(panelHeader);
    add(panelRight);
    add(panelCentral);
    setLayout(gbag);
    // The header sits at the top left, the right panel spans both rows in the second column, and
    // the central panel fills the remaining space below the header.
    gbc.anchor = gbc.NORTHWEST;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.insets = new Insets(6, 6, 6, 6);
    gbc.ipadx = 0;
    gbc.ipady = 0;
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weighty = 0;
    gbc.fill = gbc.HORIZONTAL;
    gbag.setConstraints(panelHeader, gbc);
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.gridheight = 2;
    gbc.weightx = 0;
    gbc.weighty = 1;
    gbc.fill = gbc.BOTH;
    gbag.setConstraints(panelRight, gbc);
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.gridheight = 1;
    gbc.weightx = 1;
    gbc.weighty = 1;
    gbc.fill = gbc.BOTH;
    gbag.setConstraints(panelCentral, gbc);
}

/**
 * Signals that an AWT event occurred.
 * @param event An action event.
 */

public void actionPerformed( ActionEvent event) {
    Object source = event.getSource();
    if ((source == connectButton) || (source == hostTextField)) {
        doConnect();
    } else if ((source == discoverButton)) {
        doDiscover(); 
    } else  if ((source == createButton)) {
        doCreate();
    } else  if ((source == deleteButton)) {
        doDelete();
    } else  if ((source == attributeButton)) {
        doOpen();
    } else if ((source == methodButton)) {
        doMethod();
    } else  if ((source == currentView)) { // if a double click occured in the current view
        doOpen();
    } else if ((source == exitButton)) {
        doExit();
    }
}

/**
 * Notifies this component that it now has a parent component. 
 */

public void addNotify() {
    super.addNotify();
}

/**
 * Builds the panel which contains the list of managed objects.
 * @return A panel which contains the list of managed objects.
 */

protected Panel buildCentralPanel() {
    // Create components
    Panel panelCentral;
    tabularView = new TabularView(this);
    iconicView = new IconicView(this);
    domainList = new List();
    domainList.setVisible(false);
    domainList.addItemListener(this);
    // Add them to the window
    cardPanel = new Panel();
    cardPanel.add(iconicView);
    cardPanel.add(tabularView);
    // The card order follows the add order: iconicView is first and tabularView is last, which is
    // what itemStateChanged relies on.
    cardPanel.setLayout(new CardLayout());
    // The iconic view starts as current to match iconCheckbox, which is created checked.
    currentView = iconicView;
    // Create the subpanel
    panelCentral = new Panel();
    panelCentral.add(cardPanel);
    panelCentral.add(domainList);
    GridBagLayout gbag = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    panelCentral.setLayout(gbag);
    gbc.anchor = gbc.NORTHWEST;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.insets = new Insets(0, 0, 0, 0);
    gbc.ipadx = 0;
    gbc.ipady = 0;
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weightx = 1;
    gbc.weighty = 1;
    gbc.fill = gbc.BOTH;
    gbag.setConstraints(cardPanel, gbc);
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.weightx = 0;
    gbc.weighty = 1;
    gbc.insets = new Insets(0, 6, 0, 0);
    gbc.fill = gbc.BOTH;
    gbag.setConstraints(domainList, gbc);
    return panelCentral;
}

/**
 * Builds all Dialogs components.
 */

protected void buildDialogComponents() {
    msgDialog = new MsgDialog(new Frame());
}

/**
 * Builds the panel which will contain the host name and the Connect button.
 * @return A panel which contains the host name and the Connect button.
 */

protected Panel buildHeaderPanel() {
    // Create components
    Panel panelHeader;
    hostTextField = new TextField();
    connectButton = new Button(MessageHandler.getMessage("label.connect"));
    discoverButton = new Button(MessageHandler.getMessage("label.questionMark"));
    // Set listeners
    hostTextField.addTextListener(this);
    hostTextField.addActionListener(this);
    connectButton.addActionListener(this);
    discoverButton.addActionListener(this);
    // Create the subpanel
    panelHeader = new Panel();
    panelHeader.add(hostTextField);
    panelHeader.add(connectButton);
    panelHeader.add(discoverButton);
    GridBagLayout gbag = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    panelHeader.setLayout(gbag);
    gbc.fill = gbc.BOTH;
    gbc.anchor = gbc.NORTHWEST;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.insets = new Insets(6, 0, 6, 0);
    gbc.ipadx = 0;
    gbc.ipady = 0;
    gbc.weighty = 0;
    gbc.gridx = 0;
    gbc.weightx = 1;
    gbag.setConstraints(hostTextField, gbc);
    gbc.gridx += 1;
    gbc.weightx = 0;
    gbag.setConstraints(connectButton, gbc);
    gbc.gridx += 1;
    gbc.weightx = 0;
    gbag.setConstraints(discoverButton, gbc);
    return panelHeader;
}

/**
 * Builds the panel on which you find most of the buttons.
 * @return A panel on which you find most of the buttons.
 */

protected Panel buildRightPanel() {
    // Create components
    Panel panelRight;
    CheckboxGroup viewGroup = new CheckboxGroup();
    createButton = new Button(MessageHandler.getMessage("label.create"));
    attributeButton = new Button(MessageHandler.getMessage("label.properties"));
    methodButton = new Button(MessageHandler.getMessage("label.methods"));
    deleteButton = new Button(MessageHandler.getMessage("label.delete"));
    iconCheckbox = new Checkbox(MessageHandler.getMessage("label.icon"), 
	viewGroup, true);
    tableCheckbox = new Checkbox(MessageHandler.getMessage("label.list"), 
	viewGroup, false);
    showHiddenCheckbox = new Checkbox(MessageHandler.getMessage("label.allobj"), false);
    showDomainCheckbox = new Checkbox(MessageHandler.getMessage("label.domains"), false);
    Label label1 = new Label("");
    Label label2 = new Label("");
    Label label3 = new Label("");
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
    // Create the subpanel
    panelRight = new Panel();
    panelRight.add(logoPanel);
    panelRight.add(createButton);
    
    panelRight.add(deleteButton);
    panelRight.add(attributeButton);
    
    panelRight.add(methodButton);
    panelRight.add(iconCheckbox);
    panelRight.add(tableCheckbox);
    panelRight.add(showDomainCheckbox);
    panelRight.add(label1);
    panelRight.add(label2);
    panelRight.add(label3);
    
    panelRight.add(exitButton);
    GridBagLayout gbag = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    panelRight.setLayout(gbag);
    gbc.anchor = gbc.NORTHWEST;
    gbc.gridx = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.insets = new Insets(0, 0, 0, 0);
    gbc.ipadx = 0;
    gbc.ipady = 0;
    gbc.weightx = 0;
    gbc.fill = gbc.BOTH;
    gbc.gridy = 0;
    gbc.weighty = 0;
    gbag.setConstraints(logoPanel, gbc);
    gbc.fill = gbc.BOTH;
    gbc.gridy += 1;
    gbc.weighty = 0;
    gbag.setConstraints(createButton, gbc);
    gbc.fill = gbc.BOTH;
    gbc.gridy += 1;
    gbc.weighty = 0;
    gbag.setConstraints(attributeButton, gbc);
    gbc.fill = gbc.BOTH;
    gbc.gridy += 1;
    gbc.weighty = 0;
    gbag.setConstraints(methodButton, gbc);
    gbc.fill = gbc.BOTH;
    gbc.gridy += 1;
    gbc.weighty = 0;
    gbag.setConstraints(deleteButton, gbc);
    gbc.fill = gbc.VERTICAL;
    gbc.gridy += 1;
    gbc.weighty = 1;
    gbag.setConstraints(label1, gbc);
    gbc.fill = gbc.NONE;
    gbc.gridy += 1;
    gbc.weighty = 0;
    gbag.setConstraints(iconCheckbox, gbc);
    gbc.fill = gbc.NONE;
    gbc.gridy += 1;
    gbc.weighty = 0;
    gbag.setConstraints(tableCheckbox, gbc);
    gbc.fill = gbc.NONE;
    gbc.gridy += 1;
    gbc.weighty = 0;
    gbag.setConstraints(label2, gbc);
    // Leave an empty row
    gbc.fill = gbc.NONE;
    // No component is assigned to this row, so it stays empty.
    gbc.gridy += 1;
    gbc.weighty = 0;
    gbc.fill = gbc.NONE;
    gbc.gridy += 1;
    gbc.weighty = 0;
    gbag.setConstraints(showDomainCheckbox, gbc);
    gbc.fill = gbc.NONE;
    gbc.gridy += 1;
    gbc.weighty = 0;
    gbag.setConstraints(label3, gbc);
    gbc.fill = gbc.HORIZONTAL;
    gbc.gridy += 1;
    gbc.weighty = 0;
    gbag.setConstraints(exitButton, gbc);
    return panelRight;
}

/**
 * Do any necessary cleanup.
 */

public void destroy() {
    // Disconnecting first removes the framework listener and disposes all open object dialogs
    // before the components are released.
    if (adaptor != null) {
	doDisconnect();
    }
    removeAll();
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
 * Connection in progress.
 */

public void doConnect() {
    String adaptorName;
    String agentName;
    String aPort;
    final HostParser hp = new HostParser();
    // Check the validity of the hostName string
    if  (!hp.setWith(hostTextField.getText() )) {
        showStatus(MessageHandler.getMessage("status.invalidHost") );
        return;
    }
    // Disconnect before connecting
    if (adaptor != null) doDisconnect();
    // Prepare a status message
    aPort = String.valueOf(hp.port);
    String message = MessageHandler.getMessage("status.connecting", hp.host);
    // Choose the adaptor classes for the protocol (0 RMI, 1 HTTP, 2 UDP, otherwise IIOP)
    // and mention the port in the message when it is not the default one.
    if (hp.adaptorType == 0) {
        adaptorName = "com.sun.jaw.impl.adaptor.rmi.AdaptorClient";
	agentName   = "com.sun.jaw.impl.adaptor.rmi.AdaptorServer";
	if (hp.port != 1099)
            message = MessageHandler.getMessage("status.connectingPort", 
						hp.host, aPort);
    }
    else if (hp.adaptorType == 1) {
        adaptorName = "com.sun.jaw.impl.adaptor.http.AdaptorClient";
	agentName   = "unused";
	if (hp.port != 8081)
	    message = MessageHandler.getMessage("status.connectingPort", 
					hp.host, aPort);
    }
    else if (hp.adaptorType == 2) {
        adaptorName = "com.sun.jaw.impl.adaptor.udp.AdaptorClient";
	agentName   = "unused";
	if (hp.port != 8083)
  	    message = MessageHandler.getMessage("status.connectingPort", 
					hp.host, aPort);
    }
    else { // adaptorType == IIOP
        adaptorName = "com.sun.jaw.impl.adaptor.iiop.AdaptorClient";
	agentName   = "com.sun.jaw.impl.adaptor.iiop.AdaptorServerImpl";
	if (hp.port != 8085)
            message = MessageHandler.getMessage("status.connectingPort", 
						hp.host, aPort);
    }
    // Display a status message
    statusDoing(message);
    
    // Connect
    try {
	
        ClassLoader loader = this.getClass().getClassLoader();
        Class cl;
        // A null class loader means the bootstrap loader, which cannot be used for loadClass, so
        // Class.forName is used instead.
        if (loader == null)
            cl = Class.forName(adaptorName);
        else
            cl = loader.loadClass(adaptorName);
        adaptor = (AdaptorMO)cl.newInstance();
        adaptor.connect(authInfo,hp.host,hp.port, agentName);
	statusDone();
	// Clearing the dirty flag disables Connect until the host text changes again; every
	// communication failure sets it back to true.
	hostTextFieldDirty = false;
    }
    catch( ClassNotFoundException exc ) {
	statusFailed();
	adaptor = null;
	Debug.printException(exc) ;
    }
    catch( InstantiationException exc ) {
	statusFailed();
	adaptor = null;
	Debug.printException(exc) ;
    }
    catch( IllegalAccessException exc ) {
	statusFailed();
	adaptor = null;
	Debug.printException(exc) ;
    }
    catch( CommunicationException exc ) {
	statusFailed();
	adaptor = null;
	hostTextFieldDirty = true;
	enableConnectButton();
	Debug.printException(exc) ;
    }
    catch (SecurityException security) {
	// The login dialog is offered only for the HTTP client class. Other protocols simply fail, and
	// in every case the adaptor is dropped.
	if (adaptor instanceof AdaptorClient) {
	    if (loginDialog == null) {
		loginDialog = new LoginDialog(this);
		loginDialog.centerOn(this);
	    }
	    loginDialog.setVisible(true);
	}
	
	adaptor = null;
	statusFailed();
    }
    
    // Refresh the icons.
    doRefresh();
    
    // The applet registers for framework events only after doRefresh has filled the cache, so
    // later create events are checked against a full cache.
    if (adaptor != null)
	listenToFramework(); // Add the Applet as listener of FrameworkMO
}

/**
 * Displays the Create Object dialog.
 */

protected void doCreate() {
    if (createObjectDialog == null) {
	createObjectDialog = new CreateObjectDialog(this);
	createObjectDialog.centerOn(this);
    }
    createObjectDialog.setVisible(true);
}

/**
 * Displays the Delete Object dialog.
 */

protected void doDelete() {
    if (deleteObjectDialog == null) {
	deleteObjectDialog = new DeleteObjectDialog(this);
	deleteObjectDialog.centerOn(this);
    }
    deleteObjectDialog.setVisible(true);
}

/** 
 * Disconnection in progress.
 */

protected void doDisconnect() {
    statusDoing(MessageHandler.getMessage("status.disconnecting") );

    // Unregistering is done while adaptor is still set, because unlistenToFramework needs it to
    // look up the FrameworkMO.
    unlistenToFramework(); // Remove the Applet from the FrameworkMO

    try {
	adaptor.disconnect();
	statusDone();
    }
    catch (Exception tdc) {
	statusFailed();
	hostTextFieldDirty = true;
	enableConnectButton();
	Debug.printException(tdc);
    }

    // The adaptor is dropped even when disconnect failed, so the applet always ends up in the
    // disconnected state.
    adaptor = null;
    // Close all dialogs
    if (createObjectDialog != null) createObjectDialog.setVisible(false);
    if (deleteObjectDialog != null) deleteObjectDialog.setVisible(false);
    // Each cached object's open dialogs are disposed before the cache is cleared; after that,
    // nothing refers to them.
    if (cache != null) {
	int size = cache.size();
	MoCache moCache = null;
	for (int i = 0; i < size; i++) {
	    moCache = (MoCache) cache.elementAt(i);
	    if (moCache.dialog != null) moCache.dialog.dispose();
	    if (moCache.methodDialog != null) moCache.methodDialog.dispose();
	}
    }
    // Clear the cache
    cache.removeAllElements();
    // Remove all icons
    doRefresh();
}

/**
 * Opens a Discover frame window.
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
 * Adds the created MOs that are not cached yet to the cache and updates the view.
 * @param eventObjectNames The names of the created MOs.
 */

protected synchronized void doEventCreate(Vector eventObjectNames) {
    Object obj = null;
    Image img;
    MoCache mc;
    ObjectName objectName;
    int nbCreate = 0;
    Enumeration en;

    try {
	en = eventObjectNames.elements();

	while (en.hasMoreElements()) {
	    objectName = (ObjectName) en.nextElement();
	    // Drop this notification if there is already an instance
	    if (searchInCache(objectName) == -1) {
		nbCreate++;
		// The status message is set once per batch, and only if at least one new name arrives;
		// events with only known names leave the status untouched.
		if (nbCreate == 1)
		    statusDoing(MessageHandler.getMessage("status.recCreationEvents"));

		obj = null;
		try {
		    Vector list = adaptor.getObject(objectName, null);
		    if ((list != null) && (list.size() >= 1)) {
			obj = (Object) list.firstElement();
		    }
		} catch (InvocationTargetException exx) {
		    obj = null;
		    Debug.printException(exx);
		} catch (InstanceNotFoundException exx) {
		    obj = null;
		} catch (LocalException exxx) {
		    obj = null;
		}
		img = getAssociatedIcon(objectName, obj);
		mc = new MoCache(objectName, obj, img);
		cache.addElement(mc);
	    }
	}

	if (nbCreate >= 1) {
	    updateDomainList();
	    // The view is told only about the last index; when several objects arrive in one event,
	    // this relies on updateAfterCreate handling the extra new entries.
	    currentView.updateAfterCreate(cache.size() - 1);
	    enableInputComponents();
	    statusDone();
	}
    }
    catch (ServiceNotFoundException exc2) {
	statusFailed();
    }
    catch (CommunicationException exc3) {
	hostTextFieldDirty = true;
	enableConnectButton();
	statusFailed();
    }
}

/**
 * Removes the deleted MOs from the cache and updates the view.
 * @param eventObjectNames The names of the deleted MOs.
 */

protected synchronized void doEventDelete( Vector eventObjectNames) {
    int nbDelete = 0;
    Enumeration en = eventObjectNames.elements();
    ObjectName objectName;
    while (en.hasMoreElements()) {
	objectName = (ObjectName) en.nextElement();
	int index = searchInCache(objectName);
	if (index  != -1) { // the instance exists
	    nbDelete++;
	    if (nbDelete == 1) statusDoing(MessageHandler.getMessage("status.deletingObjects"));
	    cache.removeElementAt(index);
	}
    }
    if (nbDelete >= 1) {
	updateDomainList();
	currentView.updateAll(getDomainFilter());
	enableInputComponents();
	statusDone();
    }

}

/**
 * Disconnects from the Adaptor Object if needed and exits the Java virtual machine.
 */

protected void doExit() {
    if (adaptor != null) {
	doDisconnect();
    }
    // The JVM exit also ends any hosting viewer, not only this applet.
    System.exit(0);
}

/** 
 * Displays dialogs that allows invocation of the MBean's methods.
 */

public void doMethod() {
    int selectedIndexes[] = currentView.getSelectedIndexes();
    int len = selectedIndexes.length;
    MoCache mc;
    statusDoing(MessageHandler.getMessage("status.gettingMethods"));
    for (int i = 0; i < len; i++) {
	mc = (MoCache) cache.elementAt(selectedIndexes[i]);
	if (mc.methodDialog == null) {
	    mc.methodDialog = new MethodDialog(this, mc);
	    mc.methodDialog.centerOn(this);
	}
	mc.methodDialog.setVisible(true);
    }
    statusDone();
}

/**
 * Displays Dialogs that allows access to the MBean's attributes.
 */

public void doOpen() {
    int selectedIndexes[] = currentView.getSelectedIndexes();
    int len = selectedIndexes.length;
    MoCache mc;
    statusDoing(MessageHandler.getMessage("status.gettingAttributes"));
    for (int i = 0; i < len; i++) {
	mc = (MoCache) cache.elementAt(selectedIndexes[i]);
	// Open a dialog for each selected object
	if (mc.dialog == null) {
	    mc.dialog = new OpenObjectDialog(this, mc);
	    mc.dialog.centerOn(this);
	}
	mc.dialog.setVisible(true);
	mc.dialog.refresh();
    }
    statusDone();
}

/**
 * Updates the icon table for the current selected domain.
 */
protected void doRefresh() {
    ObjectName unknown;
    Vector objectNames;
    MoCache mc;
    Image img;
    Object mo;
    Vector list;

    // Destroy the old cache content
    cache.removeAllElements();

    // Without a connection there is nothing to fetch
    if (adaptor != null) {
	// Get the list of MBean names available in the current domain
	statusDoing(MessageHandler.getMessage("status.gettingNames"));
	// The name ":" is passed as the pattern to getOnlyNames to request the names of all MBeans,
	// not one domain.
	unknown = new ObjectName(":");
	try {
	    objectNames = adaptor.getOnlyNames(unknown,null);
	    int size = objectNames.size();

	    String message = MessageHandler.getMessage("status.gettingObjects", size);
	    statusDoing(message);
	    for (int i = 0; i < size; i++) {
		// Create a local instance of the MBean
		unknown = (ObjectName) objectNames.elementAt(i);
		mo = null;
		try {
		    list = adaptor.getObject(unknown, null);
		    if ((list != null) && (list.size() >= 1)) {
			mo = (Object) list.firstElement();
		    }
		}
		catch (InvocationTargetException exx) {
		    Debug.printException(exx);
		    mo = null;
		}
		catch (InstanceNotFoundException exx) {
		    mo = null;
		}
		catch (LocalException exxx) {
		    mo = null;
		}

		img = getAssociatedIcon(unknown, mo);
		mc = new MoCache(unknown, mo, img);
		cache.addElement(mc);
		// The status text is refreshed only every 50 objects. For example, with size 200 and i
		// 100, the percentage is (101 * 100) / 200 = 50; integer division truncates.
		if ((i >= 50) && ((i % 50) == 0)) {
		    message = MessageHandler.getMessage("status.gettingObjectsPercent", 
						    size, ((i + 1) * 100) / size);
		}
	    }
	    // The final status comes from the last message built, either the initial count or the
	    // latest percentage, so statusDone can append "done" to it.
	    statusDoing(message);
	    statusDone();
	}
	catch (CommunicationException exc) {
	    hostTextFieldDirty = true;
	    enableConnectButton();
	    statusFailed();
	}
	catch (ServiceNotFoundException exc2) {
	    statusFailed();
	}
	catch (InstanceNotFoundException exc3) {
	    statusFailed();
	}
    }

    // This runs whether or not the fetch succeeded, so the domain list and view always match
    // whatever ended up in the cache.
    updateDomainList();
    currentView.updateAll(getDomainFilter());
    enableInputComponents();
}

/**
 * Called then the user creates an MO and updates the cache and icon table.
 * @param className The name of the class to instanciate.
 * @param objectName The name by which the MO is registered.
 * @param loaderName The name of the class loader.
 * @exception InstantiationException Encapsulates the object-creation exception.
 * @exception ClassNotFoundException The named class could not be created.
 * @exception InstanceAlreadyExistException An object by this name is already registered.
 * @exception ServiceNotFoundException The service is not created or doesn't respond.
 * @exception IllegalAccessException This method isn't public, it can't be instanciated.
 */
public synchronized void doUserCreate(String className, ObjectName objectName, 
	ObjectName loaderName) 
	throws InstantiationException, ClassNotFoundException, 
	InstanceAlreadyExistException, ServiceNotFoundException, 
	IllegalAccessException, CommunicationException {
    Object mo;
    Image img;
    MoCache mc;
    Vector list;

    // Create the object and get its attributes to display them
    // in the icon table
    mo = null;
    try {
	if (loaderName == null)
	    adaptor.newMO(className, objectName, null);
	else
	    adaptor.newMO(className, objectName, null, loaderName);
	list = adaptor.getObject(objectName, null);
	if ((list != null) && (list.size() >= 1)) {
	    mo = (Object) list.firstElement();
	}
    }
    catch (InvocationTargetException exx) {
	Debug.printException(exx);
	mo = null;
    }
    catch (InstanceNotFoundException exx) {
	mo = null;
    }
    catch (LocalException exxx) {
	mo = null;
    }

    img = getAssociatedIcon(objectName, mo);
    mc = new MoCache(objectName, mo, img);
    cache.addElement(mc);
    updateDomainList();
    currentView.updateAfterCreate(cache.size() - 1);
    enableInputComponents();
}

/**
 * Called then the user removes an MO and updates the cache and icon table.
 */
public synchronized void doUserDelete() {
    MoCache mc;
    int nbSelected, nbDeleted = 0;
    // Get the list of selected objects
    int selected[] = currentView.getSelectedIndexes();

    if (selected == null) {
	nbSelected = 0;
    } else {
	nbSelected = selected.length;
    }
    statusDoing(MessageHandler.getMessage("status.deletingObjects"));
    try {
	// Delete all selected object
	// Scan all object int he list starting at the end to avoid problems when shifting cells.
	for (int i = nbSelected - 1; i >= 0; i--) {
	    mc = (MoCache) cache.elementAt(selected[i]);
	    try {
		adaptor.deleteMO(mc.name);
		cache.removeElementAt(selected[i]);
		nbDeleted++;
	    }
	    catch (InvocationTargetException exxx) {
		// The agent refused the deletion: the entry stays, and it is not counted as deleted.
		Debug.printException(exxx);
	    }
	    catch (InstanceNotFoundException exc2) {
		// An instance that no longer exists on the agent is counted as deleted, but its cache
		// entry is not removed here; the updateAll call below redraws from the cache as it stands.
		nbDeleted++;
	    }
	}
	// Prepare reporting messages.
	if (nbDeleted != nbSelected) {
	    // One or more deletions were denied.
	    // Make special messages.
	    if (nbSelected == 1) {
		statusFailed();
		popupMessage(MessageHandler.getMessage("message.deletion.oneDenied"), MessageHandler.getMessage("button.ok"));
	    } else if (nbDeleted == 1) {
		statusDone();
		popupMessage(MessageHandler.getMessage("message.deletion.oneAccepted"), MessageHandler.getMessage("button.ok"));
	    } else {
		statusDone();
		popupMessage(MessageHandler.getMessage("message.deletion.nAccepted", nbDeleted), 
			     MessageHandler.getMessage("button.ok"));
	    }
	} else {
	    statusDone();
	}

    }
    catch (CommunicationException e_3) {
	statusFailed();
	hostTextFieldDirty = true;
	enableConnectButton();
	e_3.printStackTrace();
    }
    catch (ServiceNotFoundException e_4) {
	statusFailed();
	e_4.printStackTrace();
    }
    updateDomainList();
    currentView.updateAll(getDomainFilter());
    enableInputComponents();
}

/**
 * Refresh all available dialog window after a notification.
 * @param eventObjectNames The names of MOs to refresh.
 */

protected void doValueChangeEvent( Vector eventObjectNames) {
    int index;
    MoCache mc;
    ObjectName objectName;
    Enumeration en = eventObjectNames.elements();

    while (en.hasMoreElements()) {
	objectName = (ObjectName) en.nextElement();
	index = searchInCache(objectName);
	// check if there is already an instance in the cache and process the notification
	if (index != -1) {
	    statusDoing(MessageHandler.getMessage("status.recValueChangeEvents"));

	    mc = (MoCache) cache.elementAt(index);

	    // check if there is already an opened dialog to process the notification
	    if (mc.dialog != null) {
		if (mc.dialog.isVisible()) mc.dialog.refresh();
	    }

	    statusDone();
	} else {
	    // There is no instance of the updated MBean in the cache.
	    // Drop this notification.
	    statusDoing(MessageHandler.getMessage("status.dropValueChangeEvents"));
	    statusDone();
	}
    }
}

/**
 * Enables the connect button if a host name has been entered and changed.
 */
private void enableConnectButton() {
    boolean b;
    // An empty host field keeps Connect disabled even when the text is marked dirty.
    boolean hostObviouslyEmpty = (hostTextField.getText().length() == 0);

    b = hostTextFieldDirty && !hostObviouslyEmpty;

    // setEnabled is called only when the state actually changes.
    if (b != connectButton.isEnabled()) connectButton.setEnabled(b);
}

/**
 * Enables or disables some buttons and dialogs items depending on the selection and the connection state.
 */
public void enableInputComponents() {
    boolean b;
    boolean connected = (adaptor != null);
    int nbObjectsSelected = currentView.getSelectedObjectCount();
    // Enable connect button only if there is text
    // and the text has changed since the last connection.
    enableConnectButton();
    // Enable create button
    b = connected;
    // The checkboxes share the Create button's enabled state and are toggled only when that state
    // changes; showHiddenCheckbox follows along even though it is never added to the panel.
    if (b != createButton.isEnabled()) {
	createButton.setEnabled(b);
	iconCheckbox.setEnabled(b);
	tableCheckbox.setEnabled(b);
	showHiddenCheckbox.setEnabled(b);
	showDomainCheckbox.setEnabled(b);
    }
    // Enable delete button only if something is selected
    b = connected && (nbObjectsSelected >= 1);
    if (b != deleteButton.isEnabled()) {
	deleteButton.setEnabled(b);
    }
    // Enable attribute editor or method invoker only if one object is selected
    b = connected && (nbObjectsSelected == 1);
    if (b != attributeButton.isEnabled()) {
	attributeButton.setEnabled(b);
	methodButton.setEnabled(b);
    }
}

/**
 * Gets the reference of the connected Adaptor.
 * @return The connected Adaptor.
 */

public AdaptorMO getAdaptor() {
    return adaptor;
}

/**
 * Retrieves an Image of the bean icon passed.
 * If the bean has no icon, a default icon is set according the type of MBean.
 * @return An image of the icon passed.
 */

protected Image getAssociatedIcon(ObjectName objectName, Object mo) {
    Image icon;
    BeanInfo beanInfo;

    // Without a local instance, a question-mark icon is shown; core services get the red variant.
    if (mo == null) {
	icon = null;
	if (isCoreService(objectName))
	    icon = getImage(getClass().getResource("internal/job/images/redquestion32.gif"));
	else
	    icon = getImage(getClass().getResource("internal/job/images/question32.gif"));
    } else {  
	try {
	    beanInfo = Introspector.getBeanInfo(mo.getClass());
	    icon = beanInfo.getIcon(BeanInfo.ICON_COLOR_32x32);
	} catch (IntrospectionException exc) {
	    exc.printStackTrace();
	    icon = null;
	}
	
		    
	// An icon from the bean's BeanInfo takes priority; the box icons are used only as fallbacks.
	if (icon == null) {
	    if (isCoreService(objectName))
		icon = getImage(getClass().getResource("internal/job/images/corebox32.gif"));
	    else
		icon = getImage(getClass().getResource("internal/job/images/box32.gif"));
	}
    }
    return icon;
}

/**
 * Gets all the MOs instanciated by the Applet.
 * @return All the MOs instanciated by the Applet.
 */

public Vector getCache() {
    return cache;
}

/** 
 * Get the default domain name of the connected Agent.
 * @return The default domain name of the connected Agent.
 */


public String getCurrentDomain() {
    String domain = null;
    try {
	if (domainList.isVisible()) {
	    domain = domainList.getSelectedItem();
	    // Inside this branch a missing selection or "*" falls back to the agent's default domain.
	    if ((domain == null) || (domain.equals("*"))) {
		domain = adaptor.getDomain();
	    } 
	} else {
	    domain = adaptor.getDomain();
	}
    }
    catch (CommunicationException exc2) {
	// On a communication failure, "defaultDomain" is returned and the Connect button is enabled
	// again.
	domain = "defaultDomain";
	hostTextFieldDirty = true;
	enableConnectButton();
    }
    return domain;
}

/** 
 * Get the filtered domain name of the connected Agent.
 * @return The filtered domain name of the connected Agent.
 */

protected String getDomainFilter() {
    String filter;
    if (domainList.isVisible()) {
	int index = domainList.getSelectedIndex();
	// With no selection, the filter is "*", the same as when the domain list is hidden.
	if (index == -1) {
	    filter = "*";
	} else {
	    filter = domainList.getItem(index);
	}
    } else {
	filter = "*";
    }
    return filter;
}

/**
 * Gets the current host name for this Applet.
 * @return The current host name for this Applet.
 */

public String getHostText() {
    return hostTextField.getText();
}

/**
 * Receives a Framework event. Called by the Adaptor if a kind of events occurs in the J(M)AS framework.
 * @param event A Framework event.
 */

public void handleFrameworkEvent(FrameworkEventMO event) {
    Vector eventObjectNames;  // buffer for performance
    eventObjectNames = event.getEventObjectNames();
    switch (event.getEventType()) {
    // Event type codes: 1 is creation, 2 is deletion and 3 is a value change; any other type is
    // ignored.
    case 1: // creation
	doEventCreate(eventObjectNames);
	break;
    case 2: // deletion
	doEventDelete(eventObjectNames);
	break;
    case 3: // value change
	doValueChangeEvent(eventObjectNames);
	break;
    }
}

public void init() {
    String stmp;
    // Turn on the debug traces for the management framework if needed
    // (for debugging purpose only).
    stmp = getParameter("debug");
    // Any value of the "debug" parameter, even an empty one, turns all debug traces on.
    if (stmp != null) Debug.setOnAll();

    BuildComponent();
    enableInputComponents();
}

/**
 * Checks if the MBean is a core service.
 * @param objectName The name of the bean to be examined.
 * @return True if this MBean is a core service, false otherwise.
 */

protected boolean isCoreService(ObjectName objectName) {
    String className = objectName.getClassName();
    
    // The class name is compared against four fixed service classes; getAssociatedIcon uses the
    // result to choose the red or core icon variants.
    return (className.equals("com.sun.jaw.impl.agent.services.light.MetaDataSrvMO") ||
	    className.equals("com.sun.jaw.reference.agent.services.MoRepSrvIfMO") ||
	    className.equals("com.sun.jaw.reference.agent.services.FilterSrvIfMO") ||
	    className.equals("com.sun.jaw.reference.client.mo.FrameworkMO")) ? true : false;
}

/**
 * Associates this Applet with an object when an AWT event occurs on the object.
 * @param event An item event.
 */

public void itemStateChanged( ItemEvent event) {
    Object source = event.getSource();
    if ((source == tableCheckbox) || (source == iconCheckbox)) {
	CardLayout layout = (CardLayout)(cardPanel.getLayout());
	// The view cards were added iconic first and tabular second, so last() shows the table and
	// first() shows the icons.
	if ((event.getSource() == tableCheckbox)) {
	    layout.last(cardPanel);
	    currentView = tabularView;
	} else {
	    layout.first(cardPanel);
	    currentView = iconicView;
	}
	currentView.updateAll(getDomainFilter());
	enableInputComponents();
    } else if (source == showHiddenCheckbox) {
	currentView.updateAll(getDomainFilter());
	enableInputComponents();
    } else if (source == showDomainCheckbox) {
	// Each click toggles the domain list's visibility. The view is invalidated and its parent
	// revalidated so the layout gives space to the list or takes it back.
	domainList.setVisible(!domainList.isVisible());
	currentView.invalidate();
	domainList.getParent().validate();
	if (domainList.isVisible()) {
	    updateDomainList();
	    // Selecting item 0 ("*") keeps the filter at all domains right after the list appears.
	    domainList.select(0);

	} else {
	    currentView.updateAll(getDomainFilter());
	}
    } else if (source == currentView) {
	enableInputComponents();
    } else if (source == domainList) {
	currentView.updateAll(getDomainFilter());
	enableInputComponents();
    }
}
	
/**
 * Makes this Applet listen to the Framework Event. If an eventual event occurs in the Framework this Applet will be notified through its "handleFrameworkEvent" method.
 */

protected void listenToFramework() {
    try {
	if (adaptor != null) {
	    Vector  list;
	    ObjectName objectName = new ObjectName(":com.sun.jaw.reference.client.mo.FrameworkMO");
	    list = adaptor.getObject(objectName, null);
	    if ((list != null) && (list.size() >= 1)) {
		((FrameworkMO) list.firstElement()).addFrameworkListenerMO((FrameworkListenerMO) this);
	    }
	}
    } catch (InvocationTargetException e3) {
	e3.printStackTrace();
    } catch (InstantiationException e4) {
	e4.printStackTrace();
    } catch (InstanceNotFoundException e5) {
	e5.printStackTrace();
    } catch (LocalException e6) {
	e6.printStackTrace();
    } catch (ClassNotFoundException e7) {
	e7.printStackTrace();
    } catch (IllegalAccessException e8) {
	e8.printStackTrace();
    } catch (ServiceNotFoundException e1) {
	e1.printStackTrace();
    } catch (CommunicationException e2) {
	hostTextFieldDirty = true;
	enableConnectButton();
	e2.printStackTrace();
    }
}

/**
 * Main method for standalone operation.
 */
public static void main(String args[]) {
    URL aURL;

    try {
	String installDir = DefaultPaths.getInstallDir();
	String sRoot;
        // An absolute Unix-style path already starts with a separator, so only "file:" is
        // prefixed. Other paths, such as Windows drive paths, get "file:/".
        if (installDir.charAt(0) == File.separatorChar) 
            sRoot = "file:";
        else
            sRoot = "file:/";
	// The resulting URL points at the com/sun/jaw/tools directory under the install directory and
	// ends with a separator.
	String sTarget = sRoot + installDir + File.separator +
	    "com" + File.separator + "sun" + File.separator + "jaw" + 
	    File.separator + "tools" + File.separator;

        // Make an URL and set it to the Applet viewer.

        aURL = new URL( sTarget);
    }
    catch ( MalformedURLException exc) {
	exc.printStackTrace();
        return;
    }

    Applet applet = new JobApplet();

    AppletFrame frame =new AppletFrame(applet, aURL);
    frame.setIconImage(applet.getImage(applet.getClass().getResource("internal/job/images/JDMK_icon.gif")));
    frame.setTitle("Job");
    frame.setSize(600,400);
    frame.setVisible(true);
}

/**
 * Opens a warning dialog window (MsgDialog) with an "OK" button.
 * @param txt The message to be displayed in the Dialog.
 * @param buttonLabel The label of the button to be displayed.
 * @return A warning dialog window with a button labeled "OK".
 */
public int popupMessage(String txt, String buttonLabel) {
    if (msgDialog == null) buildDialogComponents();
    msgDialog.setTitle(MessageHandler.getMessage("dlg.message.title"));
    msgDialog.setMsg(txt);
    // Buttons are added to a dialog that is reused between calls; this relies on MsgDialog
    // resetting its buttons between uses.
    msgDialog.addButton(buttonLabel);
    msgDialog.centerOn(this);
    msgDialog.show();
    // The return value is whatever MsgDialog.getButton reports after the dialog closes.
    return msgDialog.getButton();
}

/**
 * Opens a warning dialog window (MsgDialog) with two buttons.
 * @param txt The message to be displayed in the Dialog.
 * @param buttonLabel The first button label.
 * @param secondButtonLabel The second button label.
 * @return A warning dialog window with two buttons.
 */
public int popupMessage(String txt, String buttonLabel, String secondButtonLabel) {
    if (msgDialog == null) buildDialogComponents();
    msgDialog.setTitle(MessageHandler.getMessage("dlg.message.title"));
    msgDialog.setMsg(txt);
    msgDialog.addButton(buttonLabel);
    msgDialog.addButton(secondButtonLabel);
    msgDialog.show();
    return msgDialog.getButton();
}

/**
 * Checks the object cache for a object named by objectName and returns the index of the object.
 * @param objectName The name of the bean to be examined.
 * @return The index of the object.
 */

protected int searchInCache(ObjectName objectName) {
    int index = -1;
    if (cache != null) {
	MoCache mc;
	ObjectName mcname;
	int i;
	int size = cache.size();
	boolean found = false;
	// The loop stops one past the match or at size, so i-- lands on the matching index; when
	// nothing matches, found stays false and -1 is returned.
	for (i = 0; !((found) || (i >= size)); i++) {
	    mc = (MoCache) cache.elementAt(i);
	    mcname = mc.name;
	    found = mcname.equals(objectName);
	}
	// After the loop i is one past the last element examined, whether or not it matched; this step
	// realigns it.
	i--;
	if (found) index = i;
    }
    return index;
}

/**
 * Sets the Login Authentification information.
 */
public void setAuthInfo(AuthInfo info) {
    authInfo = info;
}

/**
 * Sets the host text field.
 * @param text A host name.
 */

public void setHostText(String text) {
    hostTextField.setText(text);
    hostTextFieldDirty = true; 
    enableInputComponents();
}

/**
 * Automatically called after init. This method calls the doConnect method if a default host name exists (specified in parameter).
 */

public void start() {
    domainList.setBackground(getBackground().brighter());
    String str = getParameter("defaulthost");
    // An automatic connection happens only when the applet is not yet connected and the
    // "defaulthost" parameter is given.
    if ((adaptor == null) && (str != null)) {
	hostTextField.setText(str);
	doConnect();
    }
}

/**
 * Displays the status line with a "doing..." message and a wait cursor. Sets the logo image as moving.
 * @param status The message to be displayed.
 */

public void statusDoing(String status) {
    statusMsg = status;
    showStatus(statusMsg);
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    logoPanel.start();

}

/**
 * Displays the status line with the "done" message and the default cursor.
 */

public void statusDone() {
    showStatus(MessageHandler.getMessage("status.done", statusMsg));
    setCursor(Cursor.getDefaultCursor());
    logoPanel.stop();
}

/**
 * Displays the status line with the "failed" message and the default cursor. Alerts the user with a beep.
 */

public void statusFailed() {
    showStatus(MessageHandler.getMessage("status.failed", statusMsg));
    setCursor(Cursor.getDefaultCursor());
    Toolkit.getDefaultToolkit().beep();
    logoPanel.stop();
}

/**
 * Called when this Applet need to be stopped.
 */

public void stop() {
}

/**
 * Signals that a text value has changed.
 * @param event A text event.
 */
public void textValueChanged(TextEvent event) {
    hostTextFieldDirty = true;
    enableInputComponents();
}

/**
 * Makes this Applet stop listening to the Framework Event. This Applet will not be notified by handleFrameworkEvent calls when an Event occurs in the Framework.
 */

protected void unlistenToFramework() {
    if (adaptor != null) {
	try {
	    Vector  list;
	    ObjectName objectName = new ObjectName(":com.sun.jaw.reference.client.mo.FrameworkMO");
	    list = adaptor.getObject(objectName, null);
	    if ((list != null) && (list.size() >= 1)) {
		((FrameworkMO) list.firstElement()).removeFrameworkListenerMO((FrameworkListenerMO) this);
	    }
	} catch (InvocationTargetException e3) {
	    e3.printStackTrace();
	} catch (InstanceNotFoundException e5) {
	    e5.printStackTrace();
	} catch (LocalException e6) {
	    e6.printStackTrace();
	} catch (ServiceNotFoundException e1) {
	    e1.printStackTrace();
	} catch (CommunicationException e2) {
	    hostTextFieldDirty = true;
	    enableConnectButton();
	    e2.printStackTrace();
	}
    }
}

/**
 * Updates the domain list that contains the selectable domains in the current selected domain (all or just one domain).
 */
protected void updateDomainList() {
    if (adaptor != null) {
	Hashtable table;
	Enumeration keys;

	int index;
	int size = cache.size();
	MoCache mc;
	ObjectName objectName;
	table = new Hashtable();
	String domain;
	for (int i = 0; i < size; i++) {
	    mc = (MoCache) cache.elementAt(i);
	    objectName = mc.name;
	    domain = objectName.getDomain();
	    table.put(domain, domain);
	}
	String init;
	index = domainList.getSelectedIndex();
	if (index == -1) {
	    init = null;
	} else {
	    init = domainList.getItem(index);
	}
	// The previous selection is read before the list is cleared, since removeAll also discards the
	// selection.
	domainList.removeAll();
	domainList.add("*");
	keys = table.keys();
	while (keys.hasMoreElements())
	    domainList.add((String)  keys.nextElement() );
	// A previous selection of "*" or no selection falls back to item 0, which is always "*".
	if ((init == null) || (init.equals("*"))) {
	    domainList.select(0);
	} else {
	    // Hashtable.contains checks values, not keys; that works here only because each domain is
	    // stored as both key and value.
	    if (table.contains(init)) {
		int count = domainList.getItemCount();
		// Start at 1 to skip the "*" entry that is always added first.
		index = 1;
		boolean found = false;
		while (!found && index < count) {
		    domain = domainList.getItem(index);
		    found = domain.equals(init);
		    index++;
		}
		// The loop increments past the match before testing found, so step back one to reach the
		// matching item.
		index--;
		domainList.select(index);
	    }
	}
    } else {
	domainList.removeAll();
    }
}
}
