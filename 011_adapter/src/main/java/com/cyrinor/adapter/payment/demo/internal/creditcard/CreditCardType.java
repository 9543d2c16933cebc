package com.cyrinor.adapter.payment.demo.internal.creditcard;

/**
 * Some predefined credit card types.
 * 
 */

public enum CreditCardType {

    amx, mas, vsa, dcv, jcb

}
