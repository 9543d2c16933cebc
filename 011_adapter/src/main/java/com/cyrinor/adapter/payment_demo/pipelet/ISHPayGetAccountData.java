package com.cyrinor.adapter.payment_demo.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;

public class ISHPayGetAccountData extends Pipelet
{

    /* credential LEFT (InputParameter) */
    /**
     * DictionaryName - IN1T-Port login of the account
     */
    public static final String DN_LOGIN = "login";

    /* credential RIGHT (OutputParameter) */
    /**
     * DictionaryName - OUT1T-Port id of the payer
     */
    public static final String DN_PAYER__ID = "payer_id";

    /**
     * DictionaryName - OUT1T-Port account of the payer
     */
    public static final String DN_PAYER__ACCOUNT = "payer_account";

    /**
     * The pipelet execution method.
     * 
     * @param dict The current pipelet dictionary.
     */
    @Override
    public int execute(PipelineDictionary dict)
    {

        String login = (String) dict.getRequired(DN_LOGIN);
        
        /* check account */
        if ("payment1@shop.example".equals(login))
        {
            dict.put(DN_PAYER__ID, "PAYER001");
            dict.put(DN_PAYER__ACCOUNT, "ACCOUNT001");
        }
        else
            if ("payment2@shop.example".equals(login))
            {
                dict.put(DN_PAYER__ID, "PAYER002");
                dict.put(DN_PAYER__ACCOUNT, "ACCOUNT002");
            }
            else
            {
                dict.put(DN_PAYER__ID, null);
                dict.put(DN_PAYER__ACCOUNT, null);
            }
            
        return PIPELET_NEXT;
        
    }

}
