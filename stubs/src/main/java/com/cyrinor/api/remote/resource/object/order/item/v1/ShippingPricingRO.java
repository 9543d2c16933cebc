// Stand-in for the host's remote order API resource object ShippingPricingRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.item.v1;

import com.cyrinor.api.remote.resource.object.common.tax.v1.TaxItemRO;
import com.cyrinor.api.remote.resource.object.order.common.v1.PriceRO;
import com.cyrinor.api.remote.resource.object.order.promotion.v1.DiscountRO;

import java.util.Collection;
import java.util.Optional;

public class ShippingPricingRO
{
    private PriceRO shippingTotal;
    private Collection<TaxItemRO> taxes;
    private Collection<DiscountRO> itemShippingDiscounts;
    private PriceRO itemShippingDiscountsTotal;

    public ShippingPricingRO()
    {
    }

    public Optional<PriceRO> getShippingTotal()
    {
        return Optional.ofNullable(shippingTotal);
    }

    public void setShippingTotal(PriceRO shippingTotal)
    {
        this.shippingTotal = shippingTotal;
    }

    public Collection<TaxItemRO> getTaxes()
    {
        return taxes;
    }

    public void setTaxes(Collection<TaxItemRO> taxes)
    {
        this.taxes = taxes;
    }

    public void setItemShippingDiscounts(Collection<DiscountRO> itemShippingDiscounts)
    {
        this.itemShippingDiscounts = itemShippingDiscounts;
    }

    public void setItemShippingDiscountsTotal(PriceRO itemShippingDiscountsTotal)
    {
        this.itemShippingDiscountsTotal = itemShippingDiscountsTotal;
    }
}
