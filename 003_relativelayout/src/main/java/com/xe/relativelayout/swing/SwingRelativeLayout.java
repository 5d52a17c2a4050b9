package com.xe.relativelayout.swing;

import com.xe.relativelayout.RelativeLayout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.Hashtable;

/**
 * Relative layout manager for components added to a container by name.
 * Each time the container is laid out, every component is placed by its constraints.
 *
 */
public class SwingRelativeLayout extends RelativeLayout implements LayoutManager2
{
	/** Components of the container, by name. */
	private Hashtable components = new Hashtable();

	public void addLayoutComponent(String name, Component comp)
	{
		components.put(name, comp);
	}

	public void addLayoutComponent(Component comp, Object constraints)
	{
		// Container.add(String, Component) hands the name on as the constraints object.
		if (constraints instanceof String)
		{
			addLayoutComponent((String)constraints, comp);
		}
	}

	public void removeLayoutComponent(Component comp)
	{
		components.values().remove(comp);
	}

	protected Dimension getPreferredSize(String name)
	{
		Component comp = (Component)components.get(name);
		return comp == null ? null : comp.getPreferredSize();
	}

	public void layoutContainer(Container parent)
	{
		String[] names = (String[])components.keySet().toArray(new String[0]);
		Rectangle[] bounds = bounds(parent, names);
		for (int i=0;i<names.length;i++)
		{
			((Component)components.get(names[i])).setBounds(bounds[i]);
		}
	}

	/**
	 * Provides the size that holds every component as laid out at the container's current size.
	 */
	public Dimension preferredLayoutSize(Container parent)
	{
		Insets insets = parent.getInsets();
		Rectangle[] bounds = bounds(parent, (String[])components.keySet().toArray(new String[0]));
		Rectangle all = new Rectangle();
		for (int i=0;i<bounds.length;i++)
		{
			all.add(bounds[i]);
		}
		return new Dimension(all.x + all.width + insets.right, all.y + all.height + insets.bottom);
	}

	/**
	 * Works out the bounds of the named components in the container, inside its insets.
	 */
	private Rectangle[] bounds(Container parent, String[] names)
	{
		Insets insets = parent.getInsets();
		Rectangle[] bounds = solve(names, parent.getWidth() - insets.left - insets.right, parent.getHeight() - insets.top - insets.bottom);
		for (int i=0;i<bounds.length;i++)
		{
			bounds[i].translate(insets.left, insets.top);
		}
		return bounds;
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		return preferredLayoutSize(parent);
	}

	public Dimension maximumLayoutSize(Container target)
	{
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public float getLayoutAlignmentX(Container target)
	{
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container target)
	{
		return 0.5f;
	}

	public void invalidateLayout(Container target)
	{
	}
}
