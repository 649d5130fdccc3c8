// Stand-in for the OpenDS search operation as a pre-parse plugin sees it.
package org.opends.server.types.operation;

import java.util.LinkedHashSet;
import java.util.List;

import org.opends.server.types.ByteString;
import org.opends.server.types.Entry;

public interface PreParseSearchOperation
{
	ByteString getRawBaseDN();

	ByteString getRawFilter();

	LinkedHashSet<String> getAttributes();

	void setAttributes(LinkedHashSet<String> attributes);

	void returnEntry(Entry entry, List<?> controls);
}
