package com.cyrinor.adapter.orderexport.xml.binding;

import javax.xml.bind.annotation.XmlTransient;

/**
 * JAXB base type of the elements of an exported order's header. Each builder of a header element adds
 * its concrete subtype to the types of the JAXB context.
 */
@XmlTransient
public abstract class OrderHeaderElementXML
{
}
