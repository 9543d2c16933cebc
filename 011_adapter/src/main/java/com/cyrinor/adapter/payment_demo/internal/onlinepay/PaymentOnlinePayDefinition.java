/*
 * Names PaymentOnlinePayService as the implementation class by passing it to the base definition's
 * constructor.
 */
package com.cyrinor.adapter.payment_demo.internal.onlinepay;

import com.cyrinor.component.payment.capi.AbstractPaymentServiceDefinition;

@Deprecated
public class PaymentOnlinePayDefinition extends AbstractPaymentServiceDefinition
{    
    public PaymentOnlinePayDefinition()
    {
        super(PaymentOnlinePayService.class);
    }
}
