package com.sun.jaw.tools;

import java.util.EventListener;

/**
 * The listener of MoGenBean.
 */
public interface MoGenListener extends EventListener {
    /**
     * Called by MoGenBean.setCount with the count just set.
     */
    void changed(MoGenEvent e);
}
