package com.velrolix.swing.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * <p>
 * Table model backed by a list of object arrays, one array per row.
 * </p>
 */

public class ListOfArraysTableModel extends AbstractTableModel {

    private List data = null;

    private int columns = 0;

    /**
     * Each element of aData must be an Object[] with at least aColumns entries, or getValueAt
     * fails on the cast or index.
     */
    public ListOfArraysTableModel(List aData, int aColumns) {
        super();
        this.data = aData;
        this.columns = aColumns;
    }

    /**
     * aColumns sets the column count, and the row list starts empty.
     */
    public ListOfArraysTableModel(int aColumns) {
        super();
        this.data = new ArrayList();
        this.columns = aColumns;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    public int getColumnCount() {
        return this.columns;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount() {
        return this.data.size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object[] vObject = (Object[]) this.data.get(rowIndex);
        return vObject[columnIndex];
    }

    public void addRow(Object[] aData) {
        this.data.add(aData);
        // The row is added before the event fires, so listeners see it. For example, size 3 gives
        // row index 2.
        int vIndex = this.data.size() - 1;
        this.fireTableRowsInserted(vIndex, vIndex);
    }
}
