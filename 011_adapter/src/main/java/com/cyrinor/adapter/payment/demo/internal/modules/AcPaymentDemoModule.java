package com.cyrinor.adapter.payment.demo.internal.modules;

import com.cyrinor.adapter.payment_demo.internal.ishpay.ISHPay;
import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.beehive.core.capi.url.URLComposition;

/**
 * Binds the URL composition and the ISHPay implementations used by the demo payment adapter.
 */
public class AcPaymentDemoModule extends AbstractNamingModule
{
    /**
     * @see com.cyrinor.beehive.core.capi.naming.AbstractNamingModule#configure()
     */
    @Override
    protected void configure()
    {
        bind(URLComposition.class);
        bind(ISHPay.class);
    }
}
