/*
 * Drives the three legacy payment services (credit card, fast pay, online pay) and the pipelets
 * that take the providers' replies, against a runtime started by Boot. A one-time setup registers
 * a copy of each service for two merchants: one with settings the configuration check accepts and
 * one with settings it rejects. It also registers two region locations, and every test then gets a
 * fresh storefront request. Helpers build a persisted payment instrument bound to a service ID, a
 * transaction with a fixed amount and an order built by StandInBO. Tests feed card fields or
 * pipeline dictionaries through verification, authorization and the callback pipelets, then assert
 * the resulting status, history and stored instrument values.
 */
package com.cyrinor.adapter.payment.demo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.bts.capi.orderprocess.OrderProcessMgr;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.StaticAddress;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.bts.capi.payment.AbstractPaymentService;
import com.cyrinor.beehive.bts.capi.payment.PIIDataVerificationResult;
import com.cyrinor.beehive.bts.capi.payment.PaymentInstrumentInfo;
import com.cyrinor.beehive.bts.capi.payment.PaymentService;
import com.cyrinor.beehive.bts.capi.payment.PaymentTransaction;
import com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPOKey;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.region.capi.region.RegionRepository;
import com.cyrinor.standin.Boot;
import com.cyrinor.standin.ServiceRegistry;
import com.cyrinor.standin.StandInBO;
import java.math.BigDecimal;
import java.time.YearMonth;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.parallel.Execution;
import org.junit.jupiter.api.parallel.ExecutionMode;

/** The legacy payment services and the storefront callback pipelets. */
@Execution(ExecutionMode.SAME_THREAD) // an instrument's service is the one of its id handed out last
class LegacyPaymentTest
{
    /**
     * Merchant IDs; each is also appended to a definition name to form a service ID, so GOOD and
     * BAD select two separately configured copies of each service.
     */
    static final String GOOD = "42", BAD = "7";

    @BeforeAll
    static void boot()
    {
        Boot.start();
        // Registered as the application's regionRepository; its postal codes are the ones in the
        // fast-pay callback's addresses, 12345 in the US invoice address and 54321 in the German
        // shipping address.
        RegionRepository regions = new RegionRepository();
        regions.addLocation("US", "12345", null);
        regions.addLocation("DE", "54321", null);
        AppContextUtil.getCurrentAppContext().getApp().setNamedObject("regionRepository", regions);
        for (String merchant : List.of(GOOD, BAD))
        {
            // Identity comparison is enough here because the loop iterates over the two constants
            // themselves.
            boolean good = merchant == GOOD;
            // The BAD merchant gets another password, an empty gateway and a capture time of 9
            // instead of 2, which checkConfiguration is expected to report; the capture and 3-D
            // Secure flags are on for both merchants.
            Map<String, String> settings = Map.of("ISHPayDefinition.MerchantID", merchant, "ISHPayDefinition.Password", good ? "cyrinor" : "x",
                            "PaymentCreditCardDefinition.Gateway", good ? "ISHPay" : "", "payment.bo.pref.time", good ? "2" : "9",
                            "payment.bo.pref.capture", "true", "payment.bo.pref.3dsecure", "true");
            for (String definition : List.of("PaymentCreditCardDefinition", "PaymentFastPayDefinition", "PaymentOnlinePayDefinition"))
            {
                // The service ID is the definition name plus the merchant, e.g.
                // PaymentCreditCardDefinition42; service() looks services up by the same
                // concatenation.
                ServiceRegistry.configure(definition + merchant, definition, settings);
            }
        }
    }

    @BeforeEach
    void storefrontRequest()
    {
        // Runs before every test, so each starts with its own current request and empty session on
        // the site named Shop; that site name reappears in the online-pay redirect URL.
        Request request = new Request();
        request.setExecutionSite(new Domain("SITEUUID", "Shop", null));
        request.setSession(new Session());
        Request.setCurrent(request);
    }

    static AbstractPaymentService service(String definition, String merchant)
    {
        // The cast holds for the three definitions configured in boot; tests need
        // AbstractPaymentService methods such as checkConfiguration and processAuthorize.
        return (AbstractPaymentService)ServiceRegistry.getServiceAdapter(definition + merchant, PaymentService.class);
    }

    static PaymentInstrumentInfo instrument(String serviceID)
    {
        // Creates a new persistent instrument keyed by a fresh UUID and stores the given service
        // ID in its paymentServiceID attribute; callers bind it to BPS_CREDITCARD, BPS_FASTPAY or
        // BPS_ONLINEPAY to match the service under test.
        ORMEngine engine = new ORMMgr().getORMEngine();
        PaymentInstrumentInfo pii = (PaymentInstrumentInfo)engine.getPersistenceManager().createObject(
                        new PaymentInstrumentInfoPOKey(UUIDMgr.getInstance().createUUIDString()), engine.getClassDescription("PaymentInstrumentInfoPO"));
        ((com.cyrinor.beehive.core.capi.domain.PersistentObjectPO)pii).setAttributeValue(new AttributeDescription("paymentServiceID"), serviceID);
        return pii;
    }

    static PaymentTransaction transaction(PaymentInstrumentInfo pii, Order order)
    {
        PaymentTransaction transaction = new PaymentTransaction();
        transaction.setPaymentInstrumentInfo(pii);
        // Every transaction carries 12.34 USD; the online-pay redirect renders this amount in
        // minor units as amount=1234.
        transaction.setAmount(new Money("USD", new BigDecimal("12.34")));
        transaction.setOrder(order);
        return transaction;
    }

    static Order order()
    {
        // The invoice address is a US Address set directly on the order, while the German ship-to
        // address is reached only through the single line item; the redirect URL shows them as
        // United States and Germany.
        Address invoice = new Address("US");
        invoice.setFirstName("Ann");
        invoice.setStreet("Main St 1");
        StaticAddress shipTo = StandInBO.create(StaticAddress.class, Map.of("getFirstName", "Bob", "getCountryCode", "DE"));
        ProductLineItem item = StandInBO.create(ProductLineItem.class, Map.of("getShipToAddress", shipTo));
        // createProductLineItemsIterator is an Answer rather than a fixed value, so each call gets
        // a fresh iterator and the items can be walked more than once.
        return StandInBO.create(Order.class, Map.of("getDocumentNo", "00042", "getInvoiceToAddress", invoice,
                        "createProductLineItemsIterator", (StandInBO.Answer)a -> List.of(item).iterator()));
    }

    static Map<String, String> card(String number, String type, YearMonth expiry)
    {
        // The number is not keyed directly: SimpleCCInputFieldUUID names the field, F1, under
        // which it is stored. Expiry is split into a two-digit month and the year modulo 100, so
        // month 3 becomes "03".
        return Map.of("SimpleCCInputFieldUUID", "F1", "F1", number, "CreditCardType", type,
                        "CreditCardExpiryMonth", String.format("%02d", expiry.getMonthValue()), "CreditCardExpiryYear", String.valueOf(expiry.getYear() % 100));
    }

    @Test
    void checkConfiguration()
    {
        for (String definition : List.of("PaymentCreditCardDefinition", "PaymentFastPayDefinition", "PaymentOnlinePayDefinition"))
        {
            // For all three definitions, the good merchant's services report exactly one entry,
            // PreferencesOk mapped to itself.
            assertEquals(Map.of("PreferencesOk", "PreferencesOk"), service(definition, GOOD).checkConfiguration());
            assertTrue(service(definition, BAD).checkConfiguration().keySet().containsAll(List.of("MerchantIncorrect", "PasswordIncorrect")));
        }
        // The gateway and capture-time findings are asserted only for the credit-card service.
        assertTrue(service("PaymentCreditCardDefinition", BAD).checkConfiguration().keySet()
                        .containsAll(List.of("PaymentGatewayMissing", "CaptureTimeIncorrect")));
    }

    @Test
    void creditCardVerifyAndAuthorizeWithCapture() throws Exception
    {
        AbstractPaymentService service = service("PaymentCreditCardDefinition", GOOD);
        PaymentInstrumentInfo pii = instrument("BPS_CREDITCARD");
        YearMonth next = YearMonth.now().plusMonths(1);
        // A number written with spaces is accepted; the expiry lies one month ahead, so the card
        // is not expired.
        assertTrue(service.verifyPaymentInstrumentData(pii, card("4242 4242 4242 4242", "vsa", next)).isValid());
        // Changing only the last digit makes the number itself invalid, reported under the
        // creditCardNumber key.
        assertEquals(Map.of("creditCardNumber", "shopping_cart.payment.creditCardNumber.invalid.error"),
                        service.verifyPaymentInstrumentData(pii, card("4242424242424241", "vsa", next)).getErrors());
        // A correct number with last month's expiry yields only the expiry error.
        assertEquals(List.of("shopping_cart.payment.creditCardExpiryDate.invalid.error"),
                        List.copyOf(service.verifyPaymentInstrumentData(pii, card("4242424242424242", "vsa", YearMonth.now().minusMonths(1)))
                                        .getErrors().values()));
        // A number starting with 4 declared as type amx fails the number-range check rather than
        // the number check.
        assertEquals(List.of("shopping_cart.payment.creditCardNumberRange.invalid.error"),
                        List.copyOf(service.verifyPaymentInstrumentData(pii, card("4242424242424242", "amx", next)).getErrors().values()));
        // Stores the card on the instrument; the next update with an expiry one year later must
        // also succeed and overwrite the stored expiry year, which the following assert reads
        // back.
        assertTrue(service.updatePaymentInstrument(pii, card("4242424242424242", "vsa", next)));
        // editing the stored card: its stored type is handed back as a CreditCardType
        assertTrue(service.updatePaymentInstrument(pii, card("4242424242424242", "vsa", next.plusYears(1))));
        assertEquals(String.valueOf(next.plusYears(1).getYear() % 100),
                        pii.getString("com.cyrinor.adapter.payment_demo.internal.creditcard.CreditCardInformation.creditCardExpiryYear"));

        PaymentTransaction transaction = transaction(pii, order());
        // The capture preference is on for this merchant, and the history shows the authorization
        // followed by a capture whose CaptureStatus is "0", with the transaction ending in status
        // 3.
        assertEquals(0, service.processAuthorize(transaction, Map.of()).getAuthStatus());
        assertEquals(3, transaction.getStatus());
        assertEquals(List.of("Authorize", "Capture"), transaction.getPaymentHistory().stream().map(h -> h.getName()).toList());
        assertEquals("0", transaction.getPaymentHistory().get(1).getString("CaptureStatus"));

        // 3-D Secure is on: checkout data is valid once the provider's reply is stored with the instrument
        assertFalse(service.verifyPaymentCheckoutData(pii, Map.of()).isValid());
        // The pipelet finds the instrument through the basket's instrument iterator; as with the
        // order, an Answer returns a fresh iterator per call.
        Basket basket = StandInBO.create(Basket.class, Map.of("createPaymentInstrumentInfoIterator", (StandInBO.Answer)a -> List.of(pii).iterator()));
        PipelineDictionary reply = new PipelineDictionary();
        // The provider reply fields XID, CAVV and ECI, plus the basket, make up the pipelet's
        // input dictionary.
        Map.of("Basket", basket, "XID", "X1", "CAVV", "AAAB", "ECI", "05").forEach(reply::put);
        // A return value of 0 is the expected outcome; afterwards the same instrument passes
        // checkout verification with no extra input.
        assertEquals(0, Boot.start().getPipelet("Process3DSecureReply").execute(reply));
        assertTrue(service.verifyPaymentCheckoutData(pii, Map.of()).isValid());
    }

    @Test
    void fastPayCallbackAndAuthorize() throws Exception
    {
        AbstractPaymentService service = service("PaymentFastPayDefinition", GOOD);
        PaymentInstrumentInfo pii = instrument("BPS_FASTPAY");
        PIIDataVerificationResult before = service.verifyPaymentCheckoutData(pii, Map.of());
        // Before the callback the instrument holds none of the provider data: three fields are
        // missing and PreAuth is invalid.
        assertEquals(Map.of("PayerID", "Missing", "Account", "Missing", "AuthToken", "Missing", "PreAuth", "Invalid"), before.getErrors());

        // Collects what the pipelet writes onto the basket and line item built by StandInBO, so
        // the test can assert calls on objects that store nothing themselves.
        Map<String, String> recorded = new HashMap<>();
        Basket basket = StandInBO.create(Basket.class, Map.of("getUUID", "B1",
                        "createPaymentInstrumentInfoIterator", (StandInBO.Answer)a -> List.of(pii).iterator(),
                        "putString", (StandInBO.Answer)a -> recorded.put((String)a[0], (String)a[1]),
                        "setInvoiceToAddressID", (StandInBO.Answer)a -> recorded.put("invoiceTo", (String)a[0])));
        // The pipelet reaches the basket and its line items through BO wrappers whose getExtension
        // yields the underlying objects.
        ProductLineItem item = StandInBO.create(ProductLineItem.class, Map.of("setShipToAddressURN", (StandInBO.Answer)a -> recorded.put("shipTo", (String)a[0])));
        BasketProductLineItemBO itemBO = StandInBO.create(BasketProductLineItemBO.class, Map.of("getExtension", new PersistentObjectBOExtension(item)));
        BasketBO basketBO = StandInBO.create(BasketBO.class, Map.of("getExtension", new PersistentObjectBOExtension(basket),
                        "getAllProductLineItemBOs", List.of(itemBO)));
        PipelineDictionary dict = new PipelineDictionary();
        // Addresses are pipe-separated as first name, last name, street, postal code, city and
        // country; the invoice address also carries an e-mail and a phone. Their postal codes and
        // countries match the locations registered in boot.
        Map.of("BasketBO", basketBO, "payer_id", "PAYER001", "payer_account", "ACCOUNT001", "token", "TOKEN_1",
                        "shipping_address", "Bob|Lee|Ship St 2|54321|Shiptown|DE", "invoice_address", "Ann|Lee|Main St 1|12345|Springfield|US|ann@shop.example|555")
                        .forEach(dict::put);
        // The asserts that follow expect the pipelet to have written the payer ID and PreAuth onto
        // the instrument and the invoice e-mail as NotificationEMail. They also expect it to have
        // set the IDs of newly created static addresses as invoice-to on the basket and ship-to on
        // the item.
        assertEquals(0, Boot.start().getPipelet("ProcessFastPayReply").execute(dict));
        assertEquals("PAYER001", pii.getString("PayerID"));
        assertEquals("true", pii.getString("PreAuth"));
        assertEquals("ann@shop.example", recorded.get("NotificationEMail"));
        // The recorded IDs are resolved back through OrderProcessMgr to check the city and the
        // invoice-to flag of the created addresses.
        OrderProcessMgr addresses = NamingMgr.getManager(OrderProcessMgr.class);
        assertEquals("Springfield", addresses.getStaticAddress(recorded.get("invoiceTo")).getCity());
        assertTrue(addresses.getStaticAddress(recorded.get("invoiceTo")).isInvoiceToAddress());
        assertEquals("Shiptown", addresses.getStaticAddress(recorded.get("shipTo")).getCity());

        // With the callback data stored, checkout verification passes and the transaction can be
        // authorized; unlike the credit-card case, the resulting status is 1, and a service
        // transaction ID is set.
        assertTrue(service.verifyPaymentCheckoutData(pii, Map.of()).isValid());
        PaymentTransaction transaction = transaction(pii, order());
        assertTrue(service.transactionCanBeAuthorized(transaction));
        assertEquals(0, service.processAuthorize(transaction, Map.of()).getAuthStatus());
        assertEquals(1, transaction.getStatus());
        assertNotNull(transaction.getServiceTransactionID());
    }

    @Test
    void onlinePayRedirectAndReply() throws Exception
    {
        AbstractPaymentService service = service("PaymentOnlinePayDefinition", GOOD);
        PaymentTransaction transaction = transaction(instrument("BPS_ONLINEPAY"), order());
        // The resulting URL carries the transaction's service transaction ID as its transactionID
        // parameter, as the asserts below check.
        String url = service.calculateRedirectURLForAuthorization(transaction, Request.getCurrent(), "ann@shop.example", null);
        // The URL targets the ISHPayRedirect-OnlinePay pipeline under the boot's base URI and the
        // request's site Shop.
        assertTrue(url.startsWith(Boot.start().getBaseURI() + "/web/Shop/de_CH/CHF/ISHPayRedirect-OnlinePay?"), url);
        assertTrue(url.contains("amount=1234") && url.contains("ita_country=United+States") && url.contains("sfa_country=Germany"), url);
        assertTrue(url.contains("transactionID=" + transaction.getServiceTransactionID()), url);

        // A success reply is expected to end in status 3, with Capture as the first history entry
        // and the transaction's order put into the dictionary as Order.
        PipelineDictionary dict = new PipelineDictionary();
        dict.put("Transaction", transaction);
        dict.put("state", "success");
        assertEquals(0, Boot.start().getPipelet("ProcessOnlinePayReply").execute(dict));
        assertEquals(3, transaction.getStatus());
        assertEquals("Capture", transaction.getPaymentHistory().get(0).getName());
        assertEquals(transaction.getOrder(), dict.get("Order"));
        // A transaction whose instrument is bound to the fast-pay service, passed without a state,
        // makes the pipelet return 1 instead of 0.
        PipelineDictionary other = new PipelineDictionary();
        other.put("Transaction", transaction(instrument("BPS_FASTPAY"), order()));
        assertEquals(1, Boot.start().getPipelet("ProcessOnlinePayReply").execute(other));
    }
}
