package com.velrolix.swing.table;

import com.velrolix.swing.util.ColorUtil;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableUI;

/**
 * <p>
 * The Brushed metal table UI: zebra stripes under the rows and below them.
 * </p>
 */

public class BrushedMetalTableUI extends BasicTableUI {

    /**
     * Color of 'even' zebra-stripes, as in BrushedMetalTableBackgroundPanel.
     */
    public final static Color evenRowColor = BrushedMetalTableBackgroundPanel.evenRowColor;

    /**
     * Color of 'odd' zebra-stripes, as in BrushedMetalTableBackgroundPanel.
     */
    public final static Color oddRowColor = BrushedMetalTableBackgroundPanel.oddRowColor;

    protected void installDefaults() {
        super.installDefaults();
        table.setFillsViewportHeight(true);
        table.setShowHorizontalLines(false);
        table.setGridColor(ColorUtil.parseHtmlColor("#D9D9D9"));
    }

    public void paint(Graphics g, JComponent c) {
        Rectangle clip = g.getClipBounds();
        int rowHeight = table.getRowHeight();
        for (int row = clip.y / rowHeight; row * rowHeight < clip.y + clip.height; row++) {
            g.setColor((row % 2 == 0) ? evenRowColor : oddRowColor);
            g.fillRect(clip.x, row * rowHeight, clip.width, rowHeight);
        }
        super.paint(g, c);
    }
}
