// Stand-in for the host's product business object: plain product data the cartridges read.
package com.cyrinor.component.product.capi;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;

public class ProductBO extends AbstractBusinessObject
{
    private String taxClassID;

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
}
