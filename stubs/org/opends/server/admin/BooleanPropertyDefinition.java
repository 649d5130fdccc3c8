// Stand-in for the OpenDS true/false property.
package org.opends.server.admin;

public final class BooleanPropertyDefinition extends PropertyDefinition<Boolean>
{
	private BooleanPropertyDefinition(String name)
	{
		super(name);
	}

	public static Builder createBuilder(AbstractManagedObjectDefinition<?, ?> d, String propertyName)
	{
		return new Builder(new BooleanPropertyDefinition(propertyName));
	}

	/**
	 * Text other than true gives false here, while OpenDS refuses text it does not recognise.
	 */
	public Boolean decodeValue(String value)
	{
		return Boolean.valueOf(value.trim());
	}

	public static final class Builder extends AbstractBuilder<Boolean, BooleanPropertyDefinition>
	{
		private Builder(BooleanPropertyDefinition instance)
		{
			super(instance);
		}
	}
}
