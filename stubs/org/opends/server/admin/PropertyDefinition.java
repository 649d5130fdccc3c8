// Stand-in for the OpenDS property definition: a named property, decoded from its text, with the definition's default where none is given.
package org.opends.server.admin;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public abstract class PropertyDefinition<T>
{
	private final String name;
	final Set<PropertyOption> options = EnumSet.noneOf(PropertyOption.class);
	AdministratorAction administratorAction;
	DefinedDefaultBehaviorProvider defaultBehavior;

	protected PropertyDefinition(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public abstract T decodeValue(String value);

	/**
	 * Accepts every value, so string and boolean edits are never refused; in OpenDS each
	 * definition validates its own values.
	 */
	public void validateValue(T value)
	{
	}

	public SortedSet<T> decodeValues(List<String> values)
	{
		if (values == null || values.isEmpty())
		{
			values = defaultBehavior == null ? List.<String>of() : Arrays.asList(defaultBehavior.defaultValues());
		}
		SortedSet<T> decoded = new TreeSet<T>();
		for (String value : values)
		{
			decoded.add(decodeValue(value));
		}
		return decoded;
	}

	public abstract static class AbstractBuilder<T, D extends PropertyDefinition<T>>
	{
		private final D instance;

		protected AbstractBuilder(D instance)
		{
			this.instance = instance;
		}

		public final void setOption(PropertyOption option)
		{
			instance.options.add(option);
		}

		public final void setAdministratorAction(AdministratorAction action)
		{
			instance.administratorAction = action;
		}

		public final void setDefaultBehaviorProvider(DefinedDefaultBehaviorProvider provider)
		{
			instance.defaultBehavior = provider;
		}

		public final D getInstance()
		{
			return instance;
		}
	}
}
