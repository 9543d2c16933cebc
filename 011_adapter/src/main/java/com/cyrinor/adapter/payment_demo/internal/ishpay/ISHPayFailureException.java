package com.cyrinor.adapter.payment_demo.internal.ishpay;

/**
 * Failures on payment demo extension
 * 
 */
public class ISHPayFailureException extends Exception
{

}
