// Stand-in for the authentication server's settings table: the settings file that WikidPlugin.PROPERTIES_FILE names.
package com.belnovia.util;

import com.belnovia.opends.WikidPlugin;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class keyList
{
	private final Properties settings = new Properties();

	public keyList(String user, String password) throws IOException
	{
		try (InputStream in = new FileInputStream(WikidPlugin.PROPERTIES_FILE))
		{
			settings.load(in);
		}
	}

	public Properties getKeyListAsProperties()
	{
		return settings;
	}
}
