package com.cyrinor.adapter.orderexport.xml.builder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Base class of the builders that create the JAXB objects of an order export.
 *
 * @param <S> the source object
 * @param <X> the created JAXB type
 */
public abstract class AbstractBuilder<S, X>
{
	/**
	 * The JAXB types the created objects may have; the JAXB context of the export is made of them.
	 */
	private final Collection<Class<?>> xmlTypes = new ArrayList<Class<?>>();

	protected void addXmlType(Class<?> xmlType)
	{
		xmlTypes.add(xmlType);
	}

	public Collection<Class<?>> getXmlTypes()
	{
		return Collections.unmodifiableCollection(xmlTypes);
	}

	/**
	 * Creates the JAXB object for the source.
	 */
	public abstract X create(S source, OrderExportContext context);
}
