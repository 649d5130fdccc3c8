// Stand-in for the OpenDS property whose values are the constants of an enum, written as "pre-parse-bind" or "PRE_PARSE_BIND".
package org.opends.server.admin;

public final class EnumPropertyDefinition<E extends Enum<E>> extends PropertyDefinition<E>
{
	private final Class<E> enumClass;

	private EnumPropertyDefinition(String name, Class<E> enumClass)
	{
		super(name);
		this.enumClass = enumClass;
	}

	public static <E extends Enum<E>> Builder<E> createBuilder(AbstractManagedObjectDefinition<?, ?> d, String propertyName, Class<E> enumClass)
	{
		return new Builder<E>(new EnumPropertyDefinition<E>(propertyName, enumClass));
	}

	/**
	 * Unknown names throw IllegalArgumentException from Enum.valueOf, not an OpenDS property value
	 * exception.
	 */
	public E decodeValue(String value)
	{
		return Enum.valueOf(enumClass, value.trim().toUpperCase().replace('-', '_'));
	}

	public static final class Builder<E extends Enum<E>> extends AbstractBuilder<E, EnumPropertyDefinition<E>>
	{
		private Builder(EnumPropertyDefinition<E> instance)
		{
			super(instance);
		}
	}
}
