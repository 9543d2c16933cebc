// Stand-in for the host's service definition of a (legacy) payment service: offers PaymentService; a
// configuration's service is created once (with its (ServiceConfigurationBO, Class) constructor, members
// injected) and handed out behind a PaymentServiceProxy, which the PaymentServiceMgr then gives for its id.
package com.cyrinor.component.payment.capi;

import com.cyrinor.beehive.bts.capi.payment.PaymentService;
import com.cyrinor.beehive.bts.capi.payment.PaymentServiceMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.service.capi.assignment.ServiceProvider;
import com.cyrinor.component.service.capi.service.AbstractServiceDefinition;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractPaymentServiceDefinition extends AbstractServiceDefinition
{
    private final Class<? extends AbstractPaymentService> serviceClass;
    private final Map<ServiceConfigurationBO, PaymentServiceProxy> services = new ConcurrentHashMap<>();

    protected AbstractPaymentServiceDefinition(Class<? extends AbstractPaymentService> serviceClass)
    {
        super(serviceClass);
        this.serviceClass = serviceClass;
    }

    @Override
    public Collection<Class<?>> getServiceInterfaces()
    {
        return List.of(PaymentService.class);
    }

    @Override
    public ServiceProvider getServiceProvider(ServiceConfigurationBO serviceConfiguration)
    {
        PaymentServiceProxy proxy = services.computeIfAbsent(serviceConfiguration, c -> {
            try
            {
                AbstractPaymentService service = serviceClass.getConstructor(ServiceConfigurationBO.class, Class.class)
                                .newInstance(c, PaymentService.class);
                NamingMgr.injectMembers(service);
                return new PaymentServiceProxy(service);
            }
            catch(ReflectiveOperationException e)
            {
                throw new IllegalStateException(e);
            }
        });
        NamingMgr.getManager(PaymentServiceMgr.class).registerPaymentService(proxy);
        return new ServiceProvider()
        {
            @Override
            public <T> T getServiceAdapter(Class<T> serviceInterface)
            {
                return serviceInterface.cast(proxy);
            }
        };
    }
}
