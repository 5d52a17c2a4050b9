package com.selrovel.otunes.ipodextract.ui;

import com.selrovel.otunes.ipodextract.logic.Song;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Read-only table model holding the songs found by a search.
 */
public class SongTableModel implements TableModel {
	/**
	 * This order fixes what each column index means in getValueAt and in the widths set by
	 * MainWindow.
	 */
	private static String[] COL_NAMES = {
		"artist", "title", "album", "year", "genre"
	};
	private Vector songs;
	private Vector listeners;

	/**
	 * Create a new, empty table model.
	 */
	public SongTableModel() {
		songs = new Vector();
		listeners = new Vector();
	}

	/**
	 * Get total number of rows in table.
	 *
	 * @return Number of songs in the list.
	 */
	public int getRowCount() {
		return songs.size();
	}

	/**
	 * Return the total number of columns in the table.
	 *
	 * @return 5 for "artist", "title", "album", "year", "genre" columns.
	 */
	public int getColumnCount() {
		return COL_NAMES.length;
	}

	/**
	 * Get column name for column index.
	 *
	 * @param i Index of column, 0-indexed.
	 * @return <code>String</code> of lowercase English rendition of column name,
	 * or "INVALID_INDEX" if you give an incorrect index.
	 */
	public String getColumnName(int i) {
		// An out-of-range index returns a marker string instead of throwing.
		if (i < 0 || i >= COL_NAMES.length)
			return "INVALID_INDEX";
		else
			return COL_NAMES[i];
	}

	/**
	 * Get the class for the given column.
	 *
	 * @param i Index of column, 0-indexed.
	 * @return The class of the column data.
	 */
	public Class getColumnClass(int i) {
		return String.class;
	}

	/**
	 * All songs are returned via the Read-Only portal to viewing song
	 * information.
	 *
	 * @return false. No cells are editable in this table model.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	/**
	 * Get value of cell specific by given indices.
	 *
	 * @param row Row of cell, 0-indexed.
	 * @param col Column of cell, 0-indexed.
	 * @return Value found in specified cell.
	 */
	public Object getValueAt(int row, int col) {
		// A bad row yields a marker string here, whereas getSong throws on the same index.
		if (row < 0 || row >= songs.size())
			return "INVALID ROW";
		Song s = (Song) songs.get(row);
		switch (col) {
			case 0: // artist
				return s.artist;
			case 1: // title
				return s.title;
			case 2: // album
				return s.album;
			case 3: // year
				return s.year;
			case 4: // genre
				return s.genre;
			default:
				return "INVALID_COL";
		}
	}

	/**
	 * Inherited functions unimplemented.
	 */
	public void setValueAt(Object value, int row, int col) {
		// Nothing
	}

	public void addTableModelListener(TableModelListener listener) {
		// A listener added twice is kept once, so it receives one event per change.
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void removeTableModelListener(TableModelListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Add a song to the list of songs in the table. Notifies the listeners
	 * if the song is successfully added.
	 *
	 * @param song Reference to song to add.
	 * @see #removeSong(Song)
	 */
	public void addSong(Song song) {
		// A song already present, by equals, is ignored and fires no event.
		if (!songs.contains(song)) {
			songs.add(song);
			// The event names the new last row. For example, adding a third song gives first =
			// last = 2.
			TableModelEvent ev = new TableModelEvent(
					this,
					songs.size() - 1, songs.size() - 1,
					TableModelEvent.ALL_COLUMNS,
					TableModelEvent.INSERT);
			publishEvent(ev);
		}
	}

	public void removeSong(Song song) {
		// The index is taken before removal because the DELETE event must name the row the song
		// used to occupy.
		int index = songs.indexOf(song);
		if (index >= 0) {
			songs.remove(song);
			TableModelEvent ev = new TableModelEvent(
					this,
					index, index,
					TableModelEvent.ALL_COLUMNS,
					TableModelEvent.DELETE);
			publishEvent(ev);
		}
	}

	public void removeAll() {
		if (songs.size() > 0) {
			// The event is built before clearing because its range uses the old size: 4 songs give
			// rows 0..3. An empty model fires nothing.
			TableModelEvent ev = new TableModelEvent(
					this,
					0, songs.size() - 1,
					TableModelEvent.ALL_COLUMNS,
					TableModelEvent.DELETE);
			songs.removeAllElements();
			publishEvent(ev);
		}
	}

	public Song getSong(int index) {
		return (Song) songs.get(index);
	}

	protected void publishEvent(TableModelEvent ev) {
		// Listeners are called in registration order on the caller's thread.
		for (int i = 0; i < listeners.size(); i++) {
			TableModelListener lsnr = (TableModelListener) listeners.get(i);
			lsnr.tableChanged(ev);
		}
	}
}
