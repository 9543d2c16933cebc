package com.cyrinor.adapter.payment_demo.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;

public class ISHPayCheckBankAccount extends Pipelet
{

    /* IN PUT: from credential LEFT (InputParameter) */
    /**
     * DictionaryName - IN1T-Port customer_name (name of the credit card holder)
     */
    public static final String DN_CUSTOMER = "customer";

    /**
     * DictionaryName - IN1T-Port bank_number
     */
    public static final String DN_BANK = "bank";

    /**
     * DictionaryName - IN1T-Port number of customer account
     */
    public static final String DN_ACCOUNT = "account";

    /**
     * DictionaryName - IN1T-Port Number of allowed counter for calls to this method
     */
    public static final String DN_COUNT__IN = "count_in";

    /**
     * DictionaryName - OUT1T-Port DN to deliver the code of the result
     */
    public static final String DN_CODE = "code";

    /**
     * DictionaryName - OUT1T-Port DN to deliver status or error message
     */
    public static final String DN_MSG = "msg";

    /* OUT PUT: from credential RIGHT (OutputParameter) */
    /**
     * DictionaryName - OUT1T-Port Number of allowed counter for calls to this method after
     * this call
     */
    public static final String DN_COUNT__OUT = "count_out";

    public static final String DN_ACCOUNT__ERROR = "account_error";
    
    public static final String DN_BANK__ERROR = "bank_error";
    
    public static final String DN_CUSTOMER__ERROR = "customer_error";


    /**
     * The pipelet execution method.
     * 
     * @param dict The current pipelet dictionary.
     */
    @Override
    public int execute(PipelineDictionary dict)
    {

        /* OnlinePay-Account data */
        String count_in = (String) dict.getOptional(DN_COUNT__IN);
        Integer count = Integer.parseInt(count_in);

        String account = (String) dict.getOptional(DN_ACCOUNT);
        String bank = (String) dict.getOptional(DN_BANK);
        String customer = (String) dict.getOptional(DN_CUSTOMER);

        if (customer == null || customer.isEmpty())
        {
            dict.put(DN_CUSTOMER__ERROR, "true");
        }
        if (!"100100100".equals(account) && !"200200200".equals(account))
        {
            dict.put(DN_ACCOUNT__ERROR, "true");
        }
        if (!"10010010".equals(bank) && !"20020020".equals(bank))
        {
            dict.put(DN_BANK__ERROR, "true");
        }


        /* to get cube prepared with demo-credit-card */
        if ("100100100".equals(account) && "10010010".equals(bank) && customer != null && customer.trim().length() > 0)
        {
            // case account and bank given and valid
            dict.put(DN_CODE, "0");
            dict.put(DN_MSG, "account valid");
            return PIPELET_NEXT;
        }
        else
            if ("200200200".equals(account) && "20020020".equals(bank) && customer != null && customer.trim().length() > 0)
            {
                // case account and bank given and valid but baddorn case ;-)
                dict.put(DN_CODE, "2");
                dict.put(DN_MSG, "bad creditworthiness");
                return PIPELET_ERROR;
            }
            else
            {

                count = Integer.valueOf(count.intValue() - 1);
                if (count.intValue() <= 0)
                {
                    dict.put(DN_CODE, "3");
                    dict.put(DN_MSG, "account invalid");
                }
                else
                {
                    dict.put(DN_CODE, "1");
                    dict.put(DN_MSG, "account invalid");
                }

                dict.put(DN_COUNT__OUT, count.toString());
                return PIPELET_ERROR;

            }

    }

}
