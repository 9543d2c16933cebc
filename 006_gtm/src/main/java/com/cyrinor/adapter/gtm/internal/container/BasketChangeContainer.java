package com.cyrinor.adapter.gtm.internal.container;

import com.cyrinor.beehive.core.capi.log.Logger;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Container class for tracking basket changes that contains all added & removed products.
 *
 */
public class BasketChangeContainer extends BaseContainer
{
    /**
     * Keyed by product ID, so each product appears at most once per map. A product is never in
     * both maps after addByQuantity.
     */
    private final Map<String, Product> addedProducts = new HashMap<String, Product>();
    private final Map<String, Product> removedProducts = new HashMap<String, Product>();
    
    /**
     * @return a collection of all added products in this container
     */
    public Collection<Product> getAddedProducts()
    {
        return addedProducts.values();
    }
    
    /**
     * @return a collection of all removed products in this container
     */
    public Collection<Product> getRemovedProducts()
    {
        return removedProducts.values();
    }
    
    /**
     * Adds a product to the removed products considering that the given product can already be among 
     * added or removed products.
     * 
     * @param aProduct to be added
     */
    public void addRemovedProduct(final Product aProduct)
    {
        // quantity is inverted here because we are "removing" these products from the basket hence they are negative
        // +1 added, remove 1 -> 0
        if (addedProducts.containsKey(aProduct.getProductId()))
        {
            // The result is the added quantity minus the removed quantity. 3 added, remove 1 -> 2,
            // which stays in the added map. 1 added, remove 3 -> -2, which moves to the removed
            // map as 2.
            aProduct.setQuantity(addedProducts.get(aProduct.getProductId()).getQuantity() - aProduct.getQuantity());
        }
        // -1 removed, remove 1 -> -2
        else if (removedProducts.containsKey(aProduct.getProductId()))
        {
            // Removed quantities are stored as positive numbers, so both are negated to get a
            // negative net. 1 removed, remove 1 -> -2.
            aProduct.setQuantity(-aProduct.getQuantity() - removedProducts.get(aProduct.getProductId()).getQuantity());
        }
        // remove 2 -> -2
        else
        {
            aProduct.setQuantity(-aProduct.getQuantity());
        }
        // The given product's quantity has been overwritten with the net value, and that product
        // replaces any stored entry.
        addByQuantity(aProduct);
    }
    
    public void addAddedProducts(final Collection<Product> products)
    {
        for (final Product product : products)
        {
            addAddedProduct(product);
        }
    }
    
    public void addRemovedProducts(final Collection<Product> products)
    {
        for (final Product product : products)
        {
            addRemovedProduct(product);
        }
    }
    
    /**
     * Adds a product to the added products considering that the given product can already be among 
     * added or removed products.
     * 
     * @param aProduct to be added
     */
    public void addAddedProduct(final Product aProduct)
    {
        // +1 added + 1 -> 2
        if (addedProducts.containsKey(aProduct.getProductId()))
        {
            aProduct.setQuantity(aProduct.getQuantity() + addedProducts.get(aProduct.getProductId()).getQuantity());
        }
        // -1 removed +1 -> 0 
        else if (removedProducts.containsKey(aProduct.getProductId()))
        {
            // The stored removed quantity is positive, so subtracting it gives the net. 1 removed,
            // add 1 -> 0, which drops it from both maps. 3 removed, add 1 -> -2, which keeps it
            // removed as 2.
            aProduct.setQuantity(aProduct.getQuantity() - removedProducts.get(aProduct.getProductId()).getQuantity());
        }
        Logger.debug(this, "Adding product '{}' to container.", aProduct);
        addByQuantity(aProduct);
    }
    
    /**
     * Files the product by the sign of its net quantity: positive means added and negative means
     * removed. The other map's entry is always cleared, so one product never sits in both maps.
     */
    protected void addByQuantity(final Product aProduct)
    {
        if (aProduct.getQuantity() > 0)
        {
            this.addedProducts.put(aProduct.getProductId(), aProduct);
            this.removedProducts.remove(aProduct.getProductId());
        }
        else if (aProduct.getQuantity() < 0)
        {
            // The removed map always holds positive quantities. The add methods rely on this when
            // they subtract.
            aProduct.setQuantity(Math.abs(aProduct.getQuantity()));
            this.removedProducts.put(aProduct.getProductId(), aProduct);
            this.addedProducts.remove(aProduct.getProductId());
        }
        // both quantities are coming the same amount, remove the product from all lists
        else
        {
            this.removedProducts.remove(aProduct.getProductId());
            this.addedProducts.remove(aProduct.getProductId());
        }
    }
    
    /**
     * Duplicate IDs collapse, and the last product with a given ID wins.
     */
    protected Map<String, Product> getProductIDMap(final Collection<Product> someProducts)
    {
        final Map<String, Product> resultMap = new HashMap<String, Product>(someProducts.size());
        for (final Product product : someProducts)
        {
            resultMap.put(product.getProductId(), product);
        }
        return resultMap;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return "BasketChangeContainer [addedProducts=" + addedProducts + ", removedProducts=" + removedProducts
            + "]";
    }
}
