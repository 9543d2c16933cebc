// Stand-in for the host's product manager: the products a test or run registered, by reference.
package com.cyrinor.beehive.xcs.capi.product;

import com.cyrinor.beehive.xcs.common.ProductRef;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProductMgr
{
    private static final Map<ProductRef, Product> PRODUCTS = new ConcurrentHashMap<>();

    /** Host side: makes a product known. */
    public static void register(Product product)
    {
        PRODUCTS.put(product.getProductRef(), product);
    }

    public Product getProductByProductRef(ProductRef productRef)
    {
        return productRef == null ? null : PRODUCTS.get(productRef);
    }
}
