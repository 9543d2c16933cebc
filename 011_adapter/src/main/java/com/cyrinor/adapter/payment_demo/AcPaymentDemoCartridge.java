package com.cyrinor.adapter.payment_demo;

import com.cyrinor.beehive.core.capi.cartridge.Cartridge;
import com.cyrinor.beehive.core.capi.environment.LifecycleListenerException;

/**
 * This is a Cartridge class for payment_demo.
 */
public class AcPaymentDemoCartridge extends Cartridge
{
    /**
     * Returns the name of the cartridge.
     */
	public String getName()
    {
        return "ac_payment_demo";
    }

    @Override
    public void onStartupHook() throws LifecycleListenerException
    {
        super.onStartupHook();
    }    
}
