// Stand-in for the OpenDS schema lookups: a small schema, and a default for a name it lacks.
package org.opends.server.types;

import java.util.HashMap;
import java.util.Map;

public final class DirectoryConfig
{
	private static final Map<String, ObjectClass> OBJECT_CLASSES = new HashMap<String, ObjectClass>();
	private static final Map<String, AttributeType> ATTRIBUTE_TYPES = new HashMap<String, AttributeType>();

	static
	{
		// Only these names are known here, where OpenDS looks them up in its full configured
		// schema.
		for (String name : new String[] { "top", "person", "organizationalPerson", "inetOrgPerson", "domain" })
		{
			OBJECT_CLASSES.put(name.toLowerCase(), new ObjectClass(name));
		}
		for (String name : new String[] { "objectClass", "uid", "cn", "sn", "mail", "dc" })
		{
			ATTRIBUTE_TYPES.put(name.toLowerCase(), new AttributeType(name));
		}
	}

	public static ObjectClass getObjectClass(String name, boolean returnDefault)
	{
		ObjectClass objectClass = OBJECT_CLASSES.get(name.toLowerCase());
		return objectClass == null && returnDefault ? new ObjectClass(name) : objectClass;
	}

	public static AttributeType getAttributeType(String name, boolean returnDefault)
	{
		AttributeType attributeType = ATTRIBUTE_TYPES.get(name.toLowerCase());
		return attributeType == null && returnDefault ? new AttributeType(name) : attributeType;
	}
}
