// Stand-in for the OpenDS plugin results: whether an operation goes on, and how it ends where it stops.
package org.opends.server.api.plugin;

import java.util.List;

import org.opends.messages.Message;
import org.opends.server.types.DN;
import org.opends.server.types.ResultCode;

public final class PluginResult
{
	/**
	 * Startup and PreOperation can only continue here; OpenDS also offers results that stop them.
	 */
	public record Startup()
	{
		public static Startup continueStartup()
		{
			return new Startup();
		}
	}

	public record PreOperation()
	{
		public static PreOperation continueOperationProcessing()
		{
			return new PreOperation();
		}
	}

	public record PreParse(boolean continueProcessing, ResultCode resultCode, Message errorMessage, DN matchedDN, List<String> referralURLs)
	{
		public static PreParse continueOperationProcessing()
		{
			return new PreParse(true, null, null, null, null);
		}

		public static PreParse stopProcessing(ResultCode resultCode, Message errorMessage, DN matchedDN, List<String> referralURLs)
		{
			return new PreParse(false, resultCode, errorMessage, matchedDN, referralURLs);
		}
	}

	public record IntermediateResponse(boolean continueProcessing, boolean sendResponse)
	{
		public static IntermediateResponse continueOperationProcessing(boolean sendResponse)
		{
			return new IntermediateResponse(true, sendResponse);
		}
	}
}
