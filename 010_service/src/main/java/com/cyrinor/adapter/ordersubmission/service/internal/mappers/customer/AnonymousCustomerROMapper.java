/*
 * Derives optional company data for a guest order from two sources: the order's invoice address
 * and a custom string attribute on the underlying order record. resolve fills a fresh CustomerRO
 * through setCompanyInformation. It returns the CustomerRO only if at least one of the two company
 * names or the taxation ID was set, and otherwise returns an empty Optional.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers.customer;

import com.cyrinor.adapter.ordersubmission.service.internal.mappers.AbstractROMapper;
import com.cyrinor.api.remote.resource.object.order.customer.v1.CustomerRO;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.component.order.capi.OrderBO;

import java.util.Objects;
import java.util.Optional;

/**
 * Maps information from an order to customer data of an anonymous user (guest user with order).
 * Custom attributes are not supported.
 */
public class AnonymousCustomerROMapper extends AbstractROMapper<OrderBO, Optional<CustomerRO>>
{
    /**
     * Name of the custom string attribute read from the order record for the taxation ID.
     */
    public static final String TAXATION_ID_CUSTOM_ATTR = "TaxationID";

    @Override
    public Optional<CustomerRO> resolve(OrderBO orderBO)
    {
        Objects.requireNonNull(orderBO);

        CustomerRO customerRO = new CustomerRO();

        setCompanyInformation(customerRO, orderBO);

        if (!customerRO.getCompanyName1().isPresent() && !customerRO.getCompanyName2().isPresent()
                        && !customerRO.getTaxationId().isPresent())
        {
            return Optional.empty();
        }
        else
        {
            return Optional.of(customerRO);
        }
    }

    private void setCompanyInformation(CustomerRO customerRO, OrderBO orderBO)
    {
        String companyName1 = orderBO.getInvoiceToAddressBO().getCompanyName1();
        if (companyName1 != null && !companyName1.isEmpty())
        {
            customerRO.setCompanyName1(companyName1);
        }

        String companyName2 = orderBO.getInvoiceToAddressBO().getCompanyName2();
        if (companyName2 != null && !companyName2.isEmpty())
        {
            customerRO.setCompanyName2(companyName2);
        }

        // The persistent object behind the order must be an Order; anything else fails this cast
        // with a ClassCastException.
        Order order = (Order) getPersistentObject(orderBO);
        String taxationID = order.getString(TAXATION_ID_CUSTOM_ATTR);
        if (taxationID != null && !taxationID.isEmpty())
        {
            customerRO.setTaxationId(taxationID);
        }
    }
}
