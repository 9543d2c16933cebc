package com.cyrinor.adapter.orderhistory.order.internal;

import com.cyrinor.adapter.orderhistory.order.internal.util.MoneyHelper;
import com.cyrinor.api.remote.resource.object.order.customer.v1.CustomerRO;
import com.cyrinor.api.remote.resource.object.order.document.v1.OrderRO;
import com.cyrinor.api.remote.resource.object.order.history.summary.v1.OrderSummaryRO;
import com.cyrinor.api.remote.resource.object.order.shipping.v1.BucketRO;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectInvalidationListener;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.domain.Extensible;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.basket.capi.LineItemCtnrCalculationResultView;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.calculation.capi.orderprocess.CostInformationBO;
import com.cyrinor.component.calculation.capi.orderprocess.SurchargeBO;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBORepository;
import com.cyrinor.component.customer.capi.customertype.CustomerType;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.order.capi.OrderShippingBucketBO;
import com.cyrinor.component.order.capi.extension.OrderBOShippingBucketExtension;
import com.cyrinor.component.orderprocess.capi.order.OrderBOCalculationResultViewExtension;
import com.cyrinor.component.pricing.capi.PriceType;
import com.cyrinor.component.user.capi.UserBO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

/**
 * Actual implementation of order BO object
 * For core order BO component the amounts are represented in the preferred currency that is configured for the order.
 */
public class OrderBOImpl extends AbstractBusinessObject
        implements OrderBO, BusinessObjectInvalidationListener
{
    /**
     * Currency manager.
     */
    @Inject
    private CurrencyMgr currencyMgr;

    /**
     * Locale manager.
     */
    @Inject
    private LocaleMgr localeMgr;

    /**
     * CustomerBORepository
     */
    @Inject
    private CustomerBORepository customerBORepository;

    /**
     * Order history address factory.
     */
    @Inject
    private OrderHistoryAddressBOFactory addressFactory;

    /**
     * Supplies getRepository and getRepositoryID; both constructors set it.
     */
    private OrderBORepository repository;

    /**
     * Set only by the summary constructor and null when the BO was built from a full OrderRO.
     * Methods that check it first prefer the summary's values.
     */
    private OrderSummaryRO orderSummaryRO;

    /**
     * Set only by the full-order constructor and null when the BO was built from a summary.
     * Methods that read it without a null check need an order built from OrderRO, or they fail
     * with a NullPointerException.
     */
    private OrderRO orderRO;
    
    /**
     * Lazily built, sorted cache of the line items from getAllOrderProductLineItemBOs of each
     * bucket. It is filled once and never refreshed.
     */
    private List<OrderProductLineItemBO> allProductLineItems;

    /**
     * Lazily built, sorted cache of the line items from getOrderProductLineItemBOs of each bucket.
     * It is kept apart from allProductLineItems so the two views never mix.
     */
    private List<OrderProductLineItemBO> productLineItems;

    /**
     * Cached invoice address, created on the first call of getInvoiceToAddressBO.
     */
    private AddressBO invoiceToAddressBO;

    /**
     * Constructor with order summary and business object context.
     *
     * @param orderSummaryRO    the order summary; its external order URN is the id of the order BO.
     * @param boContext         the business object context to get the extension id.
     * @param repository        the order repository which is responsible for retrieval
     */
    public OrderBOImpl(OrderSummaryRO orderSummaryRO, BusinessObjectContext boContext, OrderBORepository repository)
    {
        // The external order URN becomes the BO id, so getURN and getDocumentNo work on it. A null
        // summary fails here with a NullPointerException before any field is set.
        super(orderSummaryRO.getExternalOrderUrn(), boContext);
        this.orderSummaryRO = orderSummaryRO;
        this.repository = repository;
    }

    /**
     * Builds the BO from a full order document. The order URN in the header's document info
     * becomes the id, so header and document info must both be present.
     */
    public OrderBOImpl(OrderRO orderRO, BusinessObjectContext boContext, OrderBORepository repository)
    {
        super(orderRO.getHeader().getDocumentInfo().getOrderUrn(), boContext);
        this.orderRO = orderRO;
        this.repository = repository;
    }

    /**
     * @return the order URN is also the identifier of the order BO by default implementation.
     */
    public String getURN()
    {
        // The id was set from the URN in the constructor, so the two are always equal.
        return this.getID();
    }

    /**
     * Get the status of the order. This is not to be confused with processing status of the order.
     *
     * @return the order status
     */
    public String getStatus()
    {
        // The summary status wins when a summary is present. Otherwise the status comes from the
        // full order's process info.
        if (orderSummaryRO != null)
        {
            return orderSummaryRO.getStatus();
        }
        return getOrderRO().getHeader().getProcessInfo().getStatus();
    }

    /**
     * <strong>NOT implemented</strong>
     * <p>
     * <em>no implementation</em>
     * </p>
     *
     * @param status
     * @throws IllegalArgumentException
     */
    public void setStatus(String status)
            throws IllegalArgumentException
    {
    }

    /**
     * <strong>NOT implemented</strong>
     * <p>
     * <em>no implementation</em>
     * </p>
     */
    public void setStatus(String status, String reasonCode, String reasonDescription)
            throws IllegalArgumentException
    {
    }

    /**
     * Returns a display name that can be used to represent this Order in a user interface.
     *
     * @return the order display name
     */
    public String getStatusDisplayName()
    {
        // No separate display text exists, so the raw status is returned.
        return getStatus();
    }

    /**
     * Get the reason for an allowed status-transition.
     * <p>
     * <em>NOT implemented</em>
     * </p>
     *
     * @return null
     */
    public String getStatusReason()
    {
        return null;
    }

    /**
     * Returns a display name that can be used to represent this reason (if any) in a user interface.
     * <p>
     * <em>NOT implemented</em>
     * </p>
     *
     * @return null
     */
    public String getStatusReasonDisplayName()
    {
        return null;
    }

    /**
     * Returns a description for the reason (if any) this order is in the current status.
     * <p>
     * <em>NOT implemented</em>
     * </p>
     *
     * @return null
     */
    public String getStatusReasonDescription()
    {
        return null;
    }

    /**
     * <em>NOT implemented</em>
     *
     * @return null
     */

    public Date getLastModified()
    {
        return null;
    }

    /**
     * get the store of the order
     *
     * @return the store
     */

    public String getStore()
    {
        // Reads only orderRO, so it needs an order built from OrderRO.
        return this.getOrderRO().getHeader().getDocumentInfo().getStore();
    }

    /**
     * Returns the order document number, taken from the last part of the order URN.
     *
     * @return the order document number
     */
    @Override
    public String getDocumentNo()
    {
        // Returns the text after the last colon: "urn:x:ord:000123" gives "000123". A URN without
        // a colon is returned whole. split drops trailing empty strings, so "a:b:" gives "b". A
        // URN made only of colons yields an empty array and an ArrayIndexOutOfBoundsException.
        final String SEPARATOR = ":";
        String[] urn = this.getURN().split(SEPARATOR);
        //last part is documentno
        return urn[urn.length - 1];
    }

    /**
     * get the externally assigned requisition document No
     * <p>
     * <em>NOT implemented</em>
     * </p>
     *
     * @return null
     */

    public String getRequisitionDocumentNo()
    {
        return null;
    }

    /**
     * get the creation date -> no order date
     *
     * @return the creation Date
     */
    public Date getCreationDate()
    {
        // The summary date is used first, else the process info date. Both pass through toInstant
        // to epoch milliseconds, so the Date keeps millisecond precision and drops anything finer.
        if (this.getOrderSummaryRO() != null)
        {
            return new Date(this.getOrderSummaryRO().getCreationDate().toInstant().toEpochMilli());
        }
        return new Date(this.getOrderRO().getHeader().getProcessInfo().getCreationDate().toInstant().toEpochMilli());
    }

    /**
     * The currency for this order.
     *
     * @return Currency in which this order was purchased
     */
    public Currency getPurchaseCurrency()
    {
        // The currency code from the order document is resolved through the currency manager. This
        // needs an order built from OrderRO.
        return currencyMgr.getCurrency(this.getOrderRO().getHeader().getDocumentInfo().getCurrency().getCurrencyCode());
    }

    /**
     * The locale of this order.
     *
     * @return the {@link LocaleInformation} object for the preferred locale of this order.
     */
    public LocaleInformation getPurchaseLocale()
    {
        // The locale from the order document is resolved through the locale manager, with the same
        // precondition as getPurchaseCurrency.
        return localeMgr.getLocaleBy(this.getOrderRO().getHeader().getDocumentInfo().getLocale());
    }

    /**
     * <strong>NOT implemented</strong>
     * <p>
     * The user who placed this order.
     * </p>
     *
     * @return null
     */
    public User getUser()
    {
        return null;
    }

    /**
     * <strong>NOT implemented</strong>
     * <p>
     * The {@link com.cyrinor.component.user.capi.UserBO} who placed this order.
     * </p>
     *
     * @return null
     */
    public UserBO getUserBO()
    {
        return null;
    }

    /**
     * <strong>NOT implemented</strong>
     * <p>
     * The email address that has been used to send notifications about this order.
     * </p>
     *
     * @return null
     */
    public String getNotificationEmailAddress()
    {
        return null;
    }

    /**
     * <strong>NOT implemented</strong>
     * <p>
     * Flag indicating whether netto calculation was performed.
     * </p>
     *
     * @return false
     */
    public boolean isNetCalculation()
    {
        return false;
    }

    /**
     * <strong>NOT implemented</strong>
     * <p>
     * Calculation method used for orders of prices.
     * </p>
     *
     * @return null
     */
    public String getCalculationMethod()
    {
        return null;
    }

    /**
     * All Product line items of all shipping buckets balanced over the extension of OrderBO
     * must not be live collection.
     * If the collection is changed then this has no effect on the original collection of the lineitems.
     *
     * @return Collection of the Product line items
     */
    public Collection<? extends OrderProductLineItemBO> getProductLineItemBOs()
    {
        // Built once per BO and then cached, so later changes to the buckets are not seen. The
        // bucket extension is looked up by the id "ShippingBucket", which must match the id its
        // factory assigns. Without that extension the result is an empty list.
        if (productLineItems == null)
        {
            productLineItems = new ArrayList<OrderProductLineItemBO>();

            OrderBOShippingBucketExtension<?> sbExt =
                    (OrderBOShippingBucketExtension<?>)getExtension("ShippingBucket");
            if (sbExt != null)
            {
                for (OrderShippingBucketBO bucket : sbExt.getShippingBucketBOs())
                {
                    productLineItems.addAll(bucket.getOrderProductLineItemBOs());
                }
            }
            // Sorting is done once on the cached list, so every call returns the same order.
            Collections.sort(productLineItems, new OrderProductLineItemBOComparatorImpl());
        }
        // A fresh copy wrapped as unmodifiable, so callers can neither change the cache nor see it
        // change.
        return Collections.unmodifiableCollection(new ArrayList<OrderProductLineItemBO>(productLineItems));

    }

    /**
     * All Product line items of all shipping buckets balanced over the extension of OrderBO
     * must not be live collection.
     * If the collection is changed then this has no effect on the original collection of the lineitems.
     * This method is for internal purpose and should not be used by applications.
     *
     * @return Collection of the Product line items
     */
    public Collection<? extends OrderProductLineItemBO> getAllProductLineItemBOs()
    {
        // Same scheme as getProductLineItemBOs, but it collects getAllOrderProductLineItemBOs of
        // each bucket into its own separate cache.
        if (allProductLineItems == null)
        {
            allProductLineItems = new ArrayList<OrderProductLineItemBO>();

            OrderBOShippingBucketExtension<?> sbExt =
                    (OrderBOShippingBucketExtension<?>)getExtension("ShippingBucket");
            if (sbExt != null)
            {
                for (OrderShippingBucketBO bucket : sbExt.getShippingBucketBOs())
                {
                    allProductLineItems.addAll(bucket.getAllOrderProductLineItemBOs());
                }
            }
            Collections.sort(allProductLineItems, new OrderProductLineItemBOComparatorImpl());
        }
        return Collections.unmodifiableCollection(new ArrayList<OrderProductLineItemBO>(allProductLineItems));
    }

    /**
     * find particular product line item with give id
     *
     * @param id
     * @return the product line item BO or null
     */

    public OrderProductLineItemBO getProductLineItemBOByID(String id)
    {
        // Searches all line items, not only those from getProductLineItemBOs. The first match
        // wins. A null id throws a NullPointerException because equals is called on it.
        Optional<?extends OrderProductLineItemBO> pli = getAllProductLineItemBOs().stream().filter(i -> id.equals(i.getID())).findFirst();
        return pli.orElse(null);
    }

    /**
     * Returns a total sum of all product line items' quantity.
     * @return total product quantity.
     */
    @Override
    public BigDecimal getTotalProductQuantity()
    {
        BigDecimal totalProductQuantity = BigDecimal.ZERO;
        // With a summary, its item count is taken through intValue. Otherwise the full order's
        // buckets are read.
        if(this.orderSummaryRO != null)
        {
            totalProductQuantity = BigDecimal.valueOf(this.orderSummaryRO.getItemCount().intValue());
        }
        else
        {
            Collection<BucketRO> buckets = this.orderRO.getBuckets();
            for (BucketRO bucket : buckets)
            {
                // Quantities of all items in all buckets are added up. Buckets with items of
                // quantity 2 and 3, plus an empty bucket, give 5. The empty bucket adds zero
                // through orElse.
                totalProductQuantity = totalProductQuantity.add(bucket.getItems()
                        .stream()
                        .map(i -> i.getLineItem().getQuantity().getValue())
                        .reduce((x, y) -> x.add(y)).orElse(BigDecimal.ZERO));
            }
        }
        return totalProductQuantity;
    }

    /**
     * determines whether product line items can be assigned to multiple shipping buckets
     *
     * @return true or false
     */
    public boolean isMultipleShipmentsSupported()
    {
        return false;
    }

    /**
     * @see OrderBO#getCommonShipToAddressBO()
     */
    public AddressBO getCommonShipToAddressBO()
    {
        return null;
    }

    /**
     * Returns the monetary amount of the total gifting price of the container.
     * <p>
     * <em>NOT implemented</em>
     * </p>
     *
     * @return null
     */
    public Money getGiftingTotal() throws CurrencyException
    {
        return null;
    }

    /**
     * Returns the monetary amount of the total gifting price including tax of the container.
     * <p>
     * <em>NOT implemented</em>
     * </p>
     *
     * @return null
     */
    public Money getGiftingTotalGross()
    {
        return null;
    }

    /**
     * Returns the monetary amount of the total gifting price not including tax or request the container.
     * <p>
     * <em>NOT implemented</em>
     * </p>
     *
     * @return null
     */
    public Money getGiftingTotalNet()
    {
        return null;
    }

    /**
     * Returns the monetary amount of the shipping total price excluding the surcharges.
     * <p>
     * <em>NOT implemented<em/>
     * </p>
     *
     * @return null
     */
    public Money getShippingTotalWithoutSurcharges()
    {
        return null;
    }

    /**
     * Returns the monetary amount of the Shipping total price of the order. This amount is the sum of
     * the shipping amounts of all calculated {@link OrderShippingBucketBO}s plus the surcharges (if any).
     *
     * @return the monetary amount in the preferred currency
     */
    public Money getShippingTotal()
    {
        // The plain shipping total is the gross value.
        return getShippingTotalGross();
    }

    /**
     * Returns the monetary amount of the gross shipping total price of the order. This amount is the sum of the gross shipping
     * amounts of all calculated {@link OrderShippingBucketBO}s plus the surcharges (if any).
     *
     * @return the monetary amount in the preferred currency
     */
    public Money getShippingTotalGross()
    {
        // MoneyHelper takes the gross, net or tax part of a total. All shipping amounts read the
        // orderRO totals, so they need an order built from OrderRO.
        return MoneyHelper.getGross(this.getOrderRO().getTotals().getShippingTotal());
    }

    /**
     * Returns the monetary amount of the net shipping total price of the order. This amount is the sum of the net shipping
     * amounts of all calculated {@link OrderShippingBucketBO}s plus the surcharges (if any).
     *
     * @return the monetary amount in the preferred currency
     */
    public Money getShippingTotalNet()
    {
        return MoneyHelper.getNet(this.getOrderRO().getTotals().getShippingTotal());
    }

    /**
     * Returns the monetary amount of the gross shipping total price of this order (discounted). This amount is the sum
     * of the gross shipping amount costs of the shipping option (if any) and the discounted shipping amounts of
     * all calculated shipping buckets.
     *
     * @return the monetary amount in the preferred currency
     */
    public Money getShippingDiscountedTotalGross()
    {
        return MoneyHelper.getGross(this.getOrderRO().getTotals().getDiscountedShippingTotal());
    }

    /**
     * Returns the monetary amount of the net shipping total price of this order (discounted). This amount is the sum
     * of the net shipping amount costs of the shipping option (if any) and the discounted shipping amounts of all calculated
     * shipping buckets.
     *
     * @return the monetary amount in the preferred currency
     */
    public Money getShippingDiscountedTotalNet()
    {
        return MoneyHelper.getNet(this.getOrderRO().getTotals().getDiscountedShippingTotal());
    }

    /**
     * Returns a collection of distinct applicable TaxRates and applied taxes for all calculated shipping Buckets.
     * <p>
     * <em>NOT implemented</em>
     * </p>
     *
     * @return empty Collection
     */
    public Collection<? extends AppliedTax> getShippingTaxTotalsByTaxRate()
    {
        return Collections.emptyList();
    }

    /**
     * Returns a list of shipping costs for different tax rates.
     * The method can be used to present order shipping costs for different tax rates separately.
     * <p>
     * <em>NOT implemented</em>
     * </p>
     *
     * @return empty Collection
     */
    public Collection<? extends AppliedTax> getShippingCostsGroupedByTaxRate()
    {
        return Collections.emptyList();
    }

    /**
     * Returns the monetary amount of the shipping tax total price of this order. This amount is the sum
     * of the tax shipping amounts of all calculated {@link OrderShippingBucketBO}s (if any).
     *
     * @return the monetary amount in the preferred currency
     */
    public Money getShippingTaxTotal()
    {
        // Tax part of the same shipping total that backs getShippingTotalGross and
        // getShippingTotalNet.
        return MoneyHelper.getTax(this.getOrderRO().getTotals().getShippingTotal());
    }

    /**
     * Returns the InvoiceToAddress, created lazily from the order.
     *
     * @return {@link AddressBO} object contain the invoice to address.
     */
    public AddressBO getInvoiceToAddressBO()
    {
        // Created once through addressFactory; later calls return the same instance.
        if (invoiceToAddressBO == null)
        {
            invoiceToAddressBO = addressFactory.create(
                    this.getOrderRO().getInvoiceToAddress());
        }
        return invoiceToAddressBO;
    }

    /**
     * The method returns an <code>Money</code> instance for the total price of the basket minus all
     * the limited tenders.
     * <p>
     * Limited tenders are not supported, so this is the net grand total.
     * </p>
     * @return Money  value of the basket, minus limited tender amounts, without taxes*/
    public Money getBasketTotalPriceMinusLimitedTenderNet()
    {
        // Limited tenders are not supported, so nothing is subtracted from the grand total.
        return this.getGrandTotalNet();
    }

    /**
     * The method returns an <code>Money</code> instance for the total price of the basket minus all
     * the limited tenders.
     * <p>
     * Limited tenders are not supported, so this is the gross grand total.
     * </p>
     * @return Money  value of the basket, minus limited tender amounts, with taxes*/
    public Money getBasketTotalPriceMinusLimitedTenderGross()
    {
        return this.getGrandTotalGross();
    }

    /**
     * Returns the total of the limited tenders.
     * <p>
     * <em>NOT implemented</em>
     * </p>
     * @return null
     */
    public Money getLimitedTenderTotal()
    {
        return null;
    }
    

	/**
	 * @see {@link BusinessObject#getRepositoryID()}
	 */
	@Override
	public String getRepositoryID()
	{
		// Delegates to the repository passed to the constructor.
		return this.repository.getRepositoryID();
	}

    /**
     * Returns the monetary amount of the total price of the product configuration.
     * <p>
     * <em>NOT implemented</em>
     * </p>
     * @return null
     */
    @Override
    public Money getProductConfigurationTotal()
    {
        return null;
    }

    /**
     * Returns all sales tax total values after tax group calculation = for line items and the order itself.
     * <p>
     * <em>NOT implemented</em>
     * </p>
     *
     * @return empty Collection
     */
    public Collection<? extends AppliedTax> getSalesTaxTotalsByTaxRate()
    {
        return Collections.emptyList();
    }

    /**
     * Returns the monetary amount of the sales tax total price of this order.
     * This amount is the sum of the taxes of the items including the surcharges (if any).
     *
     * @return money value
     */
    public Money getSalesTaxTotal()
    {
        // Adds item tax and surcharge tax. If one side is not available, the other is returned
        // unchanged. If both are available, they are added and the sum takes the item tax
        // currency: 19.00 EUR item tax and 1.90 EUR surcharge tax give 20.90 EUR.
        Money itemtax = MoneyHelper.getTax(this.getOrderRO().getTotals().getItemTotal());
        Money surchargetax = MoneyHelper.getTax(this.getOrderRO().getTotals().getSurchargeTotal());
        // The surcharge side is checked first, so when both are unavailable the unavailable item
        // tax is returned.
        if (!surchargetax.isAvailable())
        {
            return itemtax;
        }
        if (!itemtax.isAvailable())
        {
            return surchargetax;
        }
        return new Money(itemtax.getCurrencyMnemonic(), itemtax.getValue().add(surchargetax.getValue()));

    }

    /**
     * Returns all payment tax total values of the order.
     * <p>
     * <em>NOT implemented</em>
     * </p>
     *
     * @return empty Collection
     */
    public Collection<? extends AppliedTax> getPaymentTaxTotalsByTaxRate()
    {
        return Collections.emptyList();
    }

    /**
     * Returns all tax total values of the order.
     * <p>
     * <em>NOT implemented</em>
     * </p>
     *
     * @return empty Collection
     */
    public Collection<? extends AppliedTax> getTaxTotalsByTaxRate()
    {
        return Collections.emptyList();
    }

    /**
     * Returns the monetary amount of the tax total price of this order.
     *
     * @return money value
     */
    public Money getTaxTotal()
    {
        // Taken from the grand total's tax part, not summed from the item, shipping and surcharge
        // taxes.
        return MoneyHelper.getTax(this.getOrderRO().getTotals().getGrandTotal());
    }

    /**
     * Returns the monetary amount of the total surcharge price of this order.
     * This amount is the sum of all amounts of all calculated surcharges.
     *
     * @return money value
     */
    public Money getSurchargeTotal()
    {
        // The plain surcharge total is the gross value.
        return getSurchargeTotalGross();
    }

    /**
     * Returns the monetary amount of the total surcharge price of this order.
     * This amount excludes taxes and is the sum of all amounts of all calculated surcharges.
     *
     * @return money value
     */
    public Money getSurchargeTotalNet()
    {
        return MoneyHelper.getNet(this.getOrderRO().getTotals().getSurchargeTotal());
    }

    /**
     * Returns the amount of the order surcharge tax.
     *
     * @return money value
     */
    public Money getSurchargeTaxTotal()
    {
        return MoneyHelper.getTax(this.getOrderRO().getTotals().getSurchargeTotal());
    }

    /**
     * Returns the amount of the total surcharge price of this order.
     * This amount includes taxes and is the sum of all amounts of all calculated surcharges.
     *
     * @return money value
     */
    public Money getSurchargeTotalGross()
    {
        return MoneyHelper.getGross(this.getOrderRO().getTotals().getSurchargeTotal());
    }

    /**
     * Returns a Collection of &lt;{@link SurchargeBO}&gt; that is surcharges that can be assigned to
     * a product per item.
     * <p>
     * <em>NOT yet implemented</em>
     * </p>
     *
     * @return empty Collection
     */
    public Collection<? extends SurchargeBO> getItemSurchargeTotalsByType()
    {
        return Collections.emptyList();
    }

    /**
     * Returns a Collection of &lt;{@link SurchargeBO}&gt; with the surcharge total amounts per
     * surcharge type for the shipping buckets.
     * <p>
     * <em>NOT yet implemented</em>
     * </p>
     *
     * @return empty Collection
     */
    public Collection<? extends SurchargeBO> getBucketSurchargeTotalsByType()
    {
        return Collections.emptyList();
    }

    /**
     * The total duties and surcharges of this LineItemCtnr
     * <p>
     * <em>NOT implemented</em>
     * </p>
     *
     * @return null
     */
    public Money getDutiesAndSurchargesTotal()
    {
        return null;
    }

    /**
     * A Collection of &lt;{@link CostInformationBO}&gt; of duties.
     * <p>
     * <em>NOT yet implemented</em>
     * </p>
     *
     * @return empty Collection
     */
    public Collection<CostInformationBO> getDuties()
    {
        return Collections.emptyList();
    }

    /**
     * The total of tax, duties and surcharges amount of this LineItemCtnr
     * <p>
     * <em>NOT implemented</em>
     * </p>
     *
     * @return null
     */
    public Money getTaxesDutiesAndSurchargesTotal()
    {
        return null;
    }

    /**
     * Get the item subtotal price of all product line items.
     *
     * @return the item subtotal price
     */
    public Money getItemSubtotal()
    {
        // The plain item subtotal is the gross value.
        return getItemSubtotalGross();
    }

    /**
     * Get the gross item subtotal price of all product line items.
     *
     * @return the gross item subtotal price
     */
    public Money getItemSubtotalGross()
    {
        return MoneyHelper.getGross(this.getOrderRO().getTotals().getItemTotal());
    }

    /**
     * Get the net item subtotal price of all product line items.
     *
     * @return the net item subtotal price
     */
    public Money getItemSubtotalNet()
    {
        return MoneyHelper.getNet(this.getOrderRO().getTotals().getItemTotal());
    }


    /**
     * Get discounted total price for all product line items.
     *
     * @return the total gross item price
     */
    public Money getDiscountedItemSubtotal()
    {
        // The plain discounted subtotal is the gross value.
        return getDiscountedItemSubtotalGross();
    }

    /**
     * Get discounted total net price for all product line items.
     *
     * @return the total net item price
     */
    public Money getDiscountedItemSubtotalNet()
    {
        // Falls back to the undiscounted item total when the order has no discounted item total,
        // so a value is returned either way.
        if (this.getOrderRO().getTotals().getDiscountedItemTotal().isPresent())
        {
            return MoneyHelper.getNet(this.getOrderRO().getTotals().getDiscountedItemTotal());
        }
        return MoneyHelper.getNet(this.getOrderRO().getTotals().getItemTotal());
    }

    /**
     * Get discounted total gross price for all product line items.
     *
     * @return the total gross item price
     */
    public Money getDiscountedItemSubtotalGross()
    {
        // Same fallback as the net variant.
        if (this.getOrderRO().getTotals().getDiscountedItemTotal().isPresent())
        {
            return MoneyHelper.getGross(this.getOrderRO().getTotals().getDiscountedItemTotal());
        }
        return MoneyHelper.getGross(this.getOrderRO().getTotals().getItemTotal());
    }

    /**
     * Returns the grand total price <i>excluding</i> taxes of this order
     *
     * @return the grand total price <i>excluding</i> taxes
     */
    public Money getGrandTotalNet()
    {
        // The summary is used first, so grand totals also work for a summary-built order. The
        // getBasketTotalPriceMinusLimitedTender methods rely on this.
        if(this.getOrderSummaryRO() != null)
        {
            return MoneyHelper.getNet(this.getOrderSummaryRO().getGrandTotal());
        }
        return MoneyHelper.getNet(this.getOrderRO().getTotals().getGrandTotal());
    }

    /**
     * Returns the grand total price <i>including</i> taxes of this order
     *
     * @return the grand total price <i>including</i> taxes
     */
    public Money getGrandTotalGross()
    {
        if(this.getOrderSummaryRO() != null)
        {
            return MoneyHelper.getGross(this.getOrderSummaryRO().getGrandTotal());
        }
        return MoneyHelper.getGross(this.getOrderRO().getTotals().getGrandTotal());
    }

    
    /**
     * Returns the custom attributes of this order.
     * <p>
     * <em>NOT implemented</em>
     * </p>
     *
     * @return null
     */
    public Extensible getCustomAttributes()
    {
        return null;
    }

    /**
     * Return repository to which this order belongs to.
     *
     * @return the repository to which this order belongs to.
     */

    @Override
    public OrderBORepository getRepository()
    {
        return this.repository;
    }
/**
    * Get the customer business object of the buyer, looked up by the customer number.
    *
    * @return the customer business object
    */
    public CustomerBO getCustomerBO()
    {
        return this.customerBORepository.getCustomerBOByCustomerNo(this.getCustomerNo());
    }

    public String getCustomerTaxID()
    {
        return null; //TODO deal with slots of order
    }

    /**
     * Get the assigned external reference id of the order.
     * <p>
     * <em>NOT implemented</em>
     * </p>
     *
     * @return null
     */

    public String getExternalReferenceID()
    {
        return null; //TODO deal with slots of order
    }

    /**
     * get the firstname of the buyer
     * <p>
     * <em>NOT implemented</em>, buyername could not be obtained
     * </p>
     *
     * @return null
     */
    public String getBuyerFirstName()
    {
        return null;
    }

    /**
     * get the lastname name of the buyer
     * <p>
     * <em>NOT implemented</em>, buyername could not be obtained
     * </p>
     *
     * @return null
     */

    public String getBuyerLastName()
    {
        return null;
    }


    /**
     * get the buyer-Id of the buyer
     * <p>
     * <em>NOT implemented</em>, buyername could not be obtained
     * </p>
     *
     * @return null
     */
    public String getBuyerNo()
    {
        return null;
    }

    /**
     * <em>NOT implemented</em>
     *
     * @return null
     */
    public CustomerType getCustomerType()
    {
        return null;
    }

    /**
     * Returns the customer number from the external system
     *
     * @return the customer number of the full order, or null for an order built from a summary
     */
    public String getCustomerNo()
    {
        return orderRO == null ? null : orderRO.getCustomer().flatMap(CustomerRO::getCustomerNo).orElse(null);
    }

    /**
     * Returns the additional text for the price display.
     * <p>
     * <em>NOT implemented</em>
     * </p>
     *
     * @return null
     */
    public String getPriceDisplayAdditionalText()
    {
        return null;
    }

    /**
     * Returns the name of the price display type.
     * <p>
     * <em>NOT implemented</em>
     * </p>
     *
     * @return null
     */
    public String getPriceDisplayTypeName()
    {
        return null;
    }

    /**
     * The price display type.
     * <p>
     * <em>NOT implemented</em>
     * </p>
     *
     * @return null
     */
    public PriceType getPriceDisplayType()
    {
        return null;
    }

    /**
     * Invalidation is not handled.
     */
    public void objectInvalid(BusinessObject businessObject)
    {
    }

    /**
     * Returns the calculation resultview with all line item data.
     *
     * @return the line item container calculation resultview.
     */
    public LineItemCtnrCalculationResultView getCalculationResultView()
    {
        // The view is the extension registered for OrderBOCalculationResultViewExtension, cast to
        // the result view type.
        return (LineItemCtnrCalculationResultView)getExtension(OrderBOCalculationResultViewExtension.class);
    }

    /**
     * Null when the BO was built from a full OrderRO.
     */
    public OrderSummaryRO getOrderSummaryRO()
    {
        return this.orderSummaryRO;
    }

    /**
     * Null when the BO was built from a summary. Most money getters here read through it.
     */
    public OrderRO getOrderRO()
    {
        return this.orderRO;
    }

}
