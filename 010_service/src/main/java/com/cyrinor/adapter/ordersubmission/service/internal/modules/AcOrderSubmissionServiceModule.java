/*
 * Wires the order submission adapter into Guice: a named Jackson mapper, three assisted-inject
 * factories for the service, its REST client and its configuration, a provider for the JAX-RS
 * Client, and one binding per business-object-to-resource-object mapper. Mappers reach each other
 * through these keys, as AppliedTaxMapper does when it injects ObjectMapper<Money, MoneyRO>, so
 * the type arguments at an injection point must match a binding here exactly. None of the bindings
 * is scoped, so each injection gets a new mapper instance unless the mapper class declares a scope
 * itself.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.modules;

import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.google.inject.AbstractModule;
import com.google.inject.TypeLiteral;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.name.Names;
import com.cyrinor.adapter.ordersubmission.service.capi.client.OrderSubmissionServiceClient;
import com.cyrinor.adapter.ordersubmission.service.capi.client.OrderSubmissionServiceClientFactory;
import com.cyrinor.adapter.ordersubmission.service.capi.config.OrderSubmissionServiceConfiguration;
import com.cyrinor.adapter.ordersubmission.service.capi.config.OrderSubmissionServiceConfigurationFactory;
import com.cyrinor.adapter.ordersubmission.service.internal.OrderSubmissionService;
import com.cyrinor.adapter.ordersubmission.service.internal.OrderSubmissionServiceFactory;
import com.cyrinor.adapter.ordersubmission.service.internal.client.OrderSubmissionServiceClientImpl;
import com.cyrinor.adapter.ordersubmission.service.internal.config.OrderSubmissionServiceConfigurationImpl;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.OrderROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.address.AddressContactROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.address.AddressROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.common.AttributeROCollectionMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.common.AttributeROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.common.MoneyROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.common.PriceROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.common.QuantityROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.customer.AnonymousCustomerROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.customer.BuyerROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.customer.CustomerROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.customer.RoleROCollectionMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.customer.UserContactROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.document.DocumentInfoROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.document.HeaderROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.document.ProcessInfoROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.document.TotalsROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.item.GiftMessageROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.item.GiftWrapROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.item.ItemPricingROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.item.ItemProductROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.item.ItemROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.item.LineItemROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.item.ProductROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.item.SalesPricingROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.item.ShippingPricingROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.item.WarrantyROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.payment.PaymentROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.promotion.DiscountROCollectionMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.promotion.DiscountROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.promotion.OrderDiscountsROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.shipping.BucketROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.shipping.BucketTotalsROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.shipping.ShippingMethodROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.shipping.SurchargeROCollectionMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.shipping.SurchargeROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.shipping.SurchargesROMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.tax.AppliedTaxCollectionMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.mappers.tax.AppliedTaxMapper;
import com.cyrinor.adapter.ordersubmission.service.internal.request.ClientProviderImpl;
import com.cyrinor.api.remote.resource.object.common.address.v1.AddressRO;
import com.cyrinor.api.remote.resource.object.common.address.v1.ContactRO;
import com.cyrinor.api.remote.resource.object.common.attributes.v1.AttributeRO;
import com.cyrinor.api.remote.resource.object.common.base.v1.MoneyRO;
import com.cyrinor.api.remote.resource.object.common.base.v1.QuantityRO;
import com.cyrinor.api.remote.resource.object.common.tax.v1.TaxItemRO;
import com.cyrinor.api.remote.resource.object.order.common.v1.PriceRO;
import com.cyrinor.api.remote.resource.object.order.customer.v1.BuyerRO;
import com.cyrinor.api.remote.resource.object.order.customer.v1.CustomerRO;
import com.cyrinor.api.remote.resource.object.order.customer.v1.RoleRO;
import com.cyrinor.api.remote.resource.object.order.databind.v1.ObjectMapperProvider;
import com.cyrinor.api.remote.resource.object.order.document.v1.DocumentInfoRO;
import com.cyrinor.api.remote.resource.object.order.document.v1.HeaderRO;
import com.cyrinor.api.remote.resource.object.order.document.v1.OrderRO;
import com.cyrinor.api.remote.resource.object.order.document.v1.ProcessInfoRO;
import com.cyrinor.api.remote.resource.object.order.document.v1.TotalsRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.GiftMessageRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.GiftWrapRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.ItemPricingRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.ItemProductRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.ItemRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.LineItemRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.ProductRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.SalesPricingRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.ShippingPricingRO;
import com.cyrinor.api.remote.resource.object.order.item.v1.WarrantyRO;
import com.cyrinor.api.remote.resource.object.order.payment.v1.PaymentRO;
import com.cyrinor.api.remote.resource.object.order.promotion.v1.DiscountRO;
import com.cyrinor.api.remote.resource.object.order.promotion.v1.OrderDiscountsRO;
import com.cyrinor.api.remote.resource.object.order.shipping.v1.BucketRO;
import com.cyrinor.api.remote.resource.object.order.shipping.v1.BucketTotalsRO;
import com.cyrinor.api.remote.resource.object.order.shipping.v1.ShippingMethodRO;
import com.cyrinor.api.remote.resource.object.order.shipping.v1.SurchargeRO;
import com.cyrinor.api.remote.resource.object.order.shipping.v1.SurchargesRO;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.calculation.capi.orderprocess.SurchargeBO;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderGiftMessageLineItemBO;
import com.cyrinor.component.order.capi.OrderGiftWrapLineItemBO;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.order.capi.OrderShippingBucketBO;
import com.cyrinor.component.order.capi.OrderShippingMethodBO;
import com.cyrinor.component.order.capi.extension.OrderWarrantyLineItemBO;
import com.cyrinor.component.order.impex.capi.export.order.OrderExportService;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.promotion.capi.AppliedRebateBO;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;
import java.util.Optional;

import javax.ws.rs.client.Client;

/**
 * Configures the guice module for adapter belonging to the orderexport component.
 */
public class AcOrderSubmissionServiceModule extends AbstractModule
{
    /**
     * Runs once while the injector is created; two bindings with the same key, for example two
     * ObjectMapper<OrderBO, HeaderRO> lines, make injector creation fail, so each source/target
     * pair may be bound only once.
     */
    @Override
    protected void configure()
    {
        // Jackson's ObjectMapper is written fully qualified because the beehive ObjectMapper
        // interface is imported under the same simple name. The instance is built here once and
        // shared by every injection point annotated @Named("API.REST.Order.V1"); an injection
        // without that exact name does not receive it.
        bind(com.fasterxml.jackson.databind.ObjectMapper.class)
                        .annotatedWith(Names.named("API.REST.Order.V1"))
                        .toInstance(new ObjectMapperProvider().get());

        // One builder serves all three factories below, and implement mappings collected on it
        // stay on it across build calls, so a return type mapped for an earlier factory is still
        // mapped when a later factory is built.
        FactoryModuleBuilder factoryModuleBuilder = new FactoryModuleBuilder();

        // Factory methods of OrderSubmissionServiceFactory that return OrderExportService get an
        // OrderSubmissionService built by Guice; the factory method's arguments fill its assisted
        // constructor parameters and everything else is injected.
        install(factoryModuleBuilder.implement(OrderExportService.class, OrderSubmissionService.class)
                        .build(OrderSubmissionServiceFactory.class));

        // Same pattern for the REST client: OrderSubmissionServiceClientFactory hands out
        // OrderSubmissionServiceClientImpl instances typed as the OrderSubmissionServiceClient
        // interface.
        install(factoryModuleBuilder.implement(OrderSubmissionServiceClient.class,
                        OrderSubmissionServiceClientImpl.class).build(OrderSubmissionServiceClientFactory.class));

        // configuration
        install(factoryModuleBuilder.implement(OrderSubmissionServiceConfiguration.class,
                        OrderSubmissionServiceConfigurationImpl.class).build(OrderSubmissionServiceConfigurationFactory.class));

        // mapper bindings

        // address
        bind(new TypeLiteral<ObjectMapper<AddressBO, AddressRO>>()
        {
        }).to(AddressROMapper.class);

        // Same source type as the binding above but a different target, so an AddressBO becomes
        // either an AddressRO or a ContactRO depending on which ObjectMapper type the injection
        // point asks for.
        bind(new TypeLiteral<ObjectMapper<AddressBO, ContactRO>>()
        {
        }).to(AddressContactROMapper.class);

        // attributes
        bind(new TypeLiteral<ObjectMapper<AttributeValue, AttributeRO<?>>>()
        {
        }).to(AttributeROMapper.class);
        // The source here is any BusinessObject rather than a single AttributeValue, and the
        // wildcard AttributeRO<?> must be written the same way at injection points, since Guice
        // keys on the full generic type.
        bind(new TypeLiteral<ObjectMapper<BusinessObject, Collection<AttributeRO<?>>>>()
        {
        }).to(AttributeROCollectionMapper.class);

        // common
        bind(new TypeLiteral<ObjectMapper<Money, MoneyRO>>()
        {
        }).to(MoneyROMapper.class);
        // Quantity has its own mapper; the Money bindings around it do not cover quantities.
        bind(new TypeLiteral<ObjectMapper<Quantity, QuantityRO>>()
        {
        }).to(QuantityROMapper.class);
        // Money is the source of two bindings, and the target type alone decides between
        // MoneyROMapper (MoneyRO) and PriceROMapper (PriceRO).
        bind(new TypeLiteral<ObjectMapper<Money, PriceRO>>()
        {
        }).to(PriceROMapper.class);

        // customer
        bind(new TypeLiteral<ObjectMapper<UserBO, Optional<CustomerRO>>>()
        {
        }).to(CustomerROMapper.class);
        // Keyed by OrderBO instead of UserBO, so it does not clash with CustomerROMapper even
        // though both produce Optional<CustomerRO>; the Optional target allows either mapper to
        // return an empty result instead of a customer.
        bind(new TypeLiteral<ObjectMapper<OrderBO, Optional<CustomerRO>>>()
        {
        }).to(AnonymousCustomerROMapper.class);
        // UserBO is the source of four bindings in this section; they are told apart only by their
        // target types.
        bind(new TypeLiteral<ObjectMapper<UserBO, Collection<RoleRO>>>()
        {
        }).to(RoleROCollectionMapper.class);
        // An injection point asking for ObjectMapper<UserBO, BuyerRO> gets BuyerROMapper; asking
        // for BuyerRO from any other source type finds no binding here.
        bind(new TypeLiteral<ObjectMapper<UserBO, BuyerRO>>()
        {
        }).to(BuyerROMapper.class);
        // ContactRO is also the target of AddressContactROMapper; the differing source, UserBO
        // versus AddressBO, keeps the two keys apart.
        bind(new TypeLiteral<ObjectMapper<UserBO, ContactRO>>()
        {
        }).to(UserContactROMapper.class);

        // document
        bind(new TypeLiteral<ObjectMapper<OrderBO, DocumentInfoRO>>()
        {
        }).to(DocumentInfoROMapper.class);
        // OrderBO is the source of seven bindings in this module, covering document info, header,
        // process info, totals, the whole order, order discounts and the anonymous customer; each
        // must keep a distinct target type.
        bind(new TypeLiteral<ObjectMapper<OrderBO, HeaderRO>>()
        {
        }).to(HeaderROMapper.class);
        // Process info comes from the whole OrderBO, like the header, not from any line item or
        // bucket.
        bind(new TypeLiteral<ObjectMapper<OrderBO, ProcessInfoRO>>()
        {
        }).to(ProcessInfoROMapper.class);
        // Order totals are keyed separately from bucket totals below, which take
        // OrderShippingBucketBO as their source.
        bind(new TypeLiteral<ObjectMapper<OrderBO, TotalsRO>>()
        {
        }).to(TotalsROMapper.class);

        // payment
        bind(new TypeLiteral<ObjectMapper<PaymentBO, PaymentRO>>()
        {
        }).to(PaymentROMapper.class);

        // shipping
        bind(new TypeLiteral<ObjectMapper<OrderShippingBucketBO, BucketRO>>()
        {
        }).to(BucketROMapper.class);
        // Shipping buckets map to two targets, and BucketRO versus BucketTotalsRO selects
        // BucketROMapper or BucketTotalsROMapper.
        bind(new TypeLiteral<ObjectMapper<OrderShippingBucketBO, BucketTotalsRO>>()
        {
        }).to(BucketTotalsROMapper.class);
        // Shipping methods have their own source type, OrderShippingMethodBO, separate from the
        // bucket that holds them.
        bind(new TypeLiteral<ObjectMapper<OrderShippingMethodBO, ShippingMethodRO>>()
        {
        }).to(ShippingMethodROMapper.class);

        // order
        bind(new TypeLiteral<ObjectMapper<OrderBO, OrderRO>>()
        {
        }).to(OrderROMapper.class);
        // Client instances come from ClientProviderImpl; the binding has no scope, so the
        // provider's get() is called for each injection and any reuse of one client depends on
        // that provider.
        bind(Client.class).toProvider(ClientProviderImpl.class);

        // tax
        bind(new TypeLiteral<ObjectMapper<AppliedTax, TaxItemRO>>()
        {
        }).to(AppliedTaxMapper.class);
        // Guice treats Collection<? extends AppliedTax> and Collection<AppliedTax> as different
        // keys, so an injection point must repeat the wildcard to receive
        // AppliedTaxCollectionMapper. That mapper itself injects AppliedTaxMapper by its concrete
        // class, which Guice creates just in time rather than through the binding above.
        bind(new TypeLiteral<ObjectMapper<Collection<? extends AppliedTax>, Collection<TaxItemRO>>>()
        {
        }).to(AppliedTaxCollectionMapper.class);

        // item
        bind(new TypeLiteral<ObjectMapper<ProductBO, ProductRO>>()
        {
        }).to(ProductROMapper.class);
        // OrderProductLineItemBO is the source of six bindings: sales, shipping and item pricing,
        // line item, item, and surcharges further below; only the target type picks the mapper.
        bind(new TypeLiteral<ObjectMapper<OrderProductLineItemBO, SalesPricingRO>>()
        {
        }).to(SalesPricingROMapper.class);
        // Shipping pricing is keyed apart from the ShippingMethodRO binding, whose source is
        // OrderShippingMethodBO rather than a product line item.
        bind(new TypeLiteral<ObjectMapper<OrderProductLineItemBO, ShippingPricingRO>>()
        {
        }).to(ShippingPricingROMapper.class);
        // Item pricing shares its source with the sales and shipping pricing bindings just above;
        // each target type needs its own line.
        bind(new TypeLiteral<ObjectMapper<OrderProductLineItemBO, ItemPricingRO>>()
        {
        }).to(ItemPricingROMapper.class);
        // LineItemRO and ItemRO below are separate targets from the same product line item, so the
        // two mappers cannot be swapped by changing the source type alone.
        bind(new TypeLiteral<ObjectMapper<OrderProductLineItemBO, LineItemRO>>()
        {
        }).to(LineItemROMapper.class);
        // An injection point asking for ObjectMapper<OrderProductLineItemBO, ItemRO> gets
        // ItemROMapper, not LineItemROMapper.
        bind(new TypeLiteral<ObjectMapper<OrderProductLineItemBO, ItemRO>>()
        {
        }).to(ItemROMapper.class);
        // Gift messages, gift wraps and warranties each have their own line item type, so their
        // bindings never collide with the product line item keys above.
        bind(new TypeLiteral<ObjectMapper<OrderGiftMessageLineItemBO, GiftMessageRO>>()
        {
        }).to(GiftMessageROMapper.class);
        // Gift wraps map from OrderGiftWrapLineItemBO to GiftWrapRO only.
        bind(new TypeLiteral<ObjectMapper<OrderGiftWrapLineItemBO, GiftWrapRO>>()
        {
        }).to(GiftWrapROMapper.class);
        // OrderWarrantyLineItemBO comes from the order extension package, yet it is bound here
        // like the other line item mappers.
        bind(new TypeLiteral<ObjectMapper<OrderWarrantyLineItemBO, WarrantyRO>>()
        {
        }).to(WarrantyROMapper.class);
        // ProductBO maps to ProductRO above and to ItemProductRO here; both keys coexist because
        // their targets differ.
        bind(new TypeLiteral<ObjectMapper<ProductBO, ItemProductRO>>()
        {
        }).to(ItemProductROMapper.class);

        // promotion
        bind(new TypeLiteral<ObjectMapper<AppliedRebateBO, DiscountRO>>()
        {
        }).to(DiscountROMapper.class);
        // Keyed with the same wildcard form as the tax collection binding, so injection points
        // must write Collection<? extends AppliedRebateBO> exactly to receive
        // DiscountROCollectionMapper.
        bind(new TypeLiteral<ObjectMapper<Collection<? extends AppliedRebateBO>, Collection<DiscountRO>>>()
        {
        }).to(DiscountROCollectionMapper.class);
        // Order-level discounts are taken from the whole OrderBO, in contrast to the single
        // AppliedRebateBO and rebate collection keys above.
        bind(new TypeLiteral<ObjectMapper<OrderBO, OrderDiscountsRO>>()
        {
        }).to(OrderDiscountsROMapper.class);

        // surcharge
        bind(new TypeLiteral<ObjectMapper<SurchargeBO, SurchargeRO>>()
        {
        }).to(SurchargeROMapper.class);
        // As with taxes and discounts, the collection key carries a wildcard and must be matched
        // exactly at injection points.
        bind(new TypeLiteral<ObjectMapper<Collection<? extends SurchargeBO>, Collection<SurchargeRO>>>()
        {
        }).to(SurchargeROCollectionMapper.class);
        // Line item surcharges come from OrderProductLineItemBO rather than a SurchargeBO
        // collection, so this key does not collide with the two surcharge bindings above.
        bind(new TypeLiteral<ObjectMapper<OrderProductLineItemBO, SurchargesRO>>()
        {
        }).to(SurchargesROMapper.class);
    }
}
