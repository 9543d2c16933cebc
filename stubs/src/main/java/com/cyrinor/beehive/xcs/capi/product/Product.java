// Stand-in for the host's persistent product: its reference and name; for search, UUID, domain and named
// attribute values (name, price, brand, ...).
package com.cyrinor.beehive.xcs.capi.product;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.xcs.common.ProductRef;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Product implements ExtensibleObject
{
    private final ProductRef productRef;
    private final String name;
    private String uuid;
    private Domain domain;
    private final Map<String, Object> attributes = new ConcurrentHashMap<>();
    private Date lastModified = new Date();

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

    /** A product of a domain with its UUID and SKU (reference SKU@domain name). */
    public Product(String uuid, String sku, Domain domain)
    {
        this(new ProductRef(sku, domain.getDomainName()), null);
        this.uuid = uuid;
        this.domain = domain;
        attributes.put("UUID", uuid);
        attributes.put("SKU", sku);
    }

    public String getUUID()
    {
        return uuid;
    }

    public Domain getDomain()
    {
        return domain;
    }

    public Date getLastModified()
    {
        return lastModified;
    }

    public Product setAttribute(String attributeName, Object value)
    {
        attributes.put(attributeName, value);
        lastModified = new Date();
        return this;
    }

    @Override
    public Object getAttribute(String attributeName)
    {
        return attributes.get(attributeName);
    }
}
