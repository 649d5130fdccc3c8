// Stand-in for the OpenDS log message: a text formatted from its bundle, with its severity.
package org.opends.messages;

public final class Message
{
	private final Severity severity;
	private final String text;

	Message(Severity severity, String text)
	{
		this.severity = severity;
		this.text = text;
	}

	public Severity getSeverity()
	{
		return severity;
	}

	public String toString()
	{
		return text;
	}
}
