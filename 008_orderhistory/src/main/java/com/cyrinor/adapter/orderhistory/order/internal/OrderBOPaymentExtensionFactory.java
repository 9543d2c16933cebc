package com.cyrinor.adapter.orderhistory.order.internal;

import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;

import javax.inject.Inject;

/**
 * Factory for business object extensions for object types that are {@link OrderBOImpl}
 */
public class OrderBOPaymentExtensionFactory extends AbstractBusinessObjectExtensionFactory<OrderBOImpl>
{
    /**
     * The extension class
     */
    private static final Class<?> EXTENSION_CLASS = OrderBOPaymentExtensionImpl.class;

    /**
     * ID of the extension
     */
    private static final String EXTENSION_ID = "Payment";

    /**
     * Injector - used to inject the members of the created payment extension
     */
    @Inject
    private Injector injector;

    /**
     * Creates the extension for a concrete order business object.
     *
     * @param object The business object to be extended.
     * @return A new created payment extension.
     */
    @Override
    public BusinessObjectExtension<OrderBOImpl> createExtension(OrderBOImpl object)
    {
        // The extension is created with new, so its @Inject fields, including its injector, stay
        // unset until injectMembers runs. It gets the fixed id "Payment".
        OrderBOPaymentExtensionImpl ext = new OrderBOPaymentExtensionImpl(EXTENSION_ID, object);
        injector.injectMembers(ext);
        return ext;
    }

    /**
     * Returns the direct supertype of the extended type . The supertype is used to evaluate the applicability of the extension.
     *
     * @return the type of {@link OrderBOImpl}.
     */
    @Override
    public Class<OrderBOImpl> getExtendedType()
    {
        // Ties the factory to OrderBOImpl, whose getOrderRO the payment extension reads.
        return OrderBOImpl.class;
    }
}
