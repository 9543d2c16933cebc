// Stand-in for the host's product business object: plain product data the cartridges read.
package com.cyrinor.component.product.capi;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.component.mvc.capi.product.ServiceTypeBO;

public class ProductBO extends AbstractBusinessObject
{
    private String taxClassID;
    private String name;
    private ServiceTypeBO serviceTypeBO;

    public ProductBO(String id, BusinessObjectContext context)
    {
        super(id, context);
    }

    public String getTaxClassID()
    {
        return taxClassID;
    }

    public void setTaxClassID(String taxClassID)
    {
        this.taxClassID = taxClassID;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /** The product's service type, or null for a product without one. */
    public ServiceTypeBO getServiceTypeBO()
    {
        return serviceTypeBO;
    }

    public void setServiceTypeBO(ServiceTypeBO serviceTypeBO)
    {
        this.serviceTypeBO = serviceTypeBO;
    }
}
