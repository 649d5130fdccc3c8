// Stand-in for the OpenDS property options.
package org.opends.server.admin;

public enum PropertyOption
{
	MANDATORY
}
