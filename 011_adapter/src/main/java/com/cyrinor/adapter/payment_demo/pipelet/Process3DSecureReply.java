/*
 * Copies the XID, CAVV and ECI values from the pipeline dictionary onto every payment instrument
 * info of the basket, each under the same key name. All four inputs are read with getRequired, and
 * the pipelet returns PIPELET_NEXT.
 */
package com.cyrinor.adapter.payment_demo.pipelet;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;

import java.util.Iterator;

public class Process3DSecureReply extends Pipelet
{
    @Override
    public int execute(PipelineDictionary dict)
    {
        Basket basket = (Basket)dict.getRequired("Basket");
        String XID = (String)dict.getRequired("XID");
        String CAVV = (String)dict.getRequired("CAVV");
        String ECI = (String)dict.getRequired("ECI");
        
        Iterator<PaymentInstrumentInfo> piis = basket.createPaymentInstrumentInfoIterator();
        // A basket with no payment instruments leaves everything unchanged but still returns
        // PIPELET_NEXT.
        while (piis.hasNext())
        {
            PaymentInstrumentInfo pii = piis.next();
            pii.putString("XID", XID);
            pii.putString("CAVV", CAVV);
            pii.putString("ECI", ECI);
        }
        
        return PIPELET_NEXT;
    }
}
