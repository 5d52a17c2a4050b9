package com.selrovel.otunes.ipodextract.logic;

import java.io.File;

/**
 * A song on the iPod: its tags and the file that holds it.
 */
public class Song {
	public String artist;
	public String title;
	public String album;
	public String year;
	public String genre;
	/** The song's file on the iPod, under a scrambled name. */
	public File file;
}
