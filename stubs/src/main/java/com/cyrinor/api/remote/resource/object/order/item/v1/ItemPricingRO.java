// Stand-in for the host's remote order API resource object ItemPricingRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.item.v1;

import com.cyrinor.api.remote.resource.object.order.shipping.v1.SurchargesRO;

import java.util.Optional;

public class ItemPricingRO
{
    private SalesPricingRO salesPricing;
    private ShippingPricingRO shippingPricing;
    private SurchargesRO surcharges;

    public ItemPricingRO()
    {
    }

    public Optional<SalesPricingRO> getSalesPricing()
    {
        return Optional.ofNullable(salesPricing);
    }

    public void setSalesPricing(SalesPricingRO salesPricing)
    {
        this.salesPricing = salesPricing;
    }

    public Optional<ShippingPricingRO> getShippingPricing()
    {
        return Optional.ofNullable(shippingPricing);
    }

    public void setShippingPricing(ShippingPricingRO shippingPricing)
    {
        this.shippingPricing = shippingPricing;
    }

    public void setSurcharges(SurchargesRO surcharges)
    {
        this.surcharges = surcharges;
    }
}
