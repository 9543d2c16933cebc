package com.cyrinor.adapter.gtm.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.cyrinor.adapter.gtm.internal.container.BasketChangeContainer;
import com.cyrinor.adapter.gtm.internal.container.ClickPromotionContainer;
import com.cyrinor.adapter.gtm.internal.container.GTMContainer;
import com.cyrinor.adapter.gtm.internal.container.MultiProductContainer;
import com.cyrinor.adapter.gtm.internal.container.OrderPlacedContainer;
import com.cyrinor.adapter.gtm.internal.container.Product;
import com.cyrinor.adapter.gtm.internal.container.ViewContainer;
import com.cyrinor.adapter.gtm.internal.handler.BasketChangeQuantitiesEventHandler;
import com.cyrinor.adapter.gtm.internal.handler.ClickPromotionEventHandler;
import com.cyrinor.adapter.gtm.internal.handler.OrderPlacedEventHandler;
import com.cyrinor.adapter.gtm.internal.handler.ViewEventHandler;
import com.cyrinor.adapter.gtm.internal.handler.ViewProductEventHandler;
import com.cyrinor.adapter.gtm.internal.handler.ViewProductListEventHandler;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.xcs.capi.productvariation.VariableVariationAttributeBO;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.foundation.capi.tracking.TrackingEventHandler;
import com.cyrinor.component.marketing.capi.tracking.data.v1_0.*;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.order.capi.OrderShippingBucketBO;
import com.cyrinor.component.order.capi.OrderShippingMethodBO;
import com.cyrinor.component.order.capi.extension.OrderBOAppliedRebateExtension;
import com.cyrinor.component.order.capi.extension.OrderBOShippingBucketExtension;
import com.cyrinor.component.payment.capi.OrderBOPaymentExtension;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.service.capi.service.TrackingSFI;
import com.cyrinor.standin.Boot;
import com.cyrinor.standin.ServiceRegistry;
import com.cyrinor.standin.StandInBO;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GoogleTagManagerServiceTest
{
    /**
     * Resolved once in boot and shared by all tests, so it must not be used before boot has run.
     */
    static TrackingEventHandler handler;

    /** A view event subtype no handler knows. */
    static class ViewSearchEvent extends ViewEvent
    {
    }

    /**
     * Order matters here: Boot.start must come first, and the request set as current supplies the
     * currency that every container is expected to report as "EUR".
     */
    @BeforeAll
    static void boot()
    {
        Boot.start();
        Request request = new Request();
        request.setCurrency(() -> "EUR");
        Request.setCurrent(request);

        // host data: a master with variation attribute Color and its variant p1, product p2, an order
        ProductBORepository products = new ProductBORepository();
        // The master declares two variation attributes, but p1 selects a value only for Color, so
        // the expected variant string is "Color: Blue" with no Size part.
        ProductBO master = new ProductBO("m1", new BusinessObjectContext());
        VariableVariationAttributeBO color = new VariableVariationAttributeBO("Color");
        master.getVariableVariationAttributeBOs().add(color);
        master.getVariableVariationAttributeBOs().add(new VariableVariationAttributeBO("Size"));
        ProductBO p1 = new ProductBO("p1", new BusinessObjectContext());
        p1.setProductBOMaster(master);
        p1.getProductVariationInformationBO().setSelectedVariationValue(color, "Blue");
        // Boots is the child of Shoes; the product view test expects the path from the top down,
        // "Shoes/Boots". The tracked event carries an empty category, so that value can only come
        // from this host product.
        p1.setDefaultCatalogCategoryBO(new CatalogCategoryBO("Boots", new CatalogCategoryBO("Shoes", null)));
        // p2 gets no master and no default category, which is why the basket test expects an empty
        // variant and the list test a null category for it.
        products.addProductBO(p1);
        products.addProductBO(new ProductBO("p2", new BusinessObjectContext()));
        BusinessObjectRepositoryContext repositories = new BusinessObjectRepositoryContext();
        // The repository is registered under the name "ProductBORepository" in the repository
        // context, and that context is stored in the application context as "BOContext".
        repositories.setRepository("ProductBORepository", products);
        BusinessObjectContext boContext = new BusinessObjectContext();
        boContext.setVariable("CurrentBusinessObjectRepositoryContext", repositories);
        AppContextUtil.getCurrentAppContext().setVariable("BOContext", boContext);

        Money shipping = new Money("EUR", new BigDecimal("4.95"));
        List<OrderShippingBucketBO> buckets = List.of(bucket("Standard"), bucket("Express"));
        List<PaymentBO> payments = List.of(payment("Invoice"), payment("Gift card"));
        Map<Class<?>, Object> extensions = Map.of(
                        OrderBOShippingBucketExtension.class, StandInBO.create(OrderBOShippingBucketExtension.class,
                                        Map.of("getShippingBucketBOs", buckets, "getShippingTotalWithoutSurcharges", shipping)),
                        OrderBOPaymentExtension.class, StandInBO.create(OrderBOPaymentExtension.class, Map.of("getPaymentBOs", payments)),
                        OrderBOAppliedRebateExtension.class, StandInBO.create(OrderBOAppliedRebateExtension.class,
                                        Map.of("getAssignedPromoCodes", List.of("SPRING", "VIP"))));
        // The getExtension answer looks up its first argument, the requested extension class, in
        // the map above, so an unregistered class yields null.
        OrderBO order = StandInBO.create(OrderBO.class, Map.of("getID", "o1", "getDocumentNo", "00001234",
                        "getGrandTotalGross", new Money("EUR", new BigDecimal("123.45")),
                        "getTaxTotal", new Money("EUR", new BigDecimal("19.71")),
                        "getExtension", (StandInBO.Answer)a -> extensions.get(a[0])));
        Map<String, OrderBO> orderByID = Map.of("o1", order);
        // The repository answers getOrderBO by looking up the ID in orderByID; only "o1" resolves,
        // and any other ID gives null.
        OrderBORepository orders = StandInBO.create(OrderBORepository.class,
                        Map.of("getOrderBO", (StandInBO.Answer)a -> orderByID.get(a[0])));
        ApplicationBO application = new ApplicationBO("app", boContext, null, null);
        // The order repository is reached through the application, which is stored as
        // "CurrentApplicationBO".
        application.setRepository("OrderBORepository", orders);
        AppContextUtil.getCurrentAppContext().setVariable("CurrentApplicationBO", application);

        // The "TemplateIncludeServices.code" setting is the value that container() asserts as the
        // account ID of every result.
        ServiceRegistry.configure("gtm1", "GoogleTagManagerServiceDefinition", Map.of("TemplateIncludeServices.code", "GTM-ABC123"));
        handler = ServiceRegistry.getServiceAdapter("gtm1", TrackingEventHandler.class);
    }

    /**
     * Builds a shipping bucket whose method passes the given name for both constructor arguments;
     * the order test expects the two bucket names joined as "Standard, Express".
     */
    static OrderShippingBucketBO bucket(String method)
    {
        return StandInBO.create(OrderShippingBucketBO.class, Map.of("getOrderShippingMethodBO", new OrderShippingMethodBO(method, method)));
    }

    /**
     * Builds a payment whose service reports the given display name; the order test expects the
     * names joined with ", " in list order.
     */
    static PaymentBO payment(String name)
    {
        return StandInBO.create(PaymentBO.class,
                        Map.of("getPaymentService", StandInBO.create(PaymentServiceBO.class, Map.of("getDisplayName", name))));
    }

    /**
     * A null price leaves the product without a price, which the list test expects to come out as
     * an empty string rather than null.
     */
    static TrackingProduct product(String id, String sku, String price)
    {
        TrackingProduct product = new TrackingProduct();
        product.setId(id);
        product.setSKU(sku);
        product.setName("Name " + sku);
        product.setManufacturerName("Acme");
        if (price != null)
        {
            TrackingMoney money = new TrackingMoney();
            money.setValue(new BigDecimal(price));
            product.setPrice(money);
        }
        return product;
    }

    /**
     * Every item costs 10.00, and its quantity may be negative; the basket test uses a negative
     * quantity for a removal.
     */
    static TrackingProductItem item(String id, String sku, int quantity)
    {
        TrackingProductItem item = new TrackingProductItem();
        item.setProduct(product(id, sku, "10.00"));
        item.setQuantity(BigDecimal.valueOf(quantity));
        return item;
    }

    /**
     * The second argument of handleEvent is passed as null. The result holds one container per
     * handler, keyed by the handler's canonical class name plus the suffix, for example
     * "…ViewProductListEventHandler_search" for a list shown on a page of type "search".
     */
    static Object container(TrackingEvent event, Class<?> handlerClass, String suffix)
    {
        GTMContainer gtm = (GTMContainer)handler.handleEvent(event, null);
        assertEquals("GTM-ABC123", gtm.getAccountID());
        return gtm.getGetContainerForHandler(handlerClass.getCanonicalName() + suffix);
    }

    @Test
    void productViewBecomesProductContainer()
    {
        ViewProductEvent event = new ViewProductEvent();
        TrackingProduct tracked = product("p1", "SKU-1", "19.99");
        tracked.setPrimaryCategory(new TrackingCategory());
        event.setProduct(tracked);
        MultiProductContainer container = (MultiProductContainer)container(event, ViewProductEventHandler.class, "");
        assertEquals("EUR", container.getCurrency());
        // The container's product ID is the tracked SKU, "SKU-1", not the product ID "p1".
        Product product = container.getProducts().get(0);
        assertEquals("SKU-1", product.getProductId());
        assertEquals("Name SKU-1", product.getProductName());
        assertEquals("19.99", product.getProductPrice());
        assertEquals("Acme", product.getProductBrand());
        assertEquals("Shoes/Boots", product.getProductCategory());
        assertEquals("Color: Blue", product.getProductVariant());
    }

    @Test
    void basketChangesSplitIntoAddedAndRemoved()
    {
        BasketChangeQuantitiesEvent event = new BasketChangeQuantitiesEvent();
        TrackingProductItemList items = new TrackingProductItemList();
        // Quantities are expected to be netted per SKU. SKU-1 gives +2, so it is added with 2.
        // SKU-2 gives -1, so it is removed with 1. SKU-3 gives 3 - 1 = 2, so it is added with 2.
        // SKU-4 gives 1 - 1 = 0 and appears in neither set.
        items.getProductsItems().addAll(List.of(item("p1", "SKU-1", 2), item("p2", "SKU-2", -1), item("p2", "SKU-3", 3),
                        item("p2", "SKU-3", -1), item("p2", "SKU-4", 1), item("p2", "SKU-4", -1)));
        event.setProductItemList(items);
        BasketChangeContainer container = (BasketChangeContainer)container(event, BasketChangeQuantitiesEventHandler.class, "");
        // A TreeMap gives the comparison a stable order; one entry per SKU is expected because
        // netting has already merged the duplicates.
        Map<String, Integer> added = new java.util.TreeMap<>();
        container.getAddedProducts().forEach(p -> added.put(p.getProductId(), p.getQuantity()));
        assertEquals(Map.of("SKU-1", 2, "SKU-3", 2), added);
        Product removed = container.getRemovedProducts().iterator().next();
        assertEquals(1, container.getRemovedProducts().size());
        assertEquals("SKU-2", removed.getProductId());
        // The removed quantity is reported as a positive 1, although the tracked quantity was -1.
        assertEquals(1, removed.getQuantity());
        assertEquals("", removed.getProductVariant());
    }

    @Test
    void orderPlacedCarriesOrderTotals()
    {
        OrderPlacedEvent event = new OrderPlacedEvent();
        TrackingOrder order = new TrackingOrder();
        order.setOrderID("o1");
        order.getProductItem().add(item("p2", "SKU-2", 3));
        event.setOrder(order);
        OrderPlacedContainer container = (OrderPlacedContainer)container(event, OrderPlacedEventHandler.class, "");
        // The identifier is the document number "00001234", not the order ID "o1".
        assertEquals("00001234", container.getIdentifier());
        // The Money amounts are expected as doubles, for example 123.45 from the BigDecimal
        // "123.45".
        assertEquals(123.45, container.getGrandTotalGross());
        assertEquals(19.71, container.getTax());
        assertEquals(4.95, container.getShippingTotal());
        assertEquals("Standard, Express", container.getShippingMethod());
        assertEquals("Invoice, Gift card", container.getPaymentMethod());
        // Promo codes are joined with ";", while shipping and payment names above use ", ".
        assertEquals("SPRING;VIP", container.getPromoCode());
        // The quantity comes from the tracked order item (3), not from the host order.
        assertEquals(3, container.getProducts().get(0).getQuantity());
        assertEquals("EUR", container.getCurrency());
    }

    @Test
    void pageListAndPromotionViews()
    {
        TrackingPageInformation page = new TrackingPageInformation();
        page.setPageName("Search result");
        page.setPageType("search");
        ViewPageEvent pageEvent = new ViewPageEvent();
        pageEvent.setPageInformation(page);
        // No suffix is used here; only the list handler files its container under a suffix.
        ViewContainer view = (ViewContainer)container(pageEvent, ViewEventHandler.class, "");
        assertEquals("Search result", view.getPageName());
        assertEquals("search", view.getPageType());

        ViewProductListEvent listEvent = new ViewProductListEvent();
        listEvent.setPageInformation(page);
        listEvent.setProducts(new TrackingProductList());
        listEvent.getProducts().getProducts().add(product("p2", "SKU-2", null));
        // The suffix "_search" matches the page type, and the list name is the page name "Search
        // result".
        MultiProductContainer list = (MultiProductContainer)container(listEvent, ViewProductListEventHandler.class, "_search");
        assertEquals("Search result", list.getListName());
        assertEquals("", list.getProducts().get(0).getProductPrice());
        // The missing price becomes "", while the missing category stays null.
        assertNull(list.getProducts().get(0).getProductCategory());

        ClickPromotionEvent click = new ClickPromotionEvent();
        click.setPromotion(new TrackingPromotion());
        click.getPromotion().setId("promo1");
        click.setPagelet(new TrackingPagelet());
        click.getPagelet().setName("Teaser");
        click.getPagelet().setSlot("header");
        ClickPromotionContainer promotion = (ClickPromotionContainer)container(click, ClickPromotionEventHandler.class, "");
        assertEquals("promo1", promotion.getId());
        assertEquals("Teaser", promotion.getCreative());
        assertEquals("header", promotion.getPosition());

        // Although ViewEvent is among the declared event types, a subtype of it with no matching
        // handler is rejected with IllegalArgumentException.
        ViewSearchEvent unknown = new ViewSearchEvent();
        unknown.setPageInformation(page);
        assertThrows(IllegalArgumentException.class, () -> handler.handleEvent(unknown, null));
    }

    @Test
    void eventTypesIdAndTemplates()
    {
        // Compared as sets of eleven classes, so the order and duplicates in getEventTypes do not
        // matter.
        assertEquals(new HashSet<>(List.of(ViewProductEvent.class, ViewCategoryEvent.class, ViewProductListEvent.class,
                        BasketAddProductEvent.class, BasketRemoveProductEvent.class, BasketChangeQuantitiesEvent.class,
                        BasketChangeVariationEvent.class, ViewCheckoutEvent.class, OrderPlacedEvent.class, ViewEvent.class,
                        ClickPromotionEvent.class)), new HashSet<>(handler.getEventTypes()));
        // The handler ID is "GoogleTagManagerAdapter_" followed by the service ID given to
        // ServiceRegistry.configure.
        assertEquals("GoogleTagManagerAdapter_gtm1", handler.getId());
        TrackingSFI service = ServiceRegistry.getServiceAdapter("gtm1", TrackingSFI.class);
        // Template lookup maps a known key to its template path and returns null for a key it does
        // not know.
        assertEquals("tracking/gtm/ProductView", service.getTemplate("productView"));
        assertNull(service.getTemplate("checkout"));
    }
}
