// Stand-in for the OpenDS entry: a DN with its object classes and user attributes, written as LDIF.
package org.opends.server.types;

import java.util.List;
import java.util.Map;

public class Entry
{
	final DN dn;
	final Map<ObjectClass, String> objectClasses;
	final Map<AttributeType, List<Attribute>> userAttributes;

	// Operational attributes are left out: a search returns them only on request.
	public Entry(DN dn, Map<ObjectClass, String> objectClasses, Map<AttributeType, List<Attribute>> userAttributes, Map<AttributeType, List<Attribute>> operationalAttributes)
	{
		this.dn = dn;
		this.objectClasses = objectClasses;
		this.userAttributes = userAttributes;
	}

	public String toLDIFString()
	{
		StringBuilder ldif = new StringBuilder("dn: ").append(dn).append('\n');
		for (String name : objectClasses.values())
		{
			ldif.append("objectClass: ").append(name).append('\n');
		}
		for (List<Attribute> attributes : userAttributes.values())
		{
			for (Attribute attribute : attributes)
			{
				ldif.append(attribute.name()).append(": ").append(attribute.value()).append('\n');
			}
		}
		return ldif.toString();
	}
}
