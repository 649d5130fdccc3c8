// Stand-in for the OpenDS exception thrown when a mandatory property has no value at a commit.
package org.opends.server.admin.client;

public class MissingMandatoryPropertiesException extends Exception
{
}
