/*
 * Shows a frame that runs a multicast discovery of adaptors and lists each one found as a host
 * string the applet can connect to. The multicast group, port and time-to-live start at fixed
 * defaults, useSetup replaces them, and each discovery reads their current values. The setup
 * dialog is created on first use. Selecting an entry copies it into the applet's host field, and
 * double-clicking it or pressing Enter also makes the applet connect. Closing or hiding the frame
 * only hides it, along with its setup dialog, so the settings and the last list remain for the
 * next showing.
 */
package com.sun.jaw.tools.internal.job;

import com.sun.jaw.impl.agent.services.jawdiscovery.DiscoveryClient;
import com.sun.jaw.impl.agent.services.jawdiscovery.DiscoveryResponse;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.tools.JobApplet;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.List;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DiscoverFrame extends Frame implements WindowListener, ActionListener, ItemListener {

    JobApplet applet = null;
    List hostList = null;

    Button discoverButton = null;
    Button setupButton = null;
    Button closeButton = null;

    DiscoverSetupDialog setupDialog = null;

    /**
     * Discovery settings read by doDiscover; they keep these defaults until useSetup replaces
     * them.
     */
    int ttl = 1;
    int multicastPort = 9000;
    String multicastGroup = "224.224.224.224";

    public DiscoverFrame(JobApplet applet) {
    	super();
	this.applet = applet;
	setTitle(MessageHandler.getMessage("title.discovery")); //$NON-NLS-1$
	// The icon is loaded relative to the applet class, so the image path depends on that class's
	// package.
	setIconImage(((Applet) applet).getImage(applet.getClass().getResource("internal/job/images/JDMK_disc.gif"))); //$NON-NLS-1$
	buildComponents();
    }

    public void actionPerformed(ActionEvent event) {

	Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
	Cursor defaultCursor = Cursor.getDefaultCursor();
	setCursor(waitCursor);
	// Both this frame and the applet show the wait cursor, since connecting and discovering act on
	// the applet.
	applet.setCursor(waitCursor);

	String cmd = event.getActionCommand();

	// A List sends action events on double-click or Enter, so activating an entry fills the host
	// field and then connects.
	if (event.getSource() instanceof List) {
	    String host = hostList.getSelectedItem();
	    applet.setHostText(host);
	    applet.doConnect();
	} else if (event.getSource() == discoverButton) {
	    doDiscover();
	} else if (event.getSource() == setupButton) {
	    doSetup();
	} else if (event.getSource() == closeButton) {
	    setVisible(false);
	}

	applet.setCursor(defaultCursor);
	setCursor(defaultCursor);
    }

    public void addNotify() {
        super.addNotify();
	// Runs after the peer exists, so the inherited background is known; the list is drawn a shade
	// brighter.
	Color background = getBackground();
	hostList.setBackground(background.brighter());
    }

    protected void addObjectNameToHostList(String hostName, ObjectName objectName) {

	String objectClassName = objectName.getClassName();
	Hashtable propertyList = objectName.getPropertyList();
	// A "protocol" key in the name wins. Otherwise the protocol is inferred from the adaptor class
	// name, and it stays null for any other class.
	Object protocolObject = propertyList.get("protocol"); //$NON-NLS-1$
	Object portObject = propertyList.get("port"); //$NON-NLS-1$
	String protocol = null;
	if (protocolObject == null) {
		if (objectClassName.equals("com.sun.jaw.impl.adaptor.http.AdaptorServerImpl")) { //$NON-NLS-1$
			protocol = "http"; //$NON-NLS-1$
		} else if (objectClassName.equals("com.sun.jaw.impl.adaptor.udp.AdaptorServerImpl")) { //$NON-NLS-1$
			protocol = "udp"; //$NON-NLS-1$
		} else if (objectClassName.equals("com.sun.jaw.impl.adaptor.iiop.AdaptorServerImpl")) { //$NON-NLS-1$
			protocol = "iiop"; //$NON-NLS-1$
		} else if (objectClassName.equals("com.sun.jaw.impl.adaptor.rmi.AdaptorServer")) { //$NON-NLS-1$
			protocol = "rmi"; //$NON-NLS-1$
		}
	} else {
		protocol = protocolObject.toString();
	}

	// Names with any other known protocol are left out of the list; a null protocol is still
	// listed, without a prefix.
	if (protocol == null
	   || protocol.equals("rmi") //$NON-NLS-1$
	   || protocol.equals("http") //$NON-NLS-1$
	   || protocol.equals("udp") //$NON-NLS-1$
	   || protocol.equals("iiop")) { //$NON-NLS-1$
		String listHostName = ""; //$NON-NLS-1$
		// Entries read "protocol:host:port", except RMI, which gets no prefix. For host "h", an
		// http adaptor with port=8082 gives "http:h:8082", an rmi one with port 1099 gives
		// "h:1099", and an unknown adaptor without a port gives "h".
		if (protocol != null && !protocol.equals("rmi")) { //$NON-NLS-1$
		    listHostName += protocol + ":"; //$NON-NLS-1$
		}
		listHostName += hostName;
		if (portObject != null) {
		    listHostName += ":" + portObject.toString();
		}
		hostList.add(listHostName);
	}

    }

    protected void addResponseToHostList(DiscoveryResponse response) {

	// A host that reported no objects is still listed under its bare host name.
	if (response.objectList == null || response.objectList.size() == 0) {
		hostList.add(response.host);
	} else {
	    Enumeration elements = response.objectList.elements();

	    while (elements.hasMoreElements()) {
		ObjectName objectName = (ObjectName) elements.nextElement();

		addObjectNameToHostList(response.host, objectName);
	    }

	}

    }

    public void alignWith(Component someComponent) {

	// Places the frame against the right edge of the given component in screen coordinates, so
	// that component must be showing; pack then sizes the frame.
	Point componentLocation = someComponent.getLocationOnScreen();
	componentLocation.x += someComponent.getSize().width;
	setLocation(componentLocation);
	pack();
    }

    protected void buildComponents() {

	addWindowListener(this);

	hostList = new List();
	hostList.addActionListener(this);
	hostList.addItemListener(this);

	discoverButton = new Button(MessageHandler.getMessage("button.discover")); //$NON-NLS-1$
	discoverButton.addActionListener(this);

	closeButton = new Button(MessageHandler.getMessage("button.close")); //$NON-NLS-1$
	closeButton.addActionListener(this);

	setupButton = new Button(MessageHandler.getMessage("button.setup")); //$NON-NLS-1$
	setupButton.addActionListener(this);

	add(hostList);
	add(discoverButton);
	add(setupButton);
	add(closeButton);

        GridBagLayout gridbag = new GridBagLayout();
	setLayout(gridbag);
        GridBagConstraints constraints = new GridBagConstraints();

        constraints.anchor = GridBagConstraints.NORTHWEST;

        // The list fills the first row alone and takes all the extra space. The three buttons
        // share the second row, where only the discover button grows horizontally.
        constraints.gridwidth = GridBagConstraints.REMAINDER; //end row
	constraints.gridheight = 1;

        constraints.insets = new Insets(6, 6, 6, 6);
	constraints.ipadx = 0;
	constraints.ipady = 0;
	
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.fill = GridBagConstraints.BOTH;
        gridbag.setConstraints(hostList, constraints);

	constraints.gridy++;
	constraints.gridwidth = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
	gridbag.setConstraints(discoverButton, constraints);
	constraints.gridx++;
        constraints.weightx = 0.0;
	gridbag.setConstraints(setupButton, constraints);
	constraints.gridx++;
        constraints.weightx = 0.0;
	gridbag.setConstraints(closeButton, constraints);
 
    }

    protected void doDiscover() {
 	applet.statusDoing(MessageHandler.getMessage("status.discovery.ongoing")); //$NON-NLS-1$
    	try {
	    // A new client is built for each discovery, using the current settings.
	    DiscoveryClient discoveryClient = new DiscoveryClient();
	    discoveryClient.setMulticastGroup(multicastGroup);
	    discoveryClient.setMulticastPort(multicastPort);
	    discoveryClient.setTimeToLiveInt(ttl);
	    discoveryClient.performStart();
	    Vector discoverResponses = discoveryClient.performFindAdaptors();
	    // The list is cleared only after the responses arrive, so a failed discovery keeps the
	    // previous entries.
	    hostList.removeAll();
	    Enumeration elements = discoverResponses.elements();
	    while (elements.hasMoreElements()) {
		DiscoveryResponse response = (DiscoveryResponse)elements.nextElement();
		addResponseToHostList(response);
	    }
	    discoveryClient.performStop();
	    applet.statusDone();
	} catch (SecurityException x) {
	    applet.statusDoing(MessageHandler.getMessage("status.discovery.reject")); //$NON-NLS-1$
	    applet.statusFailed();
	} catch (IOException x) {
	    x.printStackTrace();
	    applet.statusFailed();
	} catch (CommunicationException x) {
	    x.printStackTrace();
	    applet.statusFailed();
	}
    }

    protected void doSetup() {
	// The setup dialog is built and centered once; later calls just show it again where it last
	// was.
	if (setupDialog == null) {
	    setupDialog = new DiscoverSetupDialog(applet, this);
	    setupDialog.centerOn(setupButton);
	}
	setupDialog.setVisible(true);
    }

    public String getMulticastGroup() {
	return multicastGroup;
    }

    public int getMulticastPort() {
	return multicastPort;
    }

    public Dimension getPreferredSize() {
	Dimension preferredSize = super.getPreferredSize();
	// Height follows the applet's height and width is fixed at 260 pixels, whatever the list
	// holds.
	preferredSize.height = applet.getSize().height;
	preferredSize.width = 260;
	return preferredSize;
    }

    public int getTimeToLive() {
	return ttl;
    }

    public void itemStateChanged(ItemEvent event) {
	// A single selection only copies the host into the applet's field; connecting needs the action
	// event.
	String host = hostList.getSelectedItem();
	applet.setHostText(host);
    }

    public void setVisible(boolean flag) {
        super.setVisible(flag);
	// Hiding the frame also hides the setup dialog.
	if (!flag &&setupDialog != null) {
	    setupDialog.setVisible(false);
	}
    }

    /**
     * Takes effect on the next discovery; the current list is not refreshed.
     */
    public void useSetup(int ttl, String multicastGroup, int multicastPort) {
	this.ttl = ttl;
	this.multicastGroup = multicastGroup;
	this.multicastPort = multicastPort;
    }

    /* Event handlers. */

    public void windowActivated(WindowEvent event) {}
    public void windowClosed(WindowEvent event) {}
    /**
     * Closing only hides the frame, keeping its settings and list for reuse.
     */
    public void windowClosing(WindowEvent event) {
	setVisible(false);
    }
    public void windowDeactivated(WindowEvent event) {}
    public void windowDeiconified(WindowEvent event) {}
    public void windowIconified(WindowEvent event) {}
    public void windowOpened(WindowEvent event) {}

}
