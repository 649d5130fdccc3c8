// Stand-in for the two-factor authentication server's client: checks passcodes against a local file of registered users, with no network.
package com.belnovia.client;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class wClient
{
	// user@domaincode=current passcode
	private final Properties registered = new Properties();

	public wClient(String host, int port, String keyFile, String keyPass, String caStore, String caStorePass) throws IOException
	{
		try (InputStream in = new FileInputStream(keyFile))
		{
			registered.load(in);
		}
	}

	public boolean CheckCredentials(String user, String passcode, String domaincode)
	{
		return passcode.equals(registered.getProperty(user + "@" + domaincode));
	}

	public boolean CheckCredentials(String user, String pin, String response, String domaincode)
	{
		return CheckCredentials(user, pin + " " + response, domaincode);
	}
}
