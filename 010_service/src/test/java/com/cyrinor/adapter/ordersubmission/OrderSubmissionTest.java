/*
 * Checks the order submission adapter, an OrderExportService from the "orderSubmission"
 * configuration that sends a complete order as JSON to a remote order management service and sets
 * the order's status from the answer. boot registers the site and organization domains, an
 * application with its repositories, a store catalog named "Shop Store", a customer and a user;
 * order() assembles an OrderBO with two shipping buckets, three line items, taxes, a surcharge, a
 * rebate and a payment and adds it to the shared order repository. The tests read back the JSON
 * the remote received, check that a refused request returns false and leaves the status alone, and
 * check that status callbacks for unknown order URNs answer 400.
 */
package com.cyrinor.adapter.ordersubmission;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.api.remote.resource.object.order.databind.v1.ObjectMapperProvider;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.calculation.capi.orderprocess.SurchargeBO;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBORepository;
import com.cyrinor.component.customer.capi.UserBOCustomerExtension;
import com.cyrinor.component.mvc.capi.catalog.MVCatalogMgr;
import com.cyrinor.component.mvc.capi.catalog.Repository;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.order.capi.OrderShippingBucketBO;
import com.cyrinor.component.order.capi.OrderShippingMethodBO;
import com.cyrinor.component.order.capi.extension.OrderBOAppliedRebateExtension;
import com.cyrinor.component.order.capi.extension.OrderBOShippingBucketExtension;
import com.cyrinor.component.order.impex.capi.export.order.OrderExportService;
import com.cyrinor.component.payment.capi.OrderBOPaymentExtension;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.promotion.capi.AppliedRebateBO;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBORepository;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.standin.Boot;
import com.cyrinor.standin.BusinessObjects;
import com.cyrinor.standin.OrderManagementService;
import com.cyrinor.standin.OrderRepository;
import com.cyrinor.standin.ServiceRegistry;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpServer;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OrderSubmissionTest
{
    /**
     * The 19 % rate of every applied tax here; the net and gross pairs below follow it, e.g. 60.00
     * net gives 71.40 gross.
     */
    static final BigDecimal RATE = new BigDecimal("0.19");
    static final Domain SITE = DomainMgr.register(new Domain("site-1", "shop-site", null));
    /**
     * The organization domain has the site as its parent; SITE must stay declared above it, since
     * static fields are initialized in textual order.
     */
    static final Domain ORGANIZATION = DomainMgr.register(new Domain("org-1", "shop", SITE));
    static OrderManagementService remote;
    /**
     * One repository for all tests; every order() call adds to it, and each test uses its own
     * document number.
     */
    static OrderRepository orders = new OrderRepository();
    static OrderExportService export;
    static CustomerBO customer;
    static UserBO user;

    @BeforeAll
    static void boot() throws Exception
    {
        Boot.start();
        remote = new OrderManagementService("X1");
        // Only the service URI is configured here; the refusing-server test registers a second
        // configuration under another name.
        ServiceRegistry.configure("orderSubmission", "OrderSubmissionServiceDefinition",
                        Map.of("OrderSubmission.ServiceURI", remote.getURI()));
        ApplicationBO app = new ApplicationBO("store", new BusinessObjectContext(), ORGANIZATION, SITE);
        app.setRepository("OrderBORepository", orders);
        app.setRepository("ServiceConfigurationBORepository", new ServiceConfigurationBORepository());
        // Returns null for every customer number.
        app.setRepository("CustomerBORepository", (CustomerBORepository)no -> null);
        // The application is tied to the organization and the application BO's context and
        // registered for the site under "store".
        Application application = new Application("app-1", ORGANIZATION, app.getContext());
        application.setApplicationBO(app);
        ApplicationMgr.register(SITE, "store", application);
        // The organization's store catalog carries the display name that is sent as the store in
        // the document header.
        Repository store = new Repository(ORGANIZATION, 4);
        store.setDisplayName("Shop Store");
        MVCatalogMgr.addRepository(SITE, store);
        AppContextUtil.getCurrentAppContext().setVariable("CurrentApplicationBO", app);
        // Fetched only after the configuration and the current application are in place.
        export = ServiceRegistry.getServiceAdapter("orderSubmission", OrderExportService.class);
        // The customer's persistent object reports ORGANIZATION as its domain; the user's customer
        // extension returns that customer, so user and order lead to the same customer.
        customer = bo(CustomerBO.class, "customer-1", "CustomerNo", "1000", PersistentObjectBOExtension.class,
                        new PersistentObjectBOExtension<>((PersistentObject)() -> ORGANIZATION));
        user = bo(UserBO.class, "user-1", "FirstName", "Patricia", "LastName", "Miller", "Login", "patricia",
                        UserBOCustomerExtension.class, (UserBOCustomerExtension)() -> customer);
    }

    /**
     * Builds a business object from alternating keys and values; a key is either a property name
     * or an extension type such as PersistentObjectBOExtension.class. A repeated key keeps its
     * last value, and an odd count throws at the missing value.
     */
    static <T> T bo(Class<T> type, String id, Object... keysAndValues)
    {
        Map<Object, Object> values = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
        {
            values.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return BusinessObjects.create(type, id, values);
    }

    /**
     * Money in USD from a decimal string, so "130.90" keeps scale 2.
     */
    static Money usd(String value)
    {
        return new Money("USD", new BigDecimal(value));
    }

    /**
     * The city doubles as the address's ID, so the invoice address and the Boston bucket address
     * share the ID "Boston".
     */
    static AddressBO address(String city, String firstName)
    {
        return bo(AddressBO.class, city, "AddressLine1", "1 Main St", "City", city, "CountryCode", "US", "PostalCode", "02101",
                        "FirstName", firstName, "LastName", "Miller");
    }

    /**
     * Creates a product with the SKU and a product reference to "shop-store", then a line item
     * that uses net and gross both as price and as single base price, with one applied tax of
     * gross minus net at RATE; item(1, "P1", "2", "60.00", "71.40") carries a tax of 11.40. Extra
     * key and value pairs in more, such as item surcharges, are appended.
     */
    static OrderProductLineItemBO item(int position, String sku, String quantity, String net, String gross, Object... more)
    {
        ProductBO product = new ProductBO(sku, new BusinessObjectContext());
        product.setSKU(sku);
        product.setProductRef(new ProductRef(sku, "shop-store"));
        // A mutable ArrayList, because the pairs from more are added afterwards.
        List<Object> values = new java.util.ArrayList<>(List.of("Position", position, "Quantity",
                        new Quantity(new BigDecimal(quantity), ""), "ProductBO", product, "PriceNet", usd(net), "PriceGross",
                        usd(gross), "SingleBasePriceNet", usd(net), "SingleBasePriceGross", usd(gross), "SalesTaxes",
                        List.of(new AppliedTax(usd(gross).subtract(usd(net)), RATE))));
        values.addAll(List.of(more));
        return bo(OrderProductLineItemBO.class, "pli-" + position, values.toArray());
    }

    /**
     * A bucket takes its city as ID, the STD_GROUND shipping method and the given line items.
     */
    static OrderShippingBucketBO bucket(AddressBO shipTo, OrderProductLineItemBO... items)
    {
        return bo(OrderShippingBucketBO.class, shipTo.getCity(), "ShipToAddressBO", shipTo, "OrderShippingMethodBO",
                        new OrderShippingMethodBO("STD_GROUND", "Standard Ground"), "AllOrderProductLineItemBOs", List.of(items));
    }

    /** A placed order with two buckets, three line items, taxes, a discount, a surcharge and a payment. */
    static OrderBO order(String documentNo)
    {
        // The persistent order supplies UUID "po-" plus the document number, the organization
        // domain and no persistent line items; the line items sent come from the shipping buckets.
        Order po = new Order()
        {
            public String getUUID()
            {
                return "po-" + documentNo;
            }

            public String getDocumentNo()
            {
                return documentNo;
            }

            public Domain getDomain()
            {
                return ORGANIZATION;
            }

            public Iterator<ProductLineItem> createProductLineItemsIterator()
            {
                return Collections.emptyIterator();
            }
        };
        // 2.00 net plus 0.38 tax at 19 % gives 2.38 gross; the surcharge is attached to line item
        // 1.
        SurchargeBO surcharge = bo(SurchargeBO.class, "s1", "AmountNet", usd("2.00"), "AmountGross", usd("2.38"),
                        "DisplayName", "Bulky item", "Taxes", List.of(new AppliedTax(usd("0.38"), RATE)));
        // Boston gets items 1 and 2 and Denver item 3, which is why the sent buckets hold 2 and 1
        // items.
        OrderBOShippingBucketExtension<?> buckets = bo(OrderBOShippingBucketExtension.class, "buckets", "ShippingBucketBOs",
                        List.of(bucket(address("Boston", "Patricia"),
                                        item(1, "P1", "2", "60.00", "71.40", "ItemSurchargeBOs", List.of(surcharge)),
                                        item(2, "P2", "1", "20.00", "23.80")),
                                        bucket(address("Denver", "Jack"), item(3, "P3", "1", "20.00", "23.80"))));
        // The payment service configuration ID INVOICE becomes the payment ID in the sent
        // document; the payment cost is 1.00 net, 0.19 tax, 1.19 gross.
        PaymentBO payment = bo(PaymentBO.class, "payment-1", "PaymentServiceBO",
                        bo(PaymentServiceBO.class, "invoice", "PaymentServiceConfigurationID", "INVOICE"),
                        "PaymentBaseAmount", usd("130.90"), "PaymentTotalAmount", usd("130.90"), "PaymentCostNet", usd("1.00"),
                        "PaymentCostGross", usd("1.19"), "PaymentTaxesTotal", usd("0.19"), "PaymentTaxes",
                        List.of(new AppliedTax(usd("0.19"), RATE)), "PaymentTransactionBO",
                        bo(PaymentTransactionBO.class, "transaction-1", "Status", "Authorized"));
        // An order value rebate with code SAVE2, sent under orderValueDiscounts.
        AppliedRebateBO discount = bo(AppliedRebateBO.class, "rebate-1", "Type", "OrderValueOff", "Code", "SAVE2",
                        "AmountNet", usd("2.00"), "AmountGross", usd("2.38"));
        // One tax entry of 20.90 at RATE, reused for the sales, shipping and total by-rate lists.
        List<AppliedTax> taxes = List.of(new AppliedTax(usd("20.90"), RATE));
        // The totals agree with the parts: item subtotal net 60.00 + 20.00 + 20.00 = 100.00 and
        // gross 71.40 + 23.80 + 23.80 = 119.00; grand total net 110.00 plus tax 20.90 gives 130.90
        // gross, and the taxable amount at RATE is 110.00.
        OrderBO order = bo(OrderBO.class, "order-" + documentNo, "URN", "urn:order:ICM:shop:store:" + documentNo,
                        "DocumentNo", documentNo, "Status", "NEW", "CreationDate", new Date(), "PurchaseCurrency",
                        (Currency)() -> "USD", "PurchaseLocale", (LocaleInformation)() -> "en_US", "InvoiceToAddressBO",
                        address("Boston", "Patricia"), "CustomerBO", customer, "UserBO", user, "GrandTotalNet", usd("110.00"),
                        "GrandTotalGross", usd("130.90"), "TaxTotal", usd("20.90"), "ItemSubtotalNet", usd("100.00"),
                        "ItemSubtotalGross", usd("119.00"), "ShippingTotalNet", usd("10.00"), "ShippingTotalGross", usd("11.90"),
                        "ShippingTaxTotal", usd("1.90"), "ShippingDiscountedTotalNet", usd("8.00"),
                        "ShippingDiscountedTotalGross", usd("9.52"), "SalesTaxTotalsByTaxRate", taxes,
                        "ShippingTaxTotalsByTaxRate", taxes, "TaxTotalsByTaxRate", taxes, "TaxableAmountTotalsByTaxRate",
                        Map.of(RATE, usd("110.00")), PersistentObjectBOExtension.class, new PersistentObjectBOExtension<>(po),
                        OrderBOShippingBucketExtension.class, buckets, OrderBOPaymentExtension.class,
                        bo(OrderBOPaymentExtension.class, "payments", "PaymentBOs", List.of(payment)),
                        OrderBOAppliedRebateExtension.class, bo(OrderBOAppliedRebateExtension.class, "rebates",
                                        "RebatesTotalNet", usd("2.00"), "RebatesTotalGross", usd("2.38"),
                                        "AppliedOrderValueRebates", List.of(discount)));
        // The order is added to the application's order repository before any submission.
        orders.addOrderBO(order);
        return order;
    }

    /**
     * Reads the number at the JSON pointer as a BigDecimal and strips trailing zeros for a
     * scale-free comparison; toPlainString then avoids exponent form, so 110.00 becomes "110"
     * rather than "1.1E+2" and 130.90 becomes "130.9".
     */
    static String amount(JsonNode json, String pointer)
    {
        return json.at(pointer).decimalValue().stripTrailingZeros().toPlainString();
    }

    @Test
    void submitsTheOrderAndTheAcknowledgementSetsItsStatus() throws Exception
    {
        OrderBO order = order("00000201");
        // A successful answer makes pushObject return true, and the acknowledgement sets the
        // status to EXPORTED.
        assertTrue(export.pushObject(order));
        assertEquals("EXPORTED", order.getStatus());
        // USE_BIG_DECIMAL_FOR_FLOATS keeps decimals such as 9.52 exact instead of parsing them as
        // double; the remote service keys what it received by order URN, and the document sits
        // under "order".
        JsonNode sent = new ObjectMapperProvider().get().enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS).readTree(remote.getReceived(order.getURN())).get("order");
        assertEquals("00000201", sent.at("/header/documentInfo/documentNo").asText());
        assertEquals("Shop Store", sent.at("/header/documentInfo/store").asText());
        assertEquals("NEW", sent.at("/header/processInfo/status").asText());
        assertEquals("130.9", amount(sent, "/totals/grandTotal/gross/value"));
        assertEquals("20.9", amount(sent, "/totals/grandTotal/tax/value"));
        assertEquals("9.52", amount(sent, "/totals/discountedShippingTotal/gross/value"));
        // The taxable amount 110.00 given per rate reaches the first tax-by-rate entry.
        assertEquals("110", amount(sent, "/totals/taxTotalsByTaxRate/0/taxableAmount/value"));
        assertEquals("Boston", sent.at("/invoiceToAddress/city").asText());
        assertEquals("Denver", sent.at("/buckets/1/shipToAddress/city").asText());
        assertEquals("STD_GROUND", sent.at("/buckets/0/shippingMethod/id").asText());
        assertEquals(List.of(2, 1), List.of(sent.at("/buckets/0/items").size(), sent.at("/buckets/1/items").size()));
        // 71.40 − 60.00 = 11.40 tax on line item 1, compared as "11.4".
        assertEquals("11.4", amount(sent, "/buckets/0/items/0/itemPricing/salesPricing/taxes/0/calculatedTax/value"));
        assertEquals("Bulky item", sent.at("/buckets/0/items/0/itemPricing/surcharges/itemSurcharges/0/name").asText());
        assertEquals("SAVE2", sent.at("/orderDiscounts/orderValueDiscounts/0/code").asText());
        assertEquals("INVOICE", sent.at("/payments/0/id").asText());
        assertEquals("1.19", amount(sent, "/payments/0/paymentCost/gross/value"));
        assertEquals("1000", sent.at("/customer/customerNo").asText());
        assertEquals("Patricia", sent.at("/customer/roles/0/contact/firstName").asText());
        // the service holds this order already: it acknowledges the second submission as failed
        assertTrue(export.pushObject(order));
        // A failed acknowledgement still makes pushObject return true; only the refused request in
        // the next test returns false.
        assertEquals("EXPORTFAILED", order.getStatus());
    }

    @Test
    void aRefusedSubmissionAnswersFalse() throws Exception
    {
        // Port 0 lets the system choose a free port on the loopback address; the handler answers
        // every path with 400 and a JSON message body.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            byte[] body = "{\"message\":\"Order refused\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(400, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        // A separate configuration name keeps "orderSubmission" pointed at the shared remote
        // service.
        ServiceRegistry.configure("refusingSubmission", "OrderSubmissionServiceDefinition",
                        Map.of("OrderSubmission.ServiceURI", "http://127.0.0.1:" + refusing.getAddress().getPort()));
        OrderBO order = order("00000202");
        assertFalse(ServiceRegistry.getServiceAdapter("refusingSubmission", OrderExportService.class).pushObject(order));
        // A refused submission leaves the order status unchanged at NEW.
        assertEquals("NEW", order.getStatus());
        refusing.stop(0);
    }

    @Test
    void aCallbackForAnUnknownOrderIsABadRequest() throws Exception
    {
        // Both a well-formed URN with an unknown document number and a URN cut short must be
        // answered with 400.
        for (String urn : List.of("urn:order:ICM:shop:store:99999999", "urn:order"))
        {
            // The callback is posted under site "shop-site", the site domain registered in boot,
            // with "-" in the applications segment and the URN as the last path segment.
            HttpRequest request = HttpRequest.newBuilder(URI.create(Boot.start().getBaseURI()
                            + "/order/sites/shop-site/applications/-/orders/" + urn))
                            .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString("{\"orderExported\":true}"))
                            .build();
            assertEquals(400, HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).statusCode());
        }
    }
}
