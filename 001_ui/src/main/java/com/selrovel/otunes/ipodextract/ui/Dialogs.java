package com.selrovel.otunes.ipodextract.ui;

import com.selrovel.otunes.ipodextract.logic.OSUtils;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * The user interface may display several types of dialog boxes when extracting
 * files from an iPod. This class contains static methods that display these dialog
 * boxes.
 */
public class Dialogs {

	/**
	 * Enables the user to select the iPod. Although the iPod's location is obvious
	 * to the user, this method is needed since the program cannot tell on its own
	 * which mounted volume is the iPod.
	 * List the root of the file system and enables the user to select the volume.
	 */
	public static File getIpodFolder() {
		// The prefix stays empty on Windows because root paths are already absolute. On macOS the
		// volume names are bare, so the prefix rebuilds the full path at the return.
		String prefix = "";
		String[] options = null;

		// The iPod is seen as a volume, so get the root of the filesystem,
		// which will list all the volumes.
		if (OSUtils.isMacOS()) {
			prefix = "/Volumes/";
			File volumes = new File(prefix);
			options = volumes.list();
		} else if (OSUtils.isWindows()) {
			File[] roots = File.listRoots();
			options = new String[roots.length];
			for (int i = 0; i < roots.length; i++) {
				options[i] = roots[i].getPath();
			}
		}

		// When options is null, which happens on any other platform or if /Volumes cannot be
		// listed, JOptionPane shows a text field and the user types a location instead of picking
		// one.
		Object r = JOptionPane.showInputDialog(
				null,
				"Please choose the location of your iPod.",
				"iPod Location",
				JOptionPane.WARNING_MESSAGE,
				null, // Icon
				options,
				options != null && options.length > 0 ? options[0] : null);

		// A null result means the dialog was cancelled or closed.
		if (r == null)
			return null;

		return new File(prefix + r);
	}

	/**
	 * Enables the user to select the directory in which to save the extracted
	 * song files. Does not let the user pick a file.
	 *
	 * @return <code>java.io.File</code> with a reference to the save directory destination.
	 */
	public static File selectDirectory() {
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle("Save");
		chooser.setDialogType(JFileChooser.SAVE_DIALOG);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		chooser.setMultiSelectionEnabled(false);

		int r = chooser.showSaveDialog(null);
		if (r == JFileChooser.APPROVE_OPTION) {
			File f = chooser.getSelectedFile();
			// A selection that is not a directory falls back to its parent, which can itself be
			// null.
			if (!f.isDirectory()) {
				f = f.getParentFile();
			}
			return f;
		} else {
			return null;
		}
	}

	/**
	 * Displays an "extraction successful" dialog box.
	 */
	public static void showExtractionSuccess() {
		JOptionPane.showMessageDialog(
				null,
				"The files have been successfully extracted.",
				"Sucessful Extraction",
				JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Prompts the user with a simple error dialog box.
	 */
	public static void showErrorDialog(String label) {
		JOptionPane.showMessageDialog(null, label, label, JOptionPane.ERROR_MESSAGE);
	}
}
