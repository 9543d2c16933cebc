// Stand-in for the host's remote order API resource object SurchargeRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.shipping.v1;

import com.cyrinor.api.remote.resource.object.common.tax.v1.TaxItemRO;
import com.cyrinor.api.remote.resource.object.order.common.v1.PriceRO;

import java.util.Collection;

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

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setTaxes(Collection<TaxItemRO> taxes)
    {
        this.taxes = taxes;
    }
}
