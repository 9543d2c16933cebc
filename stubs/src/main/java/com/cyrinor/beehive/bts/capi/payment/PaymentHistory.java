// Stand-in for the host's payment history entry: an event name and named string values.
package com.cyrinor.beehive.bts.capi.payment;

import java.util.HashMap;
import java.util.Map;

public class PaymentHistory
{
    private final String name;
    private final Map<String, String> values = new HashMap<>();

    public PaymentHistory(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void putString(String key, String value)
    {
        values.put(key, value);
    }

    public String getString(String key)
    {
        return values.get(key);
    }
}
