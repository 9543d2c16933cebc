/*
 * Lifecycle hooks that plug the gift card adapter into the platform. At startup the cartridge
 * registers GiftCardPaymentService with the payment service manager before running the superclass
 * hook. On ready and on database initialization it runs the superclass hook first, then registers
 * a gift card service with the service manager.
 */
package com.cyrinor.adapter.giftcard_std;

import com.cyrinor.adapter.giftcard_std.internal.orm.GiftCardServiceImpl;
import com.cyrinor.adapter.giftcard_std.internal.payment.GiftCardPaymentService;
import com.cyrinor.beehive.bts.capi.payment.PaymentServiceMgr;
import com.cyrinor.beehive.core.capi.cartridge.Cartridge;
import com.cyrinor.beehive.core.capi.environment.LifecycleListenerException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.service.capi.ServiceMgr;

public class AdapterGiftCardCartridge extends Cartridge
{
    public String getName()
    {
        return "ac_giftcard_std";
    }

    @Override
    public void onStartupHook() throws LifecycleListenerException
    {
        final PaymentServiceMgr pr =
                        NamingMgr.getManager(PaymentServiceMgr.class);
        pr.registerPaymentService(GiftCardPaymentService.class);

        super.onStartupHook();
    }

    @Override // tag::onReady[]
    public void onReadyHook() throws LifecycleListenerException
    {
        super.onReadyHook();
        // Each hook creates its own GiftCardServiceImpl, so a run that fires both onReadyHook and
        // onDBInit registers two separate instances.
        NamingMgr.getManager(ServiceMgr.class).registerService(new GiftCardServiceImpl());
    }
    // end::onReady[]

    @Override // tag::onDBInit[]
    public void onDBInit() throws LifecycleListenerException
    {
        super.onDBInit();
        NamingMgr.getManager(ServiceMgr.class).registerService(new GiftCardServiceImpl());
    }
    // end::onDBInit[]
}
