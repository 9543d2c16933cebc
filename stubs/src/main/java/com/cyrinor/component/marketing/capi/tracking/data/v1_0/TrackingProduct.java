// Stand-in for the host's tracking data: a product as tracked.
package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

public class TrackingProduct
{
    private String id;
    private String SKU;
    private String name;
    private TrackingMoney price;
    private String manufacturerName;
    private String pageType;
    private TrackingCategory primaryCategory;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getSKU()
    {
        return SKU;
    }

    public void setSKU(String SKU)
    {
        this.SKU = SKU;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public TrackingMoney getPrice()
    {
        return price;
    }

    public void setPrice(TrackingMoney price)
    {
        this.price = price;
    }

    public String getManufacturerName()
    {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName)
    {
        this.manufacturerName = manufacturerName;
    }

    public String getPageType()
    {
        return pageType;
    }

    public void setPageType(String pageType)
    {
        this.pageType = pageType;
    }

    public TrackingCategory getPrimaryCategory()
    {
        return primaryCategory;
    }

    public void setPrimaryCategory(TrackingCategory primaryCategory)
    {
        this.primaryCategory = primaryCategory;
    }
}
