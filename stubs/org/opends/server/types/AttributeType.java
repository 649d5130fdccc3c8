// Stand-in for the OpenDS schema attribute type.
package org.opends.server.types;

public record AttributeType(String primaryName)
{
	public String getNormalizedPrimaryName()
	{
		return primaryName.toLowerCase();
	}
}
