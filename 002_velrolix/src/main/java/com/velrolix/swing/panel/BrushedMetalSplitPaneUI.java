package com.velrolix.swing.panel;

import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * <p>
 * Split pane look that sits on brushed metal: a thin divider and no borders.
 * </p>
 */

public class BrushedMetalSplitPaneUI extends BasicSplitPaneUI {

    protected void installDefaults() {
        super.installDefaults();
        splitPane.setBorder(null);
        splitPane.setOpaque(false);
        splitPane.setDividerSize(4);
        divider.setBorder(null);
    }
}
