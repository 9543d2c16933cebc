// Stand-in for the host's region.
package com.cyrinor.component.region.capi.region;

public interface Region
{
}
