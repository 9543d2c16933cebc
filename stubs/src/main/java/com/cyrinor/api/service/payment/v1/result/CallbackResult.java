// Stand-in for the host API's result of a provider callback: the redirect status and the named values the
// host keeps with the payment (history entry attributes).
package com.cyrinor.api.service.payment.v1.result;

import com.cyrinor.api.data.common.v1.Attribute;
import com.cyrinor.api.data.common.v1.Attributes;
import com.cyrinor.api.service.payment.v1.capability.EnumRedirectResultStatus;

public class CallbackResult
{
    private final Attributes attributes = new Attributes();
    private EnumRedirectResultStatus redirectStatus;

    public void setRedirectStatus(EnumRedirectResultStatus redirectStatus)
    {
        this.redirectStatus = redirectStatus;
    }

    public void put(Attribute<?> attribute)
    {
        attributes.put(attribute);
    }

    public Attributes getAttributes()
    {
        return attributes;
    }
}
