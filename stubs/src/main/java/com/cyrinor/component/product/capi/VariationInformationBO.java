// Stand-in for the host's variation information of a product.
package com.cyrinor.component.product.capi;

public interface VariationInformationBO
{
}
