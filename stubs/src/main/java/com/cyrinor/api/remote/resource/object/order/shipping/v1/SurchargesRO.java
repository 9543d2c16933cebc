// Stand-in for the host's remote order API resource object SurchargesRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.shipping.v1;

import com.cyrinor.api.remote.resource.object.order.common.v1.PriceRO;

import java.util.Collection;

public class SurchargesRO
{
    private Collection<SurchargeRO> distributedBucketSurcharges;
    private PriceRO distributedBucketSurchargesTotal;
    private Collection<SurchargeRO> itemImportSurcharges;
    private Collection<SurchargeRO> itemSurcharges;
    private PriceRO itemSurchargesTotal;
    private PriceRO surchargesTotal;

    public SurchargesRO()
    {
    }

    public void setDistributedBucketSurcharges(Collection<SurchargeRO> distributedBucketSurcharges)
    {
        this.distributedBucketSurcharges = distributedBucketSurcharges;
    }

    public void setDistributedBucketSurchargesTotal(PriceRO distributedBucketSurchargesTotal)
    {
        this.distributedBucketSurchargesTotal = distributedBucketSurchargesTotal;
    }

    public void setItemImportSurcharges(Collection<SurchargeRO> itemImportSurcharges)
    {
        this.itemImportSurcharges = itemImportSurcharges;
    }

    public void setItemSurcharges(Collection<SurchargeRO> itemSurcharges)
    {
        this.itemSurcharges = itemSurcharges;
    }

    public void setItemSurchargesTotal(PriceRO itemSurchargesTotal)
    {
        this.itemSurchargesTotal = itemSurchargesTotal;
    }

    public void setSurchargesTotal(PriceRO surchargesTotal)
    {
        this.surchargesTotal = surchargesTotal;
    }
}
