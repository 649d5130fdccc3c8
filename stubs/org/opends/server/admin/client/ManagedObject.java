// Stand-in for the OpenDS client-side managed object: edits of a server's configuration object, applied to it on commit.
package org.opends.server.admin.client;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import org.opends.server.admin.PropertyDefinition;
import org.opends.server.admin.PropertyProvider;
import org.opends.server.admin.server.ServerManagedObject;
import org.opends.server.types.ConfigChangeResult;

public class ManagedObject<C> implements PropertyProvider
{
	private final ServerManagedObject<?> serverObject;
	private final Map<String, List<String>> edits = new HashMap<String, List<String>>();
	private List<ConfigChangeResult> changeResults;

	public ManagedObject(ServerManagedObject<?> serverObject)
	{
		this.serverObject = serverObject;
	}

	public <T> SortedSet<T> getPropertyValues(PropertyDefinition<T> pd)
	{
		List<String> edited = edits.get(pd.getName());
		return edited == null ? serverObject.getPropertyValues(pd) : pd.decodeValues(edited);
	}

	public <T> void setPropertyValue(PropertyDefinition<T> pd, T value)
	{
		setPropertyValues(pd, value == null ? List.<T>of() : List.of(value));
	}

	public <T> void setPropertyValues(PropertyDefinition<T> pd, Collection<T> values)
	{
		List<String> encoded = new ArrayList<String>();
		for (T value : values)
		{
			pd.validateValue(value);
			encoded.add(String.valueOf(value));
		}
		edits.put(pd.getName(), encoded);
	}

	/**
	 * No mandatory-property check is made here, unlike OpenDS, which throws
	 * MissingMandatoryPropertiesException when one has no value.
	 */
	public void commit() throws OperationRejectedException
	{
		changeResults = serverObject.applyChange(edits);
		edits.clear();
	}

	public List<ConfigChangeResult> getChangeResults()
	{
		return changeResults;
	}
}
