package com.selrovel.otunes.ipodextract.ui;

import com.selrovel.otunes.ipodextract.logic.Controller;
import com.selrovel.otunes.ipodextract.logic.Song;
import com.selrovel.otunes.util.ColumnSorter;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * The main window of what the user sees.
 *
 * @see Controller
 */
public class MainWindow extends JFrame implements ActionListener {

	private Controller brain;
	private JTextField artistField;
	private JTextField titleField;
	private JTextField albumField;
	private JTextField yearField;
	private JTextField genreField;
	private SongTableModel tableModel;
	private JTable dataTable;
	private JButton cmdSearch;
	private JButton cmdXtract;
	private JButton cmdStop;
	private JProgressBar progbar;
	private JCheckBox andBox;

	/**
	 * Initializes user interface with members.
	 *
	 * @param controller The control logic, whose functions are called in
	 * response to user actions (search buttons, etc.).
	 */
	public MainWindow(Controller controller) {
		// Only this frame is disposed when it is closed; the JVM is not told to exit here.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		brain = controller;

		// Generic boxes
		Box mainBox = Box.createVerticalBox();
		getContentPane().add(mainBox);

		// Search criteria
		Box searchBox = Box.createVerticalBox();
		// The grid is 5 rows by 2 columns and fills row by row, so each label must be added just
		// before its field.
		JPanel searchPanel = new JPanel(new GridLayout(5, 2, 5, 5));
		artistField = new JTextField(20);
		titleField = new JTextField(20);
		albumField = new JTextField(20);
		yearField = new JTextField(5);
		genreField = new JTextField(20);
		searchPanel.add(new JLabel("Title:", SwingConstants.RIGHT));
		searchPanel.add(titleField);
		searchPanel.add(new JLabel("Artist:", SwingConstants.RIGHT));
		searchPanel.add(artistField);
		searchPanel.add(new JLabel("Album:", SwingConstants.RIGHT));
		searchPanel.add(albumField);
		searchPanel.add(new JLabel("Year:", SwingConstants.RIGHT));
		searchPanel.add(yearField);
		searchPanel.add(new JLabel("Genre:", SwingConstants.RIGHT));
		searchPanel.add(genreField);
		searchBox.add(searchPanel);

		// Buttons
		Box buttonBox = Box.createHorizontalBox();
		cmdSearch = new JButton("Search");
		cmdSearch.addActionListener(this);
		buttonBox.add(cmdSearch);
		cmdStop = new JButton("Stop");
		cmdStop.addActionListener(this);
		cmdStop.setEnabled(false);
		buttonBox.add(cmdStop);
		searchBox.add(buttonBox);

		// Search settings
		andBox = new JCheckBox("Match all criteria");
		searchBox.add(andBox);

		// Results
		Box resultBox = Box.createVerticalBox();
		// dataTable is still null at this point, so this builds a new table and, as a side effect,
		// sets tableModel, which the action handlers rely on.
		dataTable = createResultsTable();
		JScrollPane scroller = new JScrollPane(dataTable);

		resultBox.add(scroller);
		cmdXtract = new JButton("Extract Song");
		cmdXtract.addActionListener(this);
		resultBox.add(cmdXtract);

		// Searcher display
		progbar = new JProgressBar();
		progbar.setMinimum(0);
		progbar.setMaximum(100);
		progbar.setString("Ready");
		progbar.setStringPainted(true);

		// Final composition
		mainBox.add(searchBox);
		mainBox.add(progbar);
		mainBox.add(resultBox);

		// The minimum size is pinned to the preferred 600x400.
		mainBox.setPreferredSize(new Dimension(600, 400));
		mainBox.setMinimumSize(mainBox.getPreferredSize());
		setTitle("iPod xTractor");
		pack();
		centerOnScreen();
	}

	/**
	 * Centers the window on default screen.
	 */
	public void centerOnScreen() {
		// TODO account for other screens?
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// For example, a 1920x1080 screen and a 600x400 window give x=660 and y=340. A window
		// larger than the screen gets negative coordinates.
		int x = (screen.width - getSize().width) / 2;
		int y = (screen.height - getSize().height) / 2;
		setLocation(x, y);
	}

	/**
	 * Creates the table of songs that show up during the file system
	 * search.
	 *
	 * @return The results table, ready for use with
	 * <code>addSong(Song s)</code>.
	 * @see #addSong(Song s)
	 */
	protected JTable createResultsTable() {
		// A second call returns the existing table and creates no new model.
		if (dataTable != null)
			return dataTable;

		tableModel = new SongTableModel();
		JTable table = new JTable(tableModel);
		table.setMinimumSize(new Dimension(400, 50));
		// Widths follow the model's column order: artist 180, title 200, album 180, year 60, genre
		// 100.
		table.getColumn(table.getColumnName(0)).setPreferredWidth(180);
		table.getColumn(table.getColumnName(1)).setPreferredWidth(200);
		table.getColumn(table.getColumnName(2)).setPreferredWidth(180);
		table.getColumn(table.getColumnName(3)).setPreferredWidth(60);
		table.getColumn(table.getColumnName(4)).setPreferredWidth(100);
		return table;
	}

	/**
	 * These event handlers are just for this dialog.
	 */
	public void actionPerformed(ActionEvent ev) {
		if (ev.getSource() == cmdSearch) {
			// Search cmd clicked...
			// But first check if the search grid is empty.
			String ar = artistField.getText();
			String al = albumField.getText();
			String ti = titleField.getText();
			String yr = yearField.getText();
			String gn = genreField.getText();

			// Empty fields become null so the controller sees them as unset. Text made only of
			// spaces is not empty and is passed on as given.
			if (ar.length() == 0) ar = null;
			if (al.length() == 0) al = null;
			if (ti.length() == 0) ti = null;
			if (yr.length() == 0) yr = null;
			if (gn.length() == 0) gn = null;

			// At least one criterion must be filled in before a search starts.
			if (ar == null && al == null && ti == null && yr == null && gn == null) {
				Dialogs.showErrorDialog("Please fill in at least one search criterion.");
			} else {
				// Disable buttons and start search.
				tableModel.removeAll();
				cmdSearch.setEnabled(false);
				cmdStop.setEnabled(true);
				cmdXtract.setEnabled(false);
				setTitle("iPod xTractor - Searching");
				progbar.setString("Searching");
				progbar.setValue(0);
				// The argument order is title, artist, album, year, genre, which differs from the
				// table's column order.
				brain.beginSearch(ti, ar, al, yr, gn, andBox.isSelected());
			}
		} else if (ev.getSource() == cmdStop) {
			// Stop cmd clicked, cease thread execution.
			brain.stopSearch();
			// The controller is told to stop first, and then the buttons and labels are reset.
			stopSearch();
		} else if (ev.getSource() == cmdXtract) {
			if (dataTable.getSelectedRowCount() == 0) {
				JOptionPane.showMessageDialog(
						null,
						"You must select at least one file to extract.",
						"Empty Selection",
						JOptionPane.ERROR_MESSAGE);
			} else {
				// The rows are passed straight to the model. View and model indexes agree because
				// no row sorter is set on this table.
				int[] indices = dataTable.getSelectedRows();
				Song[] songs = new Song[indices.length];
				for (int i = 0; i < indices.length; i++) {
					songs[i] = tableModel.getSong(indices[i]);
				}
				// The label reads "Extracting" only until extractSongs returns on this thread, and
				// then goes back to "Ready".
				displayXtracting();
				brain.extractSongs(songs);
				displayReady();
			}
		}
	}

	/**
	 * If called programmatically, resets all buttons to their "look, you can
	 * click me!" instead of the "please don't" state.
	 */
	public void stopSearch() {
		// This undoes the button states set when a search starts: Search and Extract are enabled
		// again and Stop is disabled.
		cmdSearch.setEnabled(true);
		cmdStop.setEnabled(false);
		cmdXtract.setEnabled(true);
		setTitle("iPod xTractor");
		displayReady();
		setProgress(0);
	}

	public void sortAllRowsBy(DefaultTableModel model, int colIndex, boolean ascending) {
		// The model's own row vector is sorted in place, and fireTableStructureChanged then makes
		// views reread every row.
		Vector data = model.getDataVector();
		Collections.sort(data, new ColumnSorter(colIndex, ascending));
		model.fireTableStructureChanged();
	}

	/**
	 * Add a song to the member dataTable.
	 *
	 * @param song The song to add. Is accepted as given and is not checked for any
	 * rights regarding file info.
	 */
	public void addSong(Song song) {
		tableModel.addSong(song);
	}

	/**
	 * Sets the progress bar to the given percentage.
	 */
	public void setProgress(int percent) {
		// Values outside 0..100 are pinned to the bar's range by its model.
		progbar.setValue(percent);
	}

	public void displayFilesSearched(int howMany) {
		progbar.setString("Searched " + howMany);
	}

	public void displayReady() {
		progbar.setString("Ready");
	}

	public void displayXtracting() {
		progbar.setString("Extracting");
	}
}
