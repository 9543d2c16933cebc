// Stand-in for the host's product manager: the products a test or run registered, by reference.
package com.cyrinor.beehive.xcs.capi.product;

import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.beehive.core.capi.domain.Domain;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProductMgr
{
    private static final Map<ProductRef, Product> PRODUCTS = new ConcurrentHashMap<>();
    private static final Map<String, Product> BY_UUID = new ConcurrentHashMap<>();
    private static final Map<String, Date> REMOVED = new ConcurrentHashMap<>();

    /** Host side: makes a product known. */
    public static void register(Product product)
    {
        PRODUCTS.put(product.getProductRef(), product);
    }

    public Product getProductByProductRef(ProductRef productRef)
    {
        return productRef == null ? null : PRODUCTS.get(productRef);
    }

    /** Host side: makes a product of a domain known by reference and UUID. */
    public static Product add(Product product)
    {
        register(product);
        BY_UUID.put(product.getUUID(), product);
        REMOVED.remove(product.getUUID());
        return product;
    }

    /** Host side: removes a product and notes when. */
    public static void remove(String uuid)
    {
        Product product = BY_UUID.remove(uuid);
        if (product != null)
        {
            PRODUCTS.remove(product.getProductRef());
            REMOVED.put(uuid, new Date());
        }
    }

    /** Products of the domain changed after the given time (all for null), by UUID. */
    public List<Product> getProducts(Domain domain, Date changedAfter)
    {
        List<Product> products = new ArrayList<>();
        for (Product product : BY_UUID.values())
        {
            if (product.getDomain().getDomainName().equals(domain.getDomainName())
                            && (changedAfter == null || product.getLastModified().after(changedAfter)))
            {
                products.add(product);
            }
        }
        products.sort((p1, p2) -> p1.getUUID().compareTo(p2.getUUID()));
        return products;
    }

    /** UUIDs of products removed after the given time. */
    public List<String> getRemovedProductUUIDs(Date removedAfter)
    {
        List<String> uuids = new ArrayList<>();
        REMOVED.forEach((uuid, when) -> { if (removedAfter == null || when.after(removedAfter)) uuids.add(uuid); });
        return uuids;
    }
}
