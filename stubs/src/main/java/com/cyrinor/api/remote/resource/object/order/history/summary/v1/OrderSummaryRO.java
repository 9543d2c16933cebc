// Stand-in for the host's remote order API resource object OrderSummaryRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.history.summary.v1;

import com.cyrinor.api.remote.resource.object.common.address.v1.AddressRO;
import com.cyrinor.api.remote.resource.object.order.common.v1.PriceRO;

import java.time.OffsetDateTime;
import java.util.Collection;

public class OrderSummaryRO
{
    private String externalOrderUrn;
    private String status;
    private OffsetDateTime creationDate;
    private Integer itemCount;
    private PriceRO grandTotal;
    private Collection<AddressRO> destinations;

    OrderSummaryRO()
    {
    }

    public OrderSummaryRO(String externalOrderUrn, String status, OffsetDateTime creationDate, Integer itemCount, PriceRO grandTotal, Collection<AddressRO> destinations)
    {
        this.externalOrderUrn = externalOrderUrn;
        this.status = status;
        this.creationDate = creationDate;
        this.itemCount = itemCount;
        this.grandTotal = grandTotal;
        this.destinations = destinations;
    }

    public String getExternalOrderUrn()
    {
        return externalOrderUrn;
    }

    public String getStatus()
    {
        return status;
    }

    public OffsetDateTime getCreationDate()
    {
        return creationDate;
    }

    public Integer getItemCount()
    {
        return itemCount;
    }

    public PriceRO getGrandTotal()
    {
        return grandTotal;
    }

    public Collection<AddressRO> getDestinations()
    {
        return destinations;
    }
}
