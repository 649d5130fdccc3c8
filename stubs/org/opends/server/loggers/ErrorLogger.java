// Stand-in for the OpenDS error logger: writes a message's severity and text to standard error.
package org.opends.server.loggers;

import org.opends.messages.Message;

public final class ErrorLogger
{
	public static void logError(Message message)
	{
		// OpenDS hands the message to its configured error log publishers, not straight to
		// standard error.
		System.err.println(message.getSeverity() + ": " + message);
	}
}
