// Stand-in for the OpenDS plugin base class: each hook lets the operation go on unless a plugin overrides it.
package org.opends.server.api.plugin;

import java.util.Set;

import org.opends.server.admin.std.server.PluginCfg;
import org.opends.server.config.ConfigException;
import org.opends.server.types.InitializationException;
import org.opends.server.types.IntermediateResponse;
import org.opends.server.types.SearchResultEntry;
import org.opends.server.types.SearchResultReference;
import org.opends.server.types.operation.PreOperationBindOperation;
import org.opends.server.types.operation.PreOperationSearchOperation;
import org.opends.server.types.operation.PreParseBindOperation;
import org.opends.server.types.operation.PreParseSearchOperation;
import org.opends.server.types.operation.SearchEntrySearchOperation;
import org.opends.server.types.operation.SearchReferenceSearchOperation;

public abstract class DirectoryServerPlugin<T extends PluginCfg>
{
	public abstract void initializePlugin(Set<PluginType> pluginTypes, T configuration) throws ConfigException, InitializationException;

	/**
	 * OpenDS's base hooks throw UnsupportedOperationException for a type the plugin does not
	 * handle; these all let processing continue.
	 */
	public PluginResult.Startup doStartup()
	{
		return PluginResult.Startup.continueStartup();
	}

	public void doShutdown()
	{
	}

	public PluginResult.PreParse doPreParse(PreParseBindOperation bindOperation)
	{
		return PluginResult.PreParse.continueOperationProcessing();
	}

	public PluginResult.PreParse doPreParse(PreParseSearchOperation searchOperation)
	{
		return PluginResult.PreParse.continueOperationProcessing();
	}

	public PluginResult.PreOperation doPreOperation(PreOperationBindOperation bindOperation)
	{
		return PluginResult.PreOperation.continueOperationProcessing();
	}

	public PluginResult.PreOperation doPreOperation(PreOperationSearchOperation searchOperation)
	{
		return PluginResult.PreOperation.continueOperationProcessing();
	}

	public PluginResult.IntermediateResponse processSearchEntry(SearchEntrySearchOperation operation, SearchResultEntry searchEntry)
	{
		return PluginResult.IntermediateResponse.continueOperationProcessing(true);
	}

	public PluginResult.IntermediateResponse processSearchReference(SearchReferenceSearchOperation operation, SearchResultReference searchReference)
	{
		return PluginResult.IntermediateResponse.continueOperationProcessing(true);
	}

	public PluginResult.IntermediateResponse processIntermediateResponse(IntermediateResponse intermediateResponse)
	{
		return PluginResult.IntermediateResponse.continueOperationProcessing(true);
	}
}
