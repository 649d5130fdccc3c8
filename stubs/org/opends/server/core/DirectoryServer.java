// Stand-in for the OpenDS directory server: loads the plugin from its config entry and feeds it bind, search and set commands.
package org.opends.server.core;

import com.belnovia.opends.client.WikidPluginCfgClient;
import com.belnovia.opends.meta.WikidPluginCfgDefn;
import com.belnovia.opends.server.WikidPluginCfg;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opends.server.admin.client.ManagedObject;
import org.opends.server.admin.server.ServerManagedObject;
import org.opends.server.admin.std.meta.PluginCfgDefn;
import org.opends.server.api.plugin.DirectoryServerPlugin;
import org.opends.server.api.plugin.PluginResult;
import org.opends.server.api.plugin.PluginType;
import org.opends.server.config.ConfigException;
import org.opends.server.types.ByteString;
import org.opends.server.types.DN;
import org.opends.server.types.Entry;
import org.opends.server.types.SearchResultEntry;
import org.opends.server.types.operation.PreOperationBindOperation;
import org.opends.server.types.operation.PreOperationSearchOperation;
import org.opends.server.types.operation.SearchEntrySearchOperation;

public class DirectoryServer
{
	public static final String GOES_ON = " goes on to the server's own processing";

	private final ServerManagedObject<WikidPluginCfg> configObject;
	private final Set<PluginType> types = EnumSet.noneOf(PluginType.class);
	private DirectoryServerPlugin<WikidPluginCfg> plugin;

	// Loads the plugin that the config entry (LDIF of "dn:" and "ds-cfg-<property>:" lines) names, and starts it.
	@SuppressWarnings("unchecked")
	public DirectoryServer(Path configEntry) throws Exception
	{
		DN dn = null;
		Map<String, List<String>> values = new HashMap<String, List<String>>();
		for (String line : Files.readAllLines(configEntry))
		{
			int colon = line.indexOf(':');
			if (line.startsWith("dn:"))
			{
				dn = DN.decode(line.substring(colon + 1).trim());
			}
			else if (line.startsWith("ds-cfg-"))
			{
				values.computeIfAbsent(line.substring(7, colon), k -> new ArrayList<String>()).add(line.substring(colon + 1).trim());
			}
		}
		configObject = new ServerManagedObject<WikidPluginCfg>(WikidPluginCfgDefn.getInstance(), dn, values);
		WikidPluginCfg config = WikidPluginCfgDefn.getInstance().createServerConfiguration(configObject);
		if (config.isEnabled())
		{
			plugin = (DirectoryServerPlugin<WikidPluginCfg>) Class.forName(config.getJavaClass()).getDeclaredConstructor().newInstance();
			for (PluginCfgDefn.PluginType type : config.getPluginType())
			{
				// A configured type missing from the ten here throws IllegalArgumentException,
				// where the fuller OpenDS enum would give a value.
				types.add(PluginType.valueOf(type.name()));
			}
			plugin.initializePlugin(types, config);
			if (types.contains(PluginType.STARTUP))
			{
				plugin.doStartup();
			}
		}
	}

	public String bind(String bindDN, String password)
	{
		BindOperation operation = new BindOperation(ByteString.valueOf(bindDN), ByteString.valueOf(password));
		if (types.contains(PluginType.PRE_PARSE_BIND))
		{
			PluginResult.PreParse result = plugin.doPreParse(operation);
			if (!result.continueProcessing())
			{
				return result.resultCode() + " " + result.errorMessage() + " dn: " + result.matchedDN();
			}
		}
		if (types.contains(PluginType.PRE_OPERATION_BIND))
		{
			// The pre-operation result is ignored, unlike OpenDS, which stops the bind when a
			// plugin says not to continue.
			plugin.doPreOperation(operation);
		}
		// No credentials are checked after the plugins, where OpenDS would go on to authenticate
		// the bind.
		return "bind" + GOES_ON;
	}

	public String search(String baseDN, String filter, String attributes)
	{
		SearchOperation operation = new SearchOperation(ByteString.valueOf(baseDN), ByteString.valueOf(filter));
		for (String attribute : attributes.split("\\s+"))
		{
			if (!attribute.isEmpty())
			{
				operation.attributes.add(attribute);
			}
		}
		if (types.contains(PluginType.PRE_PARSE_SEARCH))
		{
			PluginResult.PreParse result = plugin.doPreParse(operation);
			if (!result.continueProcessing())
			{
				StringBuilder answer = new StringBuilder();
				for (Entry entry : operation.entries)
				{
					SearchResultEntry searchEntry = new SearchResultEntry(entry);
					if (types.contains(PluginType.SEARCH_RESULT_ENTRY))
					{
						plugin.processSearchEntry(operation, searchEntry);
					}
					answer.append(searchEntry.toLDIFString()).append('\n');
				}
				return answer.append(result.resultCode()).append(' ').append(result.errorMessage()).toString();
			}
		}
		if (types.contains(PluginType.PRE_OPERATION_SEARCH))
		{
			// The result is ignored here as in bind, and no search is run, where OpenDS would
			// search its backends and hand each entry to search-result-entry plugins.
			plugin.doPreOperation(operation);
		}
		return "search" + GOES_ON;
	}

	// Changes a property through the client view, as an administration tool would, and commits it to the server.
	public String set(String property, String value)
	{
		ManagedObject<WikidPluginCfgClient> object = new ManagedObject<WikidPluginCfgClient>(configObject);
		WikidPluginCfgClient client = WikidPluginCfgDefn.getInstance().createClientConfiguration(object);
		try
		{
			switch (property)
			{
				case "server-code":
					client.setServerCode(value);
					break;
				case "properties-file":
					client.setPropertiesFile(value);
					break;
				case "java-class":
					client.setJavaClass(value);
					break;
				default:
					return "refused: set takes server-code, properties-file or java-class";
			}
			client.commit();
			return property + " changed: " + object.getChangeResults();
		}
		catch (Exception e)
		{
			return "refused: " + e.getMessage();
		}
	}

	public void shutdown()
	{
		if (types.contains(PluginType.SHUTDOWN))
		{
			plugin.doShutdown();
		}
	}

	public static void main(String[] args) throws Exception
	{
		DirectoryServer server;
		try
		{
			server = new DirectoryServer(Paths.get(args[0]));
		}
		catch (ConfigException e)
		{
			System.err.println(e.getMessage());
			System.exit(1);
			return;
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine())
		{
			String[] words = line.trim().split("\\s+", 2);
			String[] parts = words.length < 2 ? new String[0] : words[1].split("\\|", 3);
			if (words[0].equals("bind") && parts.length == 2)
			{
				System.out.println(server.bind(parts[0].trim(), parts[1].trim()));
			}
			else if (words[0].equals("search") && parts.length == 3)
			{
				System.out.println(server.search(parts[0].trim(), parts[1].trim(), parts[2]));
			}
			else if (words[0].equals("set") && words.length == 2 && words[1].contains(" "))
			{
				String[] setting = words[1].split("\\s+", 2);
				System.out.println(server.set(setting[0], setting[1]));
			}
			else if (!line.isBlank())
			{
				System.out.println("commands: bind DN | PASSWORD, search BASE | FILTER | ATTR ATTR ..., set PROPERTY VALUE");
			}
		}
		server.shutdown();
	}

	private record BindOperation(ByteString getRawBindDN, ByteString getSimplePassword) implements PreOperationBindOperation
	{
	}

	private static final class SearchOperation implements PreOperationSearchOperation, SearchEntrySearchOperation
	{
		private final ByteString baseDN;
		private final ByteString filter;
		private LinkedHashSet<String> attributes = new LinkedHashSet<String>();
		private final List<Entry> entries = new ArrayList<Entry>();

		private SearchOperation(ByteString baseDN, ByteString filter)
		{
			this.baseDN = baseDN;
			this.filter = filter;
		}

		public ByteString getRawBaseDN()
		{
			return baseDN;
		}

		public ByteString getRawFilter()
		{
			return filter;
		}

		public LinkedHashSet<String> getAttributes()
		{
			return attributes;
		}

		public void setAttributes(LinkedHashSet<String> attributes)
		{
			this.attributes = attributes;
		}

		public void returnEntry(Entry entry, List<?> controls)
		{
			entries.add(entry);
		}
	}
}
