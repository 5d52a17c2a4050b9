/*
 * Checks the brushed-metal widgets by painting them off screen and reading single pixels through
 * the pixel helper. It also starts the JTunes example and inspects its component tree. The table
 * helper gives renderers a table with a fixed focus, so selection colours do not depend on the
 * real focus owner.
 */
package com.velrolix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velrolix.example.jtunes.JTunes;
import com.velrolix.swing.list.BrushedMetalListCellRenderer;
import com.velrolix.swing.panel.BrushedMetalPanel;
import com.velrolix.swing.table.BrushedMetalTableBackgroundPanel;
import com.velrolix.swing.table.BrushedMetalTableCellRenderer;
import com.velrolix.swing.table.BrushedMetalTableUI;
import com.velrolix.swing.table.ListOfArraysTableModel;
import com.velrolix.swing.util.ColorUtil;
import com.xe.relativelayout.swing.SwingRelativeLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.security.Permission;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;

import org.junit.jupiter.api.Test;

class VelrolixTest
{
    /**
     * Expected colours for a selection in a focused component, in an unfocused one, and for even
     * zebra rows; they go through parseHtmlColor, which the last test checks.
     */
    static final Color SELECTED_FOCUSED = ColorUtil.parseHtmlColor("#3D80DF");
    static final Color SELECTED = ColorUtil.parseHtmlColor("#C0C0C0");
    static final Color EVEN = ColorUtil.parseHtmlColor("#EDF3FE");

    /** Paints the component at the given size, clipped to the clip, and reads one pixel. */
    static Color pixel(Component c, int w, int h, Rectangle clip, int x, int y) throws Exception
    {
        // TYPE_INT_RGB keeps no alpha, so getRGB yields opaque colours that compare equal to the
        // opaque Color constants.
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        // On the event thread, so as not to share Swing's paint buffers with the window's painting.
        SwingUtilities.invokeAndWait(() -> {
            // Sizing and laying out first gives a renderer's children their bounds; a label inside
            // a panel would otherwise stay zero-sized and paint nothing.
            c.setSize(w, h);
            c.doLayout();
            Graphics g = image.createGraphics();
            // Painting code that reads getClipBounds, such as the stripe loop in
            // BrushedMetalTableUI, works only over this rectangle.
            g.setClip(clip);
            c.paint(g);
        });
        return new Color(image.getRGB(x, y));
    }

    static Color pixel(Component c, int x, int y) throws Exception
    {
        return pixel(c, 200, 40, new Rectangle(0, 0, 200, 40), x, y);
    }

    /** A table that holds the focus or not. */
    static JTable table(boolean focused)
    {
        // Four rows and one column, so rows 1 to 3 passed to renderers are valid; the focus is the
        // captured flag rather than the real focus owner.
        return new JTable(4, 1) {
            public boolean hasFocus() {
                return focused;
            }
        };
    }

    @Test
    void jtunesStartsLaidOutWithItsListAndTableAndExits() throws Exception
    {
        JTunes.main(new String[0]);
        // Takes the first frame that is showing; get fails if main has not shown one.
        JFrame frame = (JFrame)Arrays.stream(Frame.getFrames()).filter(Frame::isShowing).findFirst().get();
        JPanel panel = (JPanel)frame.getContentPane().getComponent(0);
        // Waits until events queued before this empty task, such as the first layout, have been
        // handled on the event thread.
        SwingUtilities.invokeAndWait(() -> {});

        assertTrue(panel instanceof BrushedMetalPanel && panel.getLayout() instanceof SwingRelativeLayout);
        assertEquals(18, panel.getComponentCount());
        Rectangle inside = new Rectangle(panel.getSize());
        // Every child must be showing, non-empty and inside the panel, and no two distinct
        // children may overlap, so a constraint that pushes one out or onto a neighbour fails
        // here.
        for (Component a : panel.getComponents())
        {
            assertTrue(a.isShowing() && !a.getBounds().isEmpty() && inside.contains(a.getBounds()), a.toString());
            for (Component b : panel.getComponents())
            {
                assertTrue(a == b || !a.getBounds().intersects(b.getBounds()), a + " overlaps " + b);
            }
        }
        assertEquals(new Rectangle(42, 42), new Rectangle(panel.getComponent(2).getSize()));

        // The source list shows icons.
        JSplitPane split = (JSplitPane)panel.getComponent(9);
        JList list = (JList)((JScrollPane)split.getLeftComponent()).getViewport().getView();
        Container cell = (Container)list.getCellRenderer().getListCellRendererComponent(list, "Library", 0, false, false);
        assertNotNull(((JLabel)cell.getComponent(0)).getIcon());

        // Nine headed columns, six rows in zebra stripes, the selection in the renderer colour.
        JTable table = (JTable)((JScrollPane)split.getRightComponent()).getViewport().getView();
        assertEquals(9, table.getColumnCount());
        assertEquals(6, table.getRowCount());
        assertEquals("Name", table.getColumnModel().getColumn(1).getHeaderValue());
        assertEquals("Last Played", table.getColumnModel().getColumn(8).getHeaderValue());
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(1, 1));
        int h = table.getRowHeight();
        Rectangle all = new Rectangle(table.getSize());
        // The expected selection colour follows the table's focus at this moment, which the test
        // does not control.
        Color selected = table.hasFocus() ? SELECTED_FOCUSED : SELECTED;
        // Samples at x = 300, half a row down. Row 0 is an even stripe, row 1 the selection and
        // row 3 an odd stripe expected white. Row 8 lies past the six data rows and is still
        // expected striped.
        assertEquals(EVEN, pixel(table, all.width, all.height, all, 300, h / 2));
        assertEquals(selected, pixel(table, all.width, all.height, all, 300, h + h / 2));
        assertEquals(Color.WHITE, pixel(table, all.width, all.height, all, 300, 3 * h + h / 2));
        assertEquals(EVEN, pixel(table, all.width, all.height, all, 300, 8 * h + h / 2));

        // File > Exit ends the program.
        JMenuItem exit = ((JMenuBar)panel.getComponent(0)).getMenu(0).getItem(0);
        assertEquals("Exit", exit.getText());
        AtomicInteger status = new AtomicInteger(-1);
        // checkPermission allows everything, including removing this manager afterwards; checkExit
        // records the code and throws, so System.exit does not end the test JVM.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
            }

            public void checkExit(int code) {
                status.set(code);
                throw new SecurityException("exit");
            }
        });
        try
        {
            // doClick fires the action on this thread, so the exception thrown by checkExit comes
            // out of doClick.
            assertThrows(SecurityException.class, exit::doClick);
        }
        finally
        {
            System.setSecurityManager(null);
        }
        // Status stays -1 unless exit was requested, so 0 shows an exit with code 0.
        assertEquals(0, status.get());
        frame.dispose();
    }

    @Test
    void cellRenderersColourSelectionByFocusAndRowsByParity() throws Exception
    {
        BrushedMetalTableCellRenderer cells = new BrushedMetalTableCellRenderer();
        // The selection colour follows the table's focus, not the cell's hasFocus argument: the
        // unfocused table with hasFocus true still gets the unfocused colour. Rows 2 and 3 check
        // the zebra parity.
        assertEquals(SELECTED_FOCUSED, pixel(cells.getTableCellRendererComponent(table(true), "a", true, false, 1, 0), 100, 20));
        assertEquals(SELECTED, pixel(cells.getTableCellRendererComponent(table(false), "a", true, true, 1, 0), 100, 20));
        assertEquals(BrushedMetalTableUI.evenRowColor, pixel(cells.getTableCellRendererComponent(table(true), "a", false, false, 2, 0), 100, 20));
        assertEquals(BrushedMetalTableUI.oddRowColor, pixel(cells.getTableCellRendererComponent(table(true), "a", false, false, 3, 0), 100, 20));
        assertEquals(EVEN, BrushedMetalTableUI.evenRowColor);

        JList list = new JList() {
            public boolean hasFocus() {
                return true;
            }
        };
        // An unselected list cell takes the list's own background, so an unusual colour shows it
        // is not a fixed stripe.
        list.setBackground(Color.ORANGE);
        BrushedMetalListCellRenderer plain = new BrushedMetalListCellRenderer();
        Container cell = (Container)plain.getListCellRendererComponent(list, "Library", 0, false, false);
        assertEquals(Color.ORANGE, pixel(cell, 100, 20));
        assertNull(((JLabel)cell.getComponent(0)).getIcon());
        assertEquals("Library", ((JLabel)cell.getComponent(0)).getText());
        assertEquals(SELECTED_FOCUSED, pixel(plain.getListCellRendererComponent(list, "Library", 0, true, true), 100, 20));
        assertEquals(SELECTED, pixel(plain.getListCellRendererComponent(new JList(), "Library", 0, true, true), 100, 20));

        ImageIcon icon = new ImageIcon(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB));
        // Icons come from getIcon(Object), which gives no icon in the plain renderer; overriding
        // it puts the icon on the label.
        BrushedMetalListCellRenderer withIcons = new BrushedMetalListCellRenderer() {
            public javax.swing.Icon getIcon(Object value) {
                return icon;
            }
        };
        cell = (Container)withIcons.getListCellRendererComponent(list, "Library", 0, false, false);
        assertEquals(icon, ((JLabel)cell.getComponent(0)).getIcon());
    }

    @Test
    void stripedBackgroundPanelShowsItsBorderAndChildOverTheStripes() throws Exception
    {
        BrushedMetalTableBackgroundPanel panel = new BrushedMetalTableBackgroundPanel();
        // A transparent child that paints its left 50 pixels red.
        panel.add(new javax.swing.JComponent() {
            protected void paintComponent(Graphics g) {
                g.setColor(Color.RED);
                g.fillRect(0, 0, 50, getHeight());
            }
        });
        panel.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 0, 0, Color.BLUE));

        // Stripe height expected from the panel's font: its size plus 6 pixels.
        int row = panel.getFont().getSize() + 6;
        assertEquals(Color.RED, pixel(panel, 10, 10));
        // Row 0 holds the blue top border, y = 2 the first stripe and row + 2 the second, expected
        // white. The last check paints only a clip low in a taller panel and expects the stripe
        // there.
        assertEquals(Color.BLUE, pixel(panel, 100, 0));
        assertEquals(EVEN, pixel(panel, 100, 2));
        assertEquals(Color.WHITE, pixel(panel, 100, row + 2));
        // A repaint of the lower part alone still paints the stripes there.
        assertEquals(EVEN, pixel(panel, 200, 100, new Rectangle(60, 4 * row, 100, row), 100, 4 * row + 2));
    }

    @Test
    void listOfArraysTableModelAddsRowsAndParsesColours()
    {
        // Two columns; the listener keeps the first row of each INSERT event, so after two rows it
        // holds 1.
        ListOfArraysTableModel model = new ListOfArraysTableModel(2);
        int[] inserted = new int[1];
        model.addTableModelListener(e -> inserted[0] = e.getType() == TableModelEvent.INSERT ? e.getFirstRow() : -1);
        model.addRow(new Object[] { "1", "one" });
        model.addRow(new Object[] { "2", "two" });
        assertEquals(2, model.getRowCount());
        assertEquals(2, model.getColumnCount());
        assertEquals(1, inserted[0]);
        assertEquals("two", model.getValueAt(1, 1));
        assertEquals(new Color(0x3D, 0x80, 0xDF), ColorUtil.parseHtmlColor("#3D80DF"));
    }
}
