package com.velrolix.swing.panel;

import java.awt.Color;

import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;
import javax.swing.plaf.basic.BasicScrollPaneUI;

/**
 * <p>
 * Scroll pane look that sits on brushed metal: a thin grey edge and no background of its own.
 * </p>
 */

public class BrushedMetalScrollPaneUI extends BasicScrollPaneUI {

    protected void installDefaults(JScrollPane aScrollPane) {
        super.installDefaults(aScrollPane);
        aScrollPane.setBorder(new LineBorder(Color.GRAY));
        aScrollPane.setOpaque(false);
    }
}
