package com.velrolix.swing.panel;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * <p>
 * Panel painted with a vertical gradient from the start colour at the top to the end colour at
 * the bottom.
 * </p>
 */

public class SimpleGradientPanel extends JPanel {

    private Color startColor = Color.WHITE;

    private Color endColor = Color.WHITE;

    public void setStartColor(Color aColor) {
        this.startColor = aColor;
    }

    public void setEndColor(Color aColor) {
        this.endColor = aColor;
    }

    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(new GradientPaint(0, 0, startColor, 0, getHeight(), endColor));
        g2.fillRect(0, 0, getWidth(), getHeight());
    }
}
