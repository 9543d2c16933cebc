// Stand-in for the host's product line item business object of an order: a product line item of the stand-in with
// its position and fulfillment status (columns POSITION, FULFILLMENTSTATUS of PRODUCTLINEITEM). A fulfillment status
// must be one the order repository defines. Members the jobs don't read answer null/false/0.
package com.cyrinor.sellside.appbase.b2c.internal.order;

import com.cyrinor.beehive.bts.internal.orderprocess.ProductLineItemPO;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Extensible;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.calculation.capi.orderprocess.CostInformationBO;
import com.cyrinor.component.calculation.capi.orderprocess.SurchargeBO;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderBundledProductLineItemBO;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.VariationInformationBO;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Wraps a persistent product line item together with the order it belongs to. Position and
 * fulfillment status are read from, and written to, the wrapped object's attributes by casting the
 * stored value. The status setter first asks the order's repository whether the status is known,
 * and throws IllegalArgumentException if it is not. Every other getter returns a fixed null or
 * false, and setDesiredDeliveryDate ignores its argument.
 */
public class OrderProductLineItemBOImpl extends AbstractBusinessObject implements OrderProductLineItemBO
{
    private static final AttributeDescription POSITION = new AttributeDescription("position");
    private static final AttributeDescription FULFILLMENT_STATUS = new AttributeDescription("fulfillmentStatus");

    private final ProductLineItemPO lineItem;
    private final OrderBOImpl order;

    public OrderProductLineItemBOImpl(ProductLineItemPO lineItem, OrderBOImpl order)
    {
        super(lineItem.getUUID(), order.getContext());
        this.lineItem = lineItem;
        this.order = order;
    }

    public ProductLineItemPO getPersistentObject()
    {
        return lineItem;
    }

    @Override
    public int getPosition()
    {
        return (Integer)lineItem.getAttributeValue(POSITION);
    }

    @Override
    public String getFulfillmentStatus()
    {
        return (String)lineItem.getAttributeValue(FULFILLMENT_STATUS);
    }

    @Override
    public void setFulfillmentStatus(String status) throws IllegalArgumentException
    {
        if (!order.getRepository().isPLIFulfillmentStatusAvailable(status))
        {
            throw new IllegalArgumentException("Unknown fulfillment status: " + status);
        }
        lineItem.setAttributeValue(FULFILLMENT_STATUS, status);
    }

    @Override
    public OrderBO getOrderBO()
    {
        return order;
    }

    /** The stand-in keeps nothing to invalidate. */
    @Override
    public void objectInvalid(BusinessObject businessObject)
    {
    }

    @Override
    public ProductBO getProduct()
    {
        return null;
    }

    @Override
    public ProductBO getProductBO()
    {
        return null;
    }

    @Override
    public ProductRef getProductRef()
    {
        return null;
    }

    @Override
    public String getProductName()
    {
        return null;
    }

    @Override
    public String getProductShortDescription()
    {
        return null;
    }

    @Override
    public String getProductThumbnail()
    {
        return null;
    }

    @Override
    public String getManufacturerID()
    {
        return null;
    }

    @Override
    public String getManufacturerName()
    {
        return null;
    }

    @Override
    public Collection<AttributeValue> getOrderRequiredAttributes()
    {
        return null;
    }

    @Override
    public Money getSingleBasePrice()
    {
        return null;
    }

    @Override
    public Money getSingleBasePriceNet()
    {
        return null;
    }

    @Override
    public Money getSingleBasePriceGross()
    {
        return null;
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
    public Money getDiscountedPrice()
    {
        return null;
    }

    @Override
    public Money getDiscountedPriceNet()
    {
        return null;
    }

    @Override
    public Money getDiscountedPriceGross()
    {
        return null;
    }

    @Override
    public Money getShippingCosts()
    {
        return null;
    }

    @Override
    public Money getShippingTotal()
    {
        return null;
    }

    @Override
    public Money getShippingTotalNet()
    {
        return null;
    }

    @Override
    public Money getShippingTotalGross()
    {
        return null;
    }

    @Override
    public Money getShippingTotalWithoutSurcharges()
    {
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
        return null;
    }

    @Override
    public Money getSalesTaxTotal()
    {
        return null;
    }

    @Override
    public Money getDutiesTotal()
    {
        return null;
    }

    @Override
    public Money getDiscountedSingleBasePrice()
    {
        return null;
    }

    @Override
    public Money getDiscountedSingleBasePriceNet()
    {
        return null;
    }

    @Override
    public Money getDiscountedSingleBasePriceGross()
    {
        return null;
    }

    @Override
    public Money getDiscountedSingleBasePriceRemainder()
    {
        return null;
    }

    @Override
    public Money getDiscountedSingleBasePriceNetRemainder()
    {
        return null;
    }

    @Override
    public Money getDiscountedSingleBasePriceGrossRemainder()
    {
        return null;
    }

    @Override
    public String getFulfillmentStatusDisplayName()
    {
        return null;
    }

    @Override
    public Quantity getQuantity()
    {
        return null;
    }

    @Override
    public boolean isRootLineItem()
    {
        return false;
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
        return null;
    }

    @Override
    public Money getGiftingTotalNet()
    {
        return null;
    }

    @Override
    public Money getGiftingTotalGross()
    {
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
        return null;
    }

    @Override
    public boolean hasShippingRestriction()
    {
        return false;
    }

    @Override
    public Collection<? extends OrderBundledProductLineItemBO> getBundleProductLineItemBOs()
    {
        return null;
    }

    @Override
    public AddressBO getShipToAddressBO()
    {
        return null;
    }

    @Override
    public List<? extends AppliedTax> getSalesTaxes()
    {
        return null;
    }

    @Override
    public List<? extends AppliedTax> getShippingTaxes()
    {
        return null;
    }

    @Override
    public Money getShippingTaxTotal()
    {
        return null;
    }

    @Override
    public Collection<CostInformationBO> getDutyBOs()
    {
        return null;
    }

    @Override
    public Collection<? extends SurchargeBO> getAllItemSurchargeBOs()
    {
        return null;
    }

    @Override
    public Collection<? extends SurchargeBO> getItemSurchargeBOs()
    {
        return null;
    }

    @Override
    public Collection<? extends SurchargeBO> getItemImportSurchargeBOs()
    {
        return null;
    }

    @Override
    public Date getDesiredDeliveryDate()
    {
        return null;
    }

    @Override
    public void setDesiredDeliveryDate(Date date)
    {
    }

    @Override
    public Collection<? extends SurchargeBO> getDistributedBucketSurchargeBOs()
    {
        return null;
    }

    @Override
    public Extensible getCustomAttributes()
    {
        return null;
    }
}
