/*
 * Adapts an order-history order to the shipping-bucket extension contract by building bucket
 * business objects lazily from the extended order's remote data. getShippingBucketBOs is the
 * single source: it builds buckets from the full order resource when present, or else one per
 * destination of the order summary, and caches them in a field. The address queries, the
 * sole-address lookup and the bucket search all iterate that cached collection, so they reflect
 * whatever the first successful build produced. Surcharge totals, surcharge taxes and the
 * restricted-item check answer with fixed values.
 */
package com.cyrinor.adapter.orderhistory.order.internal;

import com.google.common.collect.Lists;
import com.google.inject.Injector;
import com.cyrinor.api.remote.resource.object.common.address.v1.AddressRO;
import com.cyrinor.api.remote.resource.object.order.shipping.v1.BucketRO;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.order.capi.OrderShippingBucketBO;
import com.cyrinor.component.order.capi.OrderShippingMethodBO;
import com.cyrinor.component.order.capi.extension.OrderBOShippingBucketExtension;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class OrderBOShippingBucketExtensionImpl extends AbstractBusinessObjectExtension<OrderBOImpl>
                implements OrderBOShippingBucketExtension<OrderBOImpl>
{
    /**
     *
     *  Initializes a new instance of a <code>OrderBOShippingBucketExtensionImpl</code> with
     *  the passed id and the passed business object.
     * @param extensionID the ID of the extension
     * @param extendedObject the object that will be extended
     *
     */
    public OrderBOShippingBucketExtensionImpl(String extensionID, OrderBOImpl extendedObject)
    {
        super(extensionID, extendedObject);
    }

    /**
     * Filled by field injection after construction, so bucket creation in getShippingBucketBOs
     * works only once injection has run.
     */
    @Inject
    private Injector injector;
    /**
     * Cache for getShipToAddresses; built on the first call and returned as the same list
     * afterwards.
     */
    private Collection<AddressBO> shipToAddresses;
    /**
     * Cache for getShippingBucketBOs; stays null until one of the order's resource objects is
     * available.
     */
    private Collection<OrderShippingBucketBO> buckets;

    @Override
    public boolean hasMultipleShippments()
    {
        return getShippingBucketBOs().size() > 1;
    }

    @Override
    public boolean hasMultipleShipToAddresses()
    {
        // Compares address IDs rather than address objects, so two buckets whose addresses share
        // one ID count as one: addresses x, x give a count of 1 and the result is false.
        return getShippingBucketBOs().stream().map(OrderShippingBucketBO::getShipToAddressBO).map(BusinessObject::getID)
                        .distinct().count() > 1;
    }

    @Override
    public AddressBO getSoleShipToAddressBO()
    {
        if (this.hasMultipleShipToAddresses())
        {
            return null;
        }
        final Collection<? extends OrderShippingBucketBO> shippingBuckets = this.getShippingBucketBOs();
        // With at most one distinct address, the first bucket's address stands for all of them; an
        // empty bucket list yields null.
        if (shippingBuckets.isEmpty())
        {
            return null;
        }
        return shippingBuckets.iterator().next().getShipToAddressBO();
    }

    @Override
    public Collection<? extends AddressBO> getShipToAddresses()
    {
        if (this.shipToAddresses == null)
        {
            // Keyed by address ID so duplicates collapse: buckets with addresses A, B, A give two
            // entries. Buckets without an address are skipped, and because this is a HashMap the
            // resulting list need not follow bucket order.
            final Map<String, AddressBO> map = new HashMap<String, AddressBO>();
            for (final OrderShippingBucketBO bucket : getShippingBucketBOs())
            {
                AddressBO address = bucket.getShipToAddressBO();
                if (address != null)
                {
                    map.put(address.getID(), address);
                }
            }
            this.shipToAddresses = Lists.newArrayList(map.values());
        }
        return this.shipToAddresses;
    }

    @Override
    public boolean hasRestrictedItems()
    {
        return false;
    }

    @Override
    public Collection<? extends OrderShippingBucketBO> getShippingBucketBOs()
    {
        if (buckets == null)
        {
            // The full order resource takes priority over the summary, whose buckets are built
            // only from destination addresses.
            if (getExtendedObject().getOrderRO() != null)
            {
                Collection<BucketRO> bucketROs = getExtendedObject().getOrderRO().getBuckets();
                buckets = new ArrayList<>(bucketROs.size());
                int i = 0;
                for(BucketRO bucketRO : bucketROs)
                {
                    // Bucket IDs are the positions as strings, "0", "1" and so on, and members are
                    // injected before the bucket is added.
                    OrderShippingBucketBOImpl bucket = new OrderShippingBucketBOImpl(String.valueOf(i++), getExtendedObject(), bucketRO);
                    injector.injectMembers(bucket);
                    buckets.add(bucket);
                }
                return buckets;
            }
            else
            {
                // Fallback of one bucket per summary destination address. If neither resource
                // exists, the field stays null, null is returned, and the next call tries again.
                if (getExtendedObject().getOrderSummaryRO() != null)
                {
                    Collection<AddressRO> addressROs = getExtendedObject().getOrderSummaryRO().getDestinations();
                    buckets = new ArrayList<>(addressROs.size());
                    int i = 0;
                    for(AddressRO addressRO : addressROs)
                    {
                        OrderShippingBucketBOImpl bucket = new OrderShippingBucketBOImpl(String.valueOf(i++), getExtendedObject(), addressRO);
                        injector.injectMembers(bucket);
                        buckets.add(bucket);
                    }
                    return buckets;
                }
            }
        }
        return buckets;
    }

    @Override
    public OrderShippingBucketBO getShippingBucketBO(AddressBO address, OrderShippingMethodBO shippingMethod)
    {
        for (OrderShippingBucketBO bucket : getShippingBucketBOs())
        {
            // Returns the first bucket whose method and address are both equal by equals; null if
            // none match.
            if (bucket.getOrderShippingMethodBO().equals(shippingMethod) && bucket.getShipToAddressBO().equals(address))
            {
                return bucket;
            }
        }
        return null;
    }

    @Override
    public Money getShippingTotalWithoutSurcharges()
    {
        return Money.NOT_AVAILABLE;
    }

    @Override
    public Collection<? extends AppliedTax> getSurchargeTaxTotalsByTaxRate()
    {
        return Collections.emptyList();
    }
}
