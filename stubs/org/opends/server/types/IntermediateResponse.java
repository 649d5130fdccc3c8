// Stand-in for the OpenDS intermediate response.
package org.opends.server.types;

public class IntermediateResponse
{
}
