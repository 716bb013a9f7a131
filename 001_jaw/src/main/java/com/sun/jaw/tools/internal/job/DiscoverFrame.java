package com.sun.jaw.tools.internal.job;

import com.sun.jaw.impl.agent.services.jawdiscovery.DiscoveryClient;
import com.sun.jaw.impl.agent.services.jawdiscovery.DiscoveryResponse;
import com.sun.jaw.reference.common.CommunicationException;
import com.sun.jaw.reference.common.ObjectName;
import com.sun.jaw.tools.JobApplet;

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

/**
 * A discover list window.
 */

public class DiscoverFrame extends Frame implements WindowListener, ActionListener, ItemListener {

  JobApplet applet = null;
  List hostList = null;
  Button discoverButton = null;
  Button setupButton = null;
  Button closeButton = null;
  DiscoverSetupDialog setupDialog = null;

  // Discovery options.
  int ttl = 1;
  int multicastPort = 9000;
  String multicastGroup = "224.224.224.224";

  /**
   * Build a discover window attached to the given applet.
   */
  public DiscoverFrame(JobApplet applet) {
    this.applet = applet;

    //Internationalization.
    setTitle(MessageHandler.getMessage("title.discovery"));

    // Load the icon for this frame.
    setIconImage(applet.getImage(applet.getClass().getResource("internal/job/images/JDMK_disc.gif")));

    // Building components.
    buildComponents();
  }

  /**
   * Host selected.
   */
  public void actionPerformed(ActionEvent e) {
    // Show the wait cursor during execution.
    Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
    Cursor defaultCursor = Cursor.getDefaultCursor();
    setCursor(waitCursor);
    // The applet's cursor is changed too, because a connect or discovery also blocks the main
    // window.
    applet.setCursor(waitCursor);

    String host = e.getActionCommand();

    // Double-clicking a list item fills the applet's host field and connects at once. A single
    // selection only fills the field (see itemStateChanged).
    if (e.getSource() instanceof List) {
      // Host list.

      // Update main frame host text field.
      host = hostList.getSelectedItem();
      applet.setHostText(host);

      // Force connection.
      applet.doConnect();
    } else if (e.getSource() == discoverButton) {
      // Redo discovering.
      doDiscover();
    } else if (e.getSource() == setupButton) {
      // Discovering setup.
      doSetup();
    } else if (e.getSource() == closeButton) {
      // Close the frame.
      setVisible(false);
    }

    applet.setCursor(defaultCursor);
    setCursor(defaultCursor);
  }

  /**
   * addNotify.
   */
  public void addNotify() {
    super.addNotify();

    Color ground = getBackground();
    // The colors exist only once the peer is created, so the list is brightened here rather than
    // in the constructor.
    hostList.setBackground(ground.brighter());
  }

  /**
   * Add servers found to host list. Parse object names to get protocols and ports.
   */
  protected void addObjectNameToHostList(String host, ObjectName on) {
    String className = on.getClassName();
    Hashtable ht = on.getPropertyList();
    String protocol = null;
    // The "protocol" and "port" keys take precedence. When no protocol key is present, it is
    // inferred from a fixed set of adaptor class names.
    Object o1 = ht.get("protocol");
    Object o2 = ht.get("port");

    if (o1 == null) {
      // No protocol key.

      // Don't make dependencies on other protocols.
      // You can leave unrecognized protocol unconnected.
      if (className.equals("com.sun.jaw.impl.adaptor.http.AdaptorServerImpl")) {
        protocol = "http";
      } else if (className.equals("com.sun.jaw.impl.adaptor.udp.AdaptorServerImpl")) {
        protocol = "udp";
      } else if (className.equals("com.sun.jaw.impl.adaptor.iiop.AdaptorServerImpl")) {
        protocol = "iiop";
      } else if (className.equals("com.sun.jaw.impl.adaptor.rmi.AdaptorServer")) {
        protocol = "rmi";
      }
    } else {
      protocol = o1.toString();
    }

    // Entries whose protocol is known or absent are listed. An unknown protocol value is skipped.
    if ((protocol == null) ||
        (protocol.equals("rmi")) ||
        (protocol.equals("http")) ||
        (protocol.equals("udp")) ||
        (protocol.equals("iiop"))
       ) {
      // Can leave an unrecognized protocol unconnected with discover system.
      String s = "";

      // RMI and protocol-less entries are listed as "host[:port]", the others as
      // "proto:host[:port]". For example "http:myhost:8082".
      if ((protocol != null) && (!protocol.equals("rmi"))) {
        s += protocol + ":";
      }
      s += host;
      if (o2 != null) {
        s += ":" + o2.toString();
      }

      hostList.add(s);
    }
  }

  /**
   * Add a restricted "host:port" form, or "protocol:host:port" form to the host list. Take discovery response content in charge.
   */
  protected void addResponseToHostList(DiscoveryResponse dr) {
    // A response with no object names is listed by host alone.
    if ((dr.objectList == null) || (dr.objectList.size() == 0)) {
      // Adaptor, or discovery with no array of objectnames.
      hostList.add(dr.host);
    } else {
      Enumeration enumeration = dr.objectList.elements();

      while (enumeration.hasMoreElements()) {
        ObjectName on = (ObjectName) enumeration.nextElement();
        addObjectNameToHostList(dr.host, on);
      }
    }
  }

  /**
   * Align with a component.
   */
  public void alignWith(Component c) {
    // Position relative to the given component.

    Point p = c.getLocationOnScreen();
    // The frame is placed at the right edge of the component, level with its top.
    p.x += c.getSize().width;
    setLocation(p);
    pack();
  }

  /**
   * Build components.
   */
  protected void buildComponents() {
    addWindowListener(this);

    hostList = new List();
    hostList.addActionListener(this);
    hostList.addItemListener(this);

    discoverButton = new Button(MessageHandler.getMessage("button.discover"));
    discoverButton.addActionListener(this);

    closeButton = new Button(MessageHandler.getMessage("button.close"));
    closeButton.addActionListener(this);

    setupButton = new Button(MessageHandler.getMessage("button.setup"));
    setupButton.addActionListener(this);

    add(hostList);
    add(discoverButton);
    add(setupButton);
    add(closeButton);

    // Building the gridbag.
    GridBagLayout gridBag = new GridBagLayout();
    setLayout(gridBag);
    GridBagConstraints c = new GridBagConstraints();
    c.anchor = GridBagConstraints.NORTHWEST;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.gridheight = 1;
    c.insets = new Insets(6, 6, 6, 6);
    c.ipadx = 0;
    c.ipady = 0;
    c.gridx = 0;
    c.gridy = 0;
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.fill = GridBagConstraints.BOTH;
    gridBag.setConstraints(hostList, c);

    c.gridy ++;
    c.gridwidth = 1;
    c.weightx = 1.0;
    c.weighty = 0.0;
    gridBag.setConstraints(discoverButton, c);

    c.gridx ++;
    c.weightx = 0.0;
    gridBag.setConstraints(setupButton, c);

    c.gridx ++;
    c.weightx = 0.0;
    gridBag.setConstraints(closeButton, c);
  }

  /**
   * Discover adaptors.
   */
  protected void doDiscover() {
    applet.statusDoing(MessageHandler.getMessage(("status.discovery.ongoing")));

    try {
      DiscoveryClient dc = new DiscoveryClient();
      dc.setMulticastGroup(multicastGroup);
      dc.setMulticastPort(multicastPort);
      dc.setTimeToLiveInt(ttl);

      // Start work.
      dc.performStart();

      // Discover adaptors.
      Vector dResponseList = dc.performFindAdaptors();

      // Refresh host List.
      hostList.removeAll();
      Enumeration enumeration = dResponseList.elements();

      while (enumeration.hasMoreElements()) {
        DiscoveryResponse dr = (DiscoveryResponse) enumeration.nextElement();
        addResponseToHostList(dr);
      }

      // Stop work.
      dc.performStop();

      applet.statusDone();

    } catch (SecurityException s) {
      // A SecurityException is shown as a rejection message. I/O and communication errors only
      // print a trace.
      applet.statusDoing(MessageHandler.getMessage("status.discovery.reject"));
      applet.statusFailed();

    } catch (IOException i) {
      i.printStackTrace();
      applet.statusFailed();

    } catch (com.sun.jaw.reference.common.CommunicationException commE) {
      commE.printStackTrace();
      applet.statusFailed();

    }
  }

  /**
   * Setup discovery.
   */
  protected void doSetup() {
    // The setup dialog is created once and centered on first use, then reused.
    if (setupDialog == null) {
      setupDialog = new DiscoverSetupDialog(applet, this);
      setupDialog.centerOn(setupButton);
    }

    setupDialog.setVisible(true);
  }

  /**
   * Getter.
   * @return Multicast group of DiscoveryClient.
   */
  public String getMulticastGroup() {
    return multicastGroup;
  }

  /**
   * Getter.
   * @return Multicast port of DiscoveryClient.
   */
  public int getMulticastPort() {
    return multicastPort;
  }

  /**
   * Force preferred size to 260 x (main window height).
   */
  public Dimension getPreferredSize() {
    Dimension d = super.getPreferredSize();
    // Force same height as applet.
    d.height = applet.getSize().height;
    // The width is fixed at 260 and the height follows the applet, so the frame lines up beside it
    // (see alignWith).
    d.width = 260;
    return d;
  }

  /**
   * Getter.
   * @return ttl of DiscoveryClient.
   */
  public int getTimeToLive() {
    return ttl;
  }

  /**
   * Host selected.
   */
  public void itemStateChanged(ItemEvent e) {
    // Update applet text field.
    String host = "";
    host = hostList.getSelectedItem();
    applet.setHostText(host);
  }

  /**
   * Setter.
   * Hides the setup dialog too when hiding.
   */
  public void setVisible(boolean show) {
    // Hiding the frame also hides the setup dialog.
    super.setVisible(show);

    if (!show) {
      if (setupDialog != null) {
        setupDialog.setVisible(false);
      }
    }
  }

  /**
   * Setting setup values.
   */
  public void useSetup(int ttl, String multicastGroup, int multicastPort) {
    // The values are stored for the next discovery only; a running lookup is unaffected.
    this.ttl = ttl;
    this.multicastGroup = multicastGroup;
    this.multicastPort = multicastPort;
  }

  /**
   * WindowListenerMethod.
   */
  public void windowActivated(WindowEvent e) {}

  /**
   * WindowListenerMethod.
   */
  public void windowClosed(WindowEvent e) {}

  /**
   * WindowListenerMethod.
   */
  public void windowClosing(WindowEvent e) {
    setVisible(false);
  }

  /**
   * WindowListenerMethod.
   */
  public void windowDeactivated(WindowEvent e) {}

  /**
   * WindowListenerMethod.
   */
  public void windowDeiconified(WindowEvent e) {}

  /**
   * WindowListenerMethod.
   */
  public void windowIconified(WindowEvent e) {}

  /**
   * WindowListenerMethod.
   */
  public void windowOpened(WindowEvent e) {}
}
