// Stand-in for the OpenDS attribute: one name with one value.
package org.opends.server.types;

public record Attribute(String name, String value)
{
}
