// Stand-in for the OpenDS search operation as a search result entry plugin sees it.
package org.opends.server.types.operation;

public interface SearchEntrySearchOperation extends PreParseSearchOperation
{
}
