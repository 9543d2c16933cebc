// Stand-in for the host's freight class repository (the application type's "freightClassRepository").
package com.cyrinor.component.shipping.capi.freightclass;

import com.cyrinor.beehive.xcs.common.ProductRef;

import java.util.Set;

public interface FreightClassRepository
{
    Set<FreightClass> getFreightClasses(ProductRef productRef);
}
