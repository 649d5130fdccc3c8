// Stand-in for the OpenDS search operation as a search result reference plugin sees it.
package org.opends.server.types.operation;

public interface SearchReferenceSearchOperation extends PreParseSearchOperation
{
}
