package com.cyrinor.adapter.payment_demo.internal.ishpay;

/**
 * Address object of the example payment system.
 * 
 */
public class ISHPayAddress
{

}
