package com.selrovel.otunes.ipodextract.logic;

/**
 * Tells which operating system the program runs on.
 */
public class OSUtils {

	private static final String OS_NAME = System.getProperty("os.name").toLowerCase();

	public static boolean isMacOS() {
		return OS_NAME.startsWith("mac");
	}

	public static boolean isWindows() {
		return OS_NAME.startsWith("windows");
	}
}
