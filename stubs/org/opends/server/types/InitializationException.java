// Stand-in for the OpenDS exception of a component that cannot be initialized.
package org.opends.server.types;

public class InitializationException extends Exception
{
}
