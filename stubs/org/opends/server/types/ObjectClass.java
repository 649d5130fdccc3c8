// Stand-in for the OpenDS schema object class.
package org.opends.server.types;

public record ObjectClass(String primaryName)
{
	public String getNormalizedPrimaryName()
	{
		return primaryName.toLowerCase();
	}
}
