// Stand-in for the host's shipping bucket of an order: ship-to address, shipping method, its line items and surcharges.
package com.cyrinor.component.order.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.calculation.capi.orderprocess.SurchargeBO;
import com.cyrinor.component.region.capi.region.Region;

import java.util.Collection;
import java.util.Date;
import java.util.Set;

public interface OrderShippingBucketBO extends BusinessObject
{
    Collection<OrderProductLineItemBO> getAllOrderProductLineItemBOs();

    Collection<OrderProductLineItemBO> getProductLineItemBOs();

    Collection<OrderProductLineItemBO> getOrderProductLineItemBOs();

    Date getRequestedDeliveryDate();

    Integer getDeliveryTimeMin();

    Integer getDeliveryTimeMax();

    boolean isShipAlone();

    OrderShippingMethodBO getOrderShippingMethodBO();

    AddressBO getShipToAddressBO();

    AddressBO getShipToAddress();

    String getShippingInstructions();

    Collection<? extends SurchargeBO> getBucketSurchargeBOs();

    Money getSurchargeTotal();

    Money getSurchargeTotalNet();

    Money getSurchargeTotalGross();

    boolean hasPackSlipMessage();

    OrderPackSlipMessageLineItemBO getOrderPackSlipMessageLineItemBO();

    OrderBO getOrderBO();

    Money getPrice();

    Money getPriceNet();

    Money getPriceGross();

    Set<Region> getRegions();
}
