package com.xe.relativelayout;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds the constraints of a relative layout and works out from them where each named component goes.
 * Each constraint says that an attribute of a component equals an attribute of a reference plus an offset.
 * A reference is a component name, the container ({@link #CONTAINER}) or a bracketed group "[a,b]".
 *
 */
public abstract class RelativeLayout
{
	/** Reference name for the inside of the laid-out container. */
	public static final String CONTAINER = "_container";

	/** Horizontal attributes, in the order start, end, centre, size. */
	private static final List HORIZONTAL = Arrays.asList(new String[] {"left", "right", "horizontalCenter", "width"});
	/** Vertical attributes, in the order start, end, centre, size. */
	private static final List VERTICAL = Arrays.asList(new String[] {"top", "bottom", "verticalCenter", "height"});

	/** Constraints, each an array of name, attribute, reference, reference attribute and offset. */
	private Vector constraints = new Vector();

	/** Spans {start, size} worked out in the current layout, by "name.h" or "name.v". */
	private Hashtable solved;
	/** Keys of the spans being worked out, to find constraints that depend on each other in a circle. */
	private Vector solving;
	/** Size of the inside of the container in the current layout. */
	private int width, height;

	/**
	 * Adds a constraint: the component's attribute equals the reference's attribute plus the offset.
	 * @param name Name of the constrained component.
	 * @param attribute Constrained attribute, such as "left" or "height".
	 * @param reference Component name, {@link #CONTAINER} or a group "[a,b]".
	 * @param referenceAttribute Attribute of the reference.
	 * @param offset Pixels added to the reference's attribute.
	 */
	public void addConstraint(String name, String attribute, String reference, String referenceAttribute, int offset)
	{
		isHorizontal(attribute);
		isHorizontal(referenceAttribute);
		constraints.add(new Object[] {name, attribute, reference, referenceAttribute, Integer.valueOf(offset)});
	}

	/**
	 * Provides the preferred size of a named component.
	 * @param name Component name.
	 * @return Its preferred size, or null if no component has that name.
	 */
	protected abstract Dimension getPreferredSize(String name);

	/**
	 * Works out the bounds of the named components.
	 * @param names Names of the components to place.
	 * @param width Width of the inside of the container.
	 * @param height Height of the inside of the container.
	 * @return Bounds of each component, in the order of the names, relative to the inside of the container.
	 */
	protected synchronized Rectangle[] solve(String[] names, int width, int height)
	{
		this.width = width;
		this.height = height;
		solved = new Hashtable();
		solving = new Vector();

		Rectangle[] bounds = new Rectangle[names.length];
		for (int i=0;i<names.length;i++)
		{
			int[] h = resolve(names[i], true);
			int[] v = resolve(names[i], false);
			bounds[i] = new Rectangle(h[0], v[0], h[1], v[1]);
		}
		return bounds;
	}

	/**
	 * Works out the span of a component on one axis from the constraints on that axis.
	 * @param name Component name or {@link #CONTAINER}.
	 * @param horizontal True for the horizontal axis.
	 * @return The span as {start, size}.
	 */
	private int[] resolve(String name, boolean horizontal)
	{
		if (CONTAINER.equals(name))
		{
			return new int[] {0, horizontal ? width : height};
		}
		String key = name + (horizontal ? ".h" : ".v");
		int[] span = (int[])solved.get(key);
		if (span != null)
		{
			return span;
		}
		if (solving.contains(key))
		{
			throw new IllegalStateException("Constraints depend on each other in a circle: "
				+ solving.subList(solving.indexOf(key), solving.size()));
		}
		Dimension preferred = getPreferredSize(name);
		if (preferred == null)
		{
			throw new IllegalArgumentException("No component is named " + name);
		}

		// Start, end, centre and size, where constrained.
		solving.add(key);
		List attributes = horizontal ? HORIZONTAL : VERTICAL;
		Integer[] values = new Integer[4];
		for (int i=0;i<constraints.size();i++)
		{
			Object[] c = (Object[])constraints.get(i);
			int index = attributes.indexOf(c[1]);
			if (name.equals(c[0]) && index >= 0)
			{
				values[index] = Integer.valueOf(value((String)c[2], (String)c[3]) + ((Integer)c[4]).intValue());
			}
		}
		solving.remove(key);

		Integer start = values[0], end = values[1], center = values[2];
		int size = horizontal ? preferred.width : preferred.height;
		if (values[3] != null)
		{
			size = values[3].intValue();
		}
		else if (start != null && end != null)
		{
			size = end.intValue() - start.intValue();
		}
		else if (start != null && center != null)
		{
			size = 2 * (center.intValue() - start.intValue());
		}
		else if (end != null && center != null)
		{
			size = 2 * (end.intValue() - center.intValue());
		}

		int position = 0;
		if (start != null)
		{
			position = start.intValue();
		}
		else if (end != null)
		{
			position = end.intValue() - size;
		}
		else if (center != null)
		{
			position = center.intValue() - size / 2;
		}

		span = new int[] {position, size};
		solved.put(key, span);
		return span;
	}

	/**
	 * Provides the value of an attribute of a reference.
	 * @param reference Component name, {@link #CONTAINER} or a group "[a,b]".
	 * @param attribute Attribute name.
	 * @return Value of the attribute in the current layout.
	 */
	private int value(String reference, String attribute)
	{
		boolean horizontal = isHorizontal(attribute);
		int[] span;
		if (reference.startsWith("["))
		{
			// The box around all the components of the group.
			int start = Integer.MAX_VALUE;
			int end = Integer.MIN_VALUE;
			StringTokenizer names = new StringTokenizer(reference.substring(1, reference.length() - 1), ",");
			while (names.hasMoreTokens())
			{
				int[] member = resolve(names.nextToken().trim(), horizontal);
				start = Math.min(start, member[0]);
				end = Math.max(end, member[0] + member[1]);
			}
			span = new int[] {start, end - start};
		}
		else
		{
			span = resolve(reference, horizontal);
		}

		switch ((horizontal ? HORIZONTAL : VERTICAL).indexOf(attribute))
		{
			case 0:
				return span[0];
			case 1:
				return span[0] + span[1];
			case 2:
				return span[0] + span[1] / 2;
			default:
				return span[1];
		}
	}

	/**
	 * Tells the axis of an attribute.
	 * @param attribute Attribute name.
	 * @return True if the attribute is horizontal, false if vertical.
	 * @throws IllegalArgumentException Thrown if the attribute is not known.
	 */
	private static boolean isHorizontal(String attribute)
	{
		if (HORIZONTAL.contains(attribute))
		{
			return true;
		}
		if (VERTICAL.contains(attribute))
		{
			return false;
		}
		throw new IllegalArgumentException("Unknown attribute: " + attribute);
	}
}
