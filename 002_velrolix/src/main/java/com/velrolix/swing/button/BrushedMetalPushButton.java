/*
 * Replaces JButton's painting with a rounded face whose top colour darkens while the button is
 * held down, a grey outline and the icon centred. Default content, border and focus painting are
 * switched off so only this face shows.
 */
package com.velrolix.swing.button;

import com.velrolix.swing.util.ColorUtil;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * <p>
 * Small button with a rounded metal face and its icon centred.
 * </p>
 */

public class BrushedMetalPushButton extends JButton {

    private static final Color FACE_TOP_COLOR = ColorUtil.parseHtmlColor("#F8F8F8");

    private static final Color PRESSED_FACE_TOP_COLOR = ColorUtil.parseHtmlColor("#A8A8A8");

    private static final Color FACE_BOTTOM_COLOR = ColorUtil.parseHtmlColor("#C4C4C4");

    public BrushedMetalPushButton() {
        super();
        setContentAreaFilled(false);
        setBorderPainted(false);
        setFocusPainted(false);
    }

    protected void paintComponent(Graphics g) {
        // Drawing on a copy keeps the antialiasing hint off the caller's Graphics; the copy is
        // released at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // One less than the size keeps the outline's right and bottom edges inside the component.
        int w = getWidth() - 1;
        int h = getHeight() - 1;
        Color top = getModel().isPressed() ? PRESSED_FACE_TOP_COLOR : FACE_TOP_COLOR;
        g2.setPaint(new GradientPaint(0, 0, top, 0, h, FACE_BOTTOM_COLOR));
        // Corners use an 8-pixel arc for both the fill and the outline.
        g2.fillRoundRect(0, 0, w, h, 8, 8);
        g2.setColor(Color.GRAY);
        g2.drawRoundRect(0, 0, w, h, 8, 8);
        Icon icon = getIcon();
        if (icon != null) {
            // Centres the icon: a 16-pixel icon in a 24-pixel-wide button starts at x 4.
            icon.paintIcon(this, g2, (getWidth() - icon.getIconWidth()) / 2,
                    (getHeight() - icon.getIconHeight()) / 2);
        }
        g2.dispose();
    }
}
