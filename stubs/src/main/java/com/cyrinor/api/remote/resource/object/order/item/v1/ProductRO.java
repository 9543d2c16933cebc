// Stand-in for the host's remote order API resource object ProductRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.item.v1;

import com.cyrinor.api.remote.resource.object.common.attributes.v1.AttributeRO;

import java.util.Collection;
import java.util.Optional;

public class ProductRO
{
    private String id;
    private String sku;
    private String name;
    private Collection<AttributeRO<?>> additionalAttributes;

    ProductRO()
    {
    }

    public ProductRO(String id, String sku)
    {
        this.id = id;
        this.sku = sku;
    }

    public String getId()
    {
        return id;
    }

    public String getSku()
    {
        return sku;
    }

    public Optional<String> getName()
    {
        return Optional.ofNullable(name);
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public Collection<AttributeRO<?>> getAdditionalAttributes()
    {
        return additionalAttributes;
    }

    public void setAdditionalAttributes(Collection<AttributeRO<?>> additionalAttributes)
    {
        this.additionalAttributes = additionalAttributes;
    }
}
