/*
 * Builds the remote view of one shipping bucket. The ship-to address, shipping method, each
 * product line item and the bucket totals each go through their own injected mapper, and the
 * results are passed to the BucketRO constructor. Shipping instructions and bucket-level shipping
 * discounts are added afterwards, and only when present. The whole bucket is handed to the totals
 * mapper, which reads the same applied-rebate extension this class reads for the discount list.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers.shipping;

import com.cyrinor.api.remote.resource.object.common.address.v1.AddressRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.ItemRO;
import com.cyrinor.api.remote.resource.object.order.promotion.v1.DiscountRO;
import com.cyrinor.api.remote.resource.object.order.shipping.v1.BucketRO;
import com.cyrinor.api.remote.resource.object.order.shipping.v1.BucketTotalsRO;
import com.cyrinor.api.remote.resource.object.order.shipping.v1.ShippingMethodRO;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.order.capi.OrderShippingBucketBO;
import com.cyrinor.component.order.capi.OrderShippingMethodBO;
import com.cyrinor.component.order.capi.extension.OrderShippingBucketBOAppliedRebateExtension;
import com.cyrinor.component.promotion.capi.AppliedRebateBO;

import java.util.Collection;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class BucketROMapper implements ObjectMapper<OrderShippingBucketBO, BucketRO>
{
    // ---------- Members  ----------
    @Inject
    private ObjectMapper<AddressBO,AddressRO> addressROMapper;
    @Inject
    private ObjectMapper<OrderShippingBucketBO,BucketTotalsRO> bucketTotalsROMapper;
    @Inject
    private ObjectMapper<OrderShippingMethodBO,ShippingMethodRO> shippingMethodROMapper;
    @Inject
    private ObjectMapper<OrderProductLineItemBO,ItemRO> itemROMapper;
    @Inject
    private ObjectMapper<Collection<? extends AppliedRebateBO>, Collection<DiscountRO>> discountROCollectionMapper;

    @Override
    public BucketRO resolve(OrderShippingBucketBO shippingBucketBO)
    {
        // There is no null check on the bucket, so a null argument throws NullPointerException
        // here.
        AddressRO shipToAddressRO = addressROMapper.resolve(shippingBucketBO.getShipToAddressBO());
        ShippingMethodRO shippingMethodRO = shippingMethodROMapper.resolve(shippingBucketBO.getOrderShippingMethodBO());

        // One ItemRO is produced per product line item, in the order getAllOrderProductLineItemBOs
        // returns them. A bucket with no line items gets an empty list, not null.
        Collection<ItemRO> itemROs = shippingBucketBO.getAllOrderProductLineItemBOs().stream()
                                          .map(pliBO -> itemROMapper.resolve(pliBO))
                                          .collect(Collectors.toList());

        BucketTotalsRO bucketTotalsRO = bucketTotalsROMapper.resolve(shippingBucketBO);

        BucketRO bucketRO = new BucketRO(shipToAddressRO, shippingMethodRO, itemROs, bucketTotalsRO);

        String shippingInstructions = shippingBucketBO.getShippingInstructions();
        // A null string and an empty string are both treated as absent, and in either case the
        // field is left unset.
        if (shippingInstructions != null && ! shippingInstructions.isEmpty())
        {
            bucketRO.setShippingInstructions(shippingInstructions);
        }

        OrderShippingBucketBOAppliedRebateExtension rebateExt = shippingBucketBO.getExtension(OrderShippingBucketBOAppliedRebateExtension.class);
        // When the extension is present, its shipping rebate list goes straight to the collection
        // mapper without a separate null check of the list.
        if (rebateExt != null)
        {
            bucketRO.setBucketDiscounts(discountROCollectionMapper.resolve(rebateExt.getAppliedShippingRebates()));
        }

        return bucketRO;
    }

}
