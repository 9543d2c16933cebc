/*
 * Suggest result that carries a reference string and resolves it on demand into a product, a
 * catalog category or the catalog of that category. The main constructor stores the reference and
 * has NamingMgr inject the four managers, and the other two constructors delegate to it. The three
 * lookup methods parse the reference on each call and return null when it is null or cannot be
 * resolved.
 */
package com.cyrinor.adapter.search_solr.internal;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategoryReference;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.beehive.xcs.common.IllegalProductRefFormatException;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.mvc.capi.catalog.Catalog;
import com.cyrinor.component.mvc.capi.catalog.MVCatalogMgr;
import com.cyrinor.component.search.capi.ObjectSuggestResultItem;

import javax.inject.Inject;

/**
 *
 * Implements a result item class that is able to cope with representations of results of type {@link ObjectSuggestResultItem}.<br>
 * The class implements some special method to handle specific content that results from type {@link ObjectSuggestResultItem}
 */
public class SolrObjectSuggestResultItem extends SolrSuggestResultItem implements ObjectSuggestResultItem
{

    /** a reference that identifies a specific object */
    protected final String reference;

    /**
     * These are not set by a container: NamingMgr.injectMembers in the main constructor fills them
     * after the reference is stored.
     */
    @Inject
    private ProductMgr productMgr;

    @Inject
    private CatalogMgr catalogMgr;

    @Inject
    private MVCatalogMgr mvCatalogMgr;

    @Inject
    private DomainMgr domainMgr;

    /**
     * Standard Constructor.
     *
     * @param keyword
     * @param reference
     * @param hitCount
     * @param type
     */
    public SolrObjectSuggestResultItem(String keyword, String reference, int hitCount, String type)
    {
        super(keyword, hitCount, type);

        this.reference = reference;

        // inject own Managers !
        NamingMgr.injectMembers(this);
    }

    /**
     * Constructor; reference passed as last argument.
     *
     * @param keyword
     * @param hitCount
     * @param type
     */
    public SolrObjectSuggestResultItem(String keyword, int hitCount, String type, String reference)
    {
        // Same as the main constructor, with the arguments in a different order.
        this(keyword, reference, hitCount, type);
    }

    /**
     * Constructor; type and reference not set.
     *
     * @param keyword
     * @param hitCount
     */
    public SolrObjectSuggestResultItem(String keyword, int hitCount)
    {
        this(keyword, null, hitCount, null);
    }

    public String getReference()
    {
        return reference;
    }

    public Product getProduct() throws SystemException
    {
        Product product = null;
        if (null != getReference())
        {
            try
            {
                // A malformed reference is logged and the method returns null.
                ProductRef pRef = ProductRef.fromString(getReference());
                product = this.productMgr.getProductByProductRef(pRef);
            }
            catch (IllegalProductRefFormatException ex)
            {
                Logger.error(this, "ac_search_solr.Error - ProductRef in illegal format found:'{}'", getReference());
            }
        }
        return product;
    }

    public CatalogCategory getCategory() throws SystemException
    {
        CatalogCategory category = null;
        if (null != getReference())
        {
            // A reference that does not parse gives a null categoryRef, which is logged below in
            // the same way as a category that cannot be found.
            CatalogCategoryReference categoryRef = CatalogCategoryReference.fromString(getReference());
            if (null != categoryRef)
            {
                category = this.catalogMgr.getCatalogCategoryByReference(categoryRef);
            }
            if (null == category)
            {
                Logger.error(this, "ac_search_solr.Error - Category could not be resolved by reference '{}'", getReference());
            }
        }
        return category;
    }

    public Catalog getCatalog()
    {
        Catalog catalog = null;
        if (null != getReference())
        {
            // The catalog is found through the domain named in the category reference, not through
            // the category itself.
            CatalogCategoryReference categoryRef = CatalogCategoryReference.fromString(getReference());
            if (null != categoryRef)
            {
                Domain categoryDomain = this.domainMgr.getDomainByName(categoryRef.getCategoryDomainName());
                catalog = this.mvCatalogMgr.getCatalogByCatalogDomain(categoryDomain);
            }
        }
        // Unlike getCategory, this also logs when the reference is null.
        if (null == catalog)
        {
            Logger.error(this, "ac_search_solr.Error - Catalog could not be resolved by reference '{}'", getReference());
        }
        return catalog;
    }
}
