/*
 * Holds the plugin's message descriptors, each keyed into one resource bundle and resolved through
 * this class's own class loader. The private constructor blocks instances, so callers use only the
 * static fields.
 */
package com.belnovia.opends.messages;

import org.opends.messages.Category;
import org.opends.messages.MessageDescriptor;
import org.opends.messages.Severity;
import org.opends.server.types.PublicAPI;
import org.opends.server.types.StabilityLevel;

@PublicAPI(stability=StabilityLevel.PRIVATE, mayInstantiate=false, mayExtend=false, mayInvoke=true)
public final class WikidPluginMessages
{
  /**
   * Base name of the resource bundle that all three descriptors look up their text in.
   */
  private static final String BASE = "messages/wikid_plugin";

  private static ClassLoader webstartClassLoader=null;

  private WikidPluginMessages () {}

  /**
   * The string names the bundle entry and the number is its ordinal; the three descriptors use
   * ordinals 1, 2 and 3.
   */
  public final static MessageDescriptor.Arg1<CharSequence> ERR_INITIALIZE_PLUGIN = new MessageDescriptor.Arg1<CharSequence>(
      BASE, "SEVERE_ERR_INITIALIZE_PLUGIN_1",
      Category.USER_DEFINED,  Severity.SEVERE_ERROR, 1, getClassLoader());

  public final static MessageDescriptor.Arg1<CharSequence> NOTE_DO_STARTUP = new MessageDescriptor.Arg1<CharSequence>(
      BASE, "NOTICE_DO_STARTUP_2", Category.USER_DEFINED,
      Severity.NOTICE, 2, getClassLoader());

  /**
   * Takes two arguments, which fill the message in the order they are passed.
   */
  public final static MessageDescriptor.Arg2<CharSequence, CharSequence> NOTE_APPLY_CONFIGURATION_CHANGE = new MessageDescriptor.Arg2<CharSequence, CharSequence>(
      BASE, "NOTICE_APPLY_CONFIGURATION_CHANGE_3",
      Category.USER_DEFINED, Severity.NOTICE, 3, getClassLoader());

  /**
   * Runs while the descriptor fields are being initialized; it reads no other static field, so
   * declaration order does not affect it.
   */
  private static ClassLoader getClassLoader ()
  {
    return WikidPluginMessages.class.getClassLoader();
  }
}
