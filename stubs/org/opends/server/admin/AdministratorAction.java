// Stand-in for the OpenDS note of what an administrator must do after a property changes.
package org.opends.server.admin;

public record AdministratorAction(Type type, AbstractManagedObjectDefinition<?, ?> definition, String propertyName)
{
	public enum Type
	{
		NONE
	}
}
