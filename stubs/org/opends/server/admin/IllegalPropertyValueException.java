// Stand-in for the OpenDS exception of a value that a property definition refuses.
package org.opends.server.admin;

public class IllegalPropertyValueException extends RuntimeException
{
	public IllegalPropertyValueException(PropertyDefinition<?> pd, Object value)
	{
		super("The value \"" + value + "\" is not acceptable for the property " + pd.getName());
	}
}
