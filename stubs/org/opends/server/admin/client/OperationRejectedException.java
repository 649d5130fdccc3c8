// Stand-in for the OpenDS exception thrown when the server refuses a committed change.
package org.opends.server.admin.client;

public class OperationRejectedException extends Exception
{
	public OperationRejectedException(String message)
	{
		super(message);
	}
}
