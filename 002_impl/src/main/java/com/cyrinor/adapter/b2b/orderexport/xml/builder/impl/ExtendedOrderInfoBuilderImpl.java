/*
 * Builds the ExtendedOrderInfoXML header element of an order export from an OrderBO. The
 * constructor registers that XML type with the AbstractBuilder base, and create fills a fresh
 * instance on each call. Document number, store, currency and rule set pass through Assert checks,
 * and the locale is added only when present. Order reference ID and desired delivery date come
 * from raw attributes of the order's persistent object. Cost center, project and merchant message
 * come from the B2B additional-information extension, and optional values that are missing leave
 * their XML fields unset.
 */
package com.cyrinor.adapter.b2b.orderexport.xml.builder.impl;

import com.cyrinor.adapter.b2b.orderexport.xml.binding.impl.ExtendedOrderInfoXML;
import com.cyrinor.adapter.orderexport.xml.binding.OrderHeaderElementXML;
import com.cyrinor.adapter.orderexport.xml.builder.AbstractBuilder;
import com.cyrinor.adapter.orderexport.xml.builder.OrderExportContext;
import com.cyrinor.adapter.orderexport.xml.builder.OrderHeaderElementBuilder;
import com.cyrinor.adapter.orderexport.xml.builder.impl.Assert;
import com.cyrinor.beehive.bts.internal.orderprocess.fulfillment.OrderPO;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.component.b2b.capi.order.OrderBOAdditionalInformationExtension;
import com.cyrinor.component.order.capi.OrderBO;

import java.util.Date;

/**
 * This class is an implementation of the {@link AbstractBuilder} for the elements
 * of the order header except the position elements.
 *
 */
public class ExtendedOrderInfoBuilderImpl extends AbstractBuilder<OrderBO, OrderHeaderElementXML> implements
				OrderHeaderElementBuilder
{

	public ExtendedOrderInfoBuilderImpl()
	{
		// Registers ExtendedOrderInfoXML, the type create returns, with the base builder through
		// addXmlType.
		addXmlType(ExtendedOrderInfoXML.class);
	}

	/**
	 * The context argument is never read; all data comes from the order and its extensions.
	 */
	@Override
	public ExtendedOrderInfoXML create(OrderBO order, OrderExportContext context)
	{
		final ExtendedOrderInfoXML xml_orderInfo = new ExtendedOrderInfoXML();

		// Shared suffix for every check message, so for order 42 the store check reads "No store
		// available for order 42.".
		final String msg = "available for order " + order.getID() + ".";

		// REQUIRED
		xml_orderInfo.setDocumentNo(Assert.assertRequiredNotNullOrEmpty("No document-no " + msg, order.getDocumentNo()));
		xml_orderInfo.setStore(Assert.assertRequiredNotNullOrEmpty("No store " + msg, order.getStore()));

		// The locale is copied only when this optional check returns true.
		if(Assert.assertOptionalIsNotNull("No locale " + msg, order.getPurchaseLocale()))
		{
			xml_orderInfo.setLocale(order.getPurchaseLocale().getLocaleID());
		}
		xml_orderInfo.setCurrency(Assert.assertRequiredNotNullOrEmpty("No currency " + msg, order
						.getPurchaseCurrency()
						.getMnemonic()));

		xml_orderInfo.setRuleSet(Assert.assertRequiredNotNullOrEmpty("No calculation rule set " + msg, order
						.getCalculationMethod()));

		// Extensions are looked up by string name and cast; this one exposes the OrderPO whose raw
		// attribute values are read below.
		final PersistentObjectBOExtension poExt = (PersistentObjectBOExtension) order.getExtension("PersistentObjectBOExtension");

		final AttributeValue orderReferenceID = ((OrderPO) poExt.getPersistentObject()).getAttributeValue("orderReferenceID");
		final String orderRefID = orderReferenceID != null ? orderReferenceID.getStringValue() : null;
		// A missing attribute and an empty string both leave OrderReferenceID unset.
		if(null != orderRefID && !orderRefID.isEmpty())
		{
			xml_orderInfo.setOrderReferenceID(orderRefID);
		}


		final AttributeValue desiredDeliveryDateAV = ((OrderPO) poExt.getPersistentObject())
						.getAttributeValue("desiredDeliveryDate");
		final Date desiredDeliveryDate = desiredDeliveryDateAV != null ? desiredDeliveryDateAV.getDateValue() : null;
		// A date needs no emptiness test, so only null skips the element.
		if(null != desiredDeliveryDate)
		{
			xml_orderInfo.setDesiredDeliveryDate(desiredDeliveryDate);
		}

		final OrderBOAdditionalInformationExtension ext = (OrderBOAdditionalInformationExtension) order.getExtension("OrderBOAdditionalInformationExtension");

		// Each of these three values is written only when it is non-null and non-empty.
		if(null != ext.getCostCenter() && !ext.getCostCenter().isEmpty())
		{
			xml_orderInfo.setCostCenter(ext.getCostCenter());
		}

		if(null != ext.getProject() && !ext.getProject().isEmpty())
		{
			xml_orderInfo.setProject(ext.getProject());
		}

		if(null != ext.getMessageToMerchant() && !ext.getMessageToMerchant().isEmpty())
		{
			xml_orderInfo.setMessageToMerchant(ext.getMessageToMerchant());
		}

		return xml_orderInfo;
	}
}
