/*
 * Runs the demo payment adapters end to end on a booted host. The three service configurations are
 * registered once, then each test builds a payment over a fixed payable and drives capabilities
 * such as Validate, Authorize, Capture and the redirect callbacks through HostPayment.run.
 * Asynchronous steps are confirmed by polling the payment history for an entry that has left
 * Pending. The expiry date editor and the provider page pipelets are called directly, and their
 * return codes and output values are checked. Before each test a current Request is set, whose
 * site name shows up in the 3-D Secure redirect path.
 */
package com.cyrinor.adapter.payment.demo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.adapter.payment.demo.internal.creditcard.CreditCardInformation;
import com.cyrinor.adapter.payment.demo.internal.creditcard.CreditCardType;
import com.cyrinor.api.data.address.v1.Address;
import com.cyrinor.api.data.address.v1.Contact;
import com.cyrinor.api.data.common.v1.Money;
import com.cyrinor.api.data.document.v1.DocumentInfo;
import com.cyrinor.api.data.document.v1.Header;
import com.cyrinor.api.data.document.v1.Totals;
import com.cyrinor.api.data.payment.v1.PaymentHistoryEntry;
import com.cyrinor.api.data.shipping.v1.Bucket;
import com.cyrinor.api.service.common.v1.Incident;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.PaymentService;
import com.cyrinor.api.service.payment.v1.capability.Authorize;
import com.cyrinor.api.service.payment.v1.capability.Cancel;
import com.cyrinor.api.service.payment.v1.capability.Capture;
import com.cyrinor.api.service.payment.v1.capability.EnumRedirectResultStatus;
import com.cyrinor.api.service.payment.v1.capability.FastCheckout;
import com.cyrinor.api.service.payment.v1.capability.RedirectAfterCheckout;
import com.cyrinor.api.service.payment.v1.capability.RedirectBeforeCheckout;
import com.cyrinor.api.service.payment.v1.capability.Reduce;
import com.cyrinor.api.service.payment.v1.capability.Refund;
import com.cyrinor.api.service.payment.v1.capability.Validate;
import com.cyrinor.api.service.payment.v1.result.AuthorizationResult;
import com.cyrinor.api.service.payment.v1.result.FastCheckoutCallbackResult;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.standin.Boot;
import com.cyrinor.standin.PaymentProcessor;
import com.cyrinor.standin.PaymentProcessor.HostPayment;
import com.cyrinor.standin.ServiceRegistry;
import com.cyrinor.standin.StandInBO;
import com.cyrinor.ui.web.capi.property.editor.Editor;
import com.cyrinor.ui.web.capi.property.editor.PropertyType;
import com.cyrinor.ui.web.capi.property.editor.ui.UIEditor;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The new payment API services, the expiry date editor and the provider page pipelets. */
class DemoPaymentTest
{
    /**
     * These are the return targets passed to every redirect URL calculation. The 3-D Secure test
     * checks that the success target comes back unchanged as the successURL parameter.
     */
    static final URI SUCCESS = URI.create("http://shop.example/success"), CANCEL = URI.create("http://shop.example/cancel"),
                    FAILURE = URI.create("http://shop.example/fail");
    /**
     * This is the execution site of each storefront request. Its name "Shop" matches the site name
     * in the document info and appears in the expected 3-D Secure redirect path.
     */
    static final Domain SITE = new Domain("SITEUUID", "Shop", null);

    @BeforeAll
    static void boot()
    {
        // Later tests call Boot.start() again to reach the base URI, components and pipelets, and
        // they rely on what this first call set up.
        Boot.start();
        // Each adapter is registered under the configuration name the tests later look up. The
        // OnlinePay merchant ID and password set here are the values that
        // ISHPayCheckMerchantAccount accepts in the provider page tests.
        ServiceRegistry.configure("Demo CreditCard", "CreditCardPaymentServiceDefinition", Map.of(
                        "CreditCardPaymentServiceDefinition.MerchantID", "0815", "CreditCardPaymentServiceDefinition.Password", "<merchant-password>"));
        ServiceRegistry.configure("Demo FastPay", "FastPayPaymentServiceDefinition", Map.of(
                        "FastPayPaymentServiceDefinition.MerchantID", "0815", "FastPayPaymentServiceDefinition.Password", "<merchant-password>"));
        ServiceRegistry.configure("Demo OnlinePay", "OnlinePayPaymentServiceDefinition", Map.of(
                        "OnlinePayPaymentServiceDefinition.MerchantID", "0815", "OnlinePayPaymentServiceDefinition.Password", "<merchant-password>"));
    }

    @BeforeEach
    void storefrontRequest()
    {
        // Adapter code called from the tests reads this request for its site and scheme, and
        // Request.setCurrent makes it visible to that code.
        Request request = new Request();
        request.setExecutionSite(SITE);
        request.putObject("_SCHEME", "http");
        Request.setCurrent(request);
    }

    static Money money(String value)
    {
        // Every amount is in USD. The string goes through BigDecimal, so "12.34" keeps scale 2,
        // and the capture test compares with equals, where 12.34 and 12.340 would differ.
        return StandInBO.create(Money.class, Map.of("getValue", new BigDecimal(value), "getCurrency", "USD"));
    }

    static Address address(String first, String street, String city)
    {
        Contact contact = StandInBO.create(Contact.class, Map.of("getFirstName", first, "getLastName", "Lee", "getEMail", "ann@shop.example"));
        // Only the first name, street and city vary between addresses. This lets the FastPay test
        // tell the invoice city Springfield from the ship-to city Shiptown in the redirect
        // parameters.
        return StandInBO.create(Address.class, Map.of("getContact", contact, "getLine1", street, "getPostalCode", "12345", "getCity", city,
                        "getCountry", "United States", "getCountryCode", "US"));
    }

    static Payable payable(String total)
    {
        DocumentInfo info = StandInBO.create(DocumentInfo.class, Map.of("getDocumentNo", "00042", "getId", "ORDERID42", "getSiteName", "Shop"));
        Header header = StandInBO.create(Header.class, Map.of("getDocumentInfo", info));
        // The gross total and the total minus limited tender are given the same amount, so both
        // equal the total passed in.
        Totals totals = StandInBO.create(Totals.class, Map.of("getGrandTotalGross", money(total), "getGrandTotalGrossMinusLimitedTender", money(total)));
        Bucket bucket = StandInBO.create(Bucket.class, Map.of("getShipToAddress", address("Bob", "Ship St 2", "Shiptown")));
        // There is a single bucket, so the ship-to address comes from that bucket and differs from
        // the invoice-to address.
        return StandInBO.create(Payable.class, Map.of("getHeader", header, "getTotals", totals, "getBuckets", List.of(bucket),
                        "getInvoiceToAddress", address("Ann", "Main St 1", "Springfield")));
    }

    static HostPayment payment(String serviceConfiguration, String total)
    {
        // Looks up the adapter by configuration name and creates a payment whose amount equals the
        // order total.
        return PaymentProcessor.createPayment(ServiceRegistry.getServiceAdapter(serviceConfiguration, PaymentService.class), payable(total),
                        money(total));
    }

    /** A credit card payment with the card data entered. */
    static HostPayment card(String number, CreditCardType type, YearMonth expiry)
    {
        HostPayment payment = payment("Demo CreditCard", "12.34");
        // The keys creditCardNumber and creditCardType match the number() and type() defaults of
        // CreditCardNumberRangeConstraint. The expiry is formatted as a two-digit month and a
        // two-digit year.
        payment.getPaymentInstrument().putPaymentParameterGroup(CreditCardInformation.class, Map.of("creditCardNumber", number,
                        "creditCardType", type, "creditCardExpiryDate", expiry.format(DateTimeFormatter.ofPattern("MM/yy"))));
        return payment;
    }

    static List<String> errors(Result<?> result)
    {
        // Keeps only the messages, so assertions compare message keys in order and ignore reason
        // codes. The declined case reads its reason code separately.
        return result.getErrors().stream().map(Incident::getMessage).collect(Collectors.toList());
    }

    static Map<String, String> query(URI uri)
    {
        Map<String, String> parameters = new HashMap<>();
        // The raw query is split before decoding, so escaped '&' and '=' inside values stay
        // intact. Each pair splits only at its first '=', and a repeated name keeps its last
        // value.
        for (String p : uri.getRawQuery().split("&"))
        {
            String[] nv = p.split("=", 2);
            parameters.put(URLDecoder.decode(nv[0], StandardCharsets.UTF_8), URLDecoder.decode(nv[1], StandardCharsets.UTF_8));
        }
        return parameters;
    }

    static PaymentHistoryEntry awaitNotification(HostPayment payment, String event) throws InterruptedException
    {
        // Polls up to 150 times at 500 ms, about 75 seconds, until the latest history entry for
        // the event is no longer Pending. An entry for the event must already exist when polling
        // starts.
        for (int i = 0; i < 150; i++)
        {
            PaymentHistoryEntry entry = payment.getPaymentTransaction().getLatestPaymentHistoryEntry(event);
            if (!"Pending".equals(entry.getState())) return entry;
            Thread.sleep(500);
        }
        throw new AssertionError("no notification for " + event);
    }

    static Result<?> validate(HostPayment p)
    {
        // Hands every entered parameter group to the adapter's Validate capability together with
        // the payable.
        return p.run(Validate.class, v -> v.validate(p, p.getPayable(), p.getPaymentInstrument().getPaymentParameterGroups()));
    }

    @Test
    void creditCardApplicabilityAndFormValidation()
    {
        PaymentService service = ServiceRegistry.getServiceAdapter("Demo CreditCard", PaymentService.class);
        // Applicability depends on the total: 0.01 is applicable and 0.00 is not.
        assertEquals("Applicable", service.getApplicability(payable("0.01")).getState());
        assertEquals("NotApplicable", service.getApplicability(payable("0.00")).getState());
        // Next month counts as unexpired. Last month produces exactly one error, the expiry
        // message.
        YearMonth next = YearMonth.now().plusMonths(1);
        Result<?> valid = validate(card("4242424242424242", CreditCardType.vsa, next));
        assertEquals("Success", valid.getState(), errors(valid).toString());
        // Changing only the final digit gives just the number error. The valid number paired with
        // type mas gives the range error, which is checked on number and type together.
        assertEquals(List.of("{shopping_cart.payment.creditCardNumber.invalid.error}"),
                        errors(validate(card("4242424242424241", CreditCardType.vsa, next))));
        assertEquals(List.of("{shopping_cart.payment.creditCardNumberRange.invalid.error}"),
                        errors(validate(card("4242424242424242", CreditCardType.mas, next))));
        assertEquals(List.of("{shopping_cart.payment.creditCardExpiryDate.invalid.error}"),
                        errors(validate(card("4242424242424242", CreditCardType.vsa, YearMonth.now().minusMonths(1)))));
        // For this number validation fails, and the first error carries reason code Declined
        // instead of a constraint message.
        Result<?> declined = validate(card("4444333322221111", CreditCardType.vsa, next));
        assertEquals("Failure", declined.getState());
        assertEquals("Declined", declined.getErrors().get(0).getReasonCode());
    }

    @Test
    void creditCardAuthorizeAnd3DSecure()
    {
        YearMonth next = YearMonth.now().plusMonths(1);
        HostPayment plain = card("4242424242424242", CreditCardType.vsa, next);
        RedirectBeforeCheckout redirect = ServiceRegistry.getServiceAdapter("Demo CreditCard", PaymentService.class)
                        .getCapability(RedirectBeforeCheckout.class);
        // This card needs no redirect, so authorization runs directly and returns a transaction
        // ID.
        assertFalse(redirect.isRedirectRequired(plain, plain.getPayable()));
        Result<AuthorizationResult> authorized = plain.run(Authorize.class, a -> a.authorize(plain, plain.getPayable(), money("12.34")));
        assertEquals("Success", authorized.getState());
        assertNotNull(authorized.getOutput().getTransactionID());
        // Authorizing this number fails with the message key shown, which is compared verbatim.
        HostPayment failing = card("4012888888881881", CreditCardType.vsa, next);
        assertEquals(List.of("payment.creditcard.error.PaymentViaCreditCardIsCurrentlyNotPossib"),
                        errors(failing.run(Authorize.class, a -> a.authorize(failing, failing.getPayable(), money("12.34")))));

        HostPayment secure = card("4111111111111111", CreditCardType.vsa, next);
        // This card needs 3-D Secure. Its redirect URL points to ISHPayRedirect-3DSecure under the
        // site, locale and currency path and carries the card number, amount and return URLs as
        // query parameters.
        assertTrue(redirect.isRedirectRequired(secure, secure.getPayable()));
        URI url = redirect.calculateRedirectURL(secure, secure.getPayable(), SUCCESS, CANCEL, FAILURE);
        assertTrue(url.toString().startsWith(Boot.start().getBaseURI() + "/web/Shop/en_US/USD/ISHPayRedirect-3DSecure?"), url.toString());
        Map<String, String> parameters = query(url);
        assertEquals("4111111111111111", parameters.get("card_number"));
        assertEquals("12.34", parameters.get("amount"));
        assertEquals(SUCCESS.toString(), parameters.get("successURL"));
        // A callback with ECI, CAVV and XID succeeds and clears the redirect requirement. A later
        // callback without CAVV and XID fails.
        Map<String, Object> reply = Map.of("ECI", "05", "CAVV", "AAAB", "XID", "X1");
        assertEquals("Success", secure.run(RedirectBeforeCheckout.class,
                        c -> c.onCallback(secure, secure.getPayable(), EnumRedirectResultStatus.SUCCESS, reply)).getState());
        assertFalse(redirect.isRedirectRequired(secure, secure.getPayable()));
        assertEquals("Failure", secure.run(RedirectBeforeCheckout.class,
                        c -> c.onCallback(secure, secure.getPayable(), EnumRedirectResultStatus.SUCCESS, Map.of("ECI", "05"))).getState());
    }

    @Test
    void creditCardCaptureNotificationCancelRefundReduce() throws InterruptedException
    {
        HostPayment p = card("4242424242424242", CreditCardType.vsa, YearMonth.now().plusMonths(1));
        // Cancel fails before authorization. After authorization, capture is only Pending and
        // completes through an asynchronous notification, which is awaited next.
        assertEquals("Failure", p.run(Cancel.class, c -> c.cancel(p, p.getPayable())).getState());
        p.run(Authorize.class, a -> a.authorize(p, p.getPayable(), money("12.34")));
        assertEquals("Pending", p.run(Capture.class, c -> c.capture(p, p.getPayable(), money("12.34"))).getState());
        PaymentHistoryEntry captured = awaitNotification(p, "Capture");
        assertEquals("Success", captured.getState());
        // The notification stores the captured amount as Money in the TransactionAmount attribute,
        // so scale 2 must match.
        assertEquals(new BigDecimal("12.34"), ((Money)captured.getAttributes().get("TransactionAmount").getValue()).getValue());
        // After capture, a refund of 2.00 and a reduction to 10.00 both succeed. Cancel then
        // succeeds, and a second cancel also succeeds and returns the transaction's service
        // transaction ID.
        assertEquals("Success", p.run(Refund.class, r -> r.refund(p, p.getPayable(), money("2.00"), "broken")).getState());
        assertEquals("Success", p.run(Reduce.class, r -> r.reduceToAmount(p, p.getPayable(), money("10.00"), "less")).getState());
        assertEquals("Success", p.run(Cancel.class, c -> c.cancel(p, p.getPayable())).getState());
        assertEquals(p.getPaymentTransaction().getServiceTransactionId(),
                        p.run(Cancel.class, c -> c.cancel(p, p.getPayable())).getOutput().getTransactionID());
    }

    @Test
    void fastPayRedirectCallbackAndAuthorize()
    {
        HostPayment p = payment("Demo FastPay", "12.34");
        // FastPay authorization fails here and succeeds only after the FastCheckout callback below
        // has returned Success.
        assertEquals("Failure", p.run(Authorize.class, a -> a.authorize(p, p.getPayable(), money("12.34"))).getState());
        Map<String, String> parameters = query(ServiceRegistry.getServiceAdapter("Demo FastPay", PaymentService.class)
                        .getCapability(FastCheckout.class).calculateRedirectURL(p, p.getPayable(), SUCCESS, CANCEL, FAILURE));
        // The amount is sent without a decimal point, so 12.34 becomes "1234". The ita_ parameters
        // come from the invoice-to address and the sfa_ parameters from the ship-to address.
        assertEquals("1234", parameters.get("amount"));
        assertEquals("Main St 1", parameters.get("ita_street"));
        assertEquals("Shiptown", parameters.get("sfa_city"));
        assertTrue(parameters.get("token").startsWith("TOKEN_"));
        // The provider returns the invoice address as one pipe-separated string in the order first
        // name, last name, street, postal code, city, country code, e-mail and one more field. The
        // callback output turns it into an Address.
        Map<String, Object> reply = Map.of("payer_id", "PAYER001", "token", parameters.get("token"),
                        "invoice_address", "Ann|Lee|Main St 1|12345|Springfield|US|ann@shop.example|555");
        Result<? extends FastCheckoutCallbackResult> callback = p.run(FastCheckout.class,
                        f -> f.onCallback(p, p.getPayable(), EnumRedirectResultStatus.SUCCESS, reply));
        assertEquals("Success", callback.getState());
        assertEquals("Springfield", callback.getOutput().getInvoiceToAddress().getCity());
        assertEquals("ann@shop.example", callback.getOutput().getInvoiceToAddress().getContact().getEMail());
        Result<AuthorizationResult> authorized = p.run(Authorize.class, a -> a.authorize(p, p.getPayable(), money("12.34")));
        assertEquals("Success", authorized.getState());
        assertNotNull(authorized.getOutput().getTransactionID());
        // A shipping address with only two pipe-separated fields is rejected with
        // MalformedAddressData.
        assertEquals(List.of("payment.fastpay.error.MalformedAddressData"), errors(p.run(FastCheckout.class,
                        f -> f.onCallback(p, p.getPayable(), EnumRedirectResultStatus.SUCCESS, Map.of("shipping_address", "Ann|Lee")))));
    }

    @Test
    void onlinePayRedirectAndNotification() throws Exception
    {
        HostPayment p = payment("Demo OnlinePay", "12.34");
        RedirectAfterCheckout redirect = ServiceRegistry.getServiceAdapter("Demo OnlinePay", PaymentService.class)
                        .getCapability(RedirectAfterCheckout.class);
        Map<String, String> parameters = query(redirect.calculateRedirectURL(p, p.getPayable(), SUCCESS, CANCEL, FAILURE));
        // OnlinePay also sends 12.34 as "1234". The URL carries the payment transaction ID under
        // PaymentTransactionUUID.
        assertEquals("1234", parameters.get("amount"));
        assertEquals(p.getPaymentTransaction().getId(), parameters.get("PaymentTransactionUUID"));
        // the provider page checks the merchant account with the URL's merchant and password
        PipelineDictionary page = new PipelineDictionary();
        page.put("merchant", parameters.get("merchant"));
        page.put("password", parameters.get("password"));
        // Return code 0 means the pipelet accepted the merchant and password taken from the URL.
        assertEquals(0, Boot.start().getPipelet("ISHPayCheckMerchantAccount").execute(page));
        // A CANCEL callback returns Success. A SUCCESS callback only returns Pending, and the
        // authorization arrives later as a RedirectAfterCheckout history entry that has a
        // TransactionID.
        assertEquals("Success", p.run(RedirectAfterCheckout.class,
                        r -> r.onCallback(p, p.getPayable(), EnumRedirectResultStatus.CANCEL, Map.of())).getState());
        assertEquals("Pending", p.run(RedirectAfterCheckout.class,
                        r -> r.onCallback(p, p.getPayable(), EnumRedirectResultStatus.SUCCESS, Map.of())).getState());
        PaymentHistoryEntry authorized = awaitNotification(p, "RedirectAfterCheckout");
        assertEquals("Success", authorized.getState());
        assertNotNull(authorized.getAttributes().get("TransactionID"));
    }

    @Test
    void expiryDateEditor()
    {
        // Takes the first registered Editor component. The test expects it to accept String and
        // reject Integer, to return the text "12/30" unchanged through its UIEditor, and to give
        // null back for null.
        @SuppressWarnings("unchecked")
        Editor<String> editor = Boot.start().getComponents(Editor.class).get(0);
        PropertyType string = new PropertyType(String.class);
        assertTrue(editor.isSupported(string));
        assertFalse(editor.isSupported(new PropertyType(Integer.class)));
        UIEditor field = editor.getUIEditor("12/30", string, null);
        assertEquals("12/30", editor.getValue(field, string, null));
        assertNull(editor.getValue(editor.getUIEditor(null, string, null), string, null));
    }

    static String run(String pipelet, Map<String, Object> in, String out) throws Exception
    {
        PipelineDictionary dict = new PipelineDictionary();
        in.forEach(dict::put);
        // Fills a fresh dictionary, executes the pipelet and returns its result code joined to the
        // named output, for example "0:login valid". A missing output prints as null.
        return Boot.start().getPipelet(pipelet).execute(dict) + ":" + dict.get(out);
    }

    @Test
    void providerPagePipelets() throws Exception
    {
        // A valid login returns 0. The second account returns 1 with "overcharged". An unknown
        // login with count_in 1 returns 1 with count_out 0.
        assertEquals("0:login valid", run("ISHPayCheckLogin", Map.of("count_in", "3", "login", "payment1@shop.example",
                        "password", "<demo-password>"), "msg"));
        assertEquals("1:overcharged", run("ISHPayCheckLogin", Map.of("count_in", "3", "login", "payment2@shop.example",
                        "password", "<demo-password>"), "msg"));
        assertEquals("1:0", run("ISHPayCheckLogin", Map.of("count_in", "1", "login", "x", "password", "y"), "count_out"));
        // A matching PIN and TAN return 0. A wrong TAN returns 1 with code 1.
        assertEquals("0:pin and tan valid", run("ISHPayCheckPINAndTAN", Map.of("count_in", "3", "pin", "1234", "tan", "1234"), "msg"));
        assertEquals("1:1", run("ISHPayCheckPINAndTAN", Map.of("count_in", "3", "pin", "1234", "tan", "9"), "code"));
        assertEquals("0:account valid", run("ISHPayCheckBankAccount", Map.of("count_in", "3", "customer", "Ann", "account", "100100100",
                        "bank", "10010010"), "msg"));
        // The second account and bank pair fails with bad creditworthiness. An unknown account
        // number returns 1 and sets account_error to true.
        assertEquals("1:bad creditworthiness", run("ISHPayCheckBankAccount", Map.of("count_in", "3", "customer", "Ann",
                        "account", "200200200", "bank", "20020020"), "msg"));
        assertEquals("1:true", run("ISHPayCheckBankAccount", Map.of("count_in", "3", "customer", "Ann", "account", "1",
                        "bank", "10010010"), "account_error"));
        // The right secure code gives code 0. A wrong code with count_in 1 returns 1 with code 3.
        assertEquals("0:0", run("ISHPayCheck3DSecure", Map.of("count_in", "3", "card_number", "4111111111111111",
                        "secure_code", "1111"), "code"));
        assertEquals("1:3", run("ISHPayCheck3DSecure", Map.of("count_in", "1", "card_number", "4111111111111111",
                        "secure_code", "2222"), "code"));
        // Only the merchant registered in boot passes. Any other merchant returns 1 with "account
        // fail" under error_mgs.
        assertEquals("0:account success", run("ISHPayCheckMerchantAccount", Map.of("merchant", "0815",
                        "password", "<merchant-password>"), "error_mgs"));
        assertEquals("1:account fail", run("ISHPayCheckMerchantAccount", Map.of("merchant", "42", "password", "cyrinor"), "error_mgs"));
        assertEquals("0:PAYER002", run("ISHPayGetAccountData", Map.of("login", "payment2@shop.example"), "payer_id"));
        // An unknown login still returns 0 but leaves payer_id unset.
        assertEquals("0:null", run("ISHPayGetAccountData", Map.of("login", "nobody@shop.example"), "payer_id"));
        // Parameters are appended after the existing query of in_url. Map.of has no defined order,
        // so the fixed order payer_id, token, amount comes from the pipelet itself.
        assertEquals("0:http://shop.example/success?return=success&payer_id=PAYER001&token=T1&amount=1234",
                        run("ISHPayCreateURL", Map.of("in_url", "http://shop.example/success?return=success", "payer_id", "PAYER001",
                                        "token", "T1", "amount", "1234"), "out_url"));
        // Values are form-encoded, so '|' becomes %7C, '&' becomes %26 and spaces become '+'.
        assertEquals("0:http://shop.example/success?return=success&shipping_address=Ann%7CLee%7CMain+St+1+%26+2",
                        run("ISHPayCreateURL", Map.of("in_url", "http://shop.example/success?return=success",
                                        "shipping_address", "Ann|Lee|Main St 1 & 2"), "out_url"));
    }
}
