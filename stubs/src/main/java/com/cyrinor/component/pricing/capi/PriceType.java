// Stand-in for the host's price display type.
package com.cyrinor.component.pricing.capi;

public enum PriceType
{
    NET, GROSS
}
