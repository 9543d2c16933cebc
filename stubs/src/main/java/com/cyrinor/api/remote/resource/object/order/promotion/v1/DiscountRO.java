// Stand-in for the host's remote order API resource object DiscountRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.promotion.v1;

import com.cyrinor.api.remote.resource.object.order.common.v1.PriceRO;

public class DiscountRO
{
    private String id;
    private String type;
    private PriceRO amount;
    private String code;
    private String description;

    DiscountRO()
    {
    }

    public DiscountRO(String id, String type)
    {
        this.id = id;
        this.type = type;
    }

    public void setAmount(PriceRO amount)
    {
        this.amount = amount;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }
}
