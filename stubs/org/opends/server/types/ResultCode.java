// Stand-in for the OpenDS LDAP result codes.
package org.opends.server.types;

public enum ResultCode
{
	/**
	 * OpenDS has the full set of LDAP result codes, and only SUCCESS exists here.
	 */
	SUCCESS
}
