package com.velrolix.swing.combobox;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * <p>
 * Shows an editable combo box as a rounded search field, with no arrow button.
 * </p>
 */

public class SearchComboBoxUI extends BasicComboBoxUI {

    public void installUI(JComponent c) {
        super.installUI(c);
        c.setOpaque(false);
    }

    protected JButton createArrowButton() {
        return null;
    }

    /**
     * The editor takes the whole field but for the rounded ends.
     */
    protected Rectangle rectangleForCurrentValue() {
        int h = comboBox.getHeight();
        return new Rectangle(h / 2, 2, comboBox.getWidth() - h, h - 4);
    }

    public void paint(Graphics g, JComponent c) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int w = c.getWidth() - 1;
        int h = c.getHeight() - 1;
        g2.setColor(Color.WHITE);
        g2.fillRoundRect(0, 0, w, h, h, h);
        g2.setColor(Color.GRAY);
        g2.drawRoundRect(0, 0, w, h, h, h);
        g2.dispose();
    }
}
