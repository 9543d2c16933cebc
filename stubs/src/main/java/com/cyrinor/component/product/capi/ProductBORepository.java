// Stand-in for the host's product repository: the product BOs a test or run put in, by product reference or id.
package com.cyrinor.component.product.capi;

import com.cyrinor.beehive.xcs.common.ProductRef;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

public class ProductBORepository
{
    private final Map<ProductRef, ProductBO> products = new ConcurrentHashMap<>();
    private final Map<String, ProductBO> productsByID = new ConcurrentHashMap<>();

    public void addProductBO(ProductRef productRef, ProductBO productBO)
    {
        products.put(productRef, productBO);
    }

    public ProductBO getProductBOByProductRef(ProductRef productRef)
    {
        return productRef == null ? null : products.get(productRef);
    }

    public void addProductBO(ProductBO productBO)
    {
        productsByID.put(productBO.getID(), productBO);
    }

    public ProductBO getProductBOByID(String id)
    {
        return productsByID.get(id);
    }

    public ProductBO getProductBOBySKU(String productSKU)
    {
        return Stream.concat(products.values().stream(), productsByID.values().stream()).filter(p -> productSKU != null && productSKU.equals(p.getSKU())).findFirst()
                        .orElse(null);
    }
}
