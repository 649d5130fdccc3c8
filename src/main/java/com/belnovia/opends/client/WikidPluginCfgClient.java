/*
 * Declares the client-side view of the plugin configuration: a typed definition accessor plus
 * get/set pairs for java-class, properties-file and server-code, where each setter may reject a
 * value with IllegalPropertyValueException.
 */
package com.belnovia.opends.client;

import com.belnovia.opends.server.WikidPluginCfg;

import org.opends.server.admin.IllegalPropertyValueException;
import org.opends.server.admin.ManagedObjectDefinition;
import org.opends.server.admin.std.client.PluginCfgClient;

public interface WikidPluginCfgClient extends
    PluginCfgClient
{
  ManagedObjectDefinition<? extends WikidPluginCfgClient, ? extends WikidPluginCfg> definition();

  String getJavaClass();

  void setJavaClass(String value) throws IllegalPropertyValueException;

  String getPropertiesFile();

  void setPropertiesFile(String value) throws IllegalPropertyValueException;

  String getServerCode();

  void setServerCode(String value) throws IllegalPropertyValueException;
}
