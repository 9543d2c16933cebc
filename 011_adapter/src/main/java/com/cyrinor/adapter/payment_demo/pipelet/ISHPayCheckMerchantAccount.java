package com.cyrinor.adapter.payment_demo.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;

public class ISHPayCheckMerchantAccount extends Pipelet
{

    /* IN PUT: from credential LEFT (InputParameter) */
    /**
     * DictionaryName - IN1T-Port merchant id
     */
    public static final String DN_MERCHANT = "merchant";

    /**
     * DictionaryName - IN1T-Port merchant password
     */
    public static final String DN_PASSWORD = "password";

    /* OUT PUT: from credential RIGHT (OutputParameter) */
    /**
     * DictionaryName - OUT1T-Port DN to deliver the code of the result
     */
    public static final String DN_ERROR__CODE = "error_code";

    /**
     * DictionaryName - OUT1T-Port DN to deliver status or error message
     */
    public static final String DN_ERROR__MGS = "error_mgs";

    /* credential-data need as constants or by reading configuration .. */

    /* CONSTANTS */

    /**
     * Account-Password of the merchant
     */
    private final String DEMO_PASSWORD = "<merchant-password>";

    /**
     * Account-Name of the merchant
     */
    private final String DEMO_MERCHANT = "0815";


    /**
     * The pipelet execution method.
     * 
     * @param dict The current pipelet dictionary.
     */
    @Override
    public int execute(PipelineDictionary dict)
    {

        String password = (String) dict.getOptional(DN_PASSWORD);
        String merchant = (String) dict.getOptional(DN_MERCHANT);

        /* check account */
        if (DEMO_PASSWORD.equals(password) && DEMO_MERCHANT.equals(merchant))
        {
            dict.put(DN_ERROR__CODE, "0");
            dict.put(DN_ERROR__MGS, "account success");
            return PIPELET_NEXT;
        }
        else
        {
            dict.put(DN_ERROR__CODE, "1");
            dict.put(DN_ERROR__MGS, "account fail");
            return PIPELET_ERROR;
        }
    }

}
