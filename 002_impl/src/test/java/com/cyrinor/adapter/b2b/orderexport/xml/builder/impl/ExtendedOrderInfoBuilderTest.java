/*
 * Tests the single OrderHeaderElementBuilder found after Boot.start. Orders are StandInBO objects
 * answered from method-name maps, and extensions are looked up by name. The xml helper marshals
 * the builder's result with a JAXB context made only of the builder's own XML types. The tests
 * check that every field is written, that an empty document number throws with the order ID in its
 * message, and that null or empty optional values are left out.
 */
package com.cyrinor.adapter.b2b.orderexport.xml.builder.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.adapter.orderexport.xml.builder.OrderExportContext;
import com.cyrinor.adapter.orderexport.xml.builder.OrderHeaderElementBuilder;
import com.cyrinor.beehive.bts.internal.orderprocess.fulfillment.OrderPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.component.b2b.capi.order.OrderBOAdditionalInformationExtension;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.standin.Boot;
import com.cyrinor.standin.StandInBO;
import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ExtendedOrderInfoBuilderTest
{
	static OrderHeaderElementBuilder builder;

	@BeforeAll
	static void boot()
	{
		// Exactly one builder must be registered, so the one taken is unambiguous.
		List<OrderHeaderElementBuilder> builders = Boot.start().getComponents(OrderHeaderElementBuilder.class);
		assertEquals(1, builders.size());
		builder = builders.get(0);
	}

	/**
	 * The order ID "o1", store "Shop-DE", currency "EUR" and calculation method "net" are fixed.
	 * The remaining values come from the parameters, and any of them may be null or empty.
	 */
	static OrderBO order(String documentNo, LocaleInformation locale, OrderPO po, String costCenter, String project,
					String message)
	{
		Map<String, Object> extensions = new HashMap<>();
		// getExtension answers with the entry named by its first argument, so a name missing from
		// this map yields null.
		extensions.put("PersistentObjectBOExtension", new PersistentObjectBOExtension(po));
		Map<String, Object> additional = new HashMap<>();
		additional.put("getCostCenter", costCenter);
		additional.put("getProject", project);
		additional.put("getMessageToMerchant", message);
		extensions.put("OrderBOAdditionalInformationExtension",
						StandInBO.create(OrderBOAdditionalInformationExtension.class, additional));
		// Map.of rejects null values, so the nullable document number and locale are added to the
		// mutable copy afterwards.
		Map<String, Object> values = new HashMap<>(Map.of("getID", "o1", "getStore", "Shop-DE",
						"getPurchaseCurrency", StandInBO.create(com.cyrinor.beehive.core.capi.currency.Currency.class,
										Map.of("getMnemonic", "EUR")),
						"getCalculationMethod", "net", "getExtension", (StandInBO.Answer)a -> extensions.get(a[0])));
		values.put("getDocumentNo", documentNo);
		values.put("getPurchaseLocale", locale);
		return StandInBO.create(OrderBO.class, values);
	}

	static String xml(OrderBO order) throws JAXBException
	{
		StringWriter out = new StringWriter();
		// If the builder stops reporting a type it creates, this marshal call fails.
		JAXBContext.newInstance(builder.getXmlTypes().toArray(new Class<?>[0])).createMarshaller()
						.marshal(builder.create(order, new OrderExportContext()), out);
		return out.toString();
	}

	@Test
	void orderWithAllFieldsBecomesXml() throws JAXBException
	{
		OrderPO po = new OrderPO();
		po.putString("orderReferenceID", "PO-4711");
		// Date(0) is the epoch, and the test looks only for the date part.
		po.putDate("desiredDeliveryDate", new Date(0));
		// The locale is a lambda whose one method returns "de_DE".
		String xml = xml(order("00001234", () -> "de_DE", po, "CC-100", "Roof", "Ring twice"));
		for (String element : new String[] { "<documentNo>00001234</documentNo>", "<store>Shop-DE</store>",
						"<locale>de_DE</locale>", "<currency>EUR</currency>", "<ruleSet>net</ruleSet>",
						"<orderReferenceID>PO-4711</orderReferenceID>", "<desiredDeliveryDate>1970-01-01",
						"<costCenter>CC-100</costCenter>", "<project>Roof</project>",
						"<messageToMerchant>Ring twice</messageToMerchant>" })
		{
			assertTrue(xml.contains(element), element + " in " + xml);
		}
		// The root element name comes from the XmlRootElement annotation on the created type.
		assertTrue(xml.contains("<ExtendedOrderInfo>"), xml);
	}

	@Test
	void emptyDocumentNumberFails()
	{
		// An empty document number counts as missing, just as null does, and the message names
		// order ID "o1".
		IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
						() -> builder.create(order("", null, new OrderPO(), null, null, null), new OrderExportContext()));
		assertEquals("No document-no available for order o1.", e.getMessage());
	}

	@Test
	void orderWithoutOptionalValuesLeavesThemOut() throws JAXBException
	{
		OrderPO po = new OrderPO();
		// Empty strings for the order reference ID, cost center and message are expected to be
		// dropped like nulls. The desired delivery date is not set at all.
		po.putString("orderReferenceID", "");
		String xml = xml(order("00001235", null, po, "", null, ""));
		// ruleSet is still written because it comes from the calculation method, not from the
		// optional values.
		assertTrue(xml.contains("<ruleSet>net</ruleSet>"), xml);
		for (String element : new String[] { "locale", "orderReferenceID", "desiredDeliveryDate", "costCenter", "project",
						"messageToMerchant" })
		{
			// Only "<" plus the name is matched, so an element is caught even with attributes or
			// self-closing.
			assertFalse(xml.contains("<" + element), element + " in " + xml);
		}
	}
}
