/*
 * Maps the line-level data of a product line item into a LineItemRO: position, quantity and an
 * optional desired delivery date. Quantity conversion is handed to an injected mapper. The date is
 * converted locally to a calendar day.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers.item;

import com.cyrinor.adapter.ordersubmission.service.internal.mappers.AbstractROMapper;
import com.cyrinor.api.remote.resource.object.common.base.v1.QuantityRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.LineItemRO;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.Objects;

import javax.inject.Inject;

public class LineItemROMapper extends AbstractROMapper<OrderProductLineItemBO, LineItemRO>
{
    @Inject
    private ObjectMapper<Quantity, QuantityRO> quantityMapper;

    @Override
    public LineItemRO resolve(final OrderProductLineItemBO source)
    {
        Objects.requireNonNull(source);

        // The position is a boxed Integer and is passed on as is, without any check.
        final Integer position = source.getPosition();
        final QuantityRO quantity = quantityMapper.resolve(source.getQuantity());

        final LineItemRO lineItemRO = new LineItemRO(position, quantity);
        // The desired delivery date is optional. Without it, the RO field stays unset.
        if (source.getDesiredDeliveryDate() != null)
        {
            lineItemRO.setDesiredDeliveryDate(asLocalDate(source.getDesiredDeliveryDate()));
        }

        return lineItemRO;
    }

    /**
     * Converts a Date to a calendar day in the JVM's default time zone. The same instant can
     * therefore yield different days on servers in different zones. For example, 23:30 UTC becomes
     * the next day under UTC+2.
     */
    private static LocalDate asLocalDate(final Date date)
    {
        return Instant.ofEpochMilli(date.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
