/*
 * Converts a product business object into the ProductRO used in order submission, carrying its id,
 * SKU, name and additional attributes. The id is derived from the product reference, and
 * attributes come from a generic attribute mapper.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers.item;

import com.cyrinor.adapter.ordersubmission.service.internal.mappers.AbstractROMapper;
import com.cyrinor.api.remote.resource.object.common.attributes.v1.AttributeRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.ProductRO;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.Collection;
import java.util.Objects;

import javax.inject.Inject;

public class ProductROMapper extends AbstractROMapper<ProductBO, ProductRO>
{
    @Inject
    private ObjectMapper<BusinessObject, Collection<AttributeRO<?>>> attributeROCollectionMapper;

    @Override
    public ProductRO resolve(final ProductBO product)
    {
        Objects.requireNonNull(product);

        // The id is the string form of the product reference. A null reference throws a
        // NullPointerException at this point.
        final String productID = product.getProductRef().toString();
        final String productSKU = product.getSKU();
        final ProductRO productRO = new ProductRO(productID, productSKU);

        productRO.setName(product.getName());

        final Collection<AttributeRO<?>> additionalAttributes = attributeROCollectionMapper.resolve(product);
        // A null attribute collection leaves the RO's attributes untouched. An empty collection is
        // still set.
        if (additionalAttributes != null)
        {
            productRO.setAdditionalAttributes(additionalAttributes);
        }

        return productRO;
    }
}
