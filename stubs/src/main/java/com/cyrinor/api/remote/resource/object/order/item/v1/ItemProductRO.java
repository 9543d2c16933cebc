// Stand-in for the host's remote order API resource object ItemProductRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.item.v1;

import com.cyrinor.api.remote.resource.object.common.attributes.v1.AttributeRO;

import java.util.Collection;
import java.util.Optional;

public class ItemProductRO
{
    private String id;
    private String sku;
    private String name;
    private Collection<AttributeRO<?>> additionalAttributes;
    private boolean digital;
    private boolean giftCard;

    ItemProductRO()
    {
    }

    public ItemProductRO(String id, String sku)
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

    public void setAdditionalAttributes(Collection<AttributeRO<?>> additionalAttributes)
    {
        this.additionalAttributes = additionalAttributes;
    }

    public void setDigital(boolean digital)
    {
        this.digital = digital;
    }

    public void setGiftCard(boolean giftCard)
    {
        this.giftCard = giftCard;
    }
}
