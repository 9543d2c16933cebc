// Stand-in for the host's configuration of a (legacy) payment service: its id and settings (those of its service
// configuration), with the preference reads of payment services (missing: false / null).
package com.cyrinor.beehive.bts.capi.payment;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import java.util.Map;

public class PaymentServiceConfiguration extends Configuration
{
    private final String uuid;

    public PaymentServiceConfiguration(String uuid, Map<String, String> settings)
    {
        super(settings);
        this.uuid = uuid;
    }

    public String getUUID()
    {
        return uuid;
    }

    public Integer getConfigurationIntegerValue(String name)
    {
        return getInteger(name);
    }

    public boolean getConfigurationBooleanValue(String name)
    {
        return getBoolean(name, false);
    }
}
