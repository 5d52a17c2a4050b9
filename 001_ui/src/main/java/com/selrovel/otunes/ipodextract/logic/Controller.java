package com.selrovel.otunes.ipodextract.logic;

import com.selrovel.otunes.ipodextract.ui.Dialogs;
import com.selrovel.otunes.ipodextract.ui.MainWindow;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

/**
 * The "brain" of the program: searches the songs on the iPod by their tags and copies the chosen
 * ones out under readable names. The window calls it in response to the user's actions.
 *
 * @see MainWindow
 */
public class Controller {

	/** Kept so that the tag library's logger, silenced here, is not collected and reset. */
	private static final Logger TAG_LOG = Logger.getLogger("org.jaudiotagger");

	private File ipod;
	private MainWindow window;
	/** The thread of the running search; null when none runs. */
	private volatile Thread searcher;

	/**
	 * @param ipodFolder The root of the iPod's disk.
	 */
	public Controller(File ipodFolder) {
		ipod = ipodFolder;
	}

	/**
	 * Asks for the iPod and opens the main window. Cancelling the dialog or closing the window
	 * ends the program.
	 */
	public static void main(String[] args) {
		TAG_LOG.setLevel(Level.OFF);
		File ipod = Dialogs.getIpodFolder();
		if (ipod == null)
			System.exit(0);

		final Controller controller = new Controller(ipod);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				controller.window = new MainWindow(controller);
				controller.window.addWindowListener(new WindowAdapter() {
					public void windowClosed(WindowEvent e) {
						System.exit(0);
					}
				});
				controller.window.setVisible(true);
			}
		});
	}

	/**
	 * Starts a search off the event thread. Each criterion left null is unset; a set one matches
	 * when the song's tag contains it, ignoring case.
	 *
	 * @param matchAll True if every set criterion must match, false if any one is enough.
	 */
	public void beginSearch(String title, String artist, String album, String year, String genre,
			final boolean matchAll) {
		// In the order of the fields that fields(Song) returns.
		final String[] criteria = { title, artist, album, year, genre };
		searcher = new Thread("search") {
			public void run() {
				search(this, criteria, matchAll);
			}
		};
		searcher.setDaemon(true);
		searcher.start();
	}

	/**
	 * Ends the running search at once; the songs it found stay in the window.
	 */
	public void stopSearch() {
		searcher = null;
	}

	/**
	 * Walks every file under the iPod and adds the songs that match to the window, until the walk
	 * ends or the search is stopped.
	 */
	private void search(final Thread self, String[] criteria, boolean matchAll) {
		Vector files = new Vector();
		listFiles(ipod, files);
		for (int i = 0; i < files.size() && searcher == self; i++) {
			final Song song = readSong((File) files.get(i));
			final boolean found = song != null && matches(fields(song), criteria, matchAll);
			final int searched = i + 1;
			final int percent = searched * 100 / files.size();
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (searcher != self)
						return;
					if (found)
						window.addSong(song);
					window.displayFilesSearched(searched);
					window.setProgress(percent);
				}
			});
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (searcher == self) {
					searcher = null;
					window.stopSearch();
				}
			}
		});
	}

	private static void listFiles(File dir, Vector files) {
		File[] children = dir.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			if (children[i].isDirectory())
				listFiles(children[i], files);
			else
				files.add(children[i]);
		}
	}

	/**
	 * @return The song in the file, or null if the file has no readable tags.
	 */
	private static Song readSong(File file) {
		try {
			Tag tag = AudioFileIO.read(file).getTag();
			if (tag == null)
				return null;
			Song song = new Song();
			song.file = file;
			song.title = tag.getFirst(FieldKey.TITLE);
			song.artist = tag.getFirst(FieldKey.ARTIST);
			song.album = tag.getFirst(FieldKey.ALBUM);
			song.year = tag.getFirst(FieldKey.YEAR);
			song.genre = tag.getFirst(FieldKey.GENRE);
			return song;
		} catch (Exception e) {
			return null;
		}
	}

	private static String[] fields(Song song) {
		return new String[] { song.title, song.artist, song.album, song.year, song.genre };
	}

	/**
	 * @return True if the set criteria match the fields: all of them when matchAll, else any one.
	 */
	static boolean matches(String[] fields, String[] criteria, boolean matchAll) {
		for (int i = 0; i < criteria.length; i++) {
			if (criteria[i] == null)
				continue;
			boolean match = fields[i] != null
					&& fields[i].toLowerCase().indexOf(criteria[i].toLowerCase()) >= 0;
			if (match != matchAll)
				return match;
		}
		return matchAll;
	}

	/**
	 * Asks for a folder and copies each song's file there, named "artist - title" with the file's
	 * own extension.
	 */
	public void extractSongs(Song[] songs) {
		File dir = Dialogs.selectDirectory();
		if (dir == null)
			return;
		try {
			for (int i = 0; i < songs.length; i++) {
				String name = songs[i].file.getName();
				int dot = name.lastIndexOf('.');
				String extension = dot >= 0 ? name.substring(dot) : "";
				File copy = new File(dir, songs[i].artist + " - " + songs[i].title + extension);
				Files.copy(songs[i].file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			Dialogs.showExtractionSuccess();
		} catch (IOException e) {
			Dialogs.showErrorDialog("Extraction failed: " + e);
		}
	}
}
