/*
 * Adapts a remote order item resource to the order product line item business object interface,
 * reading everything from the wrapped ItemRO. Prices come from the item's optional sales pricing
 * and shipping pricing parts and are turned into net, gross or tax amounts by MoneyHelper; each
 * unqualified price getter returns the gross variant. Product details beyond name and SKU come
 * from a ProductBO looked up by SKU through the current application's repository and cached on the
 * instance. Surcharges, duties, fulfillment status, variations and bundles are reported as null,
 * empty or false, and the setters do nothing. The ship-to address is taken from the owning
 * shipping bucket.
 */
package com.cyrinor.adapter.orderhistory.order.internal;

import com.cyrinor.adapter.orderhistory.order.internal.util.AppliedTaxHelper;
import com.cyrinor.adapter.orderhistory.order.internal.util.MoneyHelper;
import com.cyrinor.api.remote.resource.object.common.base.v1.QuantityRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.ItemRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.SalesPricingRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.ShippingPricingRO;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Extensible;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.common.IllegalProductRefFormatException;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.calculation.capi.orderprocess.CostInformationBO;
import com.cyrinor.component.calculation.capi.orderprocess.SurchargeBO;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderBundledProductLineItemBO;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.order.capi.OrderShippingBucketBO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.component.product.capi.VariationInformationBO;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

/**
 * REST-based implementation of OrderProductLineItemBO.
 */
public class OrderProductLineItemBOImpl extends AbstractBusinessObject implements OrderProductLineItemBO
{

    /**
     * Filled by member injection after construction, not by the constructor, so every product
     * lookup depends on the creator calling injectMembers on the new instance.
     */
    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;

    /**
     * Single source for all position, quantity, product and pricing data; assigned once in the
     * constructor.
     */
    private ItemRO item; // NOPMD

    private OrderBO orderBO;

    /**
     * Lazily resolved product; it stays null while the lookup finds nothing, so a SKU that no
     * longer resolves is queried again on every call.
     */
    private ProductBO productBO;

    /**
     * Used only to answer getShipToAddressBO.
     */
    private OrderShippingBucketBO bucketBO;

    /**
     * Constructor. Create a new instance of OrderProductLineItemBOImpl.
     *
     * @param itemRO reference to a REST item
     * @param context the business object context
     * @param orderBO reference to an OrderBO
     * @param bucketBO reference to an order shipping bucket
     */
    public OrderProductLineItemBOImpl(final ItemRO itemRO, final BusinessObjectContext context, final OrderBO orderBO,
                    final OrderShippingBucketBO bucketBO)
    {
        // The business object ID is the line item position as text, so position 3 gives ID "3";
        // the item must carry a line item with a non-null position or construction fails.
        super(itemRO.getLineItem().getPosition().toString(), context);
        this.orderBO = orderBO;
        item = itemRO;
        this.bucketBO = bucketBO;
        // Null marks the product as not yet looked up; getProductBO fills it on first use.
        productBO = null;
    }

    @Override
    public ProductBO getProduct()
    {
        return getProductBO();
    }

    @Override
    public ProductBO getProductBO()
    {
        // The repository is queried only while no product is cached; after a hit, later calls
        // reuse the same ProductBO.
        if (productBO == null)
        {
            productBO = getProductBORepository().getProductBOBySKU(this.getProductSKU());
        }
        return productBO;
    }

    @Override
    public ProductRef getProductRef()
    {
        try
        {
            // The item's product ID is parsed directly when it has a valid product reference
            // format, which avoids a repository lookup.
            return ProductRef.fromString(item.getItemProduct().getId());
        }
        catch (final IllegalProductRefFormatException e)
        {
            // For an unparseable ID the reference is taken from the product found by SKU, and null
            // is returned when that product does not exist.
            final ProductBO product = getProductBO();

            if (product != null)
            {
                return product.getProductRef();
            }

            return null;
        }
    }

    @Override
    public String getProductName()
    {
        // An absent name yields null rather than an empty string.
        return item.getItemProduct().getName().orElse(null);
    }

    @Override
    public String getProductShortDescription()
    {
        // Returns null when the SKU no longer resolves to a product.
        final ProductBO product = getProductBO();
        return product != null ? product.getShortDescription() : null;
    }

    @Override
    public String getProductThumbnail()
    {
        // no product thumbnail available
        return null;
    }

    @Override
    public String getManufacturerID()
    {
        final ProductBO product = getProductBO();
        return product != null ? product.getManufacturerSKU() : null;
    }

    @Override
    public String getManufacturerName()
    {
        final ProductBO product = getProductBO();
        return product != null ? product.getManufacturerName() : null;
    }

    @Override
    public Collection<AttributeValue> getOrderRequiredAttributes()
    {
        return Collections.emptyList();
    }

    @Override
    public Money getSingleBasePrice()
    {
        // Each unqualified price getter in this class returns the gross amount.
        return getSingleBasePriceGross();
    }

    @Override
    public Money getSingleBasePriceNet()
    {
        // Sales pricing is optional on the item; when it is missing, null is handed to MoneyHelper
        // in place of the price.
        final SalesPricingRO salesPricingRO = item.getItemPricing().getSalesPricing().orElse(null);
        return MoneyHelper
                        .getNet(salesPricingRO != null ? salesPricingRO.getSingleBasePrice() : null);
    }

    @Override
    public Money getSingleBasePriceGross()
    {
        final SalesPricingRO salesPricingRO = item.getItemPricing().getSalesPricing().orElse(null);
        return MoneyHelper
                        .getGross(salesPricingRO != null ? salesPricingRO.getSingleBasePrice() : null);
    }

    @Override
    public Money getPrice()
    {
        return getPriceGross();
    }

    @Override
    public Money getPriceNet()
    {
        final SalesPricingRO salesPricingRO = item.getItemPricing().getSalesPricing().orElse(null);
        return MoneyHelper.getNet(salesPricingRO != null ? salesPricingRO.getPrice() : null);
    }

    @Override
    public Money getPriceGross()
    {
        final SalesPricingRO salesPricingRO = item.getItemPricing().getSalesPricing().orElse(null);
        return MoneyHelper.getGross(salesPricingRO != null ? salesPricingRO.getPrice() : null);
    }

    @Override
    public Money getDiscountedPrice()
    {
        return getDiscountedPriceGross();
    }

    @Override
    public Money getDiscountedPriceNet()
    {
        final SalesPricingRO salesPricingRO = item.getItemPricing().getSalesPricing().orElse(null);
        // When no discount is recorded, the regular price stands in, so an undiscounted line
        // reports its price as the discounted price.
        return MoneyHelper.getNet(salesPricingRO != null
                        ? salesPricingRO.getDiscountedPrice().orElse(salesPricingRO.getPrice())
                        : null);
    }

    @Override
    public Money getDiscountedPriceGross()
    {
        final SalesPricingRO salesPricingRO = item.getItemPricing().getSalesPricing().orElse(null);
        // Same fallback as the net variant: a missing discounted price falls back to the regular
        // price before the gross amount is taken.
        return MoneyHelper.getGross(salesPricingRO != null
                        ? salesPricingRO.getDiscountedPrice().orElse(salesPricingRO.getPrice())
                        : null);
    }

    @Override
    public Money getShippingCosts()
    {
        // Shipping costs and shipping total both report the gross shipping total.
        return getShippingTotalGross();
    }

    @Override
    public Money getShippingTotal()
    {
        return getShippingTotalGross();
    }

    @Override
    public Money getShippingTotalNet()
    {
        final ShippingPricingRO shippingPricingRO = item.getItemPricing().getShippingPricing().orElse(null);
        // The null arm carries a raw Optional cast, which fixes the type passed to MoneyHelper
        // when the item has no shipping pricing.
        return MoneyHelper.getNet(
                        shippingPricingRO != null ? shippingPricingRO.getShippingTotal() : (Optional) null);
    }

    @Override
    public Money getShippingTotalGross()
    {
        final ShippingPricingRO shippingPricingRO = item.getItemPricing().getShippingPricing().orElse(null);
        return MoneyHelper.getGross(
                        shippingPricingRO != null ? shippingPricingRO.getShippingTotal() : (Optional) null);
    }

    @Override
    public Money getShippingTotalWithoutSurcharges()
    {
        // These surcharge totals, like the bucket-distributed ones below, are null rather than
        // zero money, so callers adding them up must handle null.
        return null;
    }

    @Override
    public Money getSurchargesTotal()
    {
        return null;
    }

    @Override
    public Money getSurchargesTotalNet()
    {
        return null;
    }

    @Override
    public Money getSurchargesTotalGross()
    {
        return null;
    }

    @Override
    public Money getPLISurchargesTotal()
    {
        return null;
    }

    @Override
    public Money getPLISurchargesTotalNet()
    {
        return null;
    }

    @Override
    public Money getItemSurchargesTotalNet()
    {
        return null;
    }

    @Override
    public Money getPLISurchargesTotalGross()
    {
        return null;
    }

    @Override
    public Money getItemSurchargesTotalGross()
    {
        return null;
    }

    @Override
    public Money getImportSurchargesTotal()
    {
        return null;
    }

    @Override
    public Money getDistributedBucketSurchargesTotal()
    {
        return null;
    }

    @Override
    public Money getDistributedBucketSurchargesTotalNet()
    {
        return null;
    }

    @Override
    public Money getDistributedBucketSurchargesTotalGross()
    {
        return null;
    }

    @Override
    public Collection<? extends AppliedTax> getSurchargeTaxTotalsByTaxRate()
    {
        return Collections.emptyList();
    }

    @Override
    public Money getSalesTaxTotal()
    {
        final SalesPricingRO salesPricingRO = item.getItemPricing().getSalesPricing().orElse(null);
        // Sales tax is derived from the line price value, not from the single base price.
        return MoneyHelper.getTax(salesPricingRO != null ? salesPricingRO.getPrice() : null);
    }

    @Override
    public Money getDutiesTotal()
    {
        return null;
    }

    @Override
    public Money getDiscountedSingleBasePrice()
    {
        return getDiscountedSingleBasePriceGross();
    }

    @Override
    public Money getDiscountedSingleBasePriceNet()
    {
        final SalesPricingRO salesPricingRO = item.getItemPricing().getSalesPricing().orElse(null);
        // Unlike the discounted price, the discounted single base price has no fallback to the
        // undiscounted value when absent.
        return MoneyHelper.getNet(salesPricingRO != null ? salesPricingRO.getDiscountedSingleBasePrice() : null);
    }

    @Override
    public Money getDiscountedSingleBasePriceGross()
    {
        final SalesPricingRO salesPricingRO = item.getItemPricing().getSalesPricing().orElse(null);
        return MoneyHelper
                        .getGross(salesPricingRO != null ? salesPricingRO.getDiscountedSingleBasePrice() : null);
    }

    @Override
    public Money getDiscountedSingleBasePriceRemainder()
    {
        return getDiscountedSingleBasePriceGrossRemainder();
    }

    @Override
    public Money getDiscountedSingleBasePriceNetRemainder()
    {
        final SalesPricingRO salesPricingRO = item.getItemPricing().getSalesPricing().orElse(null);
        // Remainder values are read directly from the sales pricing part; nothing here computes
        // them from the price and quantity.
        return MoneyHelper.getNet(
                        salesPricingRO != null ? salesPricingRO.getDiscountedSingleBasePriceRemainder() : null);
    }

    @Override
    public Money getDiscountedSingleBasePriceGrossRemainder()
    {
        final SalesPricingRO salesPricingRO = item.getItemPricing().getSalesPricing().orElse(null);
        return MoneyHelper.getGross(
                        salesPricingRO != null ? salesPricingRO.getDiscountedSingleBasePriceRemainder() : null);
    }

    @Override
    public void objectInvalid(final BusinessObject invalidObject)
    {
        // Unsupported in this implementation
    }

    @Override
    public String getFulfillmentStatus()
    {
        return null;
    }

    @Override
    public void setFulfillmentStatus(final String status) throws IllegalArgumentException
    {
        // Unsupported in this implementation
    }

    @Override
    public String getFulfillmentStatusDisplayName()
    {
        return null;
    }

    @Override
    public OrderBO getOrderBO()
    {
        return orderBO;
    }

    @Override
    public int getPosition()
    {
        // Same position that forms the business object ID in the constructor.
        return item.getLineItem().getPosition().intValue();
    }

    @Override
    public Quantity getQuantity()
    {
        final QuantityRO quantity = item.getLineItem().getQuantity();
        // The quantity is rebuilt from the resource's value and unit; a line item without a
        // quantity fails here.
        return new Quantity(quantity.getValue(), quantity.getUnit());
    }

    @Override
    public boolean isRootLineItem()
    {
        // Bundles are not modeled, so each line item counts as a root item.
        return true;
    }

    @Override
    public boolean isFreeGift()
    {
        return false;
    }

    @Override
    public boolean isHiddenGift()
    {
        return false;
    }

    @Override
    public Money getGiftingTotal()
    {
        // Free and hidden gifts would report NOT_AVAILABLE; since both flags are fixed to false
        // here, the result is null.
        if (isFreeGift() || isHiddenGift())
        {
            return Money.NOT_AVAILABLE;
        }
        return null;
    }

    @Override
    public Money getGiftingTotalNet()
    {
        if (isFreeGift() || isHiddenGift())
        {
            return Money.NOT_AVAILABLE;
        }
        return null;
    }

    @Override
    public Money getGiftingTotalGross()
    {
        if (isFreeGift() || isHiddenGift())
        {
            return Money.NOT_AVAILABLE;
        }
        return null;
    }

    @Override
    public VariationInformationBO getVariationInformationBO()
    {
        return null;
    }

    @Override
    public String getProductSKU()
    {
        return item.getItemProduct().getSku();
    }

    @Override
    public boolean hasShippingRestriction()
    {
        return false;
    }

    @Override
    public Collection<? extends OrderBundledProductLineItemBO> getBundleProductLineItemBOs()
    {
        return Collections.emptyList();
    }

    @Override
    public AddressBO getShipToAddressBO()
    {
        // Delegates to the owning bucket, which builds a new AddressBO on every call.
        return bucketBO.getShipToAddressBO();
    }

    @Override
    public List<? extends AppliedTax> getSalesTaxes()
    {
        // Taxes are mapped from the sales pricing part; without it an empty list is returned
        // instead of null.
        if (item.getItemPricing().getSalesPricing().isPresent())
        {
            return AppliedTaxHelper.getAppliedTaxes(item.getItemPricing().getSalesPricing().get().getTaxes());
        }
        return Collections.emptyList();
    }

    @Override
    public List<? extends AppliedTax> getShippingTaxes()
    {
        if (item.getItemPricing().getShippingPricing().isPresent())
        {
            // Shipping taxes come only from the shipping pricing part, with an empty list when
            // that part is missing.
            return AppliedTaxHelper.getAppliedTaxes(item.getItemPricing().getShippingPricing().get().getTaxes());
        }
        return Collections.emptyList();
    }

    @Override
    public Money getShippingTaxTotal()
    {
        final ShippingPricingRO shippingPricingRO = item.getItemPricing().getShippingPricing().orElse(null);
        // Shipping tax is derived from the shipping total, using the same missing-pricing handling
        // as the shipping total getters.
        return MoneyHelper
                        .getTax(shippingPricingRO != null ? shippingPricingRO.getShippingTotal() : (Optional) null);
    }

    @Override
    public Collection<CostInformationBO> getDutyBOs()
    {
        return Collections.emptyList();
    }

    @Override
    public Collection<? extends SurchargeBO> getAllItemSurchargeBOs()
    {
        return Collections.emptyList();
    }

    @Override
    public Collection<? extends SurchargeBO> getItemSurchargeBOs()
    {
        return Collections.emptyList();
    }

    @Override
    public Collection<? extends SurchargeBO> getItemImportSurchargeBOs()
    {
        return Collections.emptyList();
    }

    @Override
    public Date getDesiredDeliveryDate()
    {
        final Optional<LocalDate> deliveryDate = item.getLineItem().getDesiredDeliveryDate();
        if (deliveryDate.isPresent())
        {
            // The stored date becomes midnight in the JVM's default time zone, so the resulting
            // instant differs between servers configured with different zones.
            return Date.from(deliveryDate.get().atStartOfDay(ZoneId.systemDefault()).toInstant());
        }
        else
        {
            return null;
        }

    }

    @Override
    public void setDesiredDeliveryDate(final Date date)
    {
        // Unsupported in this implementation
    }

    @Override
    public Collection<? extends SurchargeBO> getDistributedBucketSurchargeBOs()
    {
        return Collections.emptyList();
    }

    @Override
    public Extensible getCustomAttributes()
    {
        return null;
    }

    private ProductBORepository getProductBORepository()
    {
        // The application and its repository are resolved on each call; only the product found
        // through them is cached by getProductBO.
        final ApplicationBO applicationBO = applicationBOProvider.get();
        return applicationBO.getRepository("ProductBORepository");
    }

}
