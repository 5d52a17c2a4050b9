package com.xe.relativelayout.util;

import com.xe.relativelayout.xml.Elements;
import com.xe.relativelayout.xml.XMLBuilder;

import java.io.File;
import java.io.FileOutputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Utility to convert XML layout constraints to properties format.
 *
 */
public class XmlToProperties
{
	/**
	 * Converts an XML constraints file to properties format.
	 * @param input File to convert from XML format to properties format.
	 * @return Contents of the file converted to a properties format.
	 * @throws Exception Thrown if there is an error reading or parsing the XML file.
	 */
	public static String convert(File input) throws Exception
	{
		Document doc = XMLBuilder.createDocument(input);
		return convert(doc);
	}

	/**
	 * Converts an XML constraints document to properties format.
	 * @param doc Document to convert from XML format to properties format.
	 * @return Contents of the document converted to a properties format.
	 * @throws Exception Thrown if there is an error parsing the XML document.
	 */
	public static String convert(Document doc) throws Exception
	{
		StringBuffer s = new StringBuffer(1024);

		Element root = doc.getDocumentElement();

		Elements elements = new Elements(root,"constrain");
		while (elements.hasNext())
		{
			Element constrain = elements.nextElement();
			String cName = constrain.getAttribute("name");

			Elements attributes = new Elements(constrain);
			while (attributes.hasNext())
			{
				Element attribute = attributes.nextElement();
				String aName = attribute.getLocalName();

				Elements references = new Elements(attribute);
				while (references.hasNext())
				{
					Element reference = references.nextElement();

					String rId = reference.getAttribute("reference");
					if (rId.indexOf(",") >= 0)
					{
						rId = "[" + rId + "]";
					}
					String rAttr = reference.getAttribute("attribute");
					String rOffset = reference.getAttribute("offset");

					String left = cName + "." + aName;
					String right = rId + "." + rAttr;
					if (rOffset != null && rOffset.trim().length() > 0 && !"0".equals(rOffset))
					{
						if (rOffset.charAt(0) == '-')
						{
							right = right + rOffset;
						}
						else
						{
							right = right + "+" + rOffset;
						}
					}

					s.append(left);
					s.append("=");
					s.append(right);
					s.append("\n");
				}
			}

			s.append("\n");
		}

		return s.toString();
	}

	/**
	 * Main entry method accepting directory or file name as a key input argument.
	 * @param args Input argument.
	 */
	public static void main(String[] args)
	{
		if (args.length < 1)
		{
			System.out.println("RelativeLayout Contraints Converter");
			System.out.println("Copyright (C) 2004 Example Software Ltd. All Rights Reserved.");
			System.out.println("");
			System.out.println("Usage: java com.xe.relativelayout.util.XmlToProperties [file/dir name]");

			return;
		}

		try
		{
			File input = new File(args[0]);
			if (input.exists())
			{
				if (input.isDirectory())
				{
					convertDirectory(input);
				}
				else
				{
					String result = convert(input);
					writeProperties(getFileName(input.getPath()),result);
				}
			}
			else
			{
				System.err.println("The file/directory specified does not exist.");
			}
		}
		catch (Exception exc)
		{
			System.err.println("An error occured converting the constraints file:");
			exc.printStackTrace();
		}
	}

	/**
	 * Converts a directory and all of its sub-directories from XML layout format to properties layout format.
	 * @param dir The directory to recurse, looking for ".layout.xml" files.
	 * @throws Exception Thrown if there is a problem parsing the constraints files.
	 */
	private static void convertDirectory(File dir) throws Exception
	{
		File[] files = dir.listFiles();
		for (int i=0;i<files.length;i++)
		{
			File f = files[i];
			if (f.isDirectory())
			{
				convertDirectory(f);
			}
			else
			{
				String filename = f.getName();
				if (filename.endsWith(".layout.xml"))
				{
					try
					{
						String result = convert(f);
						writeProperties(getFileName(f.getPath()),result);
					}
					catch (Exception exc)
					{
						System.err.println("Error converting file: " + f.getPath());
					}
				}
			}
		}
	}

	/**
	 * Provides the properties file name for the given file name.
	 * @param name Input file name.
	 * @return File name with the ".xml" extension replaced with the ".properties" extension,
	 *         or with ".properties" appended if it has no ".xml" extension.
	 */
	private static String getFileName(String name)
	{
		String newFile;

		if (name.endsWith(".xml"))
		{
			newFile = name.substring(0, name.length() - 3) + "properties";
		}
		else
		{
			newFile = name + ".properties";
		}

		return newFile;
	}

	/**
	 * Writes properties to the specified file name.
	 * @param filename File name to write properties to.
	 * @param properties Constraints properties data.
	 * @throws Exception Thrown if there is an error writing the properties file.
	 */
	private static void writeProperties(String filename, String properties) throws Exception
	{
		FileOutputStream fos = null;

		try
		{
			fos = new FileOutputStream(filename);
			fos.write(properties.getBytes());
		}
		finally
		{
			try
			{
				fos.close();
			}
			catch (Exception exc)
			{
				;
			}
		}
	}
}
