package com.cyrinor.adapter.payment_demo.internal.fastpay;

import com.cyrinor.component.payment.capi.AbstractPaymentServiceDefinition;

/**
 * The definition class for a payment service definition.
 *
 */
public class PaymentFastPayDefinition extends AbstractPaymentServiceDefinition
{


    public PaymentFastPayDefinition()
    {
        super(PaymentFastPayService.class);
    }    
}
