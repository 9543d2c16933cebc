package com.cyrinor.adapter.payment_demo.pipelet;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;

public class ISHPayCreateURL extends Pipelet
{

    /* input dictionary names */
    /**
     * URL the parameters are appended to
     */
    public static final String DN_IN__URL = "in_url";

    /**
     * URL with the appended parameters
     */
    public static final String DN_OUT__URL = "out_url";

    /**
     * result of ICOT created by ACheck
     */
    public static final String DN_BASKET_UUID = "BasketUUID";

    /**
     * result of ICOT created by PaymentDataPrepare
     */
    public static final String DN_AMOUNT = "amount";

    /**
     * result of ICOT created by PaymentDataPrepare
     */
    public static final String DN_TOKEN = "token";

    /**
     * result of ICOT created by PaymentDataPrepare
     */
    public static final String DN_CURRENCY = "currency";

    /**
     * result of ICOT created by PaymentDataPrepare
     */
    public static final String DN_INVOICE__ADDRESS = "invoice_address";

    /**
     * result of ICOT created by PaymentDataPrepare
     */
    public static final String DN_SHIPPING__ADDRESS = "shipping_address";

    /**
     * result of ICOT created by PaymentDataPrepare
     */
    public static final String DN_PAYER__ACCOUNT = "payer_account";

    /**
     * result of ICOT created by PaymentDataPrepare
     */
    public static final String DN_PAYER__ID = "payer_id";


    /**
     * The pipelet execution method.
     * 
     * @param dict The current pipelet dictionary.
     */
    @Override
    public int execute(PipelineDictionary dict)
    {
        /* all optional by default */
        String payer_id = (String) dict.getOptional(DN_PAYER__ID);
        String payer_account = (String) dict.getOptional(DN_PAYER__ACCOUNT);

        String shipping_address = (String) dict.getOptional(DN_SHIPPING__ADDRESS);
        String invoice_address = (String) dict.getOptional(DN_INVOICE__ADDRESS);
        String currency = (String) dict.getOptional(DN_CURRENCY);
        String token = (String) dict.getOptional(DN_TOKEN);
        String amount = (String) dict.getOptional(DN_AMOUNT);
        String basketUUID = (String) dict.getOptional(DN_BASKET_UUID);

        /* URL to append the parameters to */
        String in_url = (String) dict.getRequired(DN_IN__URL);

        StringBuilder preparedURL = new StringBuilder(in_url);
        if (payer_id != null && !payer_id.isEmpty())
        {
            preparedURL.append("&payer_id=");
            preparedURL.append(encode(payer_id));
        }
        if (payer_account != null && !payer_account.isEmpty())
        {
            preparedURL.append("&payer_account=");
            preparedURL.append(encode(payer_account));
        }
        if (shipping_address != null && !shipping_address.isEmpty())
        {
            preparedURL.append("&shipping_address=");
            preparedURL.append(encode(shipping_address));
        }
        if (invoice_address != null && !invoice_address.isEmpty())
        {
            preparedURL.append("&invoice_address=");
            preparedURL.append(encode(invoice_address));
        }
        if (currency != null && !currency.isEmpty())
        {
            preparedURL.append("&currency=");
            preparedURL.append(encode(currency));
        }
        if (token != null && !token.isEmpty())
        {
            preparedURL.append("&token=");
            preparedURL.append(encode(token));
        }
        if (amount != null && !amount.isEmpty())
        {
            preparedURL.append("&amount=");
            preparedURL.append(encode(amount));
        }
        if (basketUUID != null && !basketUUID.isEmpty())
        {
            preparedURL.append("&basketUUID=");
            preparedURL.append(encode(basketUUID));
        }

        dict.put(DN_OUT__URL, preparedURL.toString());

        return PIPELET_NEXT;
    }

    private static String encode(String value)
    {
        try
        {
            return URLEncoder.encode(value, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }

}
