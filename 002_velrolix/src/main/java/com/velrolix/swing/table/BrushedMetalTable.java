package com.velrolix.swing.table;

import javax.swing.JTable;

/**
 * <p>
 * Table drawn by the BrushedMetalTableUI.
 * </p>
 */

public class BrushedMetalTable extends JTable {

    public BrushedMetalTable() {
        super();
        setUI(new BrushedMetalTableUI());
    }
}
