package com.cyrinor.adapter.orderstatusimport.xml.service;

import com.cyrinor.adapter.orderstatusimport.xml.binding.OrderXML;
import com.cyrinor.adapter.orderstatusimport.xml.binding.OrdersXML;
import com.cyrinor.adapter.orderstatusimport.xml.binding.PaymentTransactionXML;
import com.cyrinor.adapter.orderstatusimport.xml.binding.ProductLineItemXML;
import com.cyrinor.adapter.orderstatusimport.xml.internal.boid.BOIDHelper;
import com.cyrinor.adapter.orderstatusimport.xml.internal.boid.ExtendedOrderBORepository;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.orderprocess.capi.order.OrderBOPaymentExtension;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;

/**
 * Copies status values from parsed XML onto existing order objects; it never creates or removes
 * objects, and an order, line item or transaction that is not found is logged and skipped.
 */
public class OrderStatusImportDataMapper
{
    /**
     * Import the orders from the XML.
     * @param repository    the repository where to get the order BO
     * @param ordersXML     the imported orders XML object
     */
    public void importOrders(OrderBORepository repository, OrdersXML ordersXML)
    {
        // A document without order entries imports nothing.
        if (ordersXML.getOrders() != null)
        {
            for (OrderXML orderXML : ordersXML.getOrders())
            {
                importOrder(repository, orderXML);
            }
        }
    }

    /**
     * Import the orders from the XML. This methods is can be overwritten to customizing the import.
     * @param repository    the repository where to get the order BO
     * @param orderXML      the imported order XML object
     */
    protected void importOrder(OrderBORepository repository, OrderXML orderXML)
    {
        // Throws instead of returning null when the repository has the wrong type, which aborts
        // the whole file and not just this order.
        OrderBO bo = getObjectBySemanticID(repository, orderXML.getID());

        if (bo == null)
        {
            Logger.warn(this, "Order with id '{}' not found.", orderXML.getID());
            return;
        }

        // Map the status. If the status value is incorrect the field is not updated. 
        if (orderXML.getStatus() != null)
        {
            try
            {
                bo.setStatus(orderXML.getStatus());
            }
            catch (IllegalArgumentException ex)
            {
                Logger.error(this, "Skipping invalid status '{}' for order '{}'.", 
                                orderXML.getStatus(), bo.getID());
            }
        }

        // Map the toBeDeleted flag
        if (orderXML.isToBeDeleted() != null)
        {
            // A missing flag leaves the stored value unchanged, and it is applied even when the
            // status above was rejected.
            bo.setToBeDeleted(orderXML.isToBeDeleted());
        }

        // Map all line items
        if (orderXML.getPLIs() != null)
        {
            for (ProductLineItemXML pli : orderXML.getPLIs())
            {
                importPLI(bo, pli);
            }
        }

        // Map all payment transactions
        if (orderXML.getPaymentTransactions() != null)
        {
            for (PaymentTransactionXML pt : orderXML.getPaymentTransactions())
            {
                importPaymentTransaction(bo, pt);
            }
        }
    }

    /**
     * Import one PLI from the XML. This methods is can be overwritten to customizing the import.
     * @param order     the PLI's order BO 
     * @param pli       the imported PLI XML object           
     */
    protected void importPLI(OrderBO order, ProductLineItemXML pli)
    {
        // Line items are matched by semantic ID within this order only, so an ID from another
        // order only produces a warning.
        OrderProductLineItemBO pliBO = getObjectBySemanticID(order, pli.getID());

        if (pliBO == null)
        {
            Logger.warn(this, "PLI with id '{}' not found in order with id '{}'.", 
                            pli.getID(), order.getID());
            return;
        }

        // Map the fulfillment status. If the status value is incorrect the field is not updated. 
        if (pli.getFulfillmentStatus() != null)
        {
            try
            {
                pliBO.setFulfillmentStatus(pli.getFulfillmentStatus());
            }
            catch (IllegalArgumentException ex)
            {
                Logger.error(this, "Skipping invalid fulfillment status '{}' for line item '{}' at order '{}'.",
                                pli.getFulfillmentStatus(), pli.getID(), order.getID());
            }
        }
    }

    /**
     * Import one payment transaction from the XML. This methods is can be overwritten to customizing the import.
     * @param order     the PLI's order BO 
     * @param pt        the imported payment transaction XML object           
     */
    protected void importPaymentTransaction(OrderBO order, PaymentTransactionXML pt)
    {
        PaymentTransactionBO ptBO = 
                        getObjectBySemanticID(order.<OrderBOPaymentExtension>getExtension(OrderBOPaymentExtension.class), 
                                        pt.getID());

        if (ptBO == null)
        {
            Logger.warn(this, "PaymentTransaction with id '{}' not found in order with id '{}'.", 
                            pt.getID(), order.getID());
            return;
        }

        // Map the status. If the status value is incorrect the field is not updated. 
        if (pt.getStatus() != null)
        {
            try
            {
                // Every imported transaction status change carries this same fixed text.
                ptBO.setStatus(pt.getStatus(), "Transaction status imported.");
            }
            catch (IllegalArgumentException ex)
            {
                Logger.error(this, "Skipping invalid status '{}' for payment transaction '{}' at order '{}'.",
                                pt.getStatus(), ptBO.getID(), order.getID());
            }
        }
    }

    /**
     * Lookup by semantic ID needs the extended repository; any other repository type is treated as
     * a configuration error.
     */
    private OrderBO getObjectBySemanticID(OrderBORepository repository, String id)
    {
        if (!(repository instanceof ExtendedOrderBORepository))
        {
            throw new RuntimeException("Invalid order repository. Got '" + repository.getClass().getName()
                            + "' but expected an instance of '" + ExtendedOrderBORepository.class + "'.");
        }
        
        ExtendedOrderBORepository extendedRepository = (ExtendedOrderBORepository)repository;
        
        return extendedRepository.getStatusImportOrderBO(id);
    }

    /**
     * Linear scan over the order's line items; with duplicate semantic IDs the first match wins,
     * and null means no match.
     */
    private OrderProductLineItemBO getObjectBySemanticID(OrderBO order, String id)
    {
        for (OrderProductLineItemBO pli : order.getProductLineItemBOs())
        {
            if (BOIDHelper.getSemanticID(pli).equals(id))
            {
                return pli;
            }
        }
        
        return null;
    }

    /**
     * Same scan over the payment transactions reached through the order's payment extension; first
     * match wins, null when none matches.
     */
    private PaymentTransactionBO getObjectBySemanticID(OrderBOPaymentExtension<? extends OrderBO> extension,
                    String id)
    {
        for (PaymentTransactionBO pt : extension.getPaymentTransactions())
        {
            if (BOIDHelper.getSemanticID(pt).equals(id))
            {
                return pt;
            }
        }
        
        return null;
    }
}
