// Stand-in for the OpenDS result of applying a configuration change.
package org.opends.server.types;

public record ConfigChangeResult(ResultCode resultCode, boolean adminActionRequired)
{
}
