package com.xe.relativelayout.xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Document Builder is a utility class for creating XML Documents.
 *
 */
public class XMLBuilder
{
	private static DocumentBuilder documentBuilder;

	/**
	 * Creates a XML DOM document from the specified file.
	 * @param file File containing XML string data.
	 * @return Created DOM document.
	 */
	public synchronized static Document createDocument(File file)
	{
		DocumentBuilder localBuilder = getDocumentBuilder();

		try
		{
			return localBuilder.parse(file);
		}
		catch (Throwable exc)
		{
			throw new RuntimeException(exc.getMessage(), exc);
		}
	}

	/**
	 * Creates a XML DOM document from the specified stream.
	 * @param stream Stream reference to read data from.
	 * @return DOM document that was read.
	 */
	public synchronized static Document createDocument(InputStream stream)
	{
		DocumentBuilder localBuilder = getDocumentBuilder();

		try
		{
			return localBuilder.parse(stream);
		}
		catch (Throwable exc)
		{
			throw new RuntimeException(exc.getMessage(), exc);
		}
	}

	/**
	 * Returns a synchronized instance of a DOM Document Builder.
	 * @return Shared instance of DOM Builder. Builder is not re-entrant safe.
	 */
	private synchronized static DocumentBuilder getDocumentBuilder()
	{
		if (documentBuilder == null)
		{
			try
			{
				DocumentBuilderFactory documentBuilderFactory;

				documentBuilderFactory = DocumentBuilderFactory.newInstance();
				documentBuilderFactory.setNamespaceAware(true);
				documentBuilderFactory.setValidating(false);
		
				documentBuilder = documentBuilderFactory.newDocumentBuilder();
				documentBuilder.setEntityResolver(new EntityResolver()
				{
					public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException
					{
						URL url = new URL(systemId);
						try
						{
							InputStream is = url.openStream();
							return new InputSource(is);
						}
						catch (Exception exc)
						{
							// Try local.
							int pos = systemId.lastIndexOf("/");
							if (pos >= 0)
							{
								String fileName = systemId.substring(pos + 1);
								
								// Try to load from the classpath.
								try
								{
									URL resourceUrl = Thread.currentThread().getContextClassLoader().getResource(fileName);
									return new InputSource(resourceUrl.openStream());
								}
								catch (Exception e)
								{
									// Ignore.
								}
										
								// Try to load from the working directory.
								try
								{
									File file = new File(fileName);
									if (file.exists())
									{
										return new InputSource(new FileInputStream(file));
									}
								}
								catch (FileNotFoundException e)
								{
									// Ignore.
								}
							}
						}
						
						throw new SAXException("Unable to resolve the entity [" + systemId + "]");
					}
				});
			}
			catch (Exception exc)
			{
				throw new RuntimeException("Unable to create document builder.", exc);
			}
		}

		return documentBuilder;
	}
}
