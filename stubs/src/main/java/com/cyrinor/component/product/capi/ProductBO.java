// Stand-in for the host's product business object: plain product data the cartridges read.
package com.cyrinor.component.product.capi;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.mvc.capi.product.ServiceTypeBO;
import com.cyrinor.beehive.xcs.capi.productvariation.ProductVariationInformationBO;
import com.cyrinor.beehive.xcs.capi.productvariation.VariableVariationAttributeBO;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import java.util.ArrayList;
import java.util.Collection;

public class ProductBO extends AbstractBusinessObject
{
    private String taxClassID;
    private String name;
    private ServiceTypeBO serviceTypeBO;
    private String manufacturerName;
    private CatalogCategoryBO defaultCatalogCategoryBO;
    private ProductBO productBOMaster;
    private ProductBO defaultVariationProductBO;
    private final Collection<VariableVariationAttributeBO> variableVariationAttributeBOs = new ArrayList<>();
    private final ProductVariationInformationBO productVariationInformationBO = new ProductVariationInformationBO();
    private ProductRef productRef;
    private String sku;
    private String shortDescription;
    private String manufacturerSKU;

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
    public ProductRef getProductRef()
    {
        return productRef;
    }

    public void setProductRef(ProductRef productRef)
    {
        this.productRef = productRef;
    }

    public String getSKU()
    {
        return sku;
    }

    public void setSKU(String sku)
    {
        this.sku = sku;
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

    public String getShortDescription()
    {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription)
    {
        this.shortDescription = shortDescription;
    }

    public String getManufacturerName()
    {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName)
    {
        this.manufacturerName = manufacturerName;
    }

    public CatalogCategoryBO getDefaultCatalogCategoryBO()
    {
        return defaultCatalogCategoryBO;
    }

    public void setDefaultCatalogCategoryBO(CatalogCategoryBO defaultCatalogCategoryBO)
    {
        this.defaultCatalogCategoryBO = defaultCatalogCategoryBO;
    }

    /** A variant of a master product (one that has a master). */
    public boolean isMastered()
    {
        return productBOMaster != null;
    }

    public ProductBO getProductBOMaster()
    {
        return productBOMaster;
    }

    public void setProductBOMaster(ProductBO productBOMaster)
    {
        this.productBOMaster = productBOMaster;
    }

    public ProductBO getDefaultVariationProductBO()
    {
        return defaultVariationProductBO;
    }

    public void setDefaultVariationProductBO(ProductBO defaultVariationProductBO)
    {
        this.defaultVariationProductBO = defaultVariationProductBO;
    }

    /** A master's variation attributes (live collection). */
    public Collection<VariableVariationAttributeBO> getVariableVariationAttributeBOs()
    {
        return variableVariationAttributeBOs;
    }

    /** A variant's selected variation values. */
    public ProductVariationInformationBO getProductVariationInformationBO()
    {
        return productVariationInformationBO;
    }

    public String getManufacturerSKU()
    {
        return manufacturerSKU;
    }

    public void setManufacturerSKU(String manufacturerSKU)
    {
        this.manufacturerSKU = manufacturerSKU;
    }
}
