// Stand-in for the host's remote order API resource object LineItemRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.item.v1;

import com.cyrinor.api.remote.resource.object.common.base.v1.QuantityRO;

import java.time.LocalDate;
import java.util.Optional;

public class LineItemRO
{
    private Integer position;
    private QuantityRO quantity;
    private LocalDate desiredDeliveryDate;

    LineItemRO()
    {
    }

    public LineItemRO(Integer position, QuantityRO quantity)
    {
        this.position = position;
        this.quantity = quantity;
    }

    public Integer getPosition()
    {
        return position;
    }

    public QuantityRO getQuantity()
    {
        return quantity;
    }

    public Optional<LocalDate> getDesiredDeliveryDate()
    {
        return Optional.ofNullable(desiredDeliveryDate);
    }

    public void setDesiredDeliveryDate(LocalDate desiredDeliveryDate)
    {
        this.desiredDeliveryDate = desiredDeliveryDate;
    }
}
