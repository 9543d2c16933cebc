// Stand-in for the host's tracking data: the view of a checkout step.
package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

public class ViewCheckoutEvent extends ViewEvent
{
    private String checkoutStep;
    private String paymentMethod;
    private String shippingMethod;
    private TrackingOrder order;

    public String getCheckoutStep()
    {
        return checkoutStep;
    }

    public void setCheckoutStep(String checkoutStep)
    {
        this.checkoutStep = checkoutStep;
    }

    public String getPaymentMethod()
    {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod)
    {
        this.paymentMethod = paymentMethod;
    }

    public String getShippingMethod()
    {
        return shippingMethod;
    }

    public void setShippingMethod(String shippingMethod)
    {
        this.shippingMethod = shippingMethod;
    }

    public TrackingOrder getOrder()
    {
        return order;
    }

    public void setOrder(TrackingOrder order)
    {
        this.order = order;
    }
}
