/*
 * Gathers the surcharge data of one product line item into a SurchargesRO. There are three
 * surcharge lists (distributed bucket, item import, item), each converted by the collection
 * mapper. There are three totals (distributed bucket, item, overall), each combined from net and
 * gross by PriceROMapper. Each field is set on its own and only when its source is present, so a
 * line item with no surcharge data maps to an empty SurchargesRO.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers.shipping;

import com.cyrinor.adapter.ordersubmission.service.internal.mappers.AbstractROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.common.PriceROMapper;
import com.cyrinor.api.remote.resource.object.order.shipping.v1.SurchargeRO;
import com.cyrinor.api.remote.resource.object.order.shipping.v1.SurchargesRO;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.calculation.capi.orderprocess.SurchargeBO;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;

import java.util.Collection;
import java.util.Objects;

import javax.inject.Inject;

public class SurchargesROMapper extends AbstractROMapper<OrderProductLineItemBO, SurchargesRO>
{
    // ---------- Members  ----------
    @Inject
    private PriceROMapper priceROMapper;
    @Inject
    private ObjectMapper<Collection<? extends SurchargeBO>,Collection<SurchargeRO>> surchargeCollectionMapper;

    @Override
    public SurchargesRO resolve(OrderProductLineItemBO source)
    {
        Objects.requireNonNull(source);

        SurchargesRO surchargesRO = new SurchargesRO();

        // A null list is never passed to the collection mapper. An empty list is still mapped and
        // set as an empty collection.
        if (source.getDistributedBucketSurchargeBOs() != null) {
            surchargesRO.setDistributedBucketSurcharges(surchargeCollectionMapper.resolve(source.getDistributedBucketSurchargeBOs()));
        }
        // A total needs both net and gross to be non-null, and availability is not checked here.
        // For example, a non-null net with a null gross leaves the total unset, while two
        // unavailable values are still mapped.
        if (source.getDistributedBucketSurchargesTotalNet() != null && source.getDistributedBucketSurchargesTotalGross() != null) {
            surchargesRO.setDistributedBucketSurchargesTotal(priceROMapper.resolve(
                source.getDistributedBucketSurchargesTotalNet(),
                source.getDistributedBucketSurchargesTotalGross()));
        }
        // Import surcharges have a list but no matching total field in this mapping.
        if (source.getItemImportSurchargeBOs() != null) {
            surchargesRO.setItemImportSurcharges(surchargeCollectionMapper.resolve(source.getItemImportSurchargeBOs()));
        }
        if (source.getItemSurchargeBOs() != null) {
            surchargesRO.setItemSurcharges(surchargeCollectionMapper.resolve(source.getItemSurchargeBOs()));
        }
        if (source.getItemSurchargesTotalNet() != null && source.getItemSurchargesTotalGross() != null) {
            surchargesRO.setItemSurchargesTotal(priceROMapper.resolve(source.getItemSurchargesTotalNet(),
                source.getItemSurchargesTotalGross()));
        }
        // The overall total comes from the line item's own getters and is not summed from the
        // distributed bucket and item totals set above.
        if (source.getSurchargesTotalNet() != null && source.getSurchargesTotalGross() != null) {
            surchargesRO.setSurchargesTotal(priceROMapper.resolve(source.getSurchargesTotalNet(),
                source.getSurchargesTotalGross()));
        }

        return surchargesRO;
    }

}
