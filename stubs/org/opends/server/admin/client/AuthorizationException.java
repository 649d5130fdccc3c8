// Stand-in for the OpenDS exception thrown when the client may not make a commit.
package org.opends.server.admin.client;

public class AuthorizationException extends Exception
{
}
