/*
 * Produces the product summary attached to an order item. It reuses the general ProductRO mapping
 * for id, SKU, name and attributes. It then adds two flags computed from the business object: gift
 * card from the product's service type, and digital from the freight classes found through the
 * current application. Both flag checks fall back to false whenever a piece they need is absent.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers.item;

import com.cyrinor.adapter.ordersubmission.service.internal.mappers.AbstractROMapper;
import com.cyrinor.api.remote.resource.object.order.item.v1.ItemProductRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.ProductRO;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.mvc.capi.product.ServiceTypeBO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;
import com.cyrinor.component.shipping.capi.freightclass.FreightClassRepository;

import java.util.Set;

import javax.inject.Inject;

public class ItemProductROMapper extends AbstractROMapper<ProductBO, ItemProductRO>
{
    @Inject
    private ObjectMapper<ProductBO, ProductRO> productMapper;

    @Inject
    private CurrentApplicationProvider currentApplicationProvider;

    @Override
    public ItemProductRO resolve(final ProductBO source)
    {
        // Unlike the other mappers here, no null check is made first, so null input is handled by
        // the product mapper.
        final ProductRO productRO = productMapper.resolve(source);

        final ItemProductRO itemProductRO = new ItemProductRO(productRO.getId(), productRO.getSku());
        // The ProductRO name is an Optional, and an absent name is stored as null.
        itemProductRO.setName(productRO.getName().orElse(null));
        itemProductRO.setAdditionalAttributes(productRO.getAdditionalAttributes());
        itemProductRO.setDigital(isDigital(source));
        itemProductRO.setGiftCard(isGiftCard(source));

        return itemProductRO;
    }

    /**
     * True only when the product has a service type that is a digital or a physical gift card. A
     * product with no service type counts as not a gift card.
     */
    private boolean isGiftCard(final ProductBO product)
    {
        final ServiceTypeBO serviceType = product.getServiceTypeBO();
        return serviceType != null ? serviceType.isDigitalGiftCard() || serviceType.isPhysicalGiftCard() : false;
    }

    private boolean isDigital(final ProductBO product)
    {
        // A null provider, application or repository each yields false, so the flag falls back to
        // non-digital instead of throwing.
        if (currentApplicationProvider == null)
        {
            return false;
        }

        final Application application = currentApplicationProvider.get();
        if (application == null)
        {
            return false;
        }

        // a product counts as digital if any of its freight classes is digital
        final FreightClassRepository freightClassRepository =
                (FreightClassRepository)application.getApplicationType().getNamedObject("freightClassRepository");
        // The repository is looked up by name on the application type and cast. If nothing is
        // registered under that name, the result is null and the flag is false.
        if (freightClassRepository == null)
        {
            return false;
        }

        final Set<FreightClass> freightClasses = freightClassRepository.getFreightClasses(product.getProductRef());
        // A null set and an empty set both give false. anyMatch stops at the first digital freight
        // class it finds.
        return freightClasses != null ? freightClasses.stream().anyMatch(freightClass -> freightClass.isDigital()) : false;
    }
}
