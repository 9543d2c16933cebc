package com.cyrinor.adapter.orderhistory.order.internal;

import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.order.capi.extension.OrderBOShippingBucketExtension;

import javax.inject.Inject;

/**
 * Factory for business object extensions for object types that are {@link OrderBOImpl}
 */
public class OrderBOShippingBucketExtensionFactory extends AbstractBusinessObjectExtensionFactory<OrderBOImpl>
{
    /**
     * The extension class
     */
    private static final Class<?> EXTENSION_CLASS = OrderBOShippingBucketExtensionImpl.class;

    /**
     * Injector - used to inject the members of the created shipping bucket extension
     */
    @Inject
    private Injector injector;

    /**
     * Creates the {@link OrderBOShippingBucketExtension} for a concrete order business object.
     *
     * @param object The order business object to be extended.
     * @return A new created order shipping bucket extension.
     */
    @Override
    public BusinessObjectExtension<OrderBOImpl> createExtension(OrderBOImpl object)
    {
        // The id "ShippingBucket" must match the name OrderBOImpl passes to getExtension.
        // Otherwise the order finds no buckets and its line item lists come back empty.
        OrderBOShippingBucketExtension<OrderBOImpl> extension
                = new OrderBOShippingBucketExtensionImpl("ShippingBucket", object);
        // Created with new, so its @Inject fields are set only by this call.
        this.injector.injectMembers(extension);
        // The raw cast returns the extension as the factory's result type. The object is always
        // the OrderBOShippingBucketExtensionImpl created above.
        return (BusinessObjectExtension)extension;
    }

    /**
     * Returns the direct supertype of the extended type . The supertype is used to evaluate the applicability of the extension.
     *
     * @return the type of {@link OrderBOImpl}.
     */
    @Override
    public Class<OrderBOImpl> getExtendedType()
    {
        return OrderBOImpl.class;
    }

}
