// Stand-in for the OpenDS byte string: a raw protocol value, here held as its text.
package org.opends.server.types;

public final class ByteString
{
	private final String value;

	private ByteString(String value)
	{
		this.value = value;
	}

	public static ByteString valueOf(String value)
	{
		return new ByteString(value);
	}

	public String toString()
	{
		return value;
	}
}
