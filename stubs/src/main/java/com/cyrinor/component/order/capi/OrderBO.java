// Stand-in for the host's order business object: header, status, customer, items, buckets, totals and taxes.
package com.cyrinor.component.order.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.domain.Extensible;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.basket.capi.LineItemCtnrCalculationResultView;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.calculation.capi.orderprocess.CostInformationBO;
import com.cyrinor.component.calculation.capi.orderprocess.SurchargeBO;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.customertype.CustomerType;
import com.cyrinor.component.pricing.capi.PriceType;
import com.cyrinor.component.user.capi.UserBO;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

public interface OrderBO extends BusinessObject
{
    String getURN();

    String getStatus();

    void setStatus(String status) throws IllegalArgumentException;

    void setStatus(String status, String reasonCode, String reasonDescription) throws IllegalArgumentException;

    /** Marks the order to be deleted (or not). */
    default void setToBeDeleted(boolean toBeDeleted)
    {
        throw new UnsupportedOperationException("setToBeDeleted");
    }

    String getStatusDisplayName();

    String getStatusReason();

    String getStatusReasonDisplayName();

    String getStatusReasonDescription();

    Date getLastModified();

    String getStore();

    String getDocumentNo();

    String getRequisitionDocumentNo();

    Date getCreationDate();

    Currency getPurchaseCurrency();

    LocaleInformation getPurchaseLocale();

    User getUser();

    UserBO getUserBO();

    String getNotificationEmailAddress();

    boolean isNetCalculation();

    String getCalculationMethod();

    Collection<? extends OrderProductLineItemBO> getProductLineItemBOs();

    Collection<? extends OrderProductLineItemBO> getAllProductLineItemBOs();

    OrderProductLineItemBO getProductLineItemBOByID(String id);

    BigDecimal getTotalProductQuantity();

    boolean isMultipleShipmentsSupported();

    AddressBO getCommonShipToAddressBO();

    Money getGiftingTotal() throws CurrencyException;

    Money getGiftingTotalGross();

    Money getGiftingTotalNet();

    Money getShippingTotalWithoutSurcharges();

    Money getShippingTotal();

    Money getShippingTotalGross();

    Money getShippingTotalNet();

    Money getShippingDiscountedTotalGross();

    Money getShippingDiscountedTotalNet();

    Collection<? extends AppliedTax> getShippingTaxTotalsByTaxRate();

    Collection<? extends AppliedTax> getShippingCostsGroupedByTaxRate();

    Money getShippingTaxTotal();

    AddressBO getInvoiceToAddressBO();

    Money getBasketTotalPriceMinusLimitedTenderNet();

    Money getBasketTotalPriceMinusLimitedTenderGross();

    Money getLimitedTenderTotal();

    String getRepositoryID();

    Money getProductConfigurationTotal();

    Collection<? extends AppliedTax> getSalesTaxTotalsByTaxRate();

    Money getSalesTaxTotal();

    Collection<? extends AppliedTax> getPaymentTaxTotalsByTaxRate();

    Collection<? extends AppliedTax> getTaxTotalsByTaxRate();

    Money getTaxTotal();

    Money getSurchargeTotal();

    Money getSurchargeTotalNet();

    Money getSurchargeTaxTotal();

    Money getSurchargeTotalGross();

    Collection<? extends SurchargeBO> getItemSurchargeTotalsByType();

    Collection<? extends SurchargeBO> getBucketSurchargeTotalsByType();

    Money getDutiesAndSurchargesTotal();

    Collection<CostInformationBO> getDuties();

    Money getTaxesDutiesAndSurchargesTotal();

    Money getItemSubtotal();

    Money getItemSubtotalGross();

    Money getItemSubtotalNet();

    Money getDiscountedItemSubtotal();

    Money getDiscountedItemSubtotalNet();

    Money getDiscountedItemSubtotalGross();

    Money getGrandTotalNet();

    Money getGrandTotalGross();

    Extensible getCustomAttributes();

    OrderBORepository getRepository();

    CustomerBO getCustomerBO();

    String getCustomerTaxID();

    String getExternalReferenceID();

    String getBuyerFirstName();

    String getBuyerLastName();

    String getBuyerNo();

    CustomerType getCustomerType();

    String getCustomerNo();

    String getPriceDisplayAdditionalText();

    String getPriceDisplayTypeName();

    PriceType getPriceDisplayType();

    LineItemCtnrCalculationResultView getCalculationResultView();

    /** The taxable amounts by tax rate (items). */
    default Map<BigDecimal, Money> getSalesTaxableAmountTotalsByTaxRate()
    {
        return Collections.emptyMap();
    }

    /** The taxable amounts by tax rate (shipping). */
    default Map<BigDecimal, Money> getShippingTaxableAmountTotalsByTaxRate()
    {
        return Collections.emptyMap();
    }

    /** The taxable amounts by tax rate (all). */
    default Map<BigDecimal, Money> getTaxableAmountTotalsByTaxRate()
    {
        return Collections.emptyMap();
    }
}
