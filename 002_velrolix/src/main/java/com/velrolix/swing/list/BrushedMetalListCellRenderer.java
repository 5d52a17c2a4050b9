/*
 * Renders every list cell with one shared gradient panel that holds a transparent label, so the
 * gradient shows behind the text. Each call recolours the panel from the selection and focus
 * state, using the static colours of BrushedMetalTableCellRenderer, then sets the label's text and
 * the icon from getIcon.
 */
package com.velrolix.swing.list;

import com.velrolix.swing.panel.SimpleGradientPanel;
import com.velrolix.swing.table.BrushedMetalTableCellRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;

/**
 * <p>
 * The Brushed metal list cell renderer: the value's icon and text, selected rows in the colours of
 * the BrushedMetalTableCellRenderer.
 * </p>
 */

public class BrushedMetalListCellRenderer implements ListCellRenderer {

    /**
     * A single instance, reconfigured on every call and returned for every cell. Nothing from one
     * cell may be kept, because the next call overwrites it.
     */
    private SimpleGradientPanel gradientPanel = new SimpleGradientPanel();

    private JLabel label = new JLabel();

    public BrushedMetalListCellRenderer() {
        super();
        gradientPanel.setLayout(new BorderLayout());
        label.setOpaque(false);
        // Gives 5 pixels of padding left and right and 1 above and below.
        label.setBorder(new EmptyBorder(1, 5, 1, 5));
        label.setIconTextGap(5);
        gradientPanel.add(label, BorderLayout.CENTER);
    }

    /**
     * Subclasses give each value its icon; there is none by default.
     */
    public Icon getIcon(Object aObject) {
        return null;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        // Selected with list focus gives white text on the focused gradient. Selected without
        // focus gives black text on the unfocused gradient. Unselected gives a flat fill of the
        // list's background.
        if (isSelected) {
            if (list.hasFocus()) {
                gradientPanel.setStartColor(BrushedMetalTableCellRenderer.selectedFocusedStartColor);
                gradientPanel.setEndColor(BrushedMetalTableCellRenderer.selectedFocusedEndColor);
                label.setForeground(Color.WHITE);
            } else {
                gradientPanel.setStartColor(BrushedMetalTableCellRenderer.selectedNotFocusedStartColor);
                gradientPanel.setEndColor(BrushedMetalTableCellRenderer.selectedNotFocusedEndColor);
                label.setForeground(Color.BLACK);
            }
        } else {
            gradientPanel.setStartColor(list.getBackground());
            gradientPanel.setEndColor(list.getBackground());
            label.setForeground(Color.BLACK);
        }
        // String.valueOf shows a null value as "null" rather than failing.
        label.setText(String.valueOf(value));
        label.setIcon(getIcon(value));
        return gradientPanel;
    }
}
