package com.velrolix.swing.panel;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Random;

import javax.swing.JPanel;

/**
 * <p>
 * Panel painted as brushed metal: light grey with fine horizontal streaks.
 * </p>
 */

public class BrushedMetalPanel extends JPanel {

    protected void paintComponent(Graphics g) {
        g.setColor(new Color(214, 214, 214));
        g.fillRect(0, 0, getWidth(), getHeight());
        // The same seed gives the same streaks on every paint.
        Random random = new Random(0);
        for (int y = 0; y < getHeight(); y++) {
            for (int x = 0; x < getWidth();) {
                int length = 20 + random.nextInt(180);
                int grey = 200 + random.nextInt(30);
                g.setColor(new Color(grey, grey, grey));
                g.drawLine(x, y, x + length, y);
                x += length;
            }
        }
    }
}
