/*
 * Copies a Quantity's unit and value into a new QuantityRO without any conversion; a null argument
 * throws a NullPointerException.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers.common;

import com.cyrinor.api.remote.resource.object.common.base.v1.QuantityRO;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.foundation.quantity.Quantity;

/**
 * Maps a {@link Quantity} to a {@link QuantityRO}.
 */
public class QuantityROMapper implements ObjectMapper<Quantity, QuantityRO>
{

    @Override
    public QuantityRO resolve(Quantity quantity)
    {
        return new QuantityRO(quantity.getUnit(), quantity.getValue());
    }

}
