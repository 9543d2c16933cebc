// Stand-in for the host's base of (legacy) payment services configured through the service framework: built
// with its service configuration, whose settings are the payment service's configuration.
package com.cyrinor.component.payment.capi;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItemCtnr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.StaticAddress;
import com.cyrinor.beehive.bts.capi.payment.PaymentServiceConfiguration;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.component.service.capi.service.ConfigurationProvider;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class AbstractPaymentService extends com.cyrinor.beehive.bts.capi.payment.AbstractPaymentService
{
    private final ServiceConfigurationBO serviceConfiguration;

    protected AbstractPaymentService(ServiceConfigurationBO serviceConfiguration, Class<?> serviceInterface)
    {
        this.serviceConfiguration = serviceConfiguration;
    }

    /** The settings of the service configuration. */
    @Override
    public PaymentServiceConfiguration getConfiguration()
    {
        return getPaymentServiceConfiguration();
    }

    public PaymentServiceConfiguration getPaymentServiceConfiguration()
    {
        Map<String, String> settings = new HashMap<>();
        serviceConfiguration.getExtension(ConfigurationProvider.class).getConfiguration().getProperties()
                        .forEach((k, v) -> settings.put((String)k, (String)v));
        return new PaymentServiceConfiguration(serviceConfiguration.getID(), settings);
    }

    /** The address the container ships to (that of its first product line item with one), or null. */
    protected Address getShippingAddress(LineItemCtnr lineItemCtnr)
    {
        for (Iterator<ProductLineItem> i = lineItemCtnr.createProductLineItemsIterator(); i.hasNext();)
        {
            StaticAddress shipTo = i.next().getShipToAddress();
            if (shipTo != null)
            {
                Address address = new Address(shipTo.getCountryCode());
                address.setFirstName(shipTo.getFirstName());
                address.setLastName(shipTo.getLastName());
                address.setStreet(shipTo.getStreet());
                address.setPostalCode(shipTo.getPostalCode());
                address.setCity(shipTo.getCity());
                return address;
            }
        }
        return null;
    }
}
