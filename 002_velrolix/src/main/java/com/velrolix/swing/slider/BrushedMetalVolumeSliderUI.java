/*
 * Gives a slider a 4-pixel dark rounded track centred in its track area and a 12-pixel round knob
 * shaded from white to light grey. The slider is transparent and no focus ring is drawn, so only
 * these two parts show on the panel behind it.
 */
package com.velrolix.swing.slider;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * <p>
 * Volume slider look: a thin rounded track and a round knob.
 * </p>
 */

public class BrushedMetalVolumeSliderUI extends BasicSliderUI {

    public BrushedMetalVolumeSliderUI(JSlider aSlider) {
        super(aSlider);
    }

    /**
     * Static factory that Swing calls to create a UI for a slider.
     */
    public static ComponentUI createUI(JComponent c) {
        return new BrushedMetalVolumeSliderUI((JSlider) c);
    }

    public void installUI(JComponent c) {
        super.installUI(c);
        // Transparent so the metal behind shows around the track and knob.
        c.setOpaque(false);
    }

    /**
     * The base UI sizes the thumb area and places thumbRect from this size.
     */
    protected Dimension getThumbSize() {
        return new Dimension(12, 12);
    }

    public void paintTrack(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Centres the 4-pixel track: with a track area at y 0 and height 20, the bar starts at y
        // 8.
        int y = trackRect.y + trackRect.height / 2 - 2;
        g2.setColor(Color.DARK_GRAY);
        g2.fillRoundRect(trackRect.x, y, trackRect.width, 4, 4, 4);
        g2.dispose();
    }

    public void paintThumb(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // A 12 by 12 thumb gives 11, so the outline's far edges stay inside thumbRect.
        int d = Math.min(thumbRect.width, thumbRect.height) - 1;
        // The gradient starts at the knob's own top, since the graphics are in slider coordinates
        // rather than thumb coordinates.
        g2.setPaint(new GradientPaint(0, thumbRect.y, Color.WHITE, 0, thumbRect.y + d, Color.LIGHT_GRAY));
        g2.fillOval(thumbRect.x, thumbRect.y, d, d);
        g2.setColor(Color.GRAY);
        g2.drawOval(thumbRect.x, thumbRect.y, d, d);
        g2.dispose();
    }

    public void paintFocus(Graphics g) {
        // No focus ring on the metal.
    }
}
