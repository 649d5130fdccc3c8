// Stand-in for the OpenDS source of property values.
package org.opends.server.admin;

import java.util.SortedSet;

public interface PropertyProvider
{
	<T> SortedSet<T> getPropertyValues(PropertyDefinition<T> pd);

	default <T> T getPropertyValue(PropertyDefinition<T> pd)
	{
		SortedSet<T> values = getPropertyValues(pd);
		return values.isEmpty() ? null : values.first();
	}
}
