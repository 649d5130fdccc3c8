// Stand-in for the OpenDS search result reference.
package org.opends.server.types;

public class SearchResultReference
{
}
