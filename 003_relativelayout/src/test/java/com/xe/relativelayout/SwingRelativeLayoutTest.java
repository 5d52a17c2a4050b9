/*
 * Lays out buttons of a fixed preferred size with constraints written in properties form and
 * checks the resulting bounds. It covers insets, resizing, sizes derived from two attributes, and
 * the errors for unknown names and circular constraints. The XML conversion tests also use layOut
 * and bounds.
 */
package com.xe.relativelayout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.xe.relativelayout.swing.SwingRelativeLayout;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.junit.jupiter.api.Test;

public class SwingRelativeLayoutTest
{
	/** Lays out a panel with the named 50 by 20 components and the given constraints. */
	public static JPanel layOut(String constraints, int width, int height, String... names) throws Exception
	{
		JPanel panel = new JPanel(new SwingRelativeLayout());
		for (String name : names)
		{
			JButton button = new JButton(name);
			button.setPreferredSize(new Dimension(50, 20));
			// Container.add(String, Component) hands the name to the layout, which places the
			// button by it later.
			panel.add(name, button);
		}
		PropertiesConstraintsBuilder.addConstraints(new ByteArrayInputStream(constraints.getBytes()), (RelativeLayout)panel.getLayout());
		// Constraints are applied only when doLayout runs, so the size set first decides the
		// extent they work against.
		panel.setSize(width, height);
		panel.doLayout();
		return panel;
	}

	public static Rectangle bounds(JPanel panel, String text)
	{
		for (int i=0;i<panel.getComponentCount();i++)
		{
			if (text.equals(((JButton)panel.getComponent(i)).getText()))
			{
				return panel.getComponent(i).getBounds();
			}
		}
		throw new AssertionError(text);
	}

	@Test
	void placesComponentsBesideEachOtherAgainstTheContainerAndByGroup() throws Exception
	{
		// At 400 by 300, b starts at 60 + 4 = 64 and is 50 + 30 = 80 wide, and c ends at 390 and
		// 290. d spans the box of a and b, from 10 to 144 across and from 25 + 2 to 260 down. e is
		// centred on (200, 150), and free has no constraints, so it sits at the origin.
		String constraints = "a.left=_container.left+10\na.top=_container.top+5\n\n"
			+ "b.left=a.right+4\nb.top=a.top\nb.width=a.width+30\n\n"
			+ "c.right=_container.right-10\nc.bottom=_container.bottom-10\n\n"
			+ "d.left=[a,b].left\nd.right=[a,b].right\nd.top=[a,b].bottom+2\nd.bottom=_container.bottom-40\n\n"
			+ "e.horizontalCenter=_container.horizontalCenter\ne.verticalCenter=_container.verticalCenter\n";
		JPanel panel = layOut(constraints, 400, 300, "a", "b", "c", "d", "e", "free");

		assertEquals(new Rectangle(10, 5, 50, 20), bounds(panel, "a"));
		assertEquals(new Rectangle(64, 5, 80, 20), bounds(panel, "b"));
		assertEquals(new Rectangle(340, 270, 50, 20), bounds(panel, "c"));
		assertEquals(new Rectangle(10, 27, 134, 233), bounds(panel, "d"));
		assertEquals(new Rectangle(175, 140, 50, 20), bounds(panel, "e"));
		assertEquals(new Rectangle(0, 0, 50, 20), bounds(panel, "free"));

		// Insets are taken off, and what hangs on the right or bottom follows a resize.
		panel.setBorder(new EmptyBorder(3, 7, 0, 0));
		panel.setSize(500, 400);
		panel.doLayout();
		// The inside is now 493 by 397, shifted by (7, 3): c ends at 483 + 7 and 387 + 3, and d's
		// bottom moves to 357 + 3.
		assertEquals(new Rectangle(17, 8, 50, 20), bounds(panel, "a"));
		assertEquals(new Rectangle(440, 370, 50, 20), bounds(panel, "c"));
		assertEquals(new Rectangle(17, 30, 134, 330), bounds(panel, "d"));
	}

	@Test
	void sizeFollowsFromStartAndCentreOrEndAndCentre() throws Exception
	{
		// For a, start 10 and centre 50 give a width of 2 * 40 = 80; for b, end 90 and centre 50
		// give a height of 80 starting at 10.
		JPanel panel = layOut("a.left=_container.left+10\na.horizontalCenter=_container.horizontalCenter\n\n"
			+ "b.bottom=_container.bottom-10\nb.verticalCenter=_container.verticalCenter\n", 100, 100, "a", "b");
		assertEquals(new Rectangle(10, 0, 80, 20), bounds(panel, "a"));
		assertEquals(new Rectangle(0, 10, 50, 80), bounds(panel, "b"));
	}

	@Test
	void unknownNamesAndCirclesFailNamingThem() throws Exception
	{
		Exception unknown = assertThrows(IllegalArgumentException.class, () -> layOut("a.left=ghost.right\n", 100, 100, "a"));
		assertTrue(unknown.getMessage().contains("ghost"), unknown.getMessage());

		// a.h needs b.h, whose group [c,a] needs a.h again, so the message names both.
		Exception circle = assertThrows(IllegalStateException.class,
			() -> layOut("a.left=b.right\n\nb.left=[c,a].right\n\nc.top=_container.top\n", 100, 100, "a", "b", "c"));
		assertTrue(circle.getMessage().contains("a.h") && circle.getMessage().contains("b.h"), circle.getMessage());
	}
}
