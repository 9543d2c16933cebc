/*
 * Checks that a customer's order extension reads order history from a remote order management
 * service when a service configuration repository is present, and from the application's own order
 * repository otherwise. boot loads the orders from /orders.json into one remote service for data
 * area "X1" and registers the "orderHistory" configuration with that service's URI, once for all
 * tests. Each test then calls ordersOf, which builds a fresh application, puts it into the current
 * app context and returns the customer's "Order" extension; every call replaces the application
 * held there.
 */
package com.cyrinor.adapter.orderhistory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.cyrinor.api.remote.resource.object.order.databind.v1.ObjectMapperProvider;
import com.cyrinor.api.remote.resource.object.order.document.v1.OrderRO;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBORepository;
import com.cyrinor.component.order.capi.CustomerBOOrderExtension;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderBOCollection;
import com.cyrinor.component.order.capi.OrderSearchContext;
import com.cyrinor.component.order.capi.OrderShippingBucketBO;
import com.cyrinor.component.order.capi.extension.OrderBOShippingBucketExtension;
import com.cyrinor.component.payment.capi.OrderBOPaymentExtension;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBORepository;
import com.cyrinor.standin.Boot;
import com.cyrinor.standin.BusinessObjects;
import com.cyrinor.standin.OrderManagementService;
import com.cyrinor.standin.OrderRepository;
import com.cyrinor.standin.ServiceRegistry;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OrderHistoryTest
{
    /**
     * URN of the order with document number 00000101, the same order the paged listing expects as
     * its second entry; a URN that differs only in that last segment finds nothing.
     */
    static final String ORDER_URN = "urn:order:ICM:shop:store:00000101";
    /**
     * Shared by all tests; boot fills it once with the parsed orders before any test runs.
     */
    static OrderManagementService remote;

    @BeforeAll
    static void boot() throws Exception
    {
        Boot.start();
        remote = new OrderManagementService("X1");
        // The orders are parsed into an array of OrderRO with the API's ObjectMapperProvider, the
        // mapper setup used for the remote order documents, and each one is handed to the remote
        // service.
        for (OrderRO order : new ObjectMapperProvider().get().readValue(OrderHistoryTest.class.getResource("/orders.json"),
                        OrderRO[].class))
        {
            remote.hold(order);
        }
        // The data area ID repeats the "X1" the remote service was created with, and the service
        // URI is the one that remote instance answers on.
        ServiceRegistry.configure("orderHistory", "OrderHistoryServiceDefinition",
                        Map.of("OrderHistory.ServiceURI", remote.getURI(), "OrderHistory.DataAreaID", "X1"));
    }

    /**
     * Adds the service configuration repository only when historyService is true and the given
     * order repository only when it is non-null, so one helper sets up both the remote and the
     * local way of answering.
     */
    static CustomerBOOrderExtension ordersOf(String customerNo, boolean historyService, OrderRepository repository)
    {
        ApplicationBO app = new ApplicationBO("app", new BusinessObjectContext(), null, null);
        if (historyService)
        {
            app.setRepository("ServiceConfigurationBORepository", new ServiceConfigurationBORepository());
        }
        if (repository != null)
        {
            app.setRepository("OrderBORepository", repository);
        }
        CustomerBO customer = BusinessObjects.create(CustomerBO.class, "customer-" + customerNo, Map.of("CustomerNo", customerNo));
        // Answers only the customer this call created: with ordersOf("1000", ...) a lookup of
        // "1000" gives that same instance and a lookup of "2000" gives null.
        app.setRepository("CustomerBORepository", (CustomerBORepository)no -> customerNo.equals(no) ? customer : null);
        app.setRepository("ProductBORepository", new ProductBORepository());
        AppContextUtil.getCurrentAppContext().setVariable("CurrentApplicationBO", app);
        return customer.getExtension("Order");
    }

    /**
     * toPlainString keeps the scale of the amount, so 130.90 compares as "130.90", not "130.9",
     * and no exponent form appears.
     */
    static String gross(Money money)
    {
        return money.getValue().toPlainString();
    }

    @Test
    void listsTheCustomersOrdersByLimitAndOffset()
    {
        // With limit 1 and offset 1 the first matching order is skipped and one is returned, so
        // the page holds the second of customer 1000's two orders while getTotalCount still
        // reports both.
        OrderSearchContext search = new OrderSearchContext();
        search.setLimit(1);
        search.setOffset(1);
        OrderBOCollection page = ordersOf("1000", true, null).getOrderBOs(search);
        assertEquals(2, page.getTotalCount());
        assertEquals(1, page.size());
        OrderBO older = page.iterator().next();
        assertEquals("00000101", older.getDocumentNo());
        assertEquals("NEW", older.getStatus());
        assertEquals(4, older.getTotalProductQuantity().intValue());
        assertEquals("130.90", gross(older.getGrandTotalGross()));
        assertEquals(List.of("Boston", "Denver"), cities(older));
        // Customer 2000 has no orders in the loaded data, so even a search without limit or offset
        // returns an empty collection.
        assertEquals(0, ordersOf("2000", true, null).getOrderBOs(new OrderSearchContext()).size());
    }

    /**
     * Maps each shipping bucket to the city of its ship-to address, keeping the bucket order, so
     * an order shipped to two addresses yields two cities such as Boston and Denver.
     */
    static List<String> cities(OrderBO order)
    {
        OrderBOShippingBucketExtension<?> buckets = order.getExtension(OrderBOShippingBucketExtension.class);
        return buckets.getShippingBucketBOs().stream().map(OrderShippingBucketBO::getShipToAddressBO)
                        .map(a -> a.getCity()).collect(Collectors.toList());
    }

    @Test
    void readsOneOrdersDetails()
    {
        CustomerBOOrderExtension orders = ordersOf("1000", true, null);
        OrderBO order = orders.getOrderBO(ORDER_URN);
        assertEquals(ORDER_URN, order.getID());
        // The order's customer must be the very instance the extension belongs to, not an equal
        // copy built from the remote data.
        assertSame(orders.getExtendedObject(), order.getCustomerBO());
        assertEquals("NEW", order.getStatus());
        assertEquals("130.90", gross(order.getGrandTotalGross()));
        assertEquals("20.90", gross(order.getTaxTotal()));
        assertEquals("119.00", gross(order.getItemSubtotalGross()));
        // the discounted shipping total, not the shipping discounts
        assertEquals("9.52", gross(order.getShippingDiscountedTotalGross()));
        // The discounted shipping total is 8.00 net and 9.52 gross, which is 8.00 × 1.19.
        assertEquals("8.00", gross(order.getShippingDiscountedTotalNet()));
        assertEquals(List.of("P1", "P2", "P3"), order.getProductLineItemBOs().stream().map(i -> i.getProductSKU())
                        .collect(Collectors.toList()));
        assertEquals("71.40", gross(order.getProductLineItemBOByID("1").getPriceGross()));
        // no catalog product has that SKU any more
        assertNull(order.getProductLineItemBOByID("1").getProductShortDescription());
        assertEquals("Patricia", order.getInvoiceToAddressBO().getFirstName());
        assertEquals(List.of("Boston", "Denver"), cities(order));
        // The payment is reached through the order's payment extension, and its transaction must
        // point back to that same PaymentBO instance.
        OrderBOPaymentExtension<?> payments = order.getExtension(OrderBOPaymentExtension.class);
        PaymentBO payment = payments.getPaymentBOs().iterator().next();
        assertEquals("Authorized", payment.getPaymentTransactionBO().getStatus());
        assertSame(payment, payment.getPaymentTransactionBO().getPaymentBO());
        // A URN that names no loaded order gives null rather than an exception.
        assertNull(ordersOf("1000", true, null).getOrderBO("urn:order:ICM:shop:store:00000999"));
    }

    @Test
    void withoutAServiceConfigurationTheApplicationsOrderRepositoryAnswers()
    {
        // Without historyService the extension has no service configuration and answers from this
        // repository, which starts empty.
        OrderRepository repository = new OrderRepository();
        CustomerBOOrderExtension orders = ordersOf("3000", false, repository);
        OrderBO local = BusinessObjects.create(OrderBO.class, "o1",
                        Map.of("CustomerBO", orders.getExtendedObject(), "DocumentNo", "00000301"));
        repository.addOrderBO(local);
        // The lookup by ID returns the very object that was added to the repository.
        assertSame(local, orders.getOrderBO("o1"));
        CustomerBO other = BusinessObjects.create(CustomerBO.class, "customer-4000", Map.of("CustomerNo", "4000"));
        // An order of customer 4000 in the same repository must stay invisible through customer
        // 3000's extension, both by ID and in the listing.
        repository.addOrderBO(BusinessObjects.create(OrderBO.class, "o2", Map.of("CustomerBO", other, "DocumentNo", "00000401")));
        assertNull(orders.getOrderBO("o2"));
        // List.copyOf turns the returned collection into a list so it can be compared with
        // List.of(local); the listing holds only customer 3000's order.
        assertEquals(List.of(local), List.copyOf(orders.getOrderBOs(new OrderSearchContext())));
    }

    @Test
    void anotherCustomersOrdersAreRefused()
    {
        OrderSearchContext search = new OrderSearchContext();
        // The search names a different customer object that also has CustomerNo 1000, and the
        // lookup still throws, so a matching customer number alone does not let the search
        // through.
        search.setCustomerBO(BusinessObjects.create(CustomerBO.class, "someone-else", Map.of("CustomerNo", "1000")));
        assertThrows(IllegalArgumentException.class, () -> ordersOf("1000", true, null).getOrderBOs(search));
    }
}
