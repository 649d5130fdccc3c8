// Stand-in for the OpenDS search result entry: an entry on its way to the client.
package org.opends.server.types;

public class SearchResultEntry extends Entry
{
	public SearchResultEntry(Entry entry)
	{
		super(entry.dn, entry.objectClasses, entry.userAttributes, null);
	}
}
