// Stand-in for the host's remote order API resource object OrderRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.document.v1;

import com.cyrinor.api.remote.resource.object.common.address.v1.AddressRO;
import com.cyrinor.api.remote.resource.object.common.attributes.v1.AttributeRO;
import com.cyrinor.api.remote.resource.object.order.customer.v1.CustomerRO;
import com.cyrinor.api.remote.resource.object.order.payment.v1.PaymentRO;
import com.cyrinor.api.remote.resource.object.order.promotion.v1.OrderDiscountsRO;
import com.cyrinor.api.remote.resource.object.order.shipping.v1.BucketRO;

import java.util.Collection;
import java.util.Optional;

public class OrderRO
{
    private HeaderRO header;
    private TotalsRO totals;
    private AddressRO invoiceToAddress;
    private Collection<BucketRO> buckets;
    private Collection<PaymentRO> payments;
    private CustomerRO customer;
    private OrderDiscountsRO orderDiscounts;
    private Collection<AttributeRO<?>> additionalAttributes;

    OrderRO()
    {
    }

    public OrderRO(HeaderRO header, TotalsRO totals, AddressRO invoiceToAddress, Collection<BucketRO> buckets, Collection<PaymentRO> payments)
    {
        this.header = header;
        this.totals = totals;
        this.invoiceToAddress = invoiceToAddress;
        this.buckets = buckets;
        this.payments = payments;
    }

    public HeaderRO getHeader()
    {
        return header;
    }

    public TotalsRO getTotals()
    {
        return totals;
    }

    public AddressRO getInvoiceToAddress()
    {
        return invoiceToAddress;
    }

    public Collection<BucketRO> getBuckets()
    {
        return buckets;
    }

    public Collection<PaymentRO> getPayments()
    {
        return payments;
    }

    public Optional<CustomerRO> getCustomer()
    {
        return Optional.ofNullable(customer);
    }

    public void setCustomer(CustomerRO customer)
    {
        this.customer = customer;
    }

    public void setOrderDiscounts(OrderDiscountsRO orderDiscounts)
    {
        this.orderDiscounts = orderDiscounts;
    }

    public void setAdditionalAttributes(Collection<AttributeRO<?>> additionalAttributes)
    {
        this.additionalAttributes = additionalAttributes;
    }
}
