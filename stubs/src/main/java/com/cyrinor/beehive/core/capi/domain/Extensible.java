// Stand-in for the host's holder of custom attributes.
package com.cyrinor.beehive.core.capi.domain;

public interface Extensible
{
}
