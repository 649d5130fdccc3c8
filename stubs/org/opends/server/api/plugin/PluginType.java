// Stand-in for the OpenDS plugin types: the nine the Wikid plugin takes, and one it refuses.
package org.opends.server.api.plugin;

public enum PluginType
{
	/**
	 * OpenDS defines many more plugin types than these ten.
	 */
	STARTUP, SHUTDOWN, PRE_PARSE_BIND, PRE_PARSE_SEARCH, PRE_OPERATION_BIND, PRE_OPERATION_SEARCH,
	SEARCH_RESULT_ENTRY, SEARCH_RESULT_REFERENCE, INTERMEDIATE_RESPONSE, POST_OPERATION_BIND
}
