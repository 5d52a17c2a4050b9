package com.velrolix.swing.table;

import com.velrolix.swing.util.ColorUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;

/**
 * <p>
 * Background color panel, that gives it's self a striped background pattern.
 * </p>
 */

public class BrushedMetalTableBackgroundPanel extends JPanel
{

    /**
     * Color of 'even' zebra-stripes.
     */
    protected final static Color evenRowColor = ColorUtil.parseHtmlColor("#EDF3FE");

    /**
     * Color of 'odd' zebra-stripes.
     */
    protected final static Color oddRowColor = Color.WHITE;

    public BrushedMetalTableBackgroundPanel()
    {
        super();
        setLayout(new BorderLayout());
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.Container#paint(java.awt.Graphics)
     */
    @Override
    public void paint(Graphics g)
    {
        // Row height is the font size plus 6 pixels of padding, so a 12 pt font gives 18-pixel
        // stripes.
        int vRowHeight = getFont().getSize() + 6;
        Rectangle clip = g.getClipBounds();
        int x = clip.x;
        int y = clip.y;
        int w = clip.width;
        int h = clip.y + clip.height;
        int row = 0;
        /* find the first row */
        if (y != 0)
        {
            int diff = y % vRowHeight;
            row = y / vRowHeight;
            y -= diff;
        }
        /*
         * while we have row to draw, draw them in the correct color
         */
        while (y < h)
        {
            // Stripes start at the top with row 0 in the even color and alternate by row parity.
            Color color = (row % 2 == 0) ? evenRowColor : oddRowColor;
            g.setColor(color);
            g.fillRect(x, y, w, vRowHeight);
            y += vRowHeight;
            row++;
        }
        // The border and the children are painted over the stripes.
        paintBorder(g);
        paintChildren(g);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.Container#add(java.awt.Component)
     */
    @Override
    public Component add(Component comp)
    {
        // Every child goes to the center of the BorderLayout, so it fills the panel over the
        // stripes.
        add(comp, BorderLayout.CENTER);
        return comp;
    }
}
