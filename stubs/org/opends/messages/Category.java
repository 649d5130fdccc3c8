// Stand-in for the OpenDS message categories.
package org.opends.messages;

public enum Category
{
	USER_DEFINED
}
