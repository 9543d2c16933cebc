// Stand-in for the host's order business object: an order (the stand-in's persistent line item container) with its
// status and delete flag (columns STATUS, TOBEDELETED of LINEITEMCTNR), its product line items by position and its
// payment transactions (extension OrderBOPaymentExtension). A status must be one the order repository defines.
// Members the jobs don't read answer null/false/0.
package com.cyrinor.sellside.appbase.b2c.internal.order;

import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.bts.internal.orderprocess.ProductLineItemPO;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.domain.Extensible;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.util.ObjectMappingCollection;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.basket.capi.LineItemCtnrCalculationResultView;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.calculation.capi.orderprocess.CostInformationBO;
import com.cyrinor.component.calculation.capi.orderprocess.SurchargeBO;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.customertype.CustomerType;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.orderprocess.capi.order.OrderBOPaymentExtension;
import com.cyrinor.component.orderprocess.internal.payment.OrderBOPaymentExtensionImpl;
import com.cyrinor.component.pricing.capi.PriceType;
import com.cyrinor.component.user.capi.UserBO;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class OrderBOImpl extends AbstractBusinessObject implements OrderBO
{
    private static final AttributeDescription STATUS = new AttributeDescription("status");
    private static final AttributeDescription TO_BE_DELETED = new AttributeDescription("toBeDeleted");
    private static final AttributeDescription POSITION = new AttributeDescription("position");

    private final Order order;
    private final OrderBORepositoryImpl repository;

    public OrderBOImpl(Order order, OrderBORepositoryImpl repository)
    {
        super(order.getUUID(), repository.getContext());
        this.order = order;
        this.repository = repository;
        putExtension(OrderBOPaymentExtension.class, new OrderBOPaymentExtensionImpl(this));
    }

    public Order getPersistentObject()
    {
        return order;
    }

    @Override
    public String getStatus()
    {
        return (String)((PersistentObjectPO)order).getAttributeValue(STATUS);
    }

    @Override
    public void setStatus(String status) throws IllegalArgumentException
    {
        if (!repository.isOrderStatusAvailable(status))
        {
            throw new IllegalArgumentException("Unknown order status: " + status);
        }
        ((PersistentObjectPO)order).setAttributeValue(STATUS, status);
    }

    /** The stand-in keeps no status reason. */
    @Override
    public void setStatus(String status, String reasonCode, String reasonDescription) throws IllegalArgumentException
    {
        setStatus(status);
    }

    public boolean isToBeDeleted()
    {
        return Boolean.TRUE.equals(((PersistentObjectPO)order).getAttributeValue(TO_BE_DELETED));
    }

    @Override
    public void setToBeDeleted(boolean toBeDeleted)
    {
        ((PersistentObjectPO)order).setAttributeValue(TO_BE_DELETED, toBeDeleted);
    }

    @Override
    public String getDocumentNo()
    {
        return order.getDocumentNo();
    }

    /** The order's product line items, by position. */
    @Override
    public Collection<? extends OrderProductLineItemBO> getProductLineItemBOs()
    {
        List<ProductLineItem> items = new ArrayList<>();
        order.createProductLineItemsIterator().forEachRemaining(items::add);
        items.sort(Comparator.comparing(item -> (Integer)((PersistentObjectPO)item).getAttributeValue(POSITION)));
        return new ObjectMappingCollection<ProductLineItem, OrderProductLineItemBO>(items,
                        item -> new OrderProductLineItemBOImpl((ProductLineItemPO)item, this));
    }

    @Override
    public OrderBORepository getRepository()
    {
        return repository;
    }

    @Override
    public String getURN()
    {
        return null;
    }

    @Override
    public String getStatusDisplayName()
    {
        return null;
    }

    @Override
    public String getStatusReason()
    {
        return null;
    }

    @Override
    public String getStatusReasonDisplayName()
    {
        return null;
    }

    @Override
    public String getStatusReasonDescription()
    {
        return null;
    }

    @Override
    public Date getLastModified()
    {
        return null;
    }

    @Override
    public String getStore()
    {
        return null;
    }

    @Override
    public String getRequisitionDocumentNo()
    {
        return null;
    }

    @Override
    public Date getCreationDate()
    {
        return null;
    }

    @Override
    public Currency getPurchaseCurrency()
    {
        return null;
    }

    @Override
    public LocaleInformation getPurchaseLocale()
    {
        return null;
    }

    @Override
    public User getUser()
    {
        return null;
    }

    @Override
    public UserBO getUserBO()
    {
        return null;
    }

    @Override
    public String getNotificationEmailAddress()
    {
        return null;
    }

    @Override
    public boolean isNetCalculation()
    {
        return false;
    }

    @Override
    public String getCalculationMethod()
    {
        return null;
    }

    @Override
    public Collection<? extends OrderProductLineItemBO> getAllProductLineItemBOs()
    {
        return null;
    }

    @Override
    public OrderProductLineItemBO getProductLineItemBOByID(String id)
    {
        return null;
    }

    @Override
    public BigDecimal getTotalProductQuantity()
    {
        return null;
    }

    @Override
    public boolean isMultipleShipmentsSupported()
    {
        return false;
    }

    @Override
    public AddressBO getCommonShipToAddressBO()
    {
        return null;
    }

    @Override
    public Money getGiftingTotal()
    {
        return null;
    }

    @Override
    public Money getGiftingTotalGross()
    {
        return null;
    }

    @Override
    public Money getGiftingTotalNet()
    {
        return null;
    }

    @Override
    public Money getShippingTotalWithoutSurcharges()
    {
        return null;
    }

    @Override
    public Money getShippingTotal()
    {
        return null;
    }

    @Override
    public Money getShippingTotalGross()
    {
        return null;
    }

    @Override
    public Money getShippingTotalNet()
    {
        return null;
    }

    @Override
    public Money getShippingDiscountedTotalGross()
    {
        return null;
    }

    @Override
    public Money getShippingDiscountedTotalNet()
    {
        return null;
    }

    @Override
    public Collection<? extends AppliedTax> getShippingTaxTotalsByTaxRate()
    {
        return null;
    }

    @Override
    public Collection<? extends AppliedTax> getShippingCostsGroupedByTaxRate()
    {
        return null;
    }

    @Override
    public Money getShippingTaxTotal()
    {
        return null;
    }

    @Override
    public AddressBO getInvoiceToAddressBO()
    {
        return null;
    }

    @Override
    public Money getBasketTotalPriceMinusLimitedTenderNet()
    {
        return null;
    }

    @Override
    public Money getBasketTotalPriceMinusLimitedTenderGross()
    {
        return null;
    }

    @Override
    public Money getLimitedTenderTotal()
    {
        return null;
    }

    @Override
    public String getRepositoryID()
    {
        return null;
    }

    @Override
    public Money getProductConfigurationTotal()
    {
        return null;
    }

    @Override
    public Collection<? extends AppliedTax> getSalesTaxTotalsByTaxRate()
    {
        return null;
    }

    @Override
    public Money getSalesTaxTotal()
    {
        return null;
    }

    @Override
    public Collection<? extends AppliedTax> getPaymentTaxTotalsByTaxRate()
    {
        return null;
    }

    @Override
    public Collection<? extends AppliedTax> getTaxTotalsByTaxRate()
    {
        return null;
    }

    @Override
    public Money getTaxTotal()
    {
        return null;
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
    public Money getSurchargeTaxTotal()
    {
        return null;
    }

    @Override
    public Money getSurchargeTotalGross()
    {
        return null;
    }

    @Override
    public Collection<? extends SurchargeBO> getItemSurchargeTotalsByType()
    {
        return null;
    }

    @Override
    public Collection<? extends SurchargeBO> getBucketSurchargeTotalsByType()
    {
        return null;
    }

    @Override
    public Money getDutiesAndSurchargesTotal()
    {
        return null;
    }

    @Override
    public Collection<CostInformationBO> getDuties()
    {
        return null;
    }

    @Override
    public Money getTaxesDutiesAndSurchargesTotal()
    {
        return null;
    }

    @Override
    public Money getItemSubtotal()
    {
        return null;
    }

    @Override
    public Money getItemSubtotalGross()
    {
        return null;
    }

    @Override
    public Money getItemSubtotalNet()
    {
        return null;
    }

    @Override
    public Money getDiscountedItemSubtotal()
    {
        return null;
    }

    @Override
    public Money getDiscountedItemSubtotalNet()
    {
        return null;
    }

    @Override
    public Money getDiscountedItemSubtotalGross()
    {
        return null;
    }

    @Override
    public Money getGrandTotalNet()
    {
        return null;
    }

    @Override
    public Money getGrandTotalGross()
    {
        return null;
    }

    @Override
    public Extensible getCustomAttributes()
    {
        return null;
    }

    @Override
    public CustomerBO getCustomerBO()
    {
        return null;
    }

    @Override
    public String getCustomerTaxID()
    {
        return null;
    }

    @Override
    public String getExternalReferenceID()
    {
        return null;
    }

    @Override
    public String getBuyerFirstName()
    {
        return null;
    }

    @Override
    public String getBuyerLastName()
    {
        return null;
    }

    @Override
    public String getBuyerNo()
    {
        return null;
    }

    @Override
    public CustomerType getCustomerType()
    {
        return null;
    }

    @Override
    public String getCustomerNo()
    {
        return null;
    }

    @Override
    public String getPriceDisplayAdditionalText()
    {
        return null;
    }

    @Override
    public String getPriceDisplayTypeName()
    {
        return null;
    }

    @Override
    public PriceType getPriceDisplayType()
    {
        return null;
    }

    @Override
    public LineItemCtnrCalculationResultView getCalculationResultView()
    {
        return null;
    }
}
