package com.xe.relativelayout;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Reads constraints in properties format, as written by {@link com.xe.relativelayout.util.XmlToProperties},
 * into a relative layout. Each line reads "name.attribute=reference.attribute", optionally followed by
 * "+N" or "-N" pixels.
 *
 */
public class PropertiesConstraintsBuilder
{
	/**
	 * Reads the constraints from a stream and adds them to a layout.
	 * @param stream Stream of constraints in properties format.
	 * @param layout Layout to add the constraints to.
	 * @throws Exception Thrown if the stream cannot be read or holds a malformed constraint.
	 */
	public static void addConstraints(InputStream stream, RelativeLayout layout) throws Exception
	{
		Properties properties = new Properties();
		properties.load(stream);

		Enumeration keys = properties.propertyNames();
		while (keys.hasMoreElements())
		{
			String key = ((String)keys.nextElement()).trim();
			String value = properties.getProperty(key).trim();

			int dot = value.lastIndexOf('.');
			String attribute = value.substring(dot + 1);
			int offset = 0;
			int sign = Math.max(attribute.indexOf('+'), attribute.indexOf('-'));
			if (sign >= 0)
			{
				offset = Integer.parseInt(attribute.substring(sign).trim());
				attribute = attribute.substring(0, sign).trim();
			}

			int keyDot = key.lastIndexOf('.');
			layout.addConstraint(key.substring(0, keyDot), key.substring(keyDot + 1), value.substring(0, dot), attribute, offset);
		}
	}
}
