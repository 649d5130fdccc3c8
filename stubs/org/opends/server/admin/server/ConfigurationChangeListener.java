// Stand-in for the OpenDS listener to changes of a configuration object.
package org.opends.server.admin.server;

import java.util.List;

import org.opends.messages.Message;
import org.opends.server.types.ConfigChangeResult;

public interface ConfigurationChangeListener<T>
{
	boolean isConfigurationChangeAcceptable(T configuration, List<Message> unacceptableReasons);

	ConfigChangeResult applyConfigurationChange(T configuration);
}
