/*
 * Wraps a remote shipping bucket resource as an order shipping bucket business object and turns
 * its items into OrderProductLineItemBOImpl instances. On first request each item is wrapped,
 * member-injected through the Guice injector, sorted with OrderProductLineItemBOComparatorImpl and
 * cached; the visible list without hidden gifts is derived from that cache. A bucket created from
 * an address alone has no items. The ship-to address is converted by an injected factory, while
 * pricing, surcharge, delivery and shipping-method data are reported as null, false or empty.
 */
package com.cyrinor.adapter.orderhistory.order.internal;

import com.google.inject.Injector;
import com.cyrinor.api.remote.resource.object.common.address.v1.AddressRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.ItemRO;
import com.cyrinor.api.remote.resource.object.order.shipping.v1.BucketRO;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.calculation.capi.orderprocess.SurchargeBO;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderPackSlipMessageLineItemBO;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.order.capi.OrderShippingBucketBO;
import com.cyrinor.component.order.capi.OrderShippingMethodBO;
import com.cyrinor.component.region.capi.region.Region;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * The order shipping bucket business object implementation.
 */
public class OrderShippingBucketBOImpl extends AbstractBusinessObject implements OrderShippingBucketBO
{

    @Inject
    private OrderHistoryAddressBOFactory addressFactory;

    /**
     * Used to inject each created line item, which needs its application provider for product
     * lookups.
     */
    @Inject
    private Injector injector;

    private OrderBO order;

    private AddressRO shipToAddress;

    /**
     * Cache of every wrapped item in sorted order, null until the first call to
     * getAllOrderProductLineItemBOs.
     */
    private List<OrderProductLineItemBO> allProductLineItems;

    /**
     * Cache of the items without hidden gifts, built from the full list on first use.
     */
    private List<OrderProductLineItemBO> productLineItems;

    /**
     * Null when the address-only constructor was used, which makes the bucket itemless.
     */
    private BucketRO bucket;

    /**
     * Constructor. Create a new instance of OrderShippingBucketBOImpl.
     *
     * @param id ID for the bucket
     * @param order owner of the bucket
     * @param bucket bucket to be wrapped
     */
    public OrderShippingBucketBOImpl(final String id, final OrderBO order, final BucketRO bucket)
    {
        this(id, order, bucket.getShipToAddress());
        // Assigned after the chained constructor call because Java requires that call to come
        // first.
        this.bucket = bucket;
    }

    /**
     * Constructor. Create a new instance of OrderShippingBucketBOImpl.
     *
     * @param id ID for the bucket
     * @param order owner of the bucket
     * @param shipToAddress ship to address to be stored in the bucket
     */
    public OrderShippingBucketBOImpl(final String id, final OrderBO order, final AddressRO shipToAddress)
    {
        // The ID joins the order ID and the bucket ID, so order "A1" with bucket "2" yields
        // "A1-2".
        super(order.getID() + "-" + id, order.getContext());
        this.order = order;
        this.shipToAddress = shipToAddress;
    }

    @Override
    public Collection<OrderProductLineItemBO> getAllOrderProductLineItemBOs()
    {
        if (allProductLineItems == null)
        {
            // Without a bucket resource the list starts empty, yet it is still cached and sorted
            // like a filled one.
            if (bucket == null)
            {
                allProductLineItems = new ArrayList<OrderProductLineItemBO>();
            }
            else
            {
                final Collection<ItemRO> plis = bucket.getItems();
                allProductLineItems = new ArrayList<>(plis.size());
                for (final ItemRO item : plis)
                {
                    final OrderProductLineItemBO orderPli = getProductLineItemBO(item);
                    // Items for which no line item is returned are logged with their position and
                    // left out of the list rather than stored as null.
                    if (orderPli == null)
                    {
                        Logger.warn(this, "Found bucket {} with invalid productlineItem at postion {} ", getID(),
                                        item.getLineItem().getPosition());
                    }
                    else
                    {
                        allProductLineItems.add(orderPli);
                    }
                }
            }
            Collections.sort(allProductLineItems, new OrderProductLineItemBOComparatorImpl());
        }
        // Returns an unmodifiable copy, so callers can neither change the cache nor observe later
        // changes to it; each call allocates a new list.
        return Collections.unmodifiableCollection(new ArrayList<OrderProductLineItemBO>(allProductLineItems));
    }

    @Override
    public Collection<OrderProductLineItemBO> getProductLineItemBOs()
    {
        return getOrderProductLineItemBOs();
    }

    @Override
    public Collection<OrderProductLineItemBO> getOrderProductLineItemBOs()
    {
        if (productLineItems == null)
        {
            productLineItems = new ArrayList<OrderProductLineItemBO>();
            for (final OrderProductLineItemBO item : getAllOrderProductLineItemBOs())
            {
                // Items built by this bucket report isHiddenGift as false, so this list contains
                // the same items as the full list.
                if ((item != null) && !item.isHiddenGift())
                {
                    productLineItems.add(item);
                }
            }
            Collections.sort(productLineItems, new OrderProductLineItemBOComparatorImpl());
        }
        return Collections.unmodifiableCollection(new ArrayList<OrderProductLineItemBO>(productLineItems));
    }

    @Override
    public Date getRequestedDeliveryDate()
    {
        return null;
    }

    @Override
    public Integer getDeliveryTimeMin()
    {
        return null;
    }

    @Override
    public Integer getDeliveryTimeMax()
    {
        return null;
    }

    @Override
    public boolean isShipAlone()
    {
        return false;
    }

    @Override
    public OrderShippingMethodBO getOrderShippingMethodBO()
    {
        return null;
    }

    @Override
    public AddressBO getShipToAddressBO()
    {
        // A new AddressBO is created from the stored resource on every call, so callers should not
        // rely on getting the same instance back.
        return addressFactory.create(shipToAddress);
    }

    @Override
    public AddressBO getShipToAddress()
    {
        return getShipToAddressBO();
    }

    @Override
    public String getShippingInstructions()
    {
        return null;
    }

    @Override
    public Collection<? extends SurchargeBO> getBucketSurchargeBOs()
    {
        return Collections.emptyList();
    }

    @Override
    public Money getSurchargeTotal()
    {
        return null;
    }

    @Override
    public Money getSurchargeTotalNet()
    {
        return null;
    }

    @Override
    public Money getSurchargeTotalGross()
    {
        return null;
    }

    @Override
    public boolean hasPackSlipMessage()
    {
        // pack slip messages are not supported
        return false;
    }

    @Override
    public OrderPackSlipMessageLineItemBO getOrderPackSlipMessageLineItemBO()
    {
        // pack slip messages are not supported
        return null;
    }

    @Override
    public OrderBO getOrderBO()
    {
        return order;
    }

    @Override
    public Money getPrice()
    {
        return null;
    }

    @Override
    public Money getPriceNet()
    {
        return null;
    }

    @Override
    public Money getPriceGross()
    {
        return null;
    }

    @Override
    public Set<Region> getRegions()
    {
        // Returns null rather than an empty set.
        return null;
    }

    private OrderProductLineItemBO getProductLineItemBO(final ItemRO item)
    {
        // Passing this bucket lets the line item answer its ship-to address through
        // getShipToAddressBO.
        final OrderProductLineItemBOImpl pliBO = new OrderProductLineItemBOImpl(item, getContext(), order, this);

        // Fills the item's injected fields, which its product lookup requires before it can work.
        injector.injectMembers(pliBO);
        return pliBO;
    }

}
