/*
 * Registers OrderStatusImportServiceImpl as the implementation class for the base order status
 * import service definition.
 */
package com.cyrinor.adapter.orderstatusimport.xml.service;

import com.cyrinor.component.order.impex.capi.statusimport.order.BaseOrderStatusImportServiceDefinition;

public class OrderStatusImportServiceDefinition extends BaseOrderStatusImportServiceDefinition
{
    public OrderStatusImportServiceDefinition()
    {
        super(OrderStatusImportServiceImpl.class);
    }
}
