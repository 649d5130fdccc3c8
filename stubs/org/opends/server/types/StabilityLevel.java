// Stand-in for the OpenDS API stability levels.
package org.opends.server.types;

public enum StabilityLevel
{
	/**
	 * OpenDS has further stability levels, and only PRIVATE exists here.
	 */
	PRIVATE
}
