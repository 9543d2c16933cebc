package com.cyrinor.adapter.orderhistory.order.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.extension.OrderBORecurringExtension;

/**
 * Extension of the {@link OrderBO}.
 *
 * Implementation of the {@link OrderBORecurringExtension} for the {@link OrderBO}.
 */
public class OrderBORecurringExtensionImpl extends AbstractBusinessObjectExtension<OrderBO> implements OrderBORecurringExtension
{
    /**
     * Constructor.
     *
     * @param extensionID    the extension id of the {@link OrderBORecurringExtensionImpl}.
     * @param extendedObject the {@link OrderBO} which is extended by the {@link OrderBORecurringExtensionImpl}.
     */
    public OrderBORecurringExtensionImpl(String extensionID, OrderBO extendedObject)
    {
        // Holds only the id and the extended order; it keeps no recurring state of its own.
        super(extensionID, extendedObject);
    }

    /**
     * Gets the unique identifier of the relevant recurring order.
     *
     * @return null
     */
    @Override
    public String getRecurringOrderID()
    {
        // Always null, because setRecurringOrderID stores nothing.
        return null;
    }

    /**
     * Setting the recurring order id is not supported; does nothing.
     *
     * @param recurringOrderID
     */
    @Override
    public void setRecurringOrderID(String recurringOrderID)
    {

    }

    /**
     * Indication whether the order is created via order recurring service.
     *
     * @return false
     */
    @Override
    public boolean isRecurring()
    {
        // Always false, so orders seen through this adapter never count as recurring.
        return false;
    }

    /**
     * Returns the business defined order number of the connected recurring order.
     *
     * @return null
     */
    @Override
    public String getRecurringOrderDocumentNo()
    {
        return null;
    }
}
