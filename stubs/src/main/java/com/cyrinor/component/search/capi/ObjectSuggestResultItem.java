// Stand-in for the host's object suggest item: a suggestion that resolves to its product, category or catalog.
package com.cyrinor.component.search.capi;

import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.mvc.capi.catalog.Catalog;

public interface ObjectSuggestResultItem extends SuggestResultItem
{
    String getReference();

    Product getProduct();

    CatalogCategory getCategory();

    Catalog getCatalog();
}
