// Stand-in for the host's remote order API resource object SurchargeRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.shipping.v1;

import com.cyrinor.api.remote.resource.object.common.tax.v1.TaxItemRO;
import com.cyrinor.api.remote.resource.object.order.common.v1.PriceRO;

import java.util.Collection;
import java.util.Optional;

public class SurchargeRO
{
    private PriceRO amount;
    private String name;
    private String description;
    private Collection<TaxItemRO> taxes;

    SurchargeRO()
    {
    }

    public SurchargeRO(PriceRO amount, String name)
    {
        this.amount = amount;
        this.name = name;
    }

    public PriceRO getAmount()
    {
        return amount;
    }

    public String getName()
    {
        return name;
    }

    public Optional<String> getDescription()
    {
        return Optional.ofNullable(description);
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public Collection<TaxItemRO> getTaxes()
    {
        return taxes;
    }

    public void setTaxes(Collection<TaxItemRO> taxes)
    {
        this.taxes = taxes;
    }
}
