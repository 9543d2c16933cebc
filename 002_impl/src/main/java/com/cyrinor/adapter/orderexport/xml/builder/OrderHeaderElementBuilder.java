package com.cyrinor.adapter.orderexport.xml.builder;

import com.cyrinor.adapter.orderexport.xml.binding.OrderHeaderElementXML;
import com.cyrinor.component.order.capi.OrderBO;

import java.util.Collection;

/**
 * Builder of an element of an exported order's header. The export asks every registered builder for its
 * element and makes its JAXB context of the builders' XML types.
 */
public interface OrderHeaderElementBuilder
{
	OrderHeaderElementXML create(OrderBO order, OrderExportContext context);

	Collection<Class<?>> getXmlTypes();
}
