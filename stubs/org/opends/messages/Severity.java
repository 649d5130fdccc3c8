// Stand-in for the OpenDS message severities.
package org.opends.messages;

public enum Severity
{
	SEVERE_ERROR, NOTICE
}
