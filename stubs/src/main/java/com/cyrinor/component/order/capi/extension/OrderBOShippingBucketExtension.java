// Stand-in for the host's shipping bucket extension of an order.
package com.cyrinor.component.order.capi.extension;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderShippingBucketBO;
import com.cyrinor.component.order.capi.OrderShippingMethodBO;

import java.util.Collection;

public interface OrderBOShippingBucketExtension<T extends OrderBO> extends BusinessObjectExtension<T>
{
    boolean hasMultipleShippments();

    boolean hasMultipleShipToAddresses();

    AddressBO getSoleShipToAddressBO();

    Collection<? extends AddressBO> getShipToAddresses();

    boolean hasRestrictedItems();

    Collection<? extends OrderShippingBucketBO> getShippingBucketBOs();

    OrderShippingBucketBO getShippingBucketBO(AddressBO address, OrderShippingMethodBO shippingMethod);

    Money getShippingTotalWithoutSurcharges();

    Collection<? extends AppliedTax> getSurchargeTaxTotalsByTaxRate();
}
