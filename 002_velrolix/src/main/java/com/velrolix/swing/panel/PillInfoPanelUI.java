/*
 * Paints a panel as a horizontal pill with a light vertical gradient and a grey outline. The panel
 * is made transparent so the parent shows outside the rounded ends.
 */
package com.velrolix.swing.panel;

import com.velrolix.swing.util.ColorUtil;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicPanelUI;

/**
 * <p>
 * Paints a panel as a pill with rounded ends, lit like a display.
 * </p>
 */

public class PillInfoPanelUI extends BasicPanelUI {

    private static final Color TOP_COLOR = ColorUtil.parseHtmlColor("#F4F7E6");

    private static final Color BOTTOM_COLOR = ColorUtil.parseHtmlColor("#D3DABC");

    public void installUI(JComponent c) {
        super.installUI(c);
        // Without this the background would be filled in the corners outside the pill.
        c.setOpaque(false);
    }

    public void paint(Graphics g, JComponent c) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int w = c.getWidth() - 1;
        int h = c.getHeight() - 1;
        g2.setPaint(new GradientPaint(0, 0, TOP_COLOR, 0, h, BOTTOM_COLOR));
        // An arc equal to the height turns both ends into half circles.
        g2.fillRoundRect(0, 0, w, h, h, h);
        g2.setColor(Color.GRAY);
        g2.drawRoundRect(0, 0, w, h, h, h);
        g2.dispose();
    }
}
