package com.cyrinor.adapter.payment_demo.internal.creditcard;

import com.cyrinor.component.payment.capi.AbstractPaymentServiceDefinition;

/**
 * The definition class for a payment service definition.
 *
 */
@Deprecated
public class PaymentCreditCardDefinition extends AbstractPaymentServiceDefinition
{


    public PaymentCreditCardDefinition()
    {
        super(PaymentCreditCardService.class);
    }    
}
