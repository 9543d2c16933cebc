// Stand-in for the host's taxation service marker.
package com.cyrinor.component.taxation.capi;

public interface TaxationService
{
}
