// Stand-in for the host's cost information (duties) business object.
package com.cyrinor.component.calculation.capi.orderprocess;

public interface CostInformationBO
{
}
