// Stand-in for the OpenDS exception thrown when the client cannot reach the server for a commit.
package org.opends.server.admin.client;

public class CommunicationException extends Exception
{
}
