package com.sun.jaw.tools.internal.job;

import com.sun.jaw.tools.JobApplet;

import java.awt.AWTEvent;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.Vector;

/**
 * The TabularView is a list of object instances.
 */
public class TabularView extends List implements JobView {

    /**
     * Source of the object cache; list items are matched back to cache entries by their display
     * string.
     */
    protected JobApplet applet = null;
/*
 * domain filter, "*" for all domains, otherwise an exact domain name
 */
    protected String domainFilter = "*";

/*
 * Create a view within the applet.
 */
    public TabularView(JobApplet applet) {
        this.applet = applet;
        // Without these masks processActionEvent and processItemEvent would not be called when no
        // listener is registered.
        enableEvents(AWTEvent.ACTION_EVENT_MASK|AWTEvent.ITEM_EVENT_MASK);
    }

    public void addNotify() {
		super.addNotify();
		// Brightened after addNotify, when the peer exists and the background colour is known.
		setBackground(getBackground().brighter());
    }


/*
 * Return indexes of the mocaches corresponding to selected items.
 */
    public int[] getSelectedIndexes() {
        // The returned array is reused and overwritten in place with cache indexes.
        int[] sixs = super.getSelectedIndexes();
        for (int i = 0, length = sixs.length; i < length; ++i) {

        /*
         * TabularView uses indexes in cache, not indexes in itself.
         */
            sixs[i] = indexOfMoCache(getItem(sixs[i]));
        }
        return sixs;
    }

    /**
     * Get the number of objects currently selected.
     */
    public int getSelectedObjectCount() {
		// Counts selected list items, including any whose cache index is -1.
		return getSelectedIndexes().length;
    }

/*
 * Return index of the mocache containing this string,
 * otherwise return -1.
 */
    private int indexOfMoCache(String s) {
        // Linear search that rebuilds each display string, so cost grows with the cache size per
        // lookup.
        Vector cache = applet.getCache();
        int size = cache.size();
        for (int i = 0; i < size; ++i) {
            if (makeStringFromMoCache((MoCache)cache.elementAt(i)).equals(s)) {
                return i;
            }
        }
        return -1;
    }

/*
 * This methods allows the display of both accessed instances
 * ( cbean not null ) and not yet accessed ones (cbean null).
 */
    protected String makeStringFromMoCache(MoCache mocache) {
        if (mocache.cbean == null) {
            // A trailing " *" marks an instance whose cbean has not been fetched yet, e.g. "a:b=1
            // *".
            return new StringBuffer(mocache.name.toString()).append(" *").toString();
        }
        return mocache.name.toString();
    }

    protected void processActionEvent(ActionEvent e) {
		super.processActionEvent(e);
		// A double-click or Enter on an item opens it, then the input components are refreshed for
		// the new selection.
		applet.doOpen();
		applet.enableInputComponents();
    }

    protected void processItemEvent(ItemEvent e) {
		super.processItemEvent(e);
		// Selection changes alter which actions apply, so the input components are re-enabled or
		// disabled.
		applet.enableInputComponents();
    }


/**
 * simulate this method, with an empty implementation
 */
    public void select(int i) {
    }

    public void unselectAll() {
        // getItemCount is read on each pass; deselect does not change the count.
        for (int i = 0; i < getItemCount(); i++) {
            deselect(i);
        }
    }


/*
 * Update this view after the object at this cache index has been created.
 */
    public void updateAfterCreate(int index) {
        MoCache mocache = (MoCache)applet.getCache().elementAt(index);
        // Only objects in the current domain filter are appended; "*" shows every domain.
        if ((this.domainFilter.equals("*")) || (this.domainFilter.equals(mocache.name.getDomain()))) {
                    add(makeStringFromMoCache(mocache));
        }
    }

/*
 * Update this view after the object at this cache index has been deleted.
 */
    public void updateAfterDelete(int index) {
    }

    /**
     * Reload the View with object names.
     */
    public void updateAll(String domainFilterPattern) {
        // The filter is stored so later creations in updateAfterCreate use the same rule.
        this.domainFilter = domainFilterPattern;
        removeAll();
        Vector cache = applet.getCache();
        int size = cache.size();
        for (int i = 0; i < size; i++) {
            MoCache mocache = (MoCache)cache.elementAt(i);
            if ((domainFilter.equals("*")) || (domainFilter.equals((mocache.name).getDomain()))) {
                add(makeStringFromMoCache(mocache));
                // Scrolls to each added item, leaving the last matching object in view.
                makeVisible(getItemCount() - 1);

            }
        }
    }
}
