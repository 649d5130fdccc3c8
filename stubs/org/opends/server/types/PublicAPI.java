// Stand-in for the OpenDS annotation that marks how far a class is public.
package org.opends.server.types;

public @interface PublicAPI
{
	StabilityLevel stability();

	boolean mayInstantiate();

	boolean mayExtend();

	boolean mayInvoke();
}
