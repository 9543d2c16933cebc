/*
 * Tests the standard gift card adapter end to end. The boot step sets up a Shop domain with a
 * child card domain, and a product repository holding a digital and a physical gift card product.
 * It also creates an application and a current request whose session user is U1, then looks up the
 * GiftCardService adapter for the card domain. Helpers create persistent objects through the ORM
 * engine (an order with a line item, payment instruments), issue and enable cards, and read
 * balances by number and PIN. The tests cover issuing, balance lookup, back-office list, details,
 * update and delete, the older and newer payment service APIs, parameter validation, the user
 * account view with customer deletion, migration, and voiding. The static service, session and
 * engine are shared, and cards from one test stay for the others, so list sizes are compared only
 * relative to each other.
 */
package com.cyrinor.adapter.giftcard_std;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.adapter.giftcard.std.internal.payment.GiftCardInformation;
import com.cyrinor.adapter.giftcard_std.internal.orm.GiftCardDTO;
import com.cyrinor.adapter.giftcard_std.internal.orm.GiftCardPO;
import com.cyrinor.adapter.giftcard_std.internal.orm.GiftCardPOFactory;
import com.cyrinor.adapter.giftcard_std.internal.orm.GiftCardTransactionPO;
import com.cyrinor.api.data.payment.v1.PaymentContext;
import com.cyrinor.api.data.payment.v1.PaymentInstrument;
import com.cyrinor.api.data.payment.v1.PaymentTransaction;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.Payable;
import com.cyrinor.api.service.payment.v1.PaymentService;
import com.cyrinor.api.service.payment.v1.capability.Authorize;
import com.cyrinor.api.service.payment.v1.capability.Refund;
import com.cyrinor.api.service.payment.v1.result.AuthorizationResult;
import com.cyrinor.beehive.bts.capi.orderprocess.OrderProcessMgr;
import com.cyrinor.beehive.bts.capi.orderprocess.StaticAddress;
import com.cyrinor.beehive.bts.capi.payment.PIIDataVerificationResult;
import com.cyrinor.beehive.bts.capi.payment.PaymentHistory;
import com.cyrinor.beehive.bts.capi.payment.PaymentServiceMgr;
import com.cyrinor.beehive.bts.internal.orderprocess.LineItemCtnrPO;
import com.cyrinor.beehive.bts.internal.orderprocess.ProductLineItemPO;
import com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPO;
import com.cyrinor.beehive.bts.internal.payment.PaymentInstrumentInfoPOKey;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.DataSheet;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.customer.capi.handlerchain.CustomerDeletionContext;
import com.cyrinor.component.customer.capi.handlerchain.impl.CustomerDataDeletionHandler;
import com.cyrinor.component.giftcard.capi.GiftCardService;
import com.cyrinor.component.mvc.capi.product.ServiceTypeBO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.service.capi.ServiceMgr;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.platform.property.capi.PropertyEngine;
import com.cyrinor.platform.property.capi.PropertyGroupValue;
import com.cyrinor.platform.property.capi.model.PropertyGroupDescriptor;
import com.cyrinor.standin.Boot;
import com.cyrinor.standin.ServiceRegistry;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GiftCardTest
{
    /**
     * The two products differ only by their ServiceTypeBO flags: (true, false) for DIGITAL and
     * (false, true) for PHYSICAL. Cards issued for them are asserted as DIGITAL and PHYSICAL.
     */
    static final ProductRef DIGITAL = new ProductRef("GC-D", "Shop");
    static final ProductRef PHYSICAL = new ProductRef("GC-P", "Shop");
    static Domain shop;
    static Domain cards;
    /**
     * Shared session; the customer-deletion test switches its user to U2 and back so that later
     * calls again run as U1.
     */
    static Session session = new Session();
    static GiftCardService service;
    static ORMEngine engine;

    @BeforeAll
    static void boot()
    {
        Boot.start();
        engine = new ORMMgr().getORMEngine();
        shop = DomainMgr.register(new Domain("SHOPUUID", "Shop", null));
        // The card domain's parent is the shop domain; the service adapter is obtained for the
        // card domain.
        cards = DomainMgr.register(new Domain("SHOPANONUUID", "Shop-Anonymous", shop));
        ProductBORepository products = new ProductBORepository();
        products.addProductBO(DIGITAL, product("Digital Gift Card", new ServiceTypeBO(true, false)));
        products.addProductBO(PHYSICAL, product("Plastic Gift Card", new ServiceTypeBO(false, true)));
        BusinessObjectRepositoryContext repositories = new BusinessObjectRepositoryContext();
        repositories.setRepository("ProductBORepository", products);
        BusinessObjectContext context = new BusinessObjectContext();
        context.setVariable("CurrentBusinessObjectRepositoryContext", repositories);
        Application application = new Application("APPUUID", shop, context);
        // The card domain is registered on the application as the related domain named
        // "GiftCardBORepository".
        application.setRelatedDomain("GiftCardBORepository", cards);
        shop.setDefaultApplication(application);
        application.forceApplicationContext();
        // The profile name "Ann" "Lee" is what the back-office details later report as owner "Ann
        // Lee".
        User.setProfile("U1", new Profile(new DataSheet("Ann", "Lee")));
        session.setUser(new User("U1"));
        Request request = new Request();
        request.setSession(session);
        request.setRequestApplication(application);
        // Making this request current lets the code under test see the application and the session
        // user without having them passed in.
        Request.setCurrent(request);
        service = NamingMgr.getManager(ServiceMgr.class).getServiceAdapter("Standard GiftCard", GiftCardService.class, cards);
    }

    static ProductBO product(String name, ServiceTypeBO type)
    {
        ProductBO product = new ProductBO(name, new BusinessObjectContext());
        product.setName(name);
        product.setServiceTypeBO(type);
        return product;
    }

    /**
     * attributes alternate name, value, name, value. An odd count throws
     * ArrayIndexOutOfBoundsException at attributes[i + 1], and a non-String name throws
     * ClassCastException. For example, ("paymentServiceID", "BPS_GIFT_CARD") sets one attribute.
     */
    static PersistentObjectPO create(String className, PersistentObjectPOKey key, Object... attributes)
    {
        PersistentObjectPO po = engine.getPersistenceManager().createObject(key, engine.getClassDescription(className));
        for (int i = 0; i < attributes.length; i += 2)
        {
            po.setAttributeValue(new AttributeDescription((String)attributes[i]), attributes[i + 1]);
        }
        return po;
    }

    static String uuid()
    {
        return UUIDMgr.getInstance().createUUIDString();
    }

    static ProductLineItemPO lineItem(ProductRef product, int quantity, String price)
    {
        // Each call creates its own order with a unique document number, so no two line items
        // share an order.
        LineItemCtnrPO order = (LineItemCtnrPO)create("LineItemCtnrPO", new PersistentObjectPOKey(uuid()), "domainID", shop.getUUID(),
                        "documentNo", "DOC" + uuid());
        return (ProductLineItemPO)create("ProductLineItemPO", new PersistentObjectPOKey(uuid()), "lineItemCtnrID", order.getUUID(),
                        "productSKU", product.getProductSKU(), "productDomainName", product.getDomainName(), "productName", "Card",
                        "quantityValue", new BigDecimal(quantity), "singleBasePriceCode", "USD", "singleBasePriceValue", new BigDecimal(price));
    }

    /** Issues cards for a new line item and returns them, enabled through the back office. */
    static List<GiftCardPO> issue(ProductRef product, int quantity, String price)
    {
        ProductLineItemPO pli = lineItem(product, quantity, price);
        // Status 0 is the success value expected from createGiftCards; the IDs of the new cards
        // are then read from the multi-valued "GiftCardUUID" attribute.
        assertEquals(0, service.createGiftCards(pli).getStatus());
        List<GiftCardPO> issued = new ArrayList<>();
        GiftCardPOFactory factory = (GiftCardPOFactory)NamingMgr.getInstance().lookupFactory(GiftCardPO.class);
        pli.getMultipleStrings("GiftCardUUID").forEachRemaining(id -> {
            // Each card is enabled through the back office before it is loaded, so the returned
            // objects are read after the update.
            service.updateGiftCard(id, cards, Map.of("Enabled", true));
            issued.add(factory.getObjectByPrimaryKey(new com.cyrinor.adapter.giftcard_std.internal.orm.GiftCardPOKey(id)));
        });
        return issued;
    }

    static BigDecimal balance(GiftCardPO card)
    {
        Map<String, Object> container = new HashMap<>();
        container.put("CardNumber", card.getCardnumber());
        // When the PIN attribute is null, a null PIN is sent so the lookup relies on the number
        // alone.
        container.put("CardPIN", card.getPinNull() ? null : card.getPin());
        return service.determineTenderBalance(container).getTenderBalance().getValue();
    }

    static void assertAmount(String expected, BigDecimal actual)
    {
        // compareTo ignores scale, so "20.00" matches 20 or 20.0, where BigDecimal.equals would
        // fail.
        assertEquals(0, new BigDecimal(expected).compareTo(actual), expected + " <> " + actual);
    }

    /**
     * Creates an instrument with the given service ID and attaches a GiftCardInformation property
     * group that holds only the card number. This is the instrument form the newer payment API
     * reads.
     */
    static PaymentInstrumentInfoPO instrument(String serviceID, GiftCardPO card)
    {
        PaymentInstrumentInfoPO pii = (PaymentInstrumentInfoPO)create("PaymentInstrumentInfoPO", new PaymentInstrumentInfoPOKey(uuid()),
                        "paymentServiceID", serviceID);
        PropertyEngine properties = NamingMgr.getManager(PropertyEngine.class);
        PropertyGroupValue value = new PropertyGroupValue(properties.getPropertyGroupDescriptor(GiftCardInformation.class));
        value.setProperty("giftCardNumber", card.getCardnumber());
        properties.setConfigurationAtOwner(pii, value);
        return pii;
    }

    @Test
    void issuesOneDigitalCardPerUnitWithOpeningTransaction()
    {
        // Quantity 2 must produce two cards, one per unit.
        ProductLineItemPO pli = lineItem(DIGITAL, 2, "50.00");
        pli.putString("GIFTCARD_SenderName", "Bob");
        StaticAddress recipient = NamingMgr.getManager(OrderProcessMgr.class).createStaticAddress(pli.getLineItemCtnr());
        recipient.setFirstName("Ana");
        recipient.setLastName("Lima");
        recipient.setEMail("ana@example.org");
        // The shipping address set here supplies the recipient name and email that the details
        // view is expected to show.
        pli.setShipToAddressURN(recipient.getAddressID());
        assertEquals(0, service.createGiftCards(pli).getStatus());
        List<String> ids = new ArrayList<>();
        pli.getMultipleStrings("GiftCardUUID").forEachRemaining(ids::add);
        assertEquals(2, ids.size());
        Collection<?> credentials = service.getAssociatedGiftCardCredentials(pli);
        for (Object c : credentials)
        {
            // Each issued number is eleven digits, and a digital card's PIN is the empty string.
            assertTrue(((Map<?, ?>)c).get("number").toString().matches("\\d{11}"));
            assertEquals("", ((Map<?, ?>)c).get("pin"));
        }
        for (String id : ids)
        {
            GiftCardDTO details = (GiftCardDTO)service.prepareBackOfficeDetailsView(id, cards);
            assertEquals(GiftCardDTO.GiftCardType.DIGITAL, details.getType());
            assertAmount("50.00", details.getStartAmount().getValue());
            // A newly created card that has not been enabled is expected to be PENDING and still
            // cancellable.
            assertEquals(GiftCardDTO.GiftCardStatus.PENDING, details.getStatus());
            assertEquals("Card", details.getTemplateName());
            assertEquals("Bob", details.getSenderName());
            assertEquals("Ana", details.getRecipientName());
            assertEquals("ana@example.org", details.getRecipientEmail());
            assertTrue(service.isGiftCardCancellable(id));
        }
    }

    @Test
    void balanceByNumberAndPinOfPhysicalCard()
    {
        GiftCardPO card = issue(PHYSICAL, 1, "25.00").get(0);
        // Physical cards carry a four-digit PIN; a balance request that gives only the number,
        // without that PIN, returns status -1.
        assertTrue(card.getPin().matches("\\d{4}"));
        assertAmount("25.00", balance(card));
        assertEquals(-1, service.determineTenderBalance(Map.of("CardNumber", card.getCardnumber())).getStatus());
        assertEquals(-1, service.determineTenderBalance(Map.of("CardNumber", "00000000000")).getStatus());
    }

    @Test
    void backOfficeListDetailsEnableDeleteVoid()
    {
        GiftCardPO digital = issue(DIGITAL, 1, "40.00").get(0);
        GiftCardPO physical = issue(PHYSICAL, 1, "40.00").get(0);
        // The list filter "Type" = "physical" must return only physical cards and include the one
        // just issued. The unfiltered list must be strictly larger, since at least the digital
        // card from this test is added.
        Collection<?> listed = service.prepareBackOfficeListView(new HashMap<>(Map.of("Type", "physical")), cards);
        assertTrue(listed.stream().allMatch(c -> ((GiftCardDTO)c).getType() == GiftCardDTO.GiftCardType.PHYSICAL));
        assertTrue(listed.stream().anyMatch(c -> ((GiftCardDTO)c).getNumber().equals(physical.getCardnumber())));
        assertTrue(service.prepareBackOfficeListView(new HashMap<>(), cards).size() > listed.size());

        GiftCardDTO details = (GiftCardDTO)service.prepareBackOfficeDetailsView(digital.getUUID(), cards);
        assertEquals("Ann Lee", details.getOwner());
        assertTrue(details.isEnabled());
        // The freshly enabled card has no transactions in its details view because nothing has
        // been spent from it yet.
        assertTrue(details.getTransactions().isEmpty());

        service.updateGiftCard(digital.getUUID(), cards, Map.of("Enabled", false));
        // refresh reloads the persistent object so the disable made through the service becomes
        // visible.
        digital.refresh();
        assertFalse(digital.isEnabled());

        service.deleteGiftCards(List.of(digital.getUUID()));
        // After deleteGiftCards the primary-key lookup is expected to return null.
        assertNull(((GiftCardPOFactory)NamingMgr.getInstance().lookupFactory(GiftCardPO.class))
                        .getObjectByPrimaryKey(new com.cyrinor.adapter.giftcard_std.internal.orm.GiftCardPOKey(digital.getUUID())));
    }

    @Test
    void oldPaymentServiceVerifiesAuthorizesRefundsAndCancels()
    {
        com.cyrinor.beehive.bts.capi.payment.PaymentService found = NamingMgr.getManager(PaymentServiceMgr.class)
                        .getPaymentService("BPS_GIFT_CARD");
        com.cyrinor.adapter.giftcard_std.internal.payment.GiftCardPaymentService payment =
                        (com.cyrinor.adapter.giftcard_std.internal.payment.GiftCardPaymentService)found;
        GiftCardPO card = issue(DIGITAL, 1, "50.00").get(0);
        PaymentInstrumentInfoPO pii = (PaymentInstrumentInfoPO)create("PaymentInstrumentInfoPO", new PaymentInstrumentInfoPOKey(uuid()),
                        "paymentServiceID", "BPS_GIFT_CARD");
        // The edit form exposes a generated field key. The posted data maps
        // "GiftCardInputFieldUUID" to that key and the key to the card number, with an empty PIN.
        String field = (String)payment.prepareEditPII(pii, shop, "Checkout").get("GiftCardInputFieldUUID");
        Map<String, String> data = new HashMap<>(Map.of("GiftCardInputFieldUUID", field, field, "00000000000", "GiftCardPIN", ""));
        PIIDataVerificationResult unknown = payment.verifyPaymentInstrumentData(pii, data);
        // Failed verification is expected under two keys: MISSING for "GiftCard", and a message
        // key under the GiftCardInformation class name.
        assertEquals(PIIDataVerificationResult.MISSING, unknown.getErrors().get("GiftCard"));
        assertEquals("giftcard.verification.error", unknown.getErrors().get(GiftCardInformation.class.getName()));
        data.put(field, card.getCardnumber());
        assertTrue(payment.updatePaymentInstrument(pii, data));
        // Updating with the issued number copies the card type onto the instrument as "DIGITAL".
        assertEquals("DIGITAL", pii.getString("GiftCardType"));

        // Authorizing 30.00 against a 50.00 card leaves 50 − 30 = 20.00, read both by number and
        // PIN and through the instrument.
        com.cyrinor.beehive.bts.capi.payment.PaymentTransaction pt = transaction(pii, "30.00");
        assertEquals(0, payment.processAuthorize(pt, Map.of()).getAuthStatus());
        assertTrue(payment.transactionCanBeRefunded(pt));
        assertAmount("20.00", balance(card));
        assertAmount("20.00", payment.determineTenderBalance(pii).getTenderBalance().getValue());

        // 25.00 exceeds the remaining 20.00, so authorization returns -1 and records the error
        // text in the first history entry.
        com.cyrinor.beehive.bts.capi.payment.PaymentTransaction tooMuch = transaction(pii, "25.00");
        assertEquals(-1, payment.processAuthorize(tooMuch, Map.of()).getAuthStatus());
        PaymentHistory history = tooMuch.getPaymentHistory().get(0);
        assertEquals("Payment transaction amount is greater than current gift card balance amount!", history.getString("ErrorMsg"));

        // Refunding 10.00 of the captured 30.00 raises the balance to 20 + 10 = 30.00. Refund
        // amounts above the 30.00 captured amount, or in EUR, return -1, and the last history
        // entry holds the currency message.
        assertEquals(0, payment.processRefund(pt, Money.getZeroMoney("USD").add(new Money("USD", new BigDecimal("10.00"))), "D1", "r")
                        .getRefundStatus());
        assertAmount("30.00", balance(card));
        assertEquals(-1, payment.processRefund(pt, new Money("USD", new BigDecimal("30.01")), "D1", "r").getRefundStatus());
        assertEquals(-1, payment.processRefund(pt, new Money("EUR", new BigDecimal("5.00")), "D1", "r").getRefundStatus());
        assertEquals("The refund currency does not match the captured amount currency!",
                        pt.getPaymentHistory().get(pt.getPaymentHistory().size() - 1).getString("ErrorMsg"));
        assertAmount("30.00", balance(card));

        // A new 5.00 transaction that was never authorized can be cancelled. The test expects
        // status 4 afterwards, and the balance stays at 30.00.
        com.cyrinor.beehive.bts.capi.payment.PaymentTransaction open = transaction(pii, "5.00");
        assertTrue(payment.transactionCanBeCancelled(open));
        assertEquals(0, payment.processCancelPayment(open).getCancelStatus());
        assertEquals(4, open.getStatus());
        assertAmount("30.00", balance(card));

        LineItemCtnrPO basket = (LineItemCtnrPO)lineItem(PHYSICAL, 1, "10.00").getLineItemCtnr();
        // A basket whose only item is the physical gift card product is expected to be rejected
        // for gift card payment.
        assertFalse(payment.verifyBasketValidForPayment(basket, new HashMap<>()));
    }

    /**
     * Each transaction gets its own new order holding one DIGITAL item; only the USD amount and
     * the instrument vary per call.
     */
    static com.cyrinor.beehive.bts.capi.payment.PaymentTransaction transaction(PaymentInstrumentInfoPO pii, String amount)
    {
        com.cyrinor.beehive.bts.capi.payment.PaymentTransaction pt = new com.cyrinor.beehive.bts.capi.payment.PaymentTransaction();
        pt.setPaymentInstrumentInfo(pii);
        pt.setAmount(new Money("USD", new BigDecimal(amount)));
        pt.setOrder((LineItemCtnrPO)lineItem(DIGITAL, 1, "1.00").getLineItemCtnr());
        return pt;
    }

    static PaymentService newPaymentService()
    {
        // Configures the service definition under ID "giftCardPayment" and returns its adapter;
        // tests call this each time they need the newer API.
        ServiceRegistry.configure("giftCardPayment", "GiftCardPaymentServiceDefinition", Map.of());
        return ServiceRegistry.getServiceAdapter("giftCardPayment", PaymentService.class);
    }

    /**
     * A minimal USD Money whose value is parsed from the string on every getValue call.
     */
    static com.cyrinor.api.data.common.v1.Money usd(String value)
    {
        return new com.cyrinor.api.data.common.v1.Money()
        {
            @Override
            public BigDecimal getValue()
            {
                return new BigDecimal(value);
            }

            @Override
            public String getCurrency()
            {
                return "USD";
            }
        };
    }

    /**
     * The instrument is identified only by the instrument's UUID. Transaction IDs are the same on
     * every call ("PT1" and "ST1"), so repeated authorizations in one test present identical IDs.
     */
    static PaymentContext context(PaymentInstrumentInfoPO pii)
    {
        PaymentInstrument instrument = pii::getUUID;
        PaymentTransaction transaction = new PaymentTransaction()
        {
            @Override
            public String getId()
            {
                return "PT1";
            }

            @Override
            public String getServiceTransactionId()
            {
                return "ST1";
            }
        };
        return new PaymentContext()
        {
            @Override
            public PaymentInstrument getPaymentInstrument()
            {
                return instrument;
            }

            @Override
            public PaymentTransaction getPaymentTransaction()
            {
                return transaction;
            }
        };
    }

    /**
     * Builds a payable from nested lambdas: a header with document number "DOC-NEW", totals of
     * total in USD, and one bucket with one item whose only boolean is giftCardItem.
     */
    static Payable payable(String total, boolean giftCardItem)
    {
        return new Payable()
        {
            @Override
            public com.cyrinor.api.data.document.v1.Header getHeader()
            {
                return () -> () -> "DOC-NEW";
            }

            @Override
            public com.cyrinor.api.data.document.v1.Totals getTotals()
            {
                return () -> usd(total);
            }

            @Override
            public Collection<com.cyrinor.api.data.shipping.v1.Bucket> getBuckets()
            {
                return List.of(() -> List.of(() -> () -> giftCardItem));
            }
        };
    }

    @Test
    void newPaymentServiceAuthorizesRefundsAndRejects()
    {
        PaymentService payment = newPaymentService();
        // Applicability is expected as Applicable for a 50.00 basket, Restricted when the item
        // flag is true, and NotApplicable for a zero total.
        assertEquals("Applicable", payment.getApplicability(payable("50.00", false)).getState());
        assertEquals("Restricted", payment.getApplicability(payable("50.00", true)).getState());
        assertEquals("NotApplicable", payment.getApplicability(payable("0", false)).getState());

        GiftCardPO card = issue(DIGITAL, 1, "50.00").get(0);
        PaymentInstrumentInfoPO pii = instrument("ISH_GIFT_CARD", card);
        Authorize authorize = payment.getCapability(Authorize.class);
        // 50.00 − 30.00 leaves 20.00, so a second 30.00 authorization fails with reason code
        // GiftCardBalanceAmountExceeded.
        Result<AuthorizationResult> paid = authorize.authorize(context(pii), payable("30.00", false), usd("30.00"));
        assertEquals("Success", paid.getState());
        assertAmount("20.00", balance(card));
        assertEquals("GiftCardBalanceAmountExceeded",
                        authorize.authorize(context(pii), payable("30.00", false), usd("30.00")).getErrors().get(0).getReasonCode());

        // The 10.00 refund restores 20 + 10 = 30.00, and the LimitedTender capability reports the
        // same balance for the instrument.
        assertEquals("Success", payment.getCapability(Refund.class).refund(context(pii), payable("30.00", false), usd("10.00"), "r").getState());
        assertAmount("30.00", balance(card));
        assertAmount("30.00", payment.getCapability(com.cyrinor.api.service.payment.v1.capability.LimitedTender.class)
                        .determineTenderBalance(context(pii).getPaymentInstrument()).getValue());

        // Once the card is disabled, even a 5.00 authorization that fits the balance fails with
        // GiftCardDisabled.
        service.updateGiftCard(card.getUUID(), cards, Map.of("Enabled", false));
        assertEquals("GiftCardDisabled", authorize.authorize(context(pii), payable("5.00", false), usd("5.00")).getErrors().get(0).getReasonCode());
    }

    @Test
    void parameterValidationRunsTheGiftCardConstraint()
    {
        PropertyEngine properties = NamingMgr.getManager(PropertyEngine.class);
        // The first class returned by getPaymentParameterDescriptors is the property group whose
        // validator is run below.
        Class<?> group = newPaymentService().getPaymentParameterDescriptors(null).iterator().next();
        PropertyGroupDescriptor descriptor = properties.getPropertyGroupDescriptor(group);
        PropertyGroupValue value = new PropertyGroupValue(descriptor);
        // An eleven-digit number passes the length rule, so only the verification message is
        // expected.
        value.setProperty("giftCardNumber", "00000000000");
        assertEquals(List.of("giftcard.verification.error"), messages(descriptor, value));
        // A twelve-digit number and a five-digit PIN add the number and PIN length messages, in
        // that order, after the verification message.
        value.setProperty("giftCardNumber", "000000000001");
        value.setProperty("giftCardPIN", "12345");
        assertEquals(List.of("giftcard.verification.error", "shopping_cart.payment.giftCardNumber.length.error",
                        "shopping_cart.payment.giftCardPIN.length.error"), messages(descriptor, value));
        // With no number at all, the messages are expected to include the missing-number error.
        value.setProperty("giftCardNumber", null);
        assertTrue(messages(descriptor, value).contains("shopping_cart.payment.giftCardNumber.missing.error"));
    }

    static List<String> messages(PropertyGroupDescriptor descriptor, PropertyGroupValue value)
    {
        List<String> messages = new ArrayList<>();
        descriptor.getValidator().validate(value).forEach(v -> messages.add(v.getMessage(null)));
        return messages;
    }

    @Test
    void userAccountViewListsSpentCardsAndCustomerDeletionAnonymizes()
    {
        PaymentService payment = newPaymentService();
        GiftCardPO card = issue(DIGITAL, 1, "50.00").get(0);
        PaymentInstrumentInfoPO pii = instrument("ISH_GIFT_CARD", card);
        Authorize authorize = payment.getCapability(Authorize.class);
        // The spend made as U1 makes the card appear among the GiftCardDTOs of the user account
        // view.
        authorize.authorize(context(pii), payable("5.00", false), usd("5.00"));
        List<?> spent = (List<?>)service.prepareUserAccountView(cards).get("GiftCardDTOs");
        assertTrue(spent.stream().anyMatch(c -> ((GiftCardDTO)c).getNumber().equals(card.getCardnumber())));

        // The second authorization runs as U2 so that a U2 transaction exists; the session user is
        // then set back to U1.
        session.setUser(new User("U2"));
        authorize.authorize(context(pii), payable("5.00", false), usd("5.00"));
        session.setUser(new User("U1"));
        // The proxy answers getID with "U2" and every other method with null, which is enough for
        // the deletion handler to identify the customer.
        UserBO u2 = (UserBO)Proxy.newProxyInstance(UserBO.class.getClassLoader(), new Class<?>[] { UserBO.class },
                        (proxy, method, args) -> "getID".equals(method.getName()) ? "U2" : null);
        CustomerDataDeletionHandler handler = Boot.start().getComponents(CustomerDataDeletionHandler.class).get(0);
        assertTrue(handler.invoke(new CustomerDeletionContext(List.of(u2))).isSuccess());
        List<String> users = new ArrayList<>();
        for (GiftCardTransactionPO t : card.getGiftCardTransactions())
        {
            users.add(t.getUserNull() ? null : t.getUser().getID());
        }
        // After deleting U2 the card's three transactions must include no U2 entry and exactly one
        // entry without a user.
        assertEquals(3, users.size());
        assertEquals(1, users.stream().filter(u -> u == null).count());
        assertFalse(users.contains("U2"));
    }

    @Test
    void migrationFillsTypeAndTemplateName()
    {
        GiftCardPOFactory factory = (GiftCardPOFactory)NamingMgr.getInstance().lookupFactory(GiftCardPO.class);
        // A card created directly in the card domain has only its product reference set, so type
        // and template name are left for the migration to fill.
        GiftCardPO card = factory.create(cards);
        card.setProductrefproductsku(PHYSICAL.getProductSKU());
        card.setProductrefdomainname(PHYSICAL.getDomainName());
        Preparer preparer = Boot.start().getComponents(Preparer.class).get(0);
        // checkParameters must succeed before migrate runs. Afterwards the card, once refreshed,
        // takes "PHYSICAL" and the product name "Plastic Gift Card" from its product.
        assertTrue(preparer.checkParameters());
        assertTrue(preparer.migrate());
        card.refresh();
        assertEquals("PHYSICAL", card.getType());
        assertEquals("Plastic Gift Card", card.getTemplateName());
    }

    @Test
    void voidRemovesTheCardsOfALineItem()
    {
        ProductLineItemPO pli = lineItem(DIGITAL, 1, "10.00");
        // The creation status is not checked here; the first card ID is read before voiding so it
        // can be looked up afterwards.
        service.createGiftCards(pli);
        Iterator<String> ids = pli.getMultipleStrings("GiftCardUUID");
        String id = ids.next();
        service.voidGiftCards(pli);
        assertNull(((GiftCardPOFactory)NamingMgr.getInstance().lookupFactory(GiftCardPO.class))
                        .getObjectByPrimaryKey(new com.cyrinor.adapter.giftcard_std.internal.orm.GiftCardPOKey(id)));
    }
}
