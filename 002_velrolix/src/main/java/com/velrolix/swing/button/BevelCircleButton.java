package com.velrolix.swing.button;

import com.velrolix.swing.util.ColorUtil;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * <p>
 * Round button with a bevelled rim. It fills its shapes, given in its own coordinates, darker when
 * enabled and grey when disabled, and paints its icon centred.
 * </p>
 */

public class BevelCircleButton extends JButton {

    private static final Color PRESSED_FACE_COLOR = ColorUtil.parseHtmlColor("#B0B0B0");

    private static final Color FACE_BOTTOM_COLOR = ColorUtil.parseHtmlColor("#C8C8C8");

    private static final Color SHAPE_COLOR = ColorUtil.parseHtmlColor("#202020");

    private Shape[] shapes = new Shape[0];

    public BevelCircleButton() {
        super();
        setContentAreaFilled(false);
        setBorderPainted(false);
        setFocusPainted(false);
    }

    public void setShapes(Shape[] aShapes) {
        this.shapes = aShapes;
        repaint();
    }

    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int d = Math.min(getWidth(), getHeight()) - 1;
        // The rim is lit from above; the face inside it is lit from below, darker while pressed.
        g2.setPaint(new GradientPaint(0, 0, Color.GRAY, 0, d, Color.WHITE));
        g2.fillOval(0, 0, d, d);
        Color top = getModel().isPressed() ? PRESSED_FACE_COLOR : Color.WHITE;
        g2.setPaint(new GradientPaint(0, 2, top, 0, d - 2, FACE_BOTTOM_COLOR));
        g2.fillOval(2, 2, d - 4, d - 4);
        g2.setColor(Color.DARK_GRAY);
        g2.drawOval(0, 0, d, d);

        g2.setColor(isEnabled() ? SHAPE_COLOR : Color.GRAY);
        for (int i = 0; i < shapes.length; i++) {
            g2.fill(shapes[i]);
        }
        Icon icon = getIcon();
        if (icon != null) {
            icon.paintIcon(this, g2, (getWidth() - icon.getIconWidth()) / 2,
                    (getHeight() - icon.getIconHeight()) / 2);
        }
        g2.dispose();
    }
}
