// Stand-in for the OpenDS class name property: a value must name a loadable class of each type it is bound to.
package org.opends.server.admin;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the named class without initializing it and requires each type added through addInstanceOf
 * to be assignable from it; a missing class gives IllegalPropertyValueException.
 */
public final class ClassPropertyDefinition extends PropertyDefinition<String>
{
	private final List<String> instanceOf = new ArrayList<String>();

	private ClassPropertyDefinition(String name)
	{
		super(name);
	}

	public static Builder createBuilder(AbstractManagedObjectDefinition<?, ?> d, String propertyName)
	{
		return new Builder(new ClassPropertyDefinition(propertyName));
	}

	public String decodeValue(String value)
	{
		validateValue(value);
		return value;
	}

	public void validateValue(String value)
	{
		ClassLoader loader = ClassPropertyDefinition.class.getClassLoader();
		try
		{
			Class<?> valueClass = Class.forName(value, false, loader);
			for (String type : instanceOf)
			{
				if (!Class.forName(type, false, loader).isAssignableFrom(valueClass))
				{
					throw new IllegalPropertyValueException(this, value);
				}
			}
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalPropertyValueException(this, value);
		}
	}

	public static final class Builder extends AbstractBuilder<String, ClassPropertyDefinition>
	{
		private Builder(ClassPropertyDefinition instance)
		{
			super(instance);
		}

		public void addInstanceOf(String className)
		{
			getInstance().instanceOf.add(className);
		}
	}
}
