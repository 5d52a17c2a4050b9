package com.selrovel.otunes.util;

import java.util.Comparator;
import java.util.Vector;

/**
 * Orders the rows (Vectors) of a table model by the value in one column: Comparable values of
 * the same class in their own order, others by their text, empty cells first.
 */
public class ColumnSorter implements Comparator {
	private int colIndex;
	private boolean ascending;

	/**
	 * @param colIndex Index of the column to sort by.
	 * @param ascending False to reverse the order.
	 */
	public ColumnSorter(int colIndex, boolean ascending) {
		this.colIndex = colIndex;
		this.ascending = ascending;
	}

	public int compare(Object a, Object b) {
		Object o1 = ((Vector) a).get(colIndex);
		Object o2 = ((Vector) b).get(colIndex);
		boolean empty1 = o1 == null || o1.toString().length() == 0;
		boolean empty2 = o2 == null || o2.toString().length() == 0;

		int result;
		if (empty1 || empty2) {
			result = (empty1 ? 0 : 1) - (empty2 ? 0 : 1);
		} else if (o1 instanceof Comparable && o1.getClass() == o2.getClass()) {
			result = ((Comparable) o1).compareTo(o2);
		} else {
			result = o1.toString().compareTo(o2.toString());
		}
		return ascending ? result : -result;
	}
}
