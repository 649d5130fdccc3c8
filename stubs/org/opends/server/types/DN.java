// Stand-in for the OpenDS distinguished name: parses "a=b,c=d" into its components.
package org.opends.server.types;

import java.util.ArrayList;
import java.util.List;

public final class DN
{
	private final List<String> components;

	private DN(List<String> components)
	{
		this.components = components;
	}

	public static DN decode(String dnString)
	{
		List<String> components = new ArrayList<String>();
		// Every comma splits here, so a value with an escaped comma, which OpenDS keeps as one
		// component, breaks apart.
		for (String component : dnString.split(","))
		{
			int equals = component.indexOf('=');
			if (equals <= 0)
			{
				throw new IllegalArgumentException("No attribute=value in '" + component + "' of the DN '" + dnString + "'");
			}
			components.add(component.substring(0, equals).trim().toLowerCase() + "=" + component.substring(equals + 1).trim());
		}
		return new DN(components);
	}

	public static DN decode(ByteString dnString)
	{
		return decode(dnString.toString());
	}

	public String toString()
	{
		return String.join(",", components);
	}
}
