// Stand-in for the host's product line item of an order: product, quantity, prices, taxes, surcharges, fulfillment.
package com.cyrinor.component.order.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectInvalidationListener;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Extensible;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.calculation.capi.orderprocess.CostInformationBO;
import com.cyrinor.component.calculation.capi.orderprocess.SurchargeBO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.VariationInformationBO;

import java.util.Collection;
import java.util.Date;
import java.util.List;

public interface OrderProductLineItemBO extends BusinessObject, BusinessObjectInvalidationListener
{
    ProductBO getProduct();

    ProductBO getProductBO();

    ProductRef getProductRef();

    String getProductName();

    String getProductShortDescription();

    String getProductThumbnail();

    String getManufacturerID();

    String getManufacturerName();

    Collection<AttributeValue> getOrderRequiredAttributes();

    Money getSingleBasePrice();

    Money getSingleBasePriceNet();

    Money getSingleBasePriceGross();

    Money getPrice();

    Money getPriceNet();

    Money getPriceGross();

    Money getDiscountedPrice();

    Money getDiscountedPriceNet();

    Money getDiscountedPriceGross();

    Money getShippingCosts();

    Money getShippingTotal();

    Money getShippingTotalNet();

    Money getShippingTotalGross();

    Money getShippingTotalWithoutSurcharges();

    Money getSurchargesTotal();

    Money getSurchargesTotalNet();

    Money getSurchargesTotalGross();

    Money getPLISurchargesTotal();

    Money getPLISurchargesTotalNet();

    Money getItemSurchargesTotalNet();

    Money getPLISurchargesTotalGross();

    Money getItemSurchargesTotalGross();

    Money getImportSurchargesTotal();

    Money getDistributedBucketSurchargesTotal();

    Money getDistributedBucketSurchargesTotalNet();

    Money getDistributedBucketSurchargesTotalGross();

    Collection<? extends AppliedTax> getSurchargeTaxTotalsByTaxRate();

    Money getSalesTaxTotal();

    Money getDutiesTotal();

    Money getDiscountedSingleBasePrice();

    Money getDiscountedSingleBasePriceNet();

    Money getDiscountedSingleBasePriceGross();

    Money getDiscountedSingleBasePriceRemainder();

    Money getDiscountedSingleBasePriceNetRemainder();

    Money getDiscountedSingleBasePriceGrossRemainder();

    String getFulfillmentStatus();

    void setFulfillmentStatus(String status) throws IllegalArgumentException;

    String getFulfillmentStatusDisplayName();

    OrderBO getOrderBO();

    int getPosition();

    Quantity getQuantity();

    boolean isRootLineItem();

    boolean isFreeGift();

    boolean isHiddenGift();

    Money getGiftingTotal();

    Money getGiftingTotalNet();

    Money getGiftingTotalGross();

    VariationInformationBO getVariationInformationBO();

    String getProductSKU();

    boolean hasShippingRestriction();

    Collection<? extends OrderBundledProductLineItemBO> getBundleProductLineItemBOs();

    AddressBO getShipToAddressBO();

    List<? extends AppliedTax> getSalesTaxes();

    List<? extends AppliedTax> getShippingTaxes();

    Money getShippingTaxTotal();

    Collection<CostInformationBO> getDutyBOs();

    Collection<? extends SurchargeBO> getAllItemSurchargeBOs();

    Collection<? extends SurchargeBO> getItemSurchargeBOs();

    Collection<? extends SurchargeBO> getItemImportSurchargeBOs();

    Date getDesiredDeliveryDate();

    void setDesiredDeliveryDate(Date date);

    Collection<? extends SurchargeBO> getDistributedBucketSurchargeBOs();

    Extensible getCustomAttributes();
}
