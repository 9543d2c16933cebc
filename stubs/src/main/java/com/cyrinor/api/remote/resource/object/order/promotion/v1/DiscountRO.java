// Stand-in for the host's remote order API resource object DiscountRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.promotion.v1;

import com.cyrinor.api.remote.resource.object.order.common.v1.PriceRO;

import java.util.Optional;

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

    public String getId()
    {
        return id;
    }

    public String getType()
    {
        return type;
    }

    public Optional<PriceRO> getAmount()
    {
        return Optional.ofNullable(amount);
    }

    public void setAmount(PriceRO amount)
    {
        this.amount = amount;
    }

    public Optional<String> getCode()
    {
        return Optional.ofNullable(code);
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public Optional<String> getDescription()
    {
        return Optional.ofNullable(description);
    }

    public void setDescription(String description)
    {
        this.description = description;
    }
}
