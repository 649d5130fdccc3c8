/*
 * Defines the managed-object schema for the plugin configuration, adding three properties to those
 * inherited from the generic plugin definition. A single INSTANCE is built first; the static
 * blocks then create each property definition with its default and register it on that instance.
 * The framework calls createClientConfiguration or createServerConfiguration to wrap a managed
 * object. The client wrapper reads and writes properties through that object and persists them on
 * commit, while the server wrapper copies every value once at construction. The inherited
 * properties (enabled, invoke-for-internal-operations, plugin-type) are served by delegating to
 * PluginCfgDefn.
 */
package com.belnovia.opends.meta;

import com.belnovia.opends.client.WikidPluginCfgClient;
import com.belnovia.opends.server.WikidPluginCfg;

import java.util.Collection;
import java.util.SortedSet;

import org.opends.server.admin.AdministratorAction;
import org.opends.server.admin.BooleanPropertyDefinition;
import org.opends.server.admin.ClassPropertyDefinition;
import org.opends.server.admin.DefinedDefaultBehaviorProvider;
import org.opends.server.admin.EnumPropertyDefinition;
import org.opends.server.admin.ManagedObjectAlreadyExistsException;
import org.opends.server.admin.ManagedObjectDefinition;
import org.opends.server.admin.PropertyOption;
import org.opends.server.admin.PropertyProvider;
import org.opends.server.admin.StringPropertyDefinition;
import org.opends.server.admin.Tag;
import org.opends.server.admin.client.AuthorizationException;
import org.opends.server.admin.client.CommunicationException;
import org.opends.server.admin.client.ConcurrentModificationException;
import org.opends.server.admin.client.ManagedObject;
import org.opends.server.admin.client.MissingMandatoryPropertiesException;
import org.opends.server.admin.client.OperationRejectedException;
import org.opends.server.admin.server.ConfigurationChangeListener;
import org.opends.server.admin.server.ServerManagedObject;
import org.opends.server.admin.std.meta.PluginCfgDefn;
import org.opends.server.admin.std.server.PluginCfg;
import org.opends.server.types.DN;

public final class WikidPluginCfgDefn extends
    ManagedObjectDefinition<WikidPluginCfgClient, WikidPluginCfg>
{
  /**
   * Must stay declared above the static blocks: Java runs static initializers in textual order,
   * and each block passes INSTANCE to a builder and registers on it, so declaring it later would
   * hand them null.
   */
  private static final WikidPluginCfgDefn INSTANCE = new WikidPluginCfgDefn();

  private static final ClassPropertyDefinition PD_JAVA_CLASS;

  private static final StringPropertyDefinition PD_PROPERTIES_FILE;

  private static final StringPropertyDefinition PD_SERVER_CODE;

  // Build the java-class property.
  static
  {
    ClassPropertyDefinition.Builder builder = ClassPropertyDefinition
        .createBuilder(INSTANCE, "java-class");

    // Mandatory means the property must carry a value; the default set below supplies one when
    // none is given.
    builder.setOption(PropertyOption.MANDATORY);

    // Type NONE means a change to this property needs no administrator step, such as a restart, to
    // take effect.
    builder.setAdministratorAction(new AdministratorAction(
        AdministratorAction.Type.NONE, INSTANCE, "java-class"));

    builder.setDefaultBehaviorProvider(new DefinedDefaultBehaviorProvider(
        "com.belnovia.opends.WikidPlugin"));

    // Restricts accepted class names to classes that implement DirectoryServerPlugin.
    builder.addInstanceOf("org.opends.server.api.plugin.DirectoryServerPlugin");

    PD_JAVA_CLASS = builder.getInstance();

    // Register the property definition.
    INSTANCE.registerPropertyDefinition(PD_JAVA_CLASS);
  }

  // Build the properties-file property.
  static
  {
    // Not marked mandatory, so when it is unset, readers get the default path set below.
    StringPropertyDefinition.Builder builder = StringPropertyDefinition
        .createBuilder(INSTANCE, "properties-file");

    builder.setAdministratorAction(new AdministratorAction(
        AdministratorAction.Type.NONE, INSTANCE, "properties-file"));

    builder.setDefaultBehaviorProvider(new DefinedDefaultBehaviorProvider(
        "/opt/WiKID/conf/WikidCode.properties"));

    PD_PROPERTIES_FILE = builder.getInstance();

    // Register the property definition.
    INSTANCE.registerPropertyDefinition(PD_PROPERTIES_FILE);
  }

  // Build the server-code property.
  static
  {
    StringPropertyDefinition.Builder builder = StringPropertyDefinition
        .createBuilder(INSTANCE, "server-code");

    builder.setAdministratorAction(new AdministratorAction(
        AdministratorAction.Type.NONE, INSTANCE, "server-code"));

    // The default is held as a string, not a number, so its digits and leading zeros are kept
    // exactly as written.
    builder.setDefaultBehaviorProvider(new DefinedDefaultBehaviorProvider(
        "127000000001"));

    PD_SERVER_CODE = builder.getInstance();

    // Register the property definition.
    INSTANCE.registerPropertyDefinition(PD_SERVER_CODE);
  }

  // Register tags.
  static
  {
    // Register the tags for this definition.
    INSTANCE.registerTag(Tag.valueOf("core-server"));
  }

  /**
   * Returns the one shared definition; the constructor is private, so no other instance exists.
   */
  public static WikidPluginCfgDefn getInstance()
  {
    return INSTANCE;
  }

  private WikidPluginCfgDefn()
  {
    // Names the managed object type and makes the generic plugin definition its parent, which is
    // where the inherited properties come from.
    super("wikid-plugin", PluginCfgDefn.getInstance());
  }

  /**
   * Called by the framework to give client code a typed wrapper around a managed object.
   */
  @Override
  public WikidPluginCfgClient createClientConfiguration(
      ManagedObject<? extends WikidPluginCfgClient> impl)
  {
    return new WikidPluginCfgClientImpl(impl);
  }

  /**
   * Builds the server snapshot, whose property values are read once in its constructor.
   */
  @Override
  public WikidPluginCfg createServerConfiguration(
      ServerManagedObject<? extends WikidPluginCfg> impl)
  {
    return new WikidPluginCfgServerImpl(impl);
  }

  public Class<WikidPluginCfg> getServerConfigurationClass()
  {
    return WikidPluginCfg.class;
  }

  /**
   * Inherited properties are not stored here; this getter and the two like it forward to the
   * parent definition's singleton, so both definitions share the same property objects.
   */
  public BooleanPropertyDefinition getEnabledPropertyDefinition()
  {
    return PluginCfgDefn.getInstance().getEnabledPropertyDefinition();
  }

  public BooleanPropertyDefinition getInvokeForInternalOperationsPropertyDefinition()
  {
    return PluginCfgDefn.getInstance()
        .getInvokeForInternalOperationsPropertyDefinition();
  }

  public ClassPropertyDefinition getJavaClassPropertyDefinition()
  {
    return PD_JAVA_CLASS;
  }

  public EnumPropertyDefinition<PluginCfgDefn.PluginType> getPluginTypePropertyDefinition()
  {
    return PluginCfgDefn.getInstance().getPluginTypePropertyDefinition();
  }

  public StringPropertyDefinition getPropertiesFilePropertyDefinition()
  {
    return PD_PROPERTIES_FILE;
  }

  public StringPropertyDefinition getServerCodePropertyDefinition()
  {
    return PD_SERVER_CODE;
  }

  /**
   * A client wrapper with no state of its own: every getter and setter goes straight to the
   * managed object, and set values are written out by commit.
   */
  private static class WikidPluginCfgClientImpl implements WikidPluginCfgClient
  {
    private ManagedObject<? extends WikidPluginCfgClient> impl;

    private WikidPluginCfgClientImpl(
        ManagedObject<? extends WikidPluginCfgClient> impl)
    {
      this.impl = impl;
    }

    public Boolean isEnabled()
    {
      return impl.getPropertyValue(INSTANCE.getEnabledPropertyDefinition());
    }

    public void setEnabled(boolean value)
    {
      impl.setPropertyValue(INSTANCE.getEnabledPropertyDefinition(), value);
    }

    public boolean isInvokeForInternalOperations()
    {
      return impl
          .getPropertyValue(INSTANCE
              .getInvokeForInternalOperationsPropertyDefinition());
    }

    public void setInvokeForInternalOperations(
        Boolean value)
    {
      impl.setPropertyValue(INSTANCE
          .getInvokeForInternalOperationsPropertyDefinition(), value);
    }

    public String getJavaClass()
    {
      return impl
          .getPropertyValue(INSTANCE
              .getJavaClassPropertyDefinition());
    }

    public void setJavaClass(
        String value)
    {
      impl
          .setPropertyValue(INSTANCE
              .getJavaClassPropertyDefinition(), value);
    }

    /**
     * Plugin type is multi-valued, hence getPropertyValues and a sorted set instead of a single
     * value.
     */
    public SortedSet<PluginCfgDefn.PluginType> getPluginType()
    {
      return impl.getPropertyValues(INSTANCE
          .getPluginTypePropertyDefinition());
    }

    /**
     * Passes the whole collection in one call instead of setting values one at a time.
     */
    public void setPluginType(Collection<PluginCfgDefn.PluginType> values)
    {
      impl.setPropertyValues(INSTANCE
          .getPluginTypePropertyDefinition(), values);
    }

    public String getPropertiesFile()
    {
      return impl.getPropertyValue(INSTANCE
          .getPropertiesFilePropertyDefinition());
    }

    public void setPropertiesFile(String value)
    {
      impl.setPropertyValue(INSTANCE
          .getPropertiesFilePropertyDefinition(), value);
    }

    public String getServerCode()
    {
      return impl.getPropertyValue(INSTANCE
          .getServerCodePropertyDefinition());
    }

    public void setServerCode(String value)
    {
      impl.setPropertyValue(INSTANCE.getServerCodePropertyDefinition(), value);
    }

    public ManagedObjectDefinition<? extends WikidPluginCfgClient, ? extends WikidPluginCfg> definition()
    {
      return INSTANCE;
    }

    /**
     * Exposes the underlying managed object as the generic property source.
     */
    public PropertyProvider properties()
    {
      return impl;
    }

    /**
     * Delegates persisting to the managed object; its exceptions cover an existing object, missing
     * mandatory values such as java-class, concurrent edits, rejection, authorization and
     * communication failure.
     */
    public void commit() throws ManagedObjectAlreadyExistsException,
        MissingMandatoryPropertiesException, ConcurrentModificationException,
        OperationRejectedException, AuthorizationException,
        CommunicationException
    {
      impl.commit();
    }
  }

  /**
   * An immutable server view: the constructor copies each of the six properties into a final
   * field, so later getters return the values as of construction even if the managed object
   * changes afterward.
   */
  private static class WikidPluginCfgServerImpl implements WikidPluginCfg
  {
    /**
     * Kept for listener registration and dn(); property reads use the copied fields instead.
     */
    private ServerManagedObject<? extends WikidPluginCfg> impl;

    private final boolean pEnabled;

    private final boolean pInvokeForInternalOperations;

    private final String pJavaClass;

    private final SortedSet<PluginCfgDefn.PluginType> pPluginType;

    private final String pPropertiesFile;

    private final String pServerCode;

    private WikidPluginCfgServerImpl(
        ServerManagedObject<? extends WikidPluginCfg> impl)
    {
      this.impl = impl;

      this.pEnabled = impl.getPropertyValue(INSTANCE
          .getEnabledPropertyDefinition());

      this.pInvokeForInternalOperations = impl
          .getPropertyValue(INSTANCE
              .getInvokeForInternalOperationsPropertyDefinition());

      this.pJavaClass = impl.getPropertyValue(INSTANCE
          .getJavaClassPropertyDefinition());

      this.pPluginType = impl.getPropertyValues(INSTANCE
          .getPluginTypePropertyDefinition());

      this.pPropertiesFile = impl.getPropertyValue(INSTANCE
          .getPropertiesFilePropertyDefinition());

      this.pServerCode = impl.getPropertyValue(INSTANCE
          .getServerCodePropertyDefinition());
    }

    /**
     * Both listener pairs register on the same managed object; they differ only in the
     * configuration type the listener accepts, so callers can listen at the plugin-specific or the
     * generic plugin level.
     */
    public void addWikidChangeListener(ConfigurationChangeListener<WikidPluginCfg> listener)
    {
      impl.registerChangeListener(listener);
    }

    public void removeWikidChangeListener(ConfigurationChangeListener<WikidPluginCfg> listener)
    {
      impl.deregisterChangeListener(listener);
    }

    public void addChangeListener(ConfigurationChangeListener<PluginCfg> listener)
    {
      impl.registerChangeListener(listener);
    }

    public void removeChangeListener(ConfigurationChangeListener<PluginCfg> listener)
    {
      impl.deregisterChangeListener(listener);
    }

    public boolean isEnabled()
    {
      return pEnabled;
    }

    public boolean isInvokeForInternalOperations()
    {
      return pInvokeForInternalOperations;
    }

    public String getJavaClass()
    {
      return pJavaClass;
    }

    public SortedSet<PluginCfgDefn.PluginType> getPluginType()
    {
      return pPluginType;
    }

    public String getPropertiesFile()
    {
      return pPropertiesFile;
    }

    public String getServerCode()
    {
      return pServerCode;
    }

    /**
     * Reports the plugin's own interface, not PluginCfg, so framework code sees the specific
     * configuration type.
     */
    public Class<? extends WikidPluginCfg> configurationClass()
    {
      return WikidPluginCfg.class;
    }

    /**
     * Fetched from the managed object on each call, not captured in the constructor like the
     * property values.
     */
    public DN dn()
    {
      return impl.getDN();
    }
  }
}
