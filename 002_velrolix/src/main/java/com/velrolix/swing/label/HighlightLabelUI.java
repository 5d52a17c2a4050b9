package com.velrolix.swing.label;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * <p>
 * Label text with a light highlight one pixel under it, as if engraved in the metal.
 * </p>
 */

public class HighlightLabelUI extends BasicLabelUI {

    protected void paintEnabledText(JLabel l, Graphics g, String s, int textX, int textY) {
        g.setColor(new Color(255, 255, 255, 180));
        g.drawString(s, textX, textY + 1);
        g.setColor(l.getForeground());
        g.drawString(s, textX, textY);
    }
}
