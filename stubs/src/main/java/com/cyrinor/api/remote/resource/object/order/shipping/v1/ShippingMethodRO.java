// Stand-in for the host's remote order API resource object ShippingMethodRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.shipping.v1;

import com.cyrinor.api.remote.resource.object.common.attributes.v1.AttributeRO;

import java.util.Collection;

public class ShippingMethodRO
{
    private String id;
    private String name;
    private Collection<AttributeRO<?>> additionalAttributes;

    ShippingMethodRO()
    {
    }

    public ShippingMethodRO(String id)
    {
        this.id = id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setAdditionalAttributes(Collection<AttributeRO<?>> additionalAttributes)
    {
        this.additionalAttributes = additionalAttributes;
    }
}
