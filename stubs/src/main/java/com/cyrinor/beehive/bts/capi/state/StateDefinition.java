// Stand-in for the host's state definition (an order, fulfillment or payment status).
package com.cyrinor.beehive.bts.capi.state;

public interface StateDefinition
{
    String getName();
}
