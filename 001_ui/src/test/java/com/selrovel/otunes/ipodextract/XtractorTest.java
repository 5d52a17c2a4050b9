/*
 * Drives the program end to end through its Swing windows. Each test starts Controller.main on its
 * own thread, answers the location dialog, then types criteria, clicks buttons and reads the
 * results table of the MainWindow. A security manager installed for the whole class stops every
 * System.exit call and records its code in exits, so tests can check that the program ends while
 * the JVM keeps running. After each test every window is disposed and the recorded exits are
 * cleared. The helpers find components by type or button text, and wait for windows by the start
 * of their title while flushing the event queue.
 */
package com.selrovel.otunes.ipodextract;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selrovel.otunes.ipodextract.logic.Controller;
import com.selrovel.otunes.ipodextract.ui.MainWindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XtractorTest {
	/**
	 * Resolved against the working directory. Tests that add or delete files build their own disk
	 * under temp instead of changing this one.
	 */
	static final Path IPOD = Path.of("../stubs/ipod");
	/** Exit codes of the program's System.exit calls, which are stopped. */
	static final List<Integer> exits = new CopyOnWriteArrayList<>();

	/**
	 * JUnit injects a fresh empty directory for each test.
	 */
	@TempDir
	Path temp;

	@BeforeAll
	static void trapExit() {
		// checkPermission allows everything, so exit is the only call this manager interferes
		// with.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			// Throwing unwinds the thread that called System.exit instead of halting the JVM,
			// after the code is recorded.
			public void checkExit(int status) {
				exits.add(status);
				throw new SecurityException("exit " + status);
			}
		});
	}

	@AfterAll
	static void releaseExit() {
		// Restores normal exit behaviour for whatever runs after this class.
		System.setSecurityManager(null);
	}

	@AfterEach
	void closeWindows() throws Exception {
		// Disposing the main window fires its windowClosed listener, which calls System.exit(0).
		SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
		// The windows' closed events, and the exits they call, come after the disposal.
		SwingUtilities.invokeAndWait(() -> {});
		// Clearing only after that flush keeps one test's closing exit out of the next test's
		// exits.
		exits.clear();
	}

	/**
	 * Walks the tree depth first, taking each component before its children. Indexes such as
	 * get(0) or get(1) therefore follow the order in which the window added its components.
	 */
	static <T extends Component> List<T> find(Container root, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(find((Container) c, type));
		}
		return found;
	}

	static void click(Container root, String text) throws Exception {
		// Matches the text exactly; get() throws if no button has it. invokeLater is used because
		// the click may open a modal dialog, and waiting for the click to finish would block this
		// thread until someone closed that dialog.
		AbstractButton button = find(root, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
		SwingUtilities.invokeLater(button::doClick);
	}

	/** Waits for a showing window whose title starts with the given text. */
	static Window waitFor(String title) throws Exception {
		// Polls up to 100 times, 100 ms apart, so about ten seconds. Each round first lets pending
		// events run, so a window that is just being shown can appear.
		for (int i = 0; i < 100; i++) {
			SwingUtilities.invokeAndWait(() -> {});
			Window found = Stream.of(Window.getWindows()).filter(Window::isShowing)
					.filter(w -> String.valueOf(w instanceof Dialog ? ((Dialog) w).getTitle() : ((Frame) w).getTitle()).startsWith(title))
					.findFirst().orElse(null);
			if (found != null)
				return found;
			Thread.sleep(100);
		}
		throw new AssertionError("no window " + title);
	}

	/** Starts the program as its users do and answers the location dialog. */
	static MainWindow start(Path ipod) throws Exception {
		// main blocks in the location dialog until it is answered, so it needs its own thread
		// while this one answers.
		new Thread(() -> Controller.main(new String[0])).start();
		Window location = waitFor("iPod Location");
		// The location dialog's first text field takes the disk path.
		SwingUtilities.invokeAndWait(() -> find(location, JTextField.class).get(0).setText(ipod.toString()));
		click(location, "OK");
		return (MainWindow) waitFor("iPod xTractor");
	}

	/** Searches with the fields title, artist, album, year, genre and gives the table's artist - title rows. */
	static List<String> search(MainWindow window, boolean matchAll, String... criteria) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			List<JTextField> fields = find(window, JTextField.class);
			for (int i = 0; i < 5; i++)
				fields.get(i).setText(criteria[i]);
			find(window, JCheckBox.class).get(0).setSelected(matchAll);
		});
		click(window, "Search");
		// Lets the queued click run so the title already ends in "Searching" before the poll
		// starts. When the window refuses to search, the title never changes and the poll ends at
		// once.
		SwingUtilities.invokeAndWait(() -> {});
		for (int i = 0; i < 100 && window.getTitle().endsWith("Searching"); i++)
			Thread.sleep(100);
		// Runs any updates still queued behind the one that ended the search, so the table is
		// complete.
		SwingUtilities.invokeAndWait(() -> {});
		return rows(window);
	}

	static List<String> rows(MainWindow window) {
		JTable table = find(window, JTable.class).get(0);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < table.getRowCount(); i++)
			rows.add(table.getValueAt(i, 0) + " - " + table.getValueAt(i, 1));
		// Sorted so the result does not depend on the order in which the walk met the files.
		rows.sort(null);
		return rows;
	}

	static boolean enabled(MainWindow window, String text) {
		return find(window, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get().isEnabled();
	}

	@Test
	void startsWithTheLocationDialogThenTheWindowAndEndsWithIt() throws Exception {
		MainWindow window = start(IPOD);
		assertTrue(window.isShowing());
		SwingUtilities.invokeAndWait(window::dispose);
		SwingUtilities.invokeAndWait(() -> {});
		// Disposing the main window ends the program with code 0.
		assertEquals(List.of(0), exits);

		exits.clear();
		new Thread(() -> Controller.main(new String[0])).start();
		click(waitFor("iPod Location"), "Cancel");
		// Cancelling makes main call exit on its own thread, so the test polls for up to five
		// seconds.
		for (int i = 0; i < 50 && exits.isEmpty(); i++)
			Thread.sleep(100);
		assertEquals(List.of(0), exits);
	}

	@Test
	void searchesByEachTagWithAnyOrAllCriteria() throws Exception {
		MainWindow window = start(IPOD);
		assertEquals(List.of("The Lanterns - Morning Light", "The Lanterns - Paper Boats"), search(window, false, "", "lantern", "", "", ""));
		// Criterion and tag are both lower-cased, so "LANTERN" still matches. In any mode, a jazz
		// genre adds a third song.
		assertEquals(List.of("Ada Quill - Slow River", "The Lanterns - Morning Light", "The Lanterns - Paper Boats"),
				search(window, false, "", "LANTERN", "", "", "jazz"));
		// In all mode the artist and the genre must both match, and no song has both.
		assertEquals(List.of(), search(window, true, "", "lantern", "", "", "jazz"));
		assertEquals(List.of("Neon Atlas - Night Drive"), search(window, true, "night", "", "circuits", "2004", "electro"));
		assertEquals(List.of("Grey Ridge - Iron Hills"), search(window, false, "", "", "", "1987", ""));
		assertTrue(enabled(window, "Search") && !enabled(window, "Stop"));

		search(window, true, "", "", "", "", "");
		// With every field blank, no search runs and a dialog titled with the prompt appears
		// instead.
		click(waitFor("Please fill in at least one search criterion."), "OK");
	}

	@Test
	void stopsARunningSearchWithWhatItFound() throws Exception {
		Path music = Files.createDirectories(temp.resolve("iPod_Control/Music/F00"));
		byte[] song = Files.readAllBytes(IPOD.resolve("iPod_Control/Music/F00/KQXZ.mp3"));
		// A thousand copies of one tagged song make the walk long enough to stop halfway through.
		for (int i = 0; i < 1000; i++)
			Files.write(music.resolve("S" + i + ".mp3"), song);
		MainWindow window = start(temp);
		SwingUtilities.invokeAndWait(() -> find(window, JTextField.class).get(1).setText("lantern"));
		click(window, "Search");
		JTable table = find(window, JTable.class).get(0);
		for (int i = 0; i < 500 && table.getRowCount() < 1; i++)
			Thread.sleep(10);
		String[] progress = new String[1];
		SwingUtilities.invokeAndWait(() -> progress[0] = find(window, JProgressBar.class).get(0).getString());
		assertTrue(progress[0].startsWith("Searched "), progress[0]);
		click(window, "Stop");
		// Stopping clears the controller's searcher, so the loop ends and updates still queued
		// drop themselves. The row count must then stay the same.
		Thread.sleep(500);
		int found = table.getRowCount();
		Thread.sleep(500);
		assertEquals(found, table.getRowCount());
		assertTrue(found < 1000, "found " + found);
		assertTrue(enabled(window, "Search") && !enabled(window, "Stop"));
		assertEquals("Ready", find(window, JProgressBar.class).get(0).getString());
	}

	@Test
	void extractsTheSelectedSongsUnderReadableNames() throws Exception {
		Path ipod = temp.resolve("ipod");
		Path out = Files.createDirectories(temp.resolve("out"));
		// Files.walk yields each directory before its contents, starting with the root. The root
		// relativizes to an empty path that resolves to ipod itself, so every directory exists
		// before its files are copied.
		try (Stream<Path> files = Files.walk(IPOD)) {
			for (Path p : (Iterable<Path>) files::iterator)
				Files.copy(p, ipod.resolve(IPOD.relativize(p).toString()));
		}
		MainWindow window = start(ipod);
		search(window, false, "", "lantern", "", "", "");
		click(window, "Extract Song");
		click(waitFor("Empty Selection"), "OK");

		JTable table = find(window, JTable.class).get(0);
		SwingUtilities.invokeAndWait(() -> table.selectAll());
		click(window, "Extract Song");
		JFileChooser chooser = find(waitFor("Save"), JFileChooser.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			// The selected file is the output directory; the songs go into it.
			chooser.setSelectedFile(out.toFile());
			chooser.approveSelection();
		});
		click(waitFor("Sucessful Extraction"), "OK");
		// Each copy is byte for byte its source, named "artist - title" plus the source's
		// extension.
		assertArrayEquals(Files.readAllBytes(ipod.resolve("iPod_Control/Music/F00/KQXZ.mp3")),
				Files.readAllBytes(out.resolve("The Lanterns - Morning Light.mp3")));
		assertArrayEquals(Files.readAllBytes(ipod.resolve("iPod_Control/Music/F00/BHTA.mp3")),
				Files.readAllBytes(out.resolve("The Lanterns - Paper Boats.mp3")));

		// A copy that fails shows the reason.
		Files.delete(ipod.resolve("iPod_Control/Music/F00/BHTA.mp3"));
		// Deleting one source makes its copy fail. REPLACE_EXISTING lets the other song overwrite
		// its earlier copy, so the failure comes from the missing file alone.
		click(window, "Extract Song");
		JFileChooser again = find(waitFor("Save"), JFileChooser.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			again.setSelectedFile(out.toFile());
			again.approveSelection();
		});
		Window error = waitFor("Extraction failed");
		// The error text includes the exception, which names the missing file.
		assertTrue(((Dialog) error).getTitle().contains("BHTA.mp3"));
		click(error, "OK");
	}

	@Test
	void sortsAModelsRowsByAColumnUpAndDown() throws Exception {
		MainWindow window = start(IPOD);
		DefaultTableModel model = new DefaultTableModel(new Object[][] {
			{ "b", 2 }, { "", 10 }, { "a", 1 }, { null, 3 } }, new Object[] { "name", "n" });
		// Empty cells ("" and null) sort first and compare equal to each other, so they are
		// expected in their input order.
		window.sortAllRowsBy(model, 0, true);
		assertEquals(Arrays.asList("", null, "a", "b"), column(model, 0));
		window.sortAllRowsBy(model, 0, false);
		// Reversing negates every result: the empty cells move last, and their equal comparison
		// leaves their order as before.
		assertEquals(Arrays.asList("b", "a", "", null), column(model, 0));
		window.sortAllRowsBy(model, 1, true);
		// Integers compare as numbers, giving 1, 2, 3, 10. Comparing their text would have put
		// "10" before "2".
		assertEquals(Arrays.asList(1, 2, 3, 10), column(model, 1));
		window.sortAllRowsBy(model, 1, false);
		assertEquals(Arrays.asList(10, 3, 2, 1), column(model, 1));
	}

	static List<Object> column(DefaultTableModel model, int col) {
		List<Object> values = new ArrayList<>();
		for (Object row : model.getDataVector())
			values.add(((Vector) row).get(col));
		return values;
	}
}
