// Stand-in for the OpenDS bind operation as a pre-parse plugin sees it.
package org.opends.server.types.operation;

import org.opends.server.types.ByteString;

public interface PreParseBindOperation
{
	ByteString getRawBindDN();

	ByteString getSimplePassword();
}
