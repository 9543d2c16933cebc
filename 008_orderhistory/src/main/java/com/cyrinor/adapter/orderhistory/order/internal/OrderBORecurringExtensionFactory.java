package com.cyrinor.adapter.orderhistory.order.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.order.capi.OrderBO;

/**
 * Factory of the {@link OrderBORecurringExtensionImpl}.
 */
public class OrderBORecurringExtensionFactory extends AbstractBusinessObjectExtensionFactory<OrderBO>
{
    /**
     * Creates a new {@link OrderBORecurringExtensionImpl} extension object for the given order business object.
     *
     * @param object the business object to create the extension for.
     *
     * @return the extension which is created for the order business object <code>object</code>.
     */
    @Override
    public BusinessObjectExtension<OrderBO> createExtension(OrderBO object)
    {
        // No members are injected, because the extension has no injected fields. Its id is the
        // fixed "RecurringOrder".
        return new OrderBORecurringExtensionImpl("RecurringOrder", object);
    }

    /**
     * Returns the direct supertype of the extended type . The supertype is used to evaluate the applicability of the extension.
     *
     * @return the type of {@link OrderBO}.
     */
    @Override
    public Class<OrderBO> getExtendedType()
    {
        // Declared for OrderBO in general, but isApplicable narrows which orders get the
        // extension.
        return OrderBO.class;
    }

    /**
     * Checks whether this extension for the given business object is applicable.
     *
     * @param object the object which should be extended.
     *
     * @return <code>true</code> if this extension is applicable, otherwise <code>false</code>.
     */
    @Override
    public boolean isApplicable(BusinessObject object)
    {
        // True for OrderBOImpl and its subclasses; other OrderBO implementations get no extension
        // from this factory. A null object throws a NullPointerException.
        return OrderBOImpl.class.isAssignableFrom(object.getClass());
    }
}
