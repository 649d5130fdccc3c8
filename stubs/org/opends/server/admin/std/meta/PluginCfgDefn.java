// Stand-in for the OpenDS definition of a plugin: the enabled, invoke-for-internal-operations and plugin-type properties.
package org.opends.server.admin.std.meta;

import org.opends.server.admin.AbstractManagedObjectDefinition;
import org.opends.server.admin.BooleanPropertyDefinition;
import org.opends.server.admin.DefinedDefaultBehaviorProvider;
import org.opends.server.admin.EnumPropertyDefinition;
import org.opends.server.admin.PropertyOption;
import org.opends.server.admin.std.client.PluginCfgClient;
import org.opends.server.admin.std.server.PluginCfg;

public final class PluginCfgDefn extends
    AbstractManagedObjectDefinition<PluginCfgClient, PluginCfg>
{
  /**
   * The same names as org.opends.server.api.plugin.PluginType.
   */
  public static enum PluginType
  {
    /**
     * Only ten types; OpenDS has more, such as post-connect and LDIF import.
     */
    STARTUP, SHUTDOWN, PRE_PARSE_BIND, PRE_PARSE_SEARCH, PRE_OPERATION_BIND, PRE_OPERATION_SEARCH,
    SEARCH_RESULT_ENTRY, SEARCH_RESULT_REFERENCE, INTERMEDIATE_RESPONSE, POST_OPERATION_BIND
  }

  private static final PluginCfgDefn INSTANCE = new PluginCfgDefn();

  private static final BooleanPropertyDefinition PD_ENABLED;

  private static final BooleanPropertyDefinition PD_INVOKE_FOR_INTERNAL_OPERATIONS;

  private static final EnumPropertyDefinition<PluginType> PD_PLUGIN_TYPE;

  // Build the enabled property.
  static
  {
    BooleanPropertyDefinition.Builder builder = BooleanPropertyDefinition
        .createBuilder(INSTANCE, "enabled");
    builder.setOption(PropertyOption.MANDATORY);
    PD_ENABLED = builder.getInstance();
    INSTANCE.registerPropertyDefinition(PD_ENABLED);
  }

  // Build the invoke-for-internal-operations property.
  static
  {
    BooleanPropertyDefinition.Builder builder = BooleanPropertyDefinition
        .createBuilder(INSTANCE, "invoke-for-internal-operations");
    builder.setDefaultBehaviorProvider(new DefinedDefaultBehaviorProvider(
        "false"));
    PD_INVOKE_FOR_INTERNAL_OPERATIONS = builder.getInstance();
    INSTANCE.registerPropertyDefinition(PD_INVOKE_FOR_INTERNAL_OPERATIONS);
  }

  // Build the plugin-type property.
  static
  {
    EnumPropertyDefinition.Builder<PluginType> builder = EnumPropertyDefinition
        .createBuilder(INSTANCE, "plugin-type", PluginType.class);
    builder.setOption(PropertyOption.MANDATORY);
    PD_PLUGIN_TYPE = builder.getInstance();
    INSTANCE.registerPropertyDefinition(PD_PLUGIN_TYPE);
  }

  public static PluginCfgDefn getInstance()
  {
    return INSTANCE;
  }

  private PluginCfgDefn()
  {
    super("plugin", null);
  }

  public BooleanPropertyDefinition getEnabledPropertyDefinition()
  {
    return PD_ENABLED;
  }

  public BooleanPropertyDefinition getInvokeForInternalOperationsPropertyDefinition()
  {
    return PD_INVOKE_FOR_INTERNAL_OPERATIONS;
  }

  public EnumPropertyDefinition<PluginType> getPluginTypePropertyDefinition()
  {
    return PD_PLUGIN_TYPE;
  }
}
