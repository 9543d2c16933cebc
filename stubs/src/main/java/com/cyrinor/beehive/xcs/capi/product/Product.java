// Stand-in for the host's persistent product: its reference and name.
package com.cyrinor.beehive.xcs.capi.product;

import com.cyrinor.beehive.xcs.common.ProductRef;

public class Product
{
    private final ProductRef productRef;
    private final String name;

    public Product(ProductRef productRef, String name)
    {
        this.productRef = productRef;
        this.name = name;
    }

    public ProductRef getProductRef()
    {
        return productRef;
    }

    public String getName()
    {
        return name;
    }
}
