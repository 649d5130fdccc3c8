// Stand-in for the OpenDS exception of a managed object that is created twice.
package org.opends.server.admin;

public class ManagedObjectAlreadyExistsException extends Exception
{
}
