package com.cyrinor.adapter.payment_demo.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;

public class ISHPayCheckPINAndTAN extends Pipelet
{

    /* IN PUT: from credential LEFT (InputParameter) */

    /**
     * DictionaryName - IN1T-Port PIN-number for one-time account access
     */
    public static final String DN_PIN = "pin";

    /**
     * DictionaryName - IN1T-Port TAN-number for one-time account access
     */
    public static final String DN_TAN = "tan";

    /**
     * DictionaryName - OUT1T-Port DN to deliver the code of the result
     */
    public static final String DN_CODE = "code";

    /**
     * DictionaryName - OUT1T-Port DN to deliver status or error message
     */
    public static final String DN_MSG = "msg";

    /**
     * DictionaryName - IN1T-Port Number of allowed check for call of this pipelet-dictionary after
     * this call
     */
    public static final String DN_COUNT__IN = "count_in";

    /**
     * DictionaryName - OUT1T-Port Number of allowed check for call of this pipelet-dictionary after
     * this call
     */
    public static final String DN_COUNT__OUT = "count_out";

    /* demo PIN and TAN */
    private final String DEMO_PIN = "1234";

    private final String DEMO_TAN = "1234";


    /**
     * The pipelet execution method.
     * 
     * @param dict The current pipelet dictionary.
     */
    @Override
    public int execute(PipelineDictionary dict)
    {

        String count_in = (String) dict.getOptional(DN_COUNT__IN);
        Integer count = Integer.parseInt(count_in);
        String tan = (String) dict.getOptional(DN_TAN);
        String pin = (String) dict.getOptional(DN_PIN);

        /* to get cube prepared with demo PIN and TAN */
        if (DEMO_PIN.equals(pin) && DEMO_TAN.equals(tan))
        {
            // case pin and tan given and valid
            dict.put(DN_CODE, "0");
            dict.put(DN_MSG, "pin and tan valid");
            return PIPELET_NEXT;
        }
        else
        {

            count = Integer.valueOf(count.intValue() - 1);

            if (count.intValue() <= 0)
            {
                dict.put(DN_CODE, "3");
                dict.put(DN_MSG, "pin and tan invalid");
            }
            else
            {
                dict.put(DN_CODE, "1");
                dict.put(DN_MSG, "pin and tan invalid");
            }

            dict.put(DN_COUNT__OUT, count.toString());
            return PIPELET_ERROR;

        }

    }
}
