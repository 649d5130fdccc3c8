/*
 * Checks the two views that WikidPluginCfgDefn makes of one config entry. The server view reads
 * the stored values and falls back to defaults for properties that are left out. The client view
 * validates each edit and keeps it to itself until commit writes it into the shared
 * ServerManagedObject.
 */
package com.belnovia.opends.meta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.belnovia.opends.client.WikidPluginCfgClient;
import com.belnovia.opends.server.WikidPluginCfg;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.opends.server.admin.IllegalPropertyValueException;
import org.opends.server.admin.client.ManagedObject;
import org.opends.server.admin.server.ServerManagedObject;
import org.opends.server.types.DN;

public class WikidPluginCfgDefnTest
{
	private static final WikidPluginCfgDefn DEFINITION = WikidPluginCfgDefn.getInstance();

	private ServerManagedObject<WikidPluginCfg> entry()
	{
		// Only enabled and plugin-type are stored, so every other property read here comes from
		// its default. Each call builds a new map, so edits never leak between tests.
		Map<String, List<String>> values = new HashMap<String, List<String>>();
		values.put("enabled", List.of("true"));
		values.put("plugin-type", List.of("startup", "pre-parse-bind"));
		return new ServerManagedObject<WikidPluginCfg>(DEFINITION, DN.decode("cn=Wikid Plugin,cn=Plugins,cn=config"), values);
	}

	@Test
	public void serverViewReadsDefaultsForOmittedProperties()
	{
		WikidPluginCfg config = DEFINITION.createServerConfiguration(entry());

		assertEquals("com.belnovia.opends.WikidPlugin", config.getJavaClass());
		assertEquals("/opt/WiKID/conf/WikidCode.properties", config.getPropertiesFile());
		assertEquals("127000000001", config.getServerCode());
		// The set is sorted by constant order: STARTUP before PRE_PARSE_BIND, whatever order the
		// text gives.
		assertEquals("[STARTUP, PRE_PARSE_BIND]", config.getPluginType().toString());
		assertEquals("cn=Wikid Plugin,cn=Plugins,cn=config", config.dn().toString());
	}

	@Test
	public void clientViewRefusesANonPluginClassAndCommitsAServerCode() throws Exception
	{
		ServerManagedObject<WikidPluginCfg> entry = entry();
		WikidPluginCfgClient client = DEFINITION.createClientConfiguration(new ManagedObject<WikidPluginCfgClient>(entry));
		try
		{
			// String is not a DirectoryServerPlugin, so the class check throws before anything is
			// recorded.
			client.setJavaClass("java.lang.String");
			fail("a class that is not a DirectoryServerPlugin was taken");
		}
		catch (IllegalPropertyValueException e)
		{
			// The refused value leaves the default in place.
			assertEquals("com.belnovia.opends.WikidPlugin", client.getJavaClass());
		}

		client.setServerCode("090000000003");
		// Before commit the edit lives only in the client, so the server view still shows the
		// default.
		assertEquals("127000000001", DEFINITION.createServerConfiguration(entry).getServerCode());
		client.commit();
		// After commit the entry itself holds the new code, so a freshly built server view reads
		// it.
		assertEquals("090000000003", DEFINITION.createServerConfiguration(entry).getServerCode());
	}
}
