// Stand-in for the OpenDS search operation as a pre-operation plugin sees it.
package org.opends.server.types.operation;

public interface PreOperationSearchOperation extends PreParseSearchOperation
{
}
