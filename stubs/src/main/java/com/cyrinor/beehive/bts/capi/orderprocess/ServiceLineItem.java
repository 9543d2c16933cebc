// Stand-in for the host's service line item of a line item container.
package com.cyrinor.beehive.bts.capi.orderprocess;

public interface ServiceLineItem
{
    void setShipToAddress(StaticAddress address);
}
