// Stand-in for the OpenDS attribute factory.
package org.opends.server.types;

public final class Attributes
{
	public static Attribute create(String name, String value)
	{
		return new Attribute(name, value);
	}
}
