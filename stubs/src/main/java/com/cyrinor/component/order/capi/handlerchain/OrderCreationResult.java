// Stand-in for the host's result of an order creation.
package com.cyrinor.component.order.capi.handlerchain;

public class OrderCreationResult
{
}
