/*
 * Draws a sunken one-pixel frame whose top strip carries a grey gradient and the title in black.
 * The insets reserve the strip and the frame lines, so the component's content starts below the
 * strip.
 */
package com.velrolix.swing.border;

import com.velrolix.swing.util.ColorUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * <p>
 * Bevelled frame with its title in a strip across the top.
 * </p>
 */

public class BrushedMetalBevelBorder extends AbstractBorder {

    private static final int STRIP_HEIGHT = 18;

    private static final Color STRIP_TOP_COLOR = ColorUtil.parseHtmlColor("#FAFAFA");

    private static final Color STRIP_BOTTOM_COLOR = ColorUtil.parseHtmlColor("#D0D0D0");

    private String title;

    public BrushedMetalBevelBorder(String aTitle) {
        this.title = aTitle;
    }

    public Insets getBorderInsets(Component c) {
        // The top inset is the strip plus its one-pixel top line; the other sides leave room for
        // one bevel line each.
        return new Insets(STRIP_HEIGHT + 1, 1, 1, 1);
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Graphics2D g2 = (Graphics2D) g;
        // The gradient runs only over the strip's height, from light at its top to darker at its
        // bottom.
        g2.setPaint(new GradientPaint(x, y, STRIP_TOP_COLOR, x, y + STRIP_HEIGHT, STRIP_BOTTOM_COLOR));
        g2.fillRect(x, y, width, STRIP_HEIGHT);
        g2.setColor(Color.BLACK);
        // The baseline sits 5 pixels above the strip's bottom and the text 6 pixels in from the
        // left. The title must not be null, because drawString rejects null.
        g2.drawString(title, x + 6, y + STRIP_HEIGHT - 5);
        // Dark at the top and left, light at the bottom and right: the frame sinks into the metal.
        g2.setColor(Color.GRAY);
        g2.drawLine(x, y, x + width - 1, y);
        g2.drawLine(x, y, x, y + height - 1);
        // This line separates the strip from the content below it.
        g2.drawLine(x, y + STRIP_HEIGHT, x + width - 1, y + STRIP_HEIGHT);
        g2.setColor(Color.WHITE);
        g2.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
        g2.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
    }
}
