/*
 * Builds the OrderRO sent for submission by delegating each part of an order to an injected
 * mapper. resolve first maps the header, the invoice address and the totals, then every shipping
 * bucket and payment from the order's extensions, and creates the OrderRO from these. Afterwards
 * it sets the customer, the order discounts and the additional attributes. The customer is
 * optional: an order without a CustomerBO goes to the anonymous customer mapper, and if the chosen
 * mapper returns an empty Optional no customer is set.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers;

import com.cyrinor.api.remote.resource.object.common.address.v1.AddressRO;
import com.cyrinor.api.remote.resource.object.common.attributes.v1.AttributeRO;
import com.cyrinor.api.remote.resource.object.order.customer.v1.CustomerRO;
import com.cyrinor.api.remote.resource.object.order.document.v1.HeaderRO;
import com.cyrinor.api.remote.resource.object.order.document.v1.OrderRO;
import com.cyrinor.api.remote.resource.object.order.document.v1.TotalsRO;
import com.cyrinor.api.remote.resource.object.order.payment.v1.PaymentRO;
import com.cyrinor.api.remote.resource.object.order.promotion.v1.OrderDiscountsRO;
import com.cyrinor.api.remote.resource.object.order.shipping.v1.BucketRO;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderShippingBucketBO;
import com.cyrinor.component.order.capi.extension.OrderBOShippingBucketExtension;
import com.cyrinor.component.payment.capi.OrderBOPaymentExtension;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.user.capi.UserBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Optional;

import javax.inject.Inject;

public class OrderROMapper extends AbstractROMapper<OrderBO, OrderRO>
{
    @Inject
    private ObjectMapper<OrderBO, HeaderRO> headerROMapper;

    @Inject
    private ObjectMapper<AddressBO, AddressRO> addressROMapper;

    @Inject
    private ObjectMapper<UserBO, Optional<CustomerRO>> customerROMapper;

    /**
     * Takes the whole OrderBO, unlike customerROMapper, and is used only for orders that have no
     * CustomerBO.
     */
    @Inject
    private ObjectMapper<OrderBO, Optional<CustomerRO>> anonymousCustomerROMapper;

    @Inject
    private ObjectMapper<OrderBO, TotalsRO> totalsROMapper;

    @Inject
    private ObjectMapper<PaymentBO, PaymentRO> paymentROMapper;

    @Inject
    private ObjectMapper<OrderShippingBucketBO, BucketRO> bucketROMapper;

    @Inject
    private ObjectMapper<OrderBO, OrderDiscountsRO> orderDiscountsROMapper;

    @Inject
    private ObjectMapper<BusinessObject, Collection<AttributeRO<?>>> attributeROCollectionMapper;

    @Override
    public OrderRO resolve(OrderBO orderBO)
    {
        HeaderRO headerRO = headerROMapper.resolve(orderBO);
        // Only the invoice-to address is mapped at this level.
        AddressRO addressRO = addressROMapper.resolve(orderBO.getInvoiceToAddressBO());
        TotalsRO totalsRO = totalsROMapper.resolve(orderBO);
        Collection<BucketRO> bucketROs = getBucketROs(orderBO);
        Collection<PaymentRO> paymentROs = getPaymentROs(orderBO);

        // Header, totals, invoice address, buckets and payments go through the constructor; the
        // customer, discounts and attributes are applied by setters afterwards.
        OrderRO orderRO = new OrderRO(headerRO, totalsRO, addressRO, bucketROs, paymentROs);

        Optional<CustomerRO> customerRO = getCustomerRO(orderBO);
        if (customerRO.isPresent())
        {
            orderRO.setCustomer(customerRO.get());
        }

        orderRO.setOrderDiscounts(orderDiscountsROMapper.resolve(orderBO));
        orderRO.setAdditionalAttributes(attributeROCollectionMapper.resolve(orderBO));

        return orderRO;
    }

    private Collection<BucketRO> getBucketROs(OrderBO orderBO)
    {
        Collection<BucketRO> bucketROs = new ArrayList<>();
        // Buckets come from the order's OrderBOShippingBucketExtension and keep the order in which
        // the extension returns them; an order with no buckets yields an empty list.
        OrderBOShippingBucketExtension<?> ext = (OrderBOShippingBucketExtension<?>) orderBO.getExtension(OrderBOShippingBucketExtension.class);
        for (OrderShippingBucketBO bucketBO : ext.getShippingBucketBOs())
        {
            bucketROs.add(bucketROMapper.resolve(bucketBO));
        }

        return bucketROs;
    }

    @SuppressWarnings( "unchecked")
    private Collection<PaymentRO> getPaymentROs(OrderBO orderBO)
    {
        Collection<PaymentRO> paymentROs = new ArrayList<>();
        // Payments are collected the same way from the OrderBOPaymentExtension, one PaymentRO per
        // PaymentBO in iteration order.
        OrderBOPaymentExtension<?> ext = orderBO.getExtension(OrderBOPaymentExtension.class);
        for (PaymentBO paymentBO : ext.getPaymentBOs())
        {
            paymentROs.add(paymentROMapper.resolve(paymentBO));
        }

        return paymentROs;
    }

    private Optional<CustomerRO> getCustomerRO(OrderBO orderBO)
    {
        // The CustomerBO only decides the branch; when it is present, the order's UserBO is what
        // gets mapped.
        CustomerBO customerBO = orderBO.getCustomerBO();
        if (customerBO == null)
        {
            return anonymousCustomerROMapper.resolve(orderBO);
        }
        else
        {
            return customerROMapper.resolve(orderBO.getUserBO());
        }
    }
}
