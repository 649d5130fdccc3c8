// Stand-in for the OpenDS definition of a kind of managed object: its name, parent, properties and tags.
package org.opends.server.admin;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public abstract class AbstractManagedObjectDefinition<C, S>
{
	private final String name;
	private final AbstractManagedObjectDefinition<? super C, ? super S> parent;
	private final Map<String, PropertyDefinition<?>> propertyDefinitions = new LinkedHashMap<String, PropertyDefinition<?>>();
	private final Set<Tag> tags = new HashSet<Tag>();

	protected AbstractManagedObjectDefinition(String name, AbstractManagedObjectDefinition<? super C, ? super S> parent)
	{
		this.name = name;
		this.parent = parent;
	}

	protected void registerPropertyDefinition(PropertyDefinition<?> d)
	{
		propertyDefinitions.put(d.getName(), d);
	}

	protected void registerTag(Tag tag)
	{
		tags.add(tag);
	}
}
