/*
 * Draws each column header as its text on a two-colour gradient panel. One panel and one label
 * serve every header cell, so each call only changes the label text and returns the same panel.
 */
package com.velrolix.swing.table;

import com.velrolix.swing.panel.SimpleGradientPanel;
import com.velrolix.swing.util.ColorUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.table.TableCellRenderer;

/**
 * <p>
 * Column header renderer: the header text on a light metal gradient.
 * </p>
 */

public class BrushedMetalTableHeaderRenderer implements TableCellRenderer {

    /**
     * Shared by all header cells, so nothing cell-specific may be left on it between calls.
     */
    private SimpleGradientPanel gradientPanel = new SimpleGradientPanel();

    private JLabel label = new JLabel();

    public BrushedMetalTableHeaderRenderer() {
        super();
        gradientPanel.setStartColor(ColorUtil.parseHtmlColor("#FCFCFC"));
        gradientPanel.setEndColor(ColorUtil.parseHtmlColor("#D6D6D6"));
        gradientPanel.setLayout(new BorderLayout());
        gradientPanel.add(label, BorderLayout.CENTER);
        label.setForeground(Color.BLACK);
        // The one-pixel gray bottom and right lines divide the header cells, and the text is
        // padded 5 pixels at the sides and 1 at top and bottom.
        label.setBorder(new CompoundBorder(new MatteBorder(0, 0, 1, 1, Color.GRAY), new EmptyBorder(1, 5, 1, 5)));
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        // Selection, focus, row and column are ignored, and a null value shows as the text null.
        label.setText(String.valueOf(value));
        return gradientPanel;
    }
}
