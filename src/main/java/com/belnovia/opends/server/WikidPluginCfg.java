/*
 * Defines a plugin configuration that adds a Java class name, properties file and server code to
 * the base plugin settings, plus registration of change listeners.
 */
package com.belnovia.opends.server;

import org.opends.server.admin.server.ConfigurationChangeListener;
import org.opends.server.admin.std.server.PluginCfg;

public interface WikidPluginCfg extends PluginCfg {

  Class<? extends WikidPluginCfg> configurationClass();

  void addWikidChangeListener(
      ConfigurationChangeListener<WikidPluginCfg> listener);

  void removeWikidChangeListener(
      ConfigurationChangeListener<WikidPluginCfg> listener);

  String getJavaClass();

  String getPropertiesFile();

  String getServerCode();
}
