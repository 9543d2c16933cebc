/*
 * Order repository contract with a lookup by external ID.
 */
package com.cyrinor.adapter.orderstatusimport.xml.internal.boid;

import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderBORepository;

public interface ExtendedOrderBORepository extends OrderBORepository
{
    /**
     * Returns null if the ID is malformed or its domain is unknown.
     */
    public OrderBO getStatusImportOrderBO(String externalID);
}
