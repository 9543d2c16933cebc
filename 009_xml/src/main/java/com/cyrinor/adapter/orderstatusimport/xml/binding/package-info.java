/**
 * Puts the elements of these binding classes into one namespace, with local elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://www.cyrinor.com/xml/ns/cyrinor/order/status/1.0", elementFormDefault = XmlNsForm.QUALIFIED)
package com.cyrinor.adapter.orderstatusimport.xml.binding;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
