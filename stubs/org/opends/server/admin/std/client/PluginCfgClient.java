// Stand-in for the OpenDS client view of a plugin's configuration.
package org.opends.server.admin.std.client;

import org.opends.server.admin.ManagedObjectAlreadyExistsException;
import org.opends.server.admin.client.AuthorizationException;
import org.opends.server.admin.client.CommunicationException;
import org.opends.server.admin.client.ConcurrentModificationException;
import org.opends.server.admin.client.MissingMandatoryPropertiesException;
import org.opends.server.admin.client.OperationRejectedException;

/**
 * Declares only commit, without the property getters and setters of the OpenDS interface.
 */
public interface PluginCfgClient {

  void commit() throws ManagedObjectAlreadyExistsException,
      MissingMandatoryPropertiesException, ConcurrentModificationException,
      OperationRejectedException, AuthorizationException,
      CommunicationException;
}
