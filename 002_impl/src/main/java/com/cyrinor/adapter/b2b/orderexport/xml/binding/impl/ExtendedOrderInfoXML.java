/*
 * Holds the values of the ExtendedOrderInfo header element for JAXB marshalling. With field
 * access, JAXB reads the private fields directly in the propOrder sequence, so the class needs no
 * getters and the setters only fill it. A null field produces no element.
 */
package com.cyrinor.adapter.b2b.orderexport.xml.binding.impl;

import com.cyrinor.adapter.orderexport.xml.binding.OrderHeaderElementXML;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB element of the extended order information in the header of an exported B2B order. Unset optional
 * values are left out.
 */
@XmlRootElement(name = "ExtendedOrderInfo")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(propOrder = { "documentNo", "store", "locale", "currency", "ruleSet", "orderReferenceID",
				"desiredDeliveryDate", "costCenter", "project", "messageToMerchant" })
public class ExtendedOrderInfoXML extends OrderHeaderElementXML
{
	// In the builder test, an empty document number is refused with an exception before an element
	// is produced.
	private String documentNo;
	private String store;
	private String locale;
	private String currency;
	// The builder test expects the order's calculation method here, for example "net".
	private String ruleSet;
	private String orderReferenceID;
	// This is written as an xsd:dateTime value, and the builder test checks only its date prefix.
	private Date desiredDeliveryDate;
	private String costCenter;
	private String project;
	private String messageToMerchant;

	public void setDocumentNo(String documentNo)
	{
		this.documentNo = documentNo;
	}

	public void setStore(String store)
	{
		this.store = store;
	}

	public void setLocale(String locale)
	{
		this.locale = locale;
	}

	public void setCurrency(String currency)
	{
		this.currency = currency;
	}

	public void setRuleSet(String ruleSet)
	{
		this.ruleSet = ruleSet;
	}

	public void setOrderReferenceID(String orderReferenceID)
	{
		this.orderReferenceID = orderReferenceID;
	}

	public void setDesiredDeliveryDate(Date desiredDeliveryDate)
	{
		this.desiredDeliveryDate = desiredDeliveryDate;
	}

	public void setCostCenter(String costCenter)
	{
		this.costCenter = costCenter;
	}

	public void setProject(String project)
	{
		this.project = project;
	}

	public void setMessageToMerchant(String messageToMerchant)
	{
		this.messageToMerchant = messageToMerchant;
	}
}
