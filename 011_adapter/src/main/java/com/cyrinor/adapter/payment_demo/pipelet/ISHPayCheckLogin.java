package com.cyrinor.adapter.payment_demo.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;

public class ISHPayCheckLogin extends Pipelet
{
    /* input parameters */
    /**
     * Dictionary name - IN1T-Port login of the account
     */
    public static final String DN_LOGIN = "login";

    /**
     * Dictionary name - IN1T-Port password of the account
     */
    public static final String DN_PASSWORD = "password";

    /* output parameters */
    /**
     * DictionaryName - OUT1T-Port DN to deliver the code of the result
     */
    public static final String DN_CODE = "code";

    /**
     * DictionaryName - OUT1T-Port DN to deliver status or error message
     */
    public static final String DN_MSG = "msg";

    /**
     * DictionaryName - IN1T-Port Number of re-check allowed after this check
     */
    public static final String DN_COUNT_IN = "count_in";

    /**
     * DictionaryName - OUT1T-Port Number of re-check allowed after this check
     */
    public static final String DN_COUNT_OUT = "count_out";

    private static final String DEMO_LOGIN1 = "payment1@shop.example";

    private static final String DEMO_LOGIN2 = "payment2@shop.example";

    private static final String DEMO_PASSWORD = "<demo-password>";


    /**
     * The pipelet execution method.
     * 
     * @param dict The current pipelet dictionary.
     */
    @Override
    public int execute(PipelineDictionary dict)
    {

        // get count_in
        String login_count = (String) dict.getOptional(DN_COUNT_IN);
        Integer count = Integer.parseInt(login_count);

        String password = (String) dict.getOptional(DN_PASSWORD);
        String login = (String) dict.getOptional(DN_LOGIN);

        /* check account */
        if (DEMO_LOGIN1.equals(login) && DEMO_PASSWORD.equals(password))
        {
            dict.put(DN_CODE, "0");
            dict.put(DN_MSG, "login valid");
            return PIPELET_NEXT;
        }
        else
            if (DEMO_LOGIN2.equals(login) && DEMO_PASSWORD.equals(password))
            {
                dict.put(DN_CODE, "2");
                dict.put(DN_MSG, "overcharged");
                return PIPELET_ERROR;
            }
            else
            {

                count = Integer.valueOf(count.intValue() - 1);
                if (count.intValue() <= 0)
                {
                    dict.put(DN_CODE, "3");
                    dict.put(DN_MSG, "login invalid");
                }
                else
                {
                    dict.put(DN_CODE, "1");
                    dict.put(DN_MSG, "login invalid");
                }
                dict.put(DN_COUNT_OUT, count.toString());
                return PIPELET_ERROR;

            }
    }
}
