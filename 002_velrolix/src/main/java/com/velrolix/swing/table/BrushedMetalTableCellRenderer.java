/*
 * Renders every table cell with one shared gradient panel that wraps a padded, transparent label,
 * so each call must reset the colors, text and icon left over from the previous cell. Selected
 * cells get a blue fill with white text while the table has focus, or a gray fill with black text
 * otherwise. Unselected cells take zebra colors from BrushedMetalTableUI by row parity. The text
 * comes from the value's toString, and no icon is shown.
 */
package com.velrolix.swing.table;

import com.velrolix.swing.panel.SimpleGradientPanel;
import com.velrolix.swing.util.ColorUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * <p>
 * The Brushed metal table cell renderer, used by the BrushedMetalTableUI.
 * </p>
 */

public class BrushedMetalTableCellRenderer implements TableCellRenderer {

    /**
     * Each start color is reused as its end color, so the gradient panel paints a flat fill.
     */
    public static final Color selectedFocusedStartColor = ColorUtil
            .parseHtmlColor("#3D80DF");

    public static final Color selectedFocusedEndColor = selectedFocusedStartColor;

    public static final Color selectedNotFocusedStartColor = ColorUtil
            .parseHtmlColor("#C0C0C0");

    public static final Color selectedNotFocusedEndColor = selectedNotFocusedStartColor;

    /**
     * The gradient panel used for dispaying the content
     * 
     */
    private SimpleGradientPanel gradientPanel = new SimpleGradientPanel();

    /**
     * The label for diplaying the text in
     */
    private JLabel label = null;

    public BrushedMetalTableCellRenderer() {
        super();
        gradientPanel.setLayout(new BorderLayout());
        label = new JLabel();
        label.setOpaque(false);
        // The label is not opaque, so the panel's gradient shows through behind the text.
        gradientPanel.add(label, BorderLayout.CENTER);
        /*
         * empty border as padding around the text
         */
        label.setBorder(new EmptyBorder(1, 5, 1, 5));
    }

    public Icon getIcon(Object aObject) {
        /* we do not support icons here */
        return null;
    }

    public String getText(Object aObject) {
        return aObject.toString();
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        if (isSelected) {
            // This checks the table's focus, not the cell's hasFocus flag, so every selected row
            // turns gray when the table loses focus.
            if (table.hasFocus()) {
                gradientPanel.setStartColor(selectedFocusedStartColor);
                gradientPanel.setEndColor(selectedFocusedEndColor);
                label.setForeground(Color.WHITE);
            } else {
                gradientPanel.setStartColor(selectedNotFocusedStartColor);
                gradientPanel.setEndColor(selectedNotFocusedEndColor);
                label.setForeground(Color.BLACK);
            }
        } else {
            // For example, row 4 gives 4 % 2 == 0 and uses evenRowColor, while row 5 uses
            // oddRowColor.
            Color color = (row % 2 == 0) ? BrushedMetalTableUI.evenRowColor
                    : BrushedMetalTableUI.oddRowColor;
            gradientPanel.setStartColor(color);
            gradientPanel.setEndColor(color);
            label.setForeground(Color.BLACK);
        }
        label.setText(getText(value));
        label.setIcon(getIcon(value));
        /*
         * return the panel we have just drawn to!
         */
        return gradientPanel;
    }

}
