// Stand-in for the host's (legacy) payment service manager: payment services by id, created from their class
// with members injected; a repeated registration replaces the first.
package com.cyrinor.beehive.bts.capi.payment;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PaymentServiceMgr
{
    private static final Map<String, PaymentService> SERVICES = new ConcurrentHashMap<>();

    public void registerPaymentService(Class<? extends PaymentService> serviceClass)
    {
        try
        {
            PaymentService service = serviceClass.getDeclaredConstructor().newInstance();
            NamingMgr.injectMembers(service);
            SERVICES.put(service.getID(), service);
        }
        catch(ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public PaymentService getPaymentService(String id)
    {
        return SERVICES.get(id);
    }

    /** Keeps a payment service created elsewhere (e.g. a configured one) under its id; a repeat replaces. */
    public void registerPaymentService(PaymentService service)
    {
        SERVICES.put(service.getID(), service);
    }
}
