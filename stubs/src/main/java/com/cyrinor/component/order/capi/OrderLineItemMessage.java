// Stand-in for the host's gift message of a line item: text, to, from.
package com.cyrinor.component.order.capi;

public class OrderLineItemMessage
{
    private final String message;
    private final String to;
    private final String from;

    public OrderLineItemMessage(String message, String to, String from)
    {
        this.message = message;
        this.to = to;
        this.from = from;
    }

    public String getMessage()
    {
        return message;
    }

    public String getTo()
    {
        return to;
    }

    public String getFrom()
    {
        return from;
    }
}
