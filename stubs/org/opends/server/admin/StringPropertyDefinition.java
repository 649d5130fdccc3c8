// Stand-in for the OpenDS text property.
package org.opends.server.admin;

/**
 * Text property whose values pass through decodeValue unchanged, with none of the pattern checks
 * the OpenDS class can apply.
 */
public final class StringPropertyDefinition extends PropertyDefinition<String>
{
	private StringPropertyDefinition(String name)
	{
		super(name);
	}

	public static Builder createBuilder(AbstractManagedObjectDefinition<?, ?> d, String propertyName)
	{
		return new Builder(new StringPropertyDefinition(propertyName));
	}

	public String decodeValue(String value)
	{
		return value;
	}

	public static final class Builder extends AbstractBuilder<String, StringPropertyDefinition>
	{
		private Builder(StringPropertyDefinition instance)
		{
			super(instance);
		}
	}
}
