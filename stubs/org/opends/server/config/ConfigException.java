// Stand-in for the OpenDS exception of a configuration that cannot be used.
package org.opends.server.config;

import org.opends.messages.Message;

public class ConfigException extends Exception
{
	public ConfigException(Message message)
	{
		super(message.toString());
	}
}
