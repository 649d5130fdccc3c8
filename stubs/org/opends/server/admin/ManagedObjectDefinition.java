// Stand-in for the OpenDS definition of a managed object that can be created: it makes its client and server views.
package org.opends.server.admin;

import org.opends.server.admin.client.ManagedObject;
import org.opends.server.admin.server.ServerManagedObject;

public abstract class ManagedObjectDefinition<C, S> extends AbstractManagedObjectDefinition<C, S>
{
	protected ManagedObjectDefinition(String name, AbstractManagedObjectDefinition<? super C, ? super S> parent)
	{
		super(name, parent);
	}

	public abstract C createClientConfiguration(ManagedObject<? extends C> impl);

	public abstract S createServerConfiguration(ServerManagedObject<? extends S> impl);
}
