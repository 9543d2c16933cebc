/*
 * Maps an order shipping method to a ShippingMethodRO built from its ID. The display name is added
 * only when it is non-empty. Additional attributes come from the injected attribute mapper, which
 * receives the shipping method as a BusinessObject.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers.shipping;

import com.cyrinor.api.remote.resource.object.common.attributes.v1.AttributeRO;
import com.cyrinor.api.remote.resource.object.order.shipping.v1.ShippingMethodRO;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.order.capi.OrderShippingMethodBO;

import java.util.Collection;

import javax.inject.Inject;

public class ShippingMethodROMapper implements ObjectMapper<OrderShippingMethodBO, ShippingMethodRO>
{
    // ---------- Members  ----------
    @Inject
    private ObjectMapper<BusinessObject,Collection<AttributeRO<?>>> attributeROCollectionMapper;

    @Override
    public ShippingMethodRO resolve(OrderShippingMethodBO shippingMethodBO)
    {
        String id = shippingMethodBO.getId();
        ShippingMethodRO shippingMethodRO = new ShippingMethodRO(id);

        String name = shippingMethodBO.getDisplayName();
        // A null or empty display name leaves the name unset, and the result keeps only its ID and
        // attributes.
        if (name != null && ! name.isEmpty())
        {
            shippingMethodRO.setName(name);
        }

        Collection<AttributeRO<?>> attributes = attributeROCollectionMapper.resolve(shippingMethodBO);
        // Attributes are set without a check, to whatever the attribute mapper returns.
        shippingMethodRO.setAdditionalAttributes(attributes);

        return shippingMethodRO;
    }
}
