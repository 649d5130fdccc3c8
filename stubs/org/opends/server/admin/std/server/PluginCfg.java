// Stand-in for the OpenDS server view of a plugin's configuration.
package org.opends.server.admin.std.server;

import java.util.SortedSet;

import org.opends.server.admin.server.ConfigurationChangeListener;
import org.opends.server.admin.std.meta.PluginCfgDefn;
import org.opends.server.types.DN;

/**
 * Server view exposing the enabled flag, class name, plugin types and DN.
 */
public interface PluginCfg {

  Class<? extends PluginCfg> configurationClass();

  void addChangeListener(ConfigurationChangeListener<PluginCfg> listener);

  void removeChangeListener(ConfigurationChangeListener<PluginCfg> listener);

  boolean isEnabled();

  String getJavaClass();

  SortedSet<PluginCfgDefn.PluginType> getPluginType();

  DN dn();
}
