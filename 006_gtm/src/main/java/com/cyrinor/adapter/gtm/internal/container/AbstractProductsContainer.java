/*
 * Adds an ordered product list to the account and currency fields of BaseContainer;
 * CheckOutContainer, and through it OrderPlacedContainer, build on it.
 */
package com.cyrinor.adapter.gtm.internal.container;

import com.cyrinor.beehive.core.capi.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Abstract base class for all events that involve products.
 *
 */
public abstract class AbstractProductsContainer extends BaseContainer
{
    private final List<Product> products = new ArrayList<Product>();
    
    /**
     * Returns the backing list itself, so changes made by callers show up in the container.
     */
    public List<Product> getProducts()
    {
        return this.products;
    }
    
    public void addProduct(final Product aProduct)
    {
        Logger.debug(this, "Adding product: '{}'.", aProduct);
        products.add(aProduct);
    }
    
    public void addProducts(final Collection<Product> someProducts)
    {
        Logger.debug(this, "Adding products: '{}'.", someProducts);
        products.addAll(someProducts);
    }
}
