package com.sun.jaw.tools.internal.job;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Toolkit;

/**
 * Draw the animated JDMK logo.
 */

public class ImagePanel extends Panel implements Runnable {
    // -----------------------------------------------------
    // PRIVATE VARIABLES
    // -----------------------------------------------------
    private transient Image images[];
    /**
     * Created once by startJuggling and reused; stopping only sets a flag, and the thread ends
     * only when interrupted.
     */
    private transient Thread animationThread;

    /**
     * Milliseconds slept after each frame. It is read on every pass, so a new value set through
     * setAnimationRate applies after the current sleep.
     */
    private int rate = 200; // time between images
    private transient int loop; // index for current image
    private boolean stopped = true;
    private Color bgColor = Color.lightGray;

    // -----------------------------------------------------
    // CONSTRUCTORS
    // -----------------------------------------------------
    /**
     * Construct a new ImagePanel
     */
    public ImagePanel() {
        // Color the background of the panel on icon hi-lighting
        // is looks better.  On Windows NT, light gray looks wrong.
        if ((System.getProperty("os.name")).equals("Windows NT")) {
            bgColor = Color.white;
        }

        // Draw the logo
        // load up the array of images.  Some images are repeated
        // in the sequence to give a live effect.
        images = new Image[17];
        // Index 0 is the still frame shown while stopped; indices 1 to 16 form the animated cycle.
        images[0] = Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/JDMK_logo1.gif"));
        images[1] = Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/JDMK_logo1.gif"));
        images[2] = Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/JDMK_logo2.gif"));
        images[3] = Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/JDMK_logo1.gif"));
        images[4] = Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/JDMK_logo2.gif"));
        images[5] = Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/JDMK_logo1.gif"));
        images[6] = Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/JDMK_logo6.gif"));
        images[7] = Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/JDMK_logo7.gif"));
        images[8] = Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/JDMK_logo8.gif"));
        images[9] = Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/JDMK_logo9.gif"));
        images[10] = Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/JDMK_logo10.gif"));
        images[11] = Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/JDMK_logo9.gif"));
        images[12] = Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/JDMK_logo10.gif"));
        images[13] = Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/JDMK_logo9.gif"));
        images[14] = Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/JDMK_logo14.gif"));
        images[15] = Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/JDMK_logo15.gif"));
        images[16] = Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/JDMK_logo1.gif"));

        // Report the first image that failed to load and stop checking.
        for (int i=0; i < 17; i++)
            if (images[i] == null) {
                // Only the first missing image is reported. paint and run skip null entries
                // instead of failing.
                System.err.println("Couldn't load image number=" + i);
                return;
            }
    }

    // -----------------------------------------------------
    // PUBLIC METHODS
    // -----------------------------------------------------
    /**
     * Start this panel animating.
     *
     * @see #run
     */
    public synchronized void start() {
        startJuggling();
    }

    /**
     * Stop this panel animating.
     *
     * @see #run
     */
    public synchronized void stop() {
        stopJuggling();
    }

    /**
     * Paint the next change in this panel.
     */
    public void paint(Graphics graphics) {
        // While running, frames cycle through 1 to 16. For example, loop 17 gives (17 % 16) + 1 =
        // 2. Index 0 is kept for the stopped state.
        int index = (loop % 16) + 1;

        // Make sure the rendering surface is in a good state.
        if (stopped)
            index = 0;
        if (images == null || index >= images.length)
            return;

        // Get the image to render
        Image image = images[index];
        if (image != null)
            // Use default background color
            graphics.drawImage(image, 0, 0, this);
    }


    /**
     * Override the default behavior of the <code>Component.setEnabled</code>
     * method.
     */
    public synchronized void setEnabled(boolean flag) {
        super.setEnabled(flag);

        // Wakeup the juggler thread to refresh icon.
        notify();
    }

    /**
     * Start the images juggling in ImagePanel
     */
    public synchronized void startJuggling() {
        // A second start does not create another thread; it clears the flag and wakes the existing
        // one.
        if (animationThread == null) {
            animationThread = new Thread(this);
            animationThread.setDaemon(true);
            animationThread.start();
        }

        // Start the juggling now
        stopped = false;

        // Wakeup the juggler thread to refresh icon.
        notify();
    }

    /**
     * Stop the images juggling in ImagePanel
     */
    public synchronized void stopJuggling() {
        // The running thread sees this only at its next check, so it may draw one more frame after
        // this returns.
        stopped = true;

        // Reset the index
        loop = 0;

        // Reset back to the default image.
        Graphics graphics = getGraphics();
        // getGraphics returns null before the panel is displayable; the still frame is then left
        // to paint.
        if ((graphics == null) || images == null)
            return; // Is it too early to do this (paint) yet?

        Image image = images[0];
        if (image != null)
            graphics.drawImage(image, 0, 0, bgColor, this);
    }

    /**
     * Return the animation rate time (in milliseconds) between
     * images.
     *
     * @see #setAnimationRate
     */
    public int getAnimationRate() {
        return rate;
    }

    /**
     * Set the animation rate to the value at <code>val</code>.
     *
     * @see #getAnimationRate
     */
    public void setAnimationRate(int val) {
        rate = val;
    }


    /**
     * Return the required minimum size of the logo.
     */
    public Dimension getMinimumSize() {
        // Fixed logo size in pixels; the preferred size returns the same value.
        return new Dimension(55, 68);
    }

    /**
     * Return the required minimum size of the logo.
     */
    public Dimension minimumSize() {
        // Older AWT name. It delegates so that both names always agree.
        return getMinimumSize();
    }

    /**
     * Return the preferred size of the logo.
     */
    public Dimension getPreferredSize() {
        return minimumSize();
    }

    /**
     * Return the preferred size of the logo.
     */
    public Dimension preferredSize() {
        return getPreferredSize();
    }

    /**
     * Render the next image in the animation sequence.
     *
     * @see #stop
     * @see #start
     */
    public void run() {
        // An InterruptedException from wait or sleep ends the loop and the thread.
        try {
            while (true) {
                // Stop animating image when disabled, wait for
                // user to enable.
                synchronized (this) {
                    // The condition is rechecked after every wakeup. A notify from setEnabled
                    // while the panel is still disabled or stopped goes back to waiting.
                    while (stopped || !isEnabled()) {
                        wait();
                    }
                }

                // Advance to next image in the cycle
                loop++;
                Graphics graphics = getGraphics();
                // With 17 images this is (loop % 16) + 1, the same index paint computes, so frame
                // 0 is never drawn while running.
                Image image = images[(loop % (images.length - 1)) + 1];

                if (graphics != null && image != null)
                graphics.drawImage(image, 0, 0, bgColor, this);

                // Sleep a bit before updating to next image.
                Thread.sleep(rate);
            }
        } catch (InterruptedException e) {
            // Just make the thread go away.
        }
    }
}
