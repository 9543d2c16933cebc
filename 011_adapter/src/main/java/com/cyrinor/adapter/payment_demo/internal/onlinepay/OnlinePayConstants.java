/*
 * Holds the string constants of the online-pay demo adapter. It has back-office preference keys
 * for merchant ID, password, auto capture, capture time and the CSC and 3-D Secure demo switches,
 * a card-type key prefix and a ranking suffix, three-letter codes for eight card types, and the
 * service's ID.
 */
package com.cyrinor.adapter.payment_demo.internal.onlinepay;

/**
 * Defines some internal Constants
 */
@Deprecated
public interface OnlinePayConstants
{
    /**
     * Ends with a dot, so it serves as a prefix rather than a full key.
     */
    public static final String PREF_CC_TYPE             = "payment.checkout.cc_type.";

    public static final String PREF_MERCHANT_ID         = "payment.bo.pref.id";

    public static final String PREF_MERCHANT_PASSWORD   = "payment.bo.pref.pwd";

    public static final String PREF_AUTO_CAPTURE        = "payment.bo.pref.capture";

    public static final String PREF_CAPTURE_TIME        = "payment.bo.pref.time";

    public static final String PREF_CSC_DEMO            = "payment.bo.pref.csc";

    public static final String PREF_3DSECURE_DEMO       = "payment.bo.pref.3dsecure";

    /**
     * Starts with a dot, so it is meant to follow another key.
     */
    public static final String RANKING_SUFFIX           = ".ranking";
    
    public static final String CC_TYPE_AMEX             = "amx";
    
    public static final String CC_TYPE_VISA             = "vsa";
    
    public static final String CC_TYPE_MASTER           = "mas";
    
    public static final String CC_TYPE_DISCOVER         = "dcv";
    
    public static final String CC_TYPE_BLUE             = "cbl";
 
    public static final String CC_TYPE_MAESTRO          = "mae";
    
    public static final String CC_TYPE_SOLO             = "slo";
    
    public static final String CC_TYPE_DELTA            = "dlt";
    
    /**
     * Returned as the service's identifier by PaymentOnlinePayService.getID.
     */
    public static final String ONLINEPAY_SERVICE_ID = "BPS_ONLINEPAY";    
}
