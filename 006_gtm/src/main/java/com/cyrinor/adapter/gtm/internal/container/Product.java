/*
 * Plain holder for one product's tracking data, filled in by the mappers from tracking products or
 * basket line items. BasketChangeContainer keys products by this ID and nets their quantities, so
 * the ID must be set before a product is added there.
 */
package com.cyrinor.adapter.gtm.internal.container;

/**
 * Container class that represents a generic product that is used in all tracking containers in this adapter.
 *
 */
public class Product
{

    private String name;
    private String identifier;
    /**
     * Price is kept as text: the mappers store the money value's string form, or an empty string
     * when a tracking product has no price.
     */
    private String price;
    private String brand;
    private String category;
    private String variantInfo;
    /**
     * Defaults to 0. BasketChangeContainer may set it negative while netting a removal, then
     * stores its absolute value, and drops the product when the net is zero.
     */
    private int quantity;
    
	/**
	 * Only TrackingProductToProductMapper sets this, by copying the tracking product's page type;
	 * otherwise it stays null.
	 */
	private String pageType;
    
    public String getProductName()
    {
        return name;
    }
    
    public void setProductName(final String aName)
    {
        this.name = aName;
    }
    
    public String getProductId()
    {
        return identifier;
    }
    
    public void setProductId(final String anID)
    {
        this.identifier = anID;
    }
    
    public String getProductPrice()
    {
        return price;
    }
    
    public void setProductPrice(final String aPrice)
    {
        this.price = aPrice;
    }
    
    public String getProductBrand()
    {
        return brand;
    }
    
    public void setProductBrand(final String aBrand)
    {
        this.brand = aBrand;
    }
    
    public String getProductCategory()
    {
        return category;
    }
    
    public void setProductCategory(final String aCategory)
    {
        this.category = aCategory;
    }
    
    public String getProductVariant()
    {
        return variantInfo;
    }
    
    public void setProductVariant(final String someVariationInfo)
    {
        this.variantInfo = someVariationInfo;
    }
    
    public int getQuantity()
    {
        return quantity;
    }

    public void setQuantity(final int aQuantity)
    {
        this.quantity = aQuantity;
    }

    /**
     * @return the {@link #pageType}
     */
    public String getPageType()
    {
        return pageType;
    }

    /**
     * @param mPageType the {@link #pageType} to set
     */
    public void setPageType(String mPageType) 
    {
        this.pageType = mPageType;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return "Product [name=" + name + ", identifier=" + identifier + ", price=" + price + ", brand=" + brand
            + ", category=" + category + ", variantInfo=" + variantInfo + ", quantity=" + quantity + ", pageType="
            + pageType + "]";
    }
}
