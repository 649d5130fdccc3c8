// Stand-in for the OpenDS tag that groups managed object definitions.
package org.opends.server.admin;

public record Tag(String name)
{
	public static Tag valueOf(String name)
	{
		return new Tag(name);
	}
}
