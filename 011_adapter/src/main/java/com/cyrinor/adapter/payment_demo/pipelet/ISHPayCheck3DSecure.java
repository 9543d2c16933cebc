package com.cyrinor.adapter.payment_demo.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;

public class ISHPayCheck3DSecure extends Pipelet
{

    /* IN PUT: from credential LEFT (InputParameter) */

    /**
     * DictionaryName - IN1T-Port Number of allowed counter for calls to this method
     */
    public static final String DN_COUNT__IN = "count_in";

    /* OUT PUT: from credential RIGHT (OutputParameter) */

    public static final String DN_COUNT__OUT = "count_out";

    /**
     * DictionaryName - OUT1T-Port DN to deliver the code of the result
     */
    public static final String DN_CODE = "code";

    /**
     * DictionaryName - OUT1T-Port DN to deliver status or error message
     */
    public static final String DN_MSG = "msg";

    /**
     * DictionaryName - ICOT-Port Number of the card number (visa, master, amex ...)
     */
    public static final String DN_CARD__NUMBER = "card_number";

    /**
     * DictionaryName - ICOT-Port Type of the credit card (should be detected automatically from
     * card number)
     */
    public static final String DN_CARD__TYPE = "card_type";

    /**
     * DictionaryName - ICOT-Port secure code (secure_code in cube)
     */
    public static final String DN_SECURE__CODE = "secure_code";

    /**
     * The pipelet execution method.
     * 
     * @param dict The current pipelet dictionary.
     */
    @Override
    public int execute(PipelineDictionary dict)
    {

        String secCode = (String) dict.getOptional(DN_SECURE__CODE);
        String cardType = (String) dict.getOptional(DN_CARD__TYPE);
        String cardNumber = (String) dict.getOptional(DN_CARD__NUMBER);

        /* Count of un-submitted secure codes */
        String count_in = (String) dict.getOptional(DN_COUNT__IN);
        Integer count = Integer.parseInt(count_in);

        /*
         * To get cube prepared with demo-card "4111111111111111" demo-code "1111"
         */

        if ( cardNumber != null && ( ("4111111111111111".equals(cardNumber.trim()) && "1111".equals(secCode)) ||
             ("5555555555554444".equals(cardNumber.trim()) && "1111".equals(secCode)) ||
             ("4012888888881881".equals(cardNumber.trim()) && "1111".equals(secCode)) ) )
        {
            // case card number and secure code given and valid
            dict.put(DN_CODE, "0");
            dict.put(DN_MSG, "secure code valid");
            return PIPELET_NEXT;
        }
        else
        {
            count = Integer.valueOf(count.intValue() - 1);

            if (count.intValue() <= 0)
            {
                dict.put(DN_CODE, "3");
                dict.put(DN_MSG, "secure code invalid");
            }
            else
            {
                dict.put(DN_CODE, "1");
                dict.put(DN_MSG, "secure code invalid");
            }

            dict.put(DN_COUNT__OUT, count.toString());
            return PIPELET_ERROR;

        }

    }

}
