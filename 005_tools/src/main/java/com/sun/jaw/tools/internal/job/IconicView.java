package com.sun.jaw.tools.internal.job;

import com.sun.jaw.tools.JobApplet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/*
 * Class that maintains and manages the iconic MBean manager data.
 */
public class IconicView
    extends ScrollPane
    implements ActionListener, ItemListener, JobView
{
	//-----------------------------------------------------------------------------
	// Instance Variables
	//-----------------------------------------------------------------------------
	protected JobApplet			applet			= null;
	/**
	 * Holds the MBeans shown in this view, in the same order as the icons in iconPanel. The
	 * selection and index methods rely on that order.
	 */
	protected Vector			cache			= new Vector();
	protected String			domainFilter	= "*";
	protected NamedIconPanel	iconPanel		= null;
	protected ItemListener		itemListener	= null;
	protected ActionListener	actionListener	= null;

	//-----------------------------------------------------------------------------
	// Constructor
	//-----------------------------------------------------------------------------
	public IconicView(JobApplet applet) {
		this.applet = applet;
		buildComponents();
	}
	//-----------------------------------------------------------------------------
	// Instance Methods
	//-----------------------------------------------------------------------------
	public void actionPerformed(ActionEvent actionEvent) {
		//
		// Simulate a double click behavior.
		//
		applet.doOpen();
	}
	//-----------------------------------------------------------------------------
	public void addNotify() {
		super.addNotify();

		//
		// Make the viewport background slightly brighter than the
		// panel's background color by default.
		//
		Color	color1	= getBackground();
		// Done after super.addNotify, once the peer exists and the inherited background can be
		// read.
		setBackground(color1.brighter());
	}
	//-----------------------------------------------------------------------------
	// Build our GUI.
	//-----------------------------------------------------------------------------
	protected void buildComponents() {
		//
		// Just create a panel and add it to the ScrollPane.
		// Set its layout to a FallLayout.
		//
		iconPanel = new NamedIconPanel();
		iconPanel.setLayout(new FallLayout());
		iconPanel.addItemListener(this);
		add(iconPanel);
		resizeIconPanel();
	}
	//-----------------------------------------------------------------------------
	/**
	 * Returns the indexes, in the applet's cache, of the objects selected
	 * in the current view, or null if none is selected.
	 */
	public int[] getSelectedIndexes() {
		int			componentCount	= 0;
		int[]		result			= null;		// the list of selected indexes based on the view
		int			index1			= 0;
		int			index2			= 0;
		int			index3			= 0;
		Vector		vector1			= null;		// the cache

		componentCount = getSelectedObjectCount();
		if (componentCount >= 1) {
			//
			// Allocate the list of indexes.
			//
			result = new int[componentCount];

			//
			// Find out which components are selected in the current view,
			// the list is never very long so a linear search in this case
			// is cost effective.
			//

			//
			// Retrieve the index of each selected component and add it to
			// the list of indexes.
			//
			componentCount = 0;
			// Second pass over the icons: each selected icon's position is stored, in view order.
			index1 = iconPanel.getComponentCount();
			for (index2 = 0; index2 < index1; index2 ++) {
				//
				// Check the state of the button.
				//
				Component		comp	= null;
				NamedIcon		icon1	= null;

				comp = iconPanel.getComponent(index2);
				icon1 = (NamedIcon)comp;
				if (icon1.getState()) {
					//
					// This one is selected, add it.
					//
					result[componentCount] = index2;
					componentCount ++;
				}
			}
		}

		//
		// Convert the list of indexes based in the view into indexes
		// in the applet's cache.
		//
		vector1 = applet.getCache();
		// View positions index into the local cache; each one is turned into the position of the
		// same MoCache in the applet's cache. If nothing is selected componentCount is 0 and null
		// is returned.
		for (index1 = 0; index1 < componentCount; index1 ++) {
			index2 = result[index1];
			index3 = vector1.indexOf(cache.elementAt(index2));
			result[index1] = index3;
		}
		return result;
	}
	//-----------------------------------------------------------------------------
	public int getSelectedObjectCount() {
		int			count	= 0;
		int			index1	= 0;
		int			index2	= 0;

		index1 = iconPanel.getComponentCount();
		for (index2 = 0; index2 < index1; index2 ++) {
			//
			// Check the state of the button.
			//
			Component		comp	= null;
			NamedIcon		icon1	= null;

			comp = iconPanel.getComponent(index2);
			icon1 = (NamedIcon)comp;
			if (icon1.getState()) {
				//
				// This one is selected, count it.
				//
				count ++;
			}
		}
		return count;
	}
	//-----------------------------------------------------------------------------
	public void itemStateChanged(ItemEvent itemEvent) {
		applet.enableInputComponents();
	}
	//-----------------------------------------------------------------------------
	protected NamedIcon makeIconFromMoCache(MoCache moCache) {
		NamedIcon		result	= null;

		//
		// Build a NamedIcon.
		//
		result = new NamedIcon(moCache.image, moCache.simpleName());
		result.addActionListener(this);

		// An MBean with no cbean gets its name drawn in italics.
		if (moCache.cbean == null) {
			Font		font1	= getFont();
			int			tmp1	= font1.getSize();
			String		tmp2	= font1.getName();
			font1 = new Font(tmp2, Font.ITALIC, tmp1);
			result.setFont(font1);
		}
		return result;
	}
	//-----------------------------------------------------------------------------
	protected void resizeIconPanel() {
		Dimension		dimension1	= null;

		//
		// We change the maximum width of the component so that it corresponds
		// to the current width of the scroll pane's viewport.
		//
		dimension1 = getViewportSize();
		((FallLayout)iconPanel.getLayout()).setMaxWidth(dimension1.width);
	}
	//-----------------------------------------------------------------------------
	public void select(int index) {
		MoCache			moCache		= null;
		int				index2		= 0;
		NamedIcon		tmpIcon	= null;
		Vector			vector1		= null;

		//
		// Get the list of cached MBeans.
		//
		vector1 = applet.getCache();
		moCache = (MoCache)vector1.elementAt(index);
		// An MBean hidden by the domain filter has no icon, so selecting it does nothing.
		index2 = cache.indexOf(moCache);
		if (index2 != -1) {
			tmpIcon = (NamedIcon)iconPanel.getComponent(index2);
			tmpIcon.setState(true);
		}
	}
	//-----------------------------------------------------------------------------
	/**
	 * Resize our internals when we get resized.
	 */
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		resizeIconPanel();
	}
	//-----------------------------------------------------------------------------
	public void setSize(int width, int height) {
		super.setSize(width, height);
		resizeIconPanel();
	}
	//-----------------------------------------------------------------------------
	public void unselectAll() {
		iconPanel.unselectAll();
	}
	//-----------------------------------------------------------------------------
	/**
	 * Add the newly registered MBean to the end of the cache and update
	 * the view.
	 */
	public void updateAfterCreate(int index) {
		//
		// Add that icon at the end of the list.
		// Unselect everything and select the added object.
		//
		MoCache		moCache		= null;
		NamedIcon	newIcon	= null;
		Vector		vector1		= null;

		//
		// Get the list of cached MBeans.
		//
		vector1 = applet.getCache();
		moCache = (MoCache)vector1.elementAt(index);
		// Only MBeans passing the current domain filter are added to the view, which keeps cache
		// and icon order matched.
		if (domainFilter.equals("*") ||
			domainFilter.equals(moCache.name.getDomain())) {
			//
			// We now just add the created MBean at the end of the list.
			//
			cache.addElement(moCache);
			newIcon = makeIconFromMoCache(moCache);
			iconPanel.add(newIcon);
			unselectAll();
			select(index);
			
			//
			// We need to invalidate and revalidate our container.
			//
			((Container)applet).validate();
		}
	}
	//-----------------------------------------------------------------------------
	/**
	 * Does nothing; the view is refreshed by updateAll.
	 */
	public void updateAfterDelete(int index) {
	}
	//-----------------------------------------------------------------------------
	/**
	 * Rebuild all icons to reflect read, deleted and updated MBeans.
	 */
	public void updateAll(String domainFilter) {
		int			index1	= 0;
		int			index2	= 0;
		int			size	= 0;
		MoCache		moCache	= null;
		NamedIcon	newIcon	= null;
		Vector		vector1	= null;

		//
		// We must override any previous filter setup.
		//
		this.domainFilter = domainFilter;

		//
		// Get a reference to the application's cache and refresh
		// our own.
		//
		vector1 = applet.getCache();
		cache.removeAllElements();
		size = vector1.size();
		for (index1 = 0; index1 < size; index1 ++) {
			moCache = (MoCache)vector1.elementAt(index1);
			// "*" matches every domain; any other filter must equal the MBean's domain exactly.
			if (this.domainFilter.equals("*") ||
				this.domainFilter.equals(moCache.name.getDomain())) {
				cache.addElement(moCache);
			}
		}

		//
		// Remove all icons and recreate them.
		//
		iconPanel.removeAll();
		size = cache.size();
		for (index1 = 0; index1 < size; index1 ++) {
			moCache = (MoCache)cache.elementAt(index1);
			newIcon = makeIconFromMoCache(moCache);
			iconPanel.add(newIcon);
		}

		//
		// We need to invalidate and revalidate our container.
		//
		((Container)applet).validate();

		//
		// Also make sure that the ScrollPane gets repainted.
		//
		setVisible(false);
		setVisible(true);
	}
	//-----------------------------------------------------------------------------
	/**
	 * Resize internals before validating.
	 */
	public void validate() {
		// The wrap width is updated before layout so the new columns are used during validation.
		resizeIconPanel();

		super.validate();
	}
}
