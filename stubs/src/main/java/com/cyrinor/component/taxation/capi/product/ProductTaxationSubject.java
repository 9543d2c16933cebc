// Stand-in for the host's product taxation subject: the product and its optional context product.
package com.cyrinor.component.taxation.capi.product;

import com.cyrinor.component.product.capi.ProductBO;

public class ProductTaxationSubject
{
    private final ProductBO product;
    private final ProductBO contextProduct;

    public ProductTaxationSubject(ProductBO product, ProductBO contextProduct)
    {
        this.product = product;
        this.contextProduct = contextProduct;
    }

    public ProductBO getProduct()
    {
        return product;
    }

    public ProductBO getContextProduct()
    {
        return contextProduct;
    }
}
