package examples.recover;

import com.sun.jaw.reference.agent.cmf.Framework;
import com.sun.jaw.reference.agent.services.ActivatableIf;
import com.sun.jaw.reference.common.InstanceAlreadyExistException;
import com.sun.jaw.reference.common.ModificationList;
import com.sun.jaw.reference.common.ObjectName;

import java.awt.AWTEvent;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

/**
 * This bean shows a counter that is incremented periodically while active.
 *
 *
 */
public class CounterBean extends Frame implements Runnable, ActivatableIf {

  /****************** bean members *******************/
  private int           count;                 // current counter value
  private int           height = 60;
  private int           width  = 200;
  private int           delay  = 2000;         // delay between 2 samples in msec
  /**
   * Transient fields are not stored, so a recovered bean has no thread, buffers or phase; phase
   * starts at 0, below INITIALIZE.
   */
  private transient Thread    counterThread;   // counter thread
  private transient Image     bufImage;        // buffer to avoid flickering
  private transient Graphics  bufGraph;        // buffer for graphics

  /****************** framework members *******************/
  private Framework           cmf;
  private ObjectName          name;

  /****************** restarter implementation *******************/
  private transient int       phase;
  private final int INITIALIZE=1;
  private final int ACTIVE=2;
  private final int PASSIVE=3;

  /**
   * Empty constructor
   */
  public CounterBean() {
    super("Counter");
  }

  /**
   * Initialize the CMF data, start the counter and register this bean.
   *
   * @param cmf   -  the reference of the agent Framework
   * @param oName -  the Java Dynamic Management object name
   * @param persist - an indicator telling if the object should be saved on
   *                  disk
   */
  public void initCmf(Framework cmf, ObjectName oName, boolean persist, ModificationList list) throws InstanceAlreadyExistException {

    // Initialize framework members
    this.cmf  = cmf;
    this.name = oName;

    // Initialize the data members of this bean
    init();

    // Launch the counter by default
    performStart();

    // register this ManagedObject with the Server
    if (persist) {
      cmf.addDBObject(this,oName);
    } else {
      cmf.addObject(this,oName);
    }
  }


  /**
   * Stop the counter and close the window.
   */
  public void deleteCmf() {
    // stop the counter
    if (this.phase == ACTIVE) {
      // Only an active counter has a running thread to stop.
      performStop();
    }
    // Free resources: close the window
    this.dispose();

    this.counterThread = null;
  }


  /**
   * Implementation of the ActivatableIf methods.
   */
  public void performStart() {
    // A recovered instance has phase 0, so the window and drawing buffers are rebuilt before
    // counting starts.
    if (this.phase < INITIALIZE) {
      init();
    }
    // A Thread can be started only once, so a missing or finished thread is replaced; calling
    // start() on one still alive throws IllegalThreadStateException.
    if ((this.counterThread == null) || (!this.counterThread.isAlive()))  {
      this.counterThread = new Thread(this);
    }
    this.counterThread.start();
    this.phase = ACTIVE;
  }
  public void performStop() {
    if ((this.counterThread!=null) && (this.counterThread.isAlive())) {
      this.counterThread.stop();
    }
    this.phase = PASSIVE;
  }
  public boolean isActive() {
    if (this.phase!=ACTIVE) {
      return false;
    } else return true;
  }


  /************************************************************************/
  /* B E A N   I M P L E M E N T A T I O N                                */
  /************************************************************************/

  public void setCount(int count) {
    this.count = count;
  }

  public int getCount() {
    return this.count;
  }

  /**
   * Increment the count through the framework, repaint and wait; stop the
   * counter on any failure.
   */
  public void run() {
    // The loop runs only while this thread is the current counterThread; clearing or replacing the
    // field ends it.
    while (Thread.currentThread() == this.counterThread) {
      try{
         // The new value goes through the framework's setValue, not only the local field; with
         // count 5, the value 6 is sent and kept in count.
         cmf.setValue(name,"Count",new Integer(++count),null);
         this.repaint();
         Thread.sleep(delay);
      }
      catch(Exception e){
         System.err.println("WARNING: "+e.getMessage());
         e.printStackTrace();
         performStop();
         // Clearing the field makes the loop condition false so the thread leaves the loop.
         counterThread=null;
      }
    }
  }

  /**
   * Initialize graphical components
   */
  public void init() {
    setSize(this.width, this.height);

    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    // The frame must be shown before createImage, which returns null while the component is not
    // displayable.
    show();
    this.bufImage = this.createImage(this.width, this.height);
    this.bufGraph = bufImage.getGraphics();
    this.bufGraph.setFont(new Font("TimesRoman", Font.BOLD, 18));

    this.phase = INITIALIZE;
  }

  /**
   * Update the display
   */
  public void update(Graphics g) {
    // Drawing goes into the off-screen image first and is then copied in one step; overriding
    // update also skips the default background clear, avoiding flicker.
    draw(this.bufGraph);
    paint(g);
  }

  /**
   * Write the counter value
   */
  public void draw(Graphics g) {
    g.clearRect(0, 0, this.width, this.height);
    // The text baseline sits at x=90, y=50 inside the 200 by 60 window.
    g.drawString(String.valueOf(this.count), 90, 50);
  }

  /**
   * Display the component
   */
  public void paint(Graphics g) {
    g.drawImage(this.bufImage, 0, 0, this);
  }


  /**
   * Handle mouse press: stop or start the counter.
   */
  public void processMouseEvent(MouseEvent e) {
    // A press toggles the counter; the return keeps a just-started counter from being stopped at
    // once. In the INITIALIZE phase a press does nothing.
    if (e.getID() == MouseEvent.MOUSE_PRESSED) {
      if (this.phase==PASSIVE) {
        performStart();
        return;
      }
      if (this.phase==ACTIVE) {
        performStop();
      }
    }
  }

  /**
   * Handle component specific events.
   */
  public void processEvent(AWTEvent e) {
    switch(e.getID()) {

      case WindowEvent.WINDOW_CLOSING:
         // Closing the counter window ends the whole agent process.
         System.exit(0);
        break;

      case WindowEvent.WINDOW_ICONIFIED:
         performStop();
         break;

      case WindowEvent.WINDOW_DEICONIFIED:
         performStart();
         break;
    }
    super.processEvent(e);
  }

}
