// Stand-in for the OpenDS exception thrown when another client changed the object during a commit.
package org.opends.server.admin.client;

public class ConcurrentModificationException extends Exception
{
}
