/*
 * Converts an order warranty line item into a remote WarrantyRO using two injected mappers. One
 * maps the line item's product into the ProductRO that the WarrantyRO is built around. The other
 * maps the line item itself to item pricing.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers.item;

import com.cyrinor.adapter.ordersubmission.service.internal.mappers.AbstractROMapper;
import com.cyrinor.api.remote.resource.object.order.item.v1.ItemPricingRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.ProductRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.WarrantyRO;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.order.capi.extension.OrderWarrantyLineItemBO;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.Objects;

import javax.inject.Inject;

public class WarrantyROMapper extends AbstractROMapper<OrderWarrantyLineItemBO, WarrantyRO>
{
    // ---------- Members  ----------
    @Inject
    private ObjectMapper<ProductBO,ProductRO> productMapper;
    @Inject
    private ObjectMapper<OrderProductLineItemBO,ItemPricingRO> itemPricingMapper;

    @Override
    public WarrantyRO resolve(OrderWarrantyLineItemBO source)
    {
        // A null source throws NullPointerException before either delegate mapper is called.
        Objects.requireNonNull(source);

        ProductRO productRO = productMapper.resolve(source.getProductBO());

        WarrantyRO warrantyRO = new WarrantyRO(productRO);
        // The whole warranty line item goes to the pricing mapper, which takes it as an
        // OrderProductLineItemBO, so pricing comes from the line item and not from its product.
        warrantyRO.setItemPricing(itemPricingMapper.resolve(source));

        return warrantyRO;
    }

}
