package com.cyrinor.adapter.payment.demo.internal.onlinepay;

import com.cyrinor.adapter.payment.demo.internal.common.PaymentCommonConstants;

/**
 * Constants for the external service 'OnlinePay' integration.
 */
public interface OnlinePayConstants extends PaymentCommonConstants
{
    /**
     * Property name: merchant ID (OnlinePay Payment Service Definition).
     */
    public static final String MERCHANT_ID = "OnlinePayPaymentServiceDefinition.MerchantID";
    
    /**
     * Property name: merchant password (OnlinePay Payment Service Definition).
     */
    public static final String MERCHANT_PASSWORD = "OnlinePayPaymentServiceDefinition.Password";

    /**
     * Transaction Parameter: Generated payment transaction UUID
     */
    public static final String PARAM_PAYMENT_TRANSACTION_UUID = "PaymentTransactionUUID";

    /**
     * Parameter: Java bean object representing shipping address
     */
    public static final String PARAM_SHIPPING_ADDRESS = "shipping_address";
    
    /**
     * Parameter: Country code 
     */
    public static final String PARAM_SHIP_TO_COUNTRY = "sfa_country";
    
    /**
     * Parameter: City
     */
    public static final String PARAM_SHIP_TO_CITY = "sfa_city";
    
    /**
     * Parameter: Postal code
     */
    public static final String PARAM_SHIP_TO_POSTCODE = "sfa_pcode";
    
    /**
     * Parameter: Street name
     */
    public static final String PARAM_SHIP_TO_STREET = "sfa_street";
    
    /**
     * Parameter: Last name
     */
    public static final String PARAM_SHIP_TO_LASTNAME = "sfa_lname";
    
    /**
     * Parameter: First name
     */
    public static final String PARAM_SHIP_TO_FIRSTNAME = "sfa_fname";

    /**
     * Parameter: Java bean object representing invoice address
     */
    public static final String PARAM_INVOICE_ADDRESS = "invoice_address";

    /**
     * Parameter: Email address associated with the transaction
     */
    public static final String PARAM_INVOICE_TO_EMAIL = "email";
    
    /**
     * Parameter: Country code 
     */
    public static final String PARAM_INVOICE_TO_COUNTRY = "ita_country";
    
    /**
     * Parameter: City
     */
    public static final String PARAM_INVOICE_TO_CITY = "ita_city";
    
    /**
     * Parameter: Postal code
     */
    public static final String PARAM_INVOICE_TO_POSTCODE = "ita_pcode";
    
    /**
     * Parameter: Street name
     */
    public static final String PARAM_INVOICE_TO_STREET = "ita_street";
    
    /**
     * Parameter: Last name
     */
    public static final String PARAM_INVOICE_TO_LASTNAME = "ita_lname";
    
    /**
     * Parameter: First name
     */
    public static final String PARAM_INVOICE_TO_FIRSTNAME = "ita_fname";

}
