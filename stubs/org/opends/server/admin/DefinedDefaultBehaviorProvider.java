// Stand-in for the OpenDS provider of a property's default values, given as text.
package org.opends.server.admin;

public record DefinedDefaultBehaviorProvider(String... defaultValues)
{
}
