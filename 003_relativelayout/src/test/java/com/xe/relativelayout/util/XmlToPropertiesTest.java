/*
 * Runs XmlToProperties from its command-line entry and through convert. It checks the written
 * properties text, that this text lays out as the XML describes, and which files a folder run
 * converts. It also checks the usage and missing-path messages, and that two parses in different
 * threads give the same result.
 */
package com.xe.relativelayout.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.xe.relativelayout.SwingRelativeLayoutTest;
import com.xe.relativelayout.xml.XMLBuilder;

import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlToPropertiesTest
{
	/**
	 * Offset 0 is expected to vanish from the output, -10 to keep its sign, and the unbracketed
	 * group a,c to come out as [a,c].
	 */
	static final String XML = "<constraints>\n"
		+ " <constrain name=\"a\">\n"
		+ "  <left><toAttribute reference=\"_container\" attribute=\"left\" offset=\"10\"/></left>\n"
		+ "  <top><toAttribute reference=\"_container\" attribute=\"top\" offset=\"0\"/></top>\n"
		+ " </constrain>\n"
		+ " <constrain name=\"b\">\n"
		+ "  <left><toAttribute reference=\"a,c\" attribute=\"right\" offset=\"5\"/></left>\n"
		+ "  <bottom><toAttribute reference=\"_container\" attribute=\"bottom\" offset=\"-10\"/></bottom>\n"
		+ " </constrain>\n"
		+ "</constraints>\n";

	@TempDir
	Path dir;

	/**
	 * Captures both standard output and error in one buffer and restores the old streams even if
	 * main throws.
	 */
	static String run(String... args)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out, oldErr = System.err;
		System.setOut(new PrintStream(out));
		System.setErr(new PrintStream(out));
		try
		{
			XmlToProperties.main(args);
		}
		finally
		{
			System.setOut(old);
			System.setErr(oldErr);
		}
		return out.toString();
	}

	@Test
	void convertsAFileBesideItAndItLaysOutAsTheXmlSays() throws Exception
	{
		Path xml = dir.resolve("form.layout.xml");
		Files.writeString(xml, XML);
		// A single file argument is expected to write form.layout.properties beside it.
		run(xml.toString());

		String properties = Files.readString(dir.resolve("form.layout.properties"));
		assertTrue(properties.contains("b.left=[a,c].right+5\n"), properties);
		assertTrue(properties.contains("b.bottom=_container.bottom-10\n"), properties);
		assertTrue(properties.contains("a.top=_container.top\n"), properties);

		// c has no constraints and sits at 0 to 50, so the box of a (10 to 60) and c ends at 60
		// and b starts at 65. b's bottom is 100 - 10 = 90, so its top is 70.
		JPanel panel = SwingRelativeLayoutTest.layOut(properties, 200, 100, "a", "b", "c");
		assertEquals(new Rectangle(10, 0, 50, 20), SwingRelativeLayoutTest.bounds(panel, "a"));
		assertEquals(new Rectangle(65, 70, 50, 20), SwingRelativeLayoutTest.bounds(panel, "b"));
	}

	@Test
	void convertsEveryLayoutXmlBelowAFolder() throws Exception
	{
		Files.createDirectories(dir.resolve("sub"));
		Files.writeString(dir.resolve("top.layout.xml"), XML);
		Files.writeString(dir.resolve("sub/inner.layout.xml"), XML);
		// Only names ending in .layout.xml are expected to be converted, subfolders included, so
		// other.xml gets no properties file.
		Files.writeString(dir.resolve("sub/other.xml"), XML);
		run(dir.toString());

		assertTrue(Files.exists(dir.resolve("top.layout.properties")));
		assertTrue(Files.exists(dir.resolve("sub/inner.layout.properties")));
		assertFalse(Files.exists(dir.resolve("sub/other.properties")));
	}

	@Test
	void printsUsageOrTheMissingPathError()
	{
		assertTrue(run().contains("Usage: java com.xe.relativelayout.util.XmlToProperties"));
		assertTrue(run(new File(dir.toFile(), "none.layout.xml").getPath()).contains("does not exist"));
	}

	@Test
	void aSecondParseWaitsForTheFirstToFinish() throws Exception
	{
		// The first parse reads the opening part of XML, then blocks on its first read of the tail
		// until the second parse is done or a second passes. The main thread starts the second
		// parse only once the first is blocked there.
		CountDownLatch firstHalfRead = new CountDownLatch(1), secondDone = new CountDownLatch(1);
		// The first document stops halfway until the second is parsed, or for a second at most.
		InputStream rest = new InputStream() {
			InputStream tail = new ByteArrayInputStream(XML.substring(XML.indexOf(" <constrain name=\"b\">")).getBytes());

			public int read() throws java.io.IOException
			{
				// Only the first call waits; later reads, including the single-byte reads that
				// InputStream's default block read makes, go straight to the tail.
				if (firstHalfRead.getCount() > 0)
				{
					firstHalfRead.countDown();
					try
					{
						secondDone.await(1, TimeUnit.SECONDS);
					}
					catch (InterruptedException e)
					{
					}
				}
				return tail.read();
			}
		};
		String[] first = new String[1];
		Thread thread = new Thread(() -> {
			try
			{
				first[0] = XmlToProperties.convert(XMLBuilder.createDocument(new SequenceInputStream(
					new ByteArrayInputStream(XML.substring(0, XML.indexOf(" <constrain name=\"b\">")).getBytes()), rest)));
			}
			catch (Exception e)
			{
				// A failure is kept as text so the equality check below shows it.
				first[0] = e.toString();
			}
		});
		thread.start();
		firstHalfRead.await();
		String second;
		try
		{
			second = XmlToProperties.convert(XMLBuilder.createDocument(new ByteArrayInputStream(XML.getBytes())));
		}
		finally
		{
			// Releases the first thread and joins it whether or not the second parse succeeded.
			secondDone.countDown();
			thread.join();
		}

		assertEquals(second, first[0]);
		assertTrue(second.contains("b.left=[a,c].right+5\n"), second);
	}
}
