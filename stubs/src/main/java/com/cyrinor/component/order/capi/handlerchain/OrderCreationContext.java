// Stand-in for the host's context of an order creation.
package com.cyrinor.component.order.capi.handlerchain;

public class OrderCreationContext
{
}
