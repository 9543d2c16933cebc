// Stand-in for the host's product reference: SKU and domain name, written as "sku@domain".
package com.cyrinor.beehive.xcs.common;

import java.util.Objects;

public class ProductRef
{
    private final String productSKU;
    private final String domainName;

    public ProductRef(String productSKU, String domainName)
    {
        this.productSKU = productSKU;
        this.domainName = domainName;
    }

    public static ProductRef fromString(String productRef) throws IllegalProductRefFormatException
    {
        int at = productRef == null ? -1 : productRef.lastIndexOf('@');
        if (at <= 0 || at == productRef.length() - 1)
        {
            throw new IllegalProductRefFormatException(productRef);
        }
        return new ProductRef(productRef.substring(0, at), productRef.substring(at + 1));
    }

    public String getProductSKU()
    {
        return productSKU;
    }

    public String getDomainName()
    {
        return domainName;
    }

    @Override
    public String toString()
    {
        return productSKU + "@" + domainName;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof ProductRef && Objects.equals(productSKU, ((ProductRef)o).productSKU)
                        && Objects.equals(domainName, ((ProductRef)o).domainName);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(productSKU, domainName);
    }
}
