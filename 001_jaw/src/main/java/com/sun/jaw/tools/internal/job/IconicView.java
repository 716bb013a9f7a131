/*
 * Shows the applet's cached entries as a scrolling panel of named icons, optionally limited to one
 * domain. updateAll rebuilds a filtered local copy of the applet cache and one icon per entry, so
 * icon i always shows local entry i; updateAfterCreate appends to both in the same way. Selection
 * positions are translated between this local list and the applet's cache by looking entries up
 * with indexOf. An action on any icon asks the applet to open, and each selection change lets the
 * applet update its input components. The layout's width follows the viewport on every resize and
 * validate.
 */
package com.sun.jaw.tools.internal.job;

import com.sun.jaw.tools.JobApplet;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class IconicView extends ScrollPane
	implements JobView, ActionListener, ItemListener
{
	protected JobApplet		applet			= null;
	/**
	 * Filtered subset of the applet cache in display order; element i is the entry shown by
	 * component i of iconPanel, so both must always be changed together.
	 */
	protected Vector		cache			= new Vector();
	/**
	 * "*" keeps every entry; any other value keeps only entries whose name's domain equals it
	 * exactly.
	 */
	protected String		domainFilter	= "*";
	protected NamedIconPanel iconPanel			= null;
	protected ItemListener 	itemListener 	= null;
	protected ActionListener actionListener = null;

//public constructor
	public IconicView(JobApplet applet)
	{ 
		super();
		this.applet = applet;
		buildComponents();
	}

//methods
	public void actionPerformed(ActionEvent e)
	{
		applet.doOpen();
	}

	public void addNotify()
	{
		super.addNotify();
		// Takes the inherited background and brightens it once the peer exists.
		setBackground(getBackground().brighter());
	}

	protected void buildComponents()
	{
		iconPanel = new NamedIconPanel();
		iconPanel.setLayout(new FallLayout());
		iconPanel.addItemListener(this);

		add(iconPanel);
		resizeIconPanel();
	}

	public int[] getSelectedIndexes()
	{
		// Stays null when no icon is selected.
		int[] indexes = null;

		int count = getSelectedObjectCount();

		if(count >= 1)
		{
			indexes = new int[count];

			// Reused as the fill position, so after the loop it equals the number of selected
			// icons.
			count = 0;

			int size = iconPanel.getComponentCount();

			for(int i = 0; i < size; i++)
			{
				NamedIcon icon = (NamedIcon)iconPanel.getComponent(i);

				if(icon.getState() == true)
				{
					indexes[count] = i;
					count++;
				}
			}
		}

	//convert indices from cache view to defined view
		Vector cache = applet.getCache();

		for(int i = 0; i < count; i++)
		{
			int index = indexes[i];
			// Example: the view holds applet entries 2 and 5, and view index 1 is selected; its
			// entry is found at applet index 5, so 5 is returned.
			indexes[i] = cache.indexOf(this.cache.elementAt(index));
		}

		return indexes;
	}


	public int getSelectedObjectCount()
	{
		int count = 0;
		int size = iconPanel.getComponentCount();

		for(int i = 0; i < size; i++)
		{
			NamedIcon icon = (NamedIcon)iconPanel.getComponent(i);

			if(icon.getState() == true)
				count++;
		}

		return count;
	}

	public void itemStateChanged(ItemEvent e)
	{
		applet.enableInputComponents();
	}

	protected NamedIcon makeIconFromMoCache(MoCache entry)
	{
		NamedIcon icon = new NamedIcon(entry.image, entry.simpleName());
		icon.addActionListener(this);

	//entries without a bean are shown in italics
		if(entry.cbean == null)
		{
			Font font = getFont();
			icon.setFont(new Font(font.getName(), Font.ITALIC, font.getSize()));
		}

		return icon;
	}

	protected void resizeIconPanel()
	{
		// The layout wraps icons at the visible width of the scroll pane.
		Dimension size = getViewportSize();
		((FallLayout)iconPanel.getLayout()).setMaxWidth(size.width);
	}

	public void select(int objectIndex)
	{
	//convert from defined index to view index
		Vector cache = applet.getCache();
		MoCache entry = (MoCache)cache.elementAt(objectIndex);
		// Applet index to view index; -1 when the entry is filtered out, in which case nothing is
		// selected.
		objectIndex = this.cache.indexOf(entry);

		if(objectIndex != -1) {
			NamedIcon icon = (NamedIcon)iconPanel.getComponent(objectIndex);
			icon.setState(true);
		}
	}
	
	public void setBounds(int x, int y, int width, int height)
	{
		super.setBounds(x, y, width, height);
		resizeIconPanel();
	}

	public void setSize(int width, int height)
	{
		super.setSize(width, height);
		resizeIconPanel();
	}
	
   	public void unselectAll()
	{
		iconPanel.unselectAll();
	}

	public void updateAfterCreate(int index)
	{
		Vector cache = applet.getCache();
		MoCache entry = (MoCache)cache.elementAt(index);

	//filter notification based on filter and set up filtered cache
		if(domainFilter.equals("*") || domainFilter.equals(entry.name.getDomain()))
		{
			// Appending to the local list and the panel in the same step keeps icon positions
			// matching local list positions.
			this.cache.addElement(entry);

			NamedIcon icon = makeIconFromMoCache(entry);
			iconPanel.add(icon);
			unselectAll();
			// The new entry was just appended to this view; select takes its applet cache index,
			// and it becomes the only selection.
			select(index);
			applet.validate();
		}
	}

	public void updateAfterDelete(int index)
	{
	}

	public void updateAll(String domainFilter)
	{
	//set up filtered cache
		this.domainFilter = domainFilter;

		Vector cache = applet.getCache();

		// The filtered list is rebuilt from scratch on every call.
		this.cache.removeAllElements();

		int size = cache.size();
		for(int i = 0; i < size; i++) {
			MoCache entry = (MoCache)cache.elementAt(i);

			if(this.domainFilter.equals("*") || this.domainFilter.equals(entry.name.getDomain()))
				this.cache.addElement(entry);
		}

//fill out rest of iconic view
		iconPanel.removeAll();

		size = this.cache.size();
		for(int i = 0; i < size; i++) {
			MoCache entry = (MoCache)this.cache.elementAt(i);

			NamedIcon icon = makeIconFromMoCache(entry);

			iconPanel.add(icon);
		}

		applet.validate();
		// Hiding and reshowing the pane makes it display the rebuilt icon panel.
		setVisible(false);
		setVisible(true);
	}
	
	public void validate()
	{
		// The wrap width is set before the inherited validate lays out the children, so they use
		// the current width.
		resizeIconPanel();
		super.validate();
	}
}
