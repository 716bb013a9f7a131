/*
 * Runs one applet in a standalone AWT window by acting as that applet's stub and context, so it
 * can work without a browser. The constructor registers the stub and places the applet above a
 * status label before calling init. Each show of the frame starts the applet and each hide stops
 * it. Closing the window hides the frame, destroys the applet and exits the JVM. Context queries
 * answer with the single applet. Parameters and audio clips come back null, and the document base
 * is the code base. A hashtable keeps named input streams that code holding the frame can store
 * and fetch.
 */
package com.sun.jaw.tools.internal.job;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public
class AppletFrame 
    extends Frame
    implements AppletStub, AppletContext, WindowListener
{
    
    //---------------------------------------------------------------------------
    // Constructor
    //---------------------------------------------------------------------------
    
    public
    AppletFrame(Applet applet, URL codeBase) {
	this.applet = applet;
	this.codeBase = codeBase;
	// The stub must be set before init runs, because calls such as getParameter or getCodeBase
	// made inside init go through it.
	this.applet.setStub(this);
	buildComponents();
	// Only init is called here; start waits until the frame is made visible.
	this.applet.init();
    }
    
    //---------------------------------------------------------------------------
    // AppletStub Methods
    //---------------------------------------------------------------------------
    
  public
  void appletResize(int width, int height) {
      // Grows the frame by its insets and the status bar's preferred height so the applet area
      // gets the requested size. For example, a 300x200 request with insets of 4 on each side, a
      // 24 top inset and a 20 high bar gives 308x248.
      Insets frameInsets = getInsets();
      Dimension statusBarSize = statusBar.getPreferredSize();
      setSize(
	      width  + frameInsets.left + frameInsets.right, 
	      height + frameInsets.top  + frameInsets.bottom 
	      + statusBarSize.height);
  }
  
    //---------------------------------------------------------------------------
    // Component Building Methods
    //---------------------------------------------------------------------------
    
    protected
    void buildComponents() {
	statusBar = new Label();
	// The border regions rely on Frame's default BorderLayout.
	add("Center", applet); 
	add("South", statusBar);
	addWindowListener(this);
    }
    
    //---------------------------------------------------------------------------
    // AppletContext Methods
    //---------------------------------------------------------------------------
    
    public
    Applet getApplet(String name) {
	// The name is ignored; every lookup returns the hosted applet.
	return applet;
    }
    
    public
    AppletContext getAppletContext() {
	return this;
    }
    
    public
    Enumeration getApplets() {
	Vector applets = new Vector();
	applets.addElement(applet);
	return applets.elements();
    }
    
    public
    AudioClip getAudioClip(URL url) {
	return null;
    }
    
    public
    URL getCodeBase() {
	return codeBase;
    }
    
    public
    URL getDocumentBase() {
	// Documents are treated as living at the code base.
	return getCodeBase();
    }
    
    public
    Image getImage(URL url) {
	return getToolkit().getImage(url);
    }
    
    public
    String getParameter(String name) {
	// No parameters are ever defined, so applets reading them through this stub always get null
	// and fall back to their defaults.
	return null;
    }

    public
    boolean isActive() {
        // Activity follows the frame's visibility, not a separate started or stopped state.
        return isVisible();
    }

    public
    void setVisible(boolean visible) {
        // start runs on every call with true, even when the frame is already showing, and stop
        // runs on every call with false.
        super.setVisible(visible);
        if (visible) {
            applet.start();
        }
        else {
            applet.stop();
        }
    }
    
    public
    void showDocument(URL url)
    {
    }
    
    public
    void showDocument(URL url, String target)
    {
    }
    
    public
    void showStatus(String message) {
	statusBar.setText(message);
    }

    /**
     * Keeps the stream under the key; a null stream removes the key.
     */
    public
    void setStream(String key, InputStream stream) {
	// Hashtable rejects null values, so a null stream has to become a removal instead of a put.
	if (stream == null) {
	    streams.remove(key);
	} else {
	    streams.put(key, stream);
	}
    }

    /**
     * Returns the stream kept under the key, or null.
     */
    public
    InputStream getStream(String key) {
	return (InputStream) streams.get(key);
    }

    /**
     * Returns the keys of the streams kept.
     */
    public
    Iterator getStreamKeys() {
	return streams.keySet().iterator();
    }
    
    //---------------------------------------------------------------------------
    // WindowListener Methods
    //---------------------------------------------------------------------------
    
    public
    void windowActivated(WindowEvent event) { 
    }
    
    public
    void windowClosed(WindowEvent event) { 
    }
    
    public
    void windowClosing(WindowEvent event) {
	// Hiding first calls stop, so the applet is stopped before destroy and the exit.
	setVisible(false);
	applet.destroy();
	System.exit(0);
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
    
    //---------------------------------------------------------------------------
    // Properties
    //---------------------------------------------------------------------------
    
    protected Applet applet = null;
    /**
     * Returned as both code base and document base.
     */
    protected URL    codeBase = null;
    protected Label  statusBar = null;
    /**
     * Maps a key string to an InputStream.
     */
    protected Hashtable streams = new Hashtable();
}
