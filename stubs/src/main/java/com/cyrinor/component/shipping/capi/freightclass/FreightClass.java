// Stand-in for the host's freight class of a product.
package com.cyrinor.component.shipping.capi.freightclass;

public interface FreightClass
{
    boolean isDigital();
}
