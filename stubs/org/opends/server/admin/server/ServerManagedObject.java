// Stand-in for the OpenDS server-side managed object: a config entry's values by property name, and the listeners to its changes.
package org.opends.server.admin.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import org.opends.messages.Message;
import org.opends.server.admin.ManagedObjectDefinition;
import org.opends.server.admin.PropertyDefinition;
import org.opends.server.admin.PropertyProvider;
import org.opends.server.admin.client.OperationRejectedException;
import org.opends.server.types.ConfigChangeResult;
import org.opends.server.types.DN;

/**
 * Holds raw text values by property name; applyChange merges edits into a copy, builds the
 * configuration from it, and keeps the copy only when every registered listener accepts, restoring
 * the old map before throwing otherwise.
 */
public class ServerManagedObject<S> implements PropertyProvider
{
	private final ManagedObjectDefinition<?, S> definition;
	private final DN dn;
	private Map<String, List<String>> values;
	private final List<ConfigurationChangeListener<? super S>> listeners = new ArrayList<ConfigurationChangeListener<? super S>>();

	public ServerManagedObject(ManagedObjectDefinition<?, S> definition, DN dn, Map<String, List<String>> values)
	{
		this.definition = definition;
		this.dn = dn;
		this.values = values;
	}

	public DN getDN()
	{
		return dn;
	}

	public <T> SortedSet<T> getPropertyValues(PropertyDefinition<T> pd)
	{
		return pd.decodeValues(values.get(pd.getName()));
	}

	public void registerChangeListener(ConfigurationChangeListener<? super S> listener)
	{
		listeners.add(listener);
	}

	public void deregisterChangeListener(ConfigurationChangeListener<? super S> listener)
	{
		listeners.remove(listener);
	}

	// Builds the changed configuration and hands it to each listener once all of them accept it.
	public List<ConfigChangeResult> applyChange(Map<String, List<String>> edits) throws OperationRejectedException
	{
		Map<String, List<String>> oldValues = values;
		values = new HashMap<String, List<String>>(values);
		values.putAll(edits);
		S configuration = definition.createServerConfiguration(this);
		List<Message> reasons = new ArrayList<Message>();
		for (ConfigurationChangeListener<? super S> listener : listeners)
		{
			if (!listener.isConfigurationChangeAcceptable(configuration, reasons))
			{
				values = oldValues;
				throw new OperationRejectedException(reasons.toString());
			}
		}
		List<ConfigChangeResult> results = new ArrayList<ConfigChangeResult>();
		for (ConfigurationChangeListener<? super S> listener : listeners)
		{
			results.add(listener.applyConfigurationChange(configuration));
		}
		return results;
	}
}
