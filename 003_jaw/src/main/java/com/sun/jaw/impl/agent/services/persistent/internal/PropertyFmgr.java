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

		// The stream is closed once the properties have been read.
		FileInputStream fis = new FileInputStream(fileName);

		// Properties.load uses the standard properties syntax, with escapes and ':' separators,
		// beyond the name=value form described above.
		try {
			properties.load(fis);
		} finally {
			fis.close();
		}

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

		// Properties.store reports IOException during the write; the stream is closed afterwards.
		try {
			config.store(fos, HEADER);
		} finally {
			fos.close();
		}
	}
}
