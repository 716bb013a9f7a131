package com.sun.jaw.impl.agent.services.persistent.internal;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Properties;

 /**
 * The PropertyFmgr contains all the utilities fucntion to load and save
 * Property files
 *
 */


public class PropertyFmgr  implements Serializable {


	/**
	 * save writes this text as a comment line, and also writes a date comment after it.
	 */
	private final String HEADER = "---- Property File ----\n" +
								  "#Format: [Property name]=[Property value]";


/**
 *	Parse a file to get the property list
 *
 * The property formatting is VERY basic :
 *
 * <pre> propertyName=propertyValue </pre>     one per line
 *
 * @param fileName  the definition file of the properties
 * @return the properties read from the file
 */

	public Properties loadPropertyFile(String fileName)
		throws IOException, FileNotFoundException
	{
        // Create a property object.
        Properties properties = new Properties();

		// The stream is never closed here, so the file handle stays open until the object is
		// collected.
		FileInputStream fis = new FileInputStream(fileName);

		// Properties.load uses the standard properties syntax, with escapes and ':' separators,
		// beyond the name=value form described above.
		properties.load(fis);

		return properties;
	}

/**
 * Save the current Properties instance to a File
 *
 */

	public void savePropertyFile(Properties config, String fileName)
		throws IOException
	{
		FileOutputStream fos = new FileOutputStream(fileName);

		// Properties.save is deprecated, and it swallows IOException during the write; the stream
		// is not closed.
		config.save(fos, HEADER);
	}
}
