// Stand-in for the OpenDS message descriptor: a bundle key whose text String.format fills with the arguments.
package org.opends.messages;

import java.util.Locale;
import java.util.ResourceBundle;

public class MessageDescriptor
{
	private final String base;
	private final String key;
	private final Severity severity;
	private final ClassLoader classLoader;

	private MessageDescriptor(String base, String key, Severity severity, ClassLoader classLoader)
	{
		this.base = base;
		this.key = key;
		this.severity = severity;
		this.classLoader = classLoader;
	}

	Message format(Object... args)
	{
		String pattern = ResourceBundle.getBundle(base, Locale.ROOT, classLoader).getString(key);
		return new Message(severity, String.format(pattern, args));
	}

	public static final class Arg1<T1> extends MessageDescriptor
	{
		/**
		 * Category and ordinal are dropped here; OpenDS uses them to give each message its ID.
		 */
		public Arg1(String base, String key, Category category, Severity severity, int ordinal, ClassLoader classLoader)
		{
			super(base, key, severity, classLoader);
		}

		public Message get(T1 a1)
		{
			return format(a1);
		}
	}

	public static final class Arg2<T1, T2> extends MessageDescriptor
	{
		public Arg2(String base, String key, Category category, Severity severity, int ordinal, ClassLoader classLoader)
		{
			super(base, key, severity, classLoader);
		}

		public Message get(T1 a1, T2 a2)
		{
			return format(a1, a2);
		}
	}
}
