// Stand-in for the OpenDS bind operation as a pre-operation plugin sees it.
package org.opends.server.types.operation;

public interface PreOperationBindOperation extends PreParseBindOperation
{
}
