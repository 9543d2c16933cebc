/*
 * Builds one shared search test setup: it boots the runtime and registers a site with a product
 * repository, a small two-level catalog and five products, then builds and fully imports a product
 * index. It then adds a shared content repository with two pagelets and imports a content index.
 * All state lives in static fields filled by start(), which returns at once if the product index
 * already exists, so test classes can call it freely. The remaining helpers build queries, collect
 * hits, and create categories and products in the product repository.
 */
package com.cyrinor.adapter.search_solr;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.component.mvc.capi.catalog.MVCatalogMgr;
import com.cyrinor.component.mvc.capi.catalog.Repository;
import com.cyrinor.component.pmc.capi.pagelet.ContentSharingProvider;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletMgr;
import com.cyrinor.component.search.capi.SearchIndex;
import com.cyrinor.component.search.capi.service.SearchIndexServiceMgr;
import com.cyrinor.component.search.capi.service.SearchIndexType;
import com.cyrinor.component.search.capi.SearchResult;
import com.cyrinor.component.search.internal.SearchIndexQueryImpl;
import com.cyrinor.standin.Boot;
import java.util.ArrayList;
import java.util.List;

/** One boot, one Solr, one product index per test JVM: site "shop", its product repository "shop-products". */
final class SolrFixture
{
    static Domain site;
    static Domain products;
    /**
     * Men and women are the roots; men has jackets and shirts, women only jackets. Both jacket
     * categories show Jackets but have distinct UUIDs, MJ and WJ.
     */
    static CatalogCategory men, women, menJackets, menShirts, womenJackets;
    static Domain content;
    static SearchIndexServiceMgr mgr;
    static SearchIndexType productType;
    static SearchIndex productIndex;
    static SearchIndexType contentType;
    static SearchIndex contentIndex;

    private SolrFixture()
    {
    }

    /**
     * Synchronized so that concurrent callers do not boot twice; a non-null productIndex serves as
     * the started marker.
     */
    static synchronized void start()
    {
        if (productIndex != null)
        {
            return;
        }
        Boot boot = Boot.start();
        site = DomainMgr.register(new Domain("site1", "shop", null));
        site.setDefaultApplication(new Application("storefront", site, null));
        site.getDefaultApplication().forceApplicationContext();
        products = DomainMgr.register(new Domain("repo1", "shop-products", site));
        // Both the server URL and the cluster node URLs point at the boot's base URI.
        ConfigurationMgr.getInstance().getConfiguration(site).put("solr.SolrServerURL", boot.getBaseURI());
        ConfigurationMgr.getInstance().getConfiguration(site).put("solr.SolrClusterNodeURLs", boot.getBaseURI());
        MVCatalogMgr.addRepository(site, new Repository(products, 21));
        men = category("M", "men", "Men", null);
        women = category("W", "women", "Women", null);
        menJackets = category("MJ", "men-jackets", "Jackets", men);
        menShirts = category("MS", "men-shirts", "Shirts", men);
        womenJackets = category("WJ", "women-jackets", "Jackets", women);
        // Five products spread over the three leaf categories with two brands, e.g. P1 is the Rain
        // Jacket by Alpine at 120.0 in men's jackets.
        product("P1", "J-100", "Rain Jacket", 120.0, "Alpine", menJackets);
        product("P2", "J-200", "Down Jacket", 250.0, "Alpine", menJackets);
        product("P3", "J-300", "Light Jacket", 80.0, "Jaguar", womenJackets);
        product("P4", "S-100", "Oxford Shirt", 60.0, "Alpine", menShirts);
        product("P5", "S-200", "Linen Shirt", 45.0, "Jaguar", menShirts);
        mgr = NamingMgr.getManager(SearchIndexServiceMgr.class);
        productType = mgr.getSearchIndexType("SFProductSearch.solr", site);
        productIndex = productType.createSearchIndex("products", "en_US");
        // The index is imported in full right after creation, so tests can query it at once.
        productType.importIndex(productIndex, "full");
        content = DomainMgr.register(new Domain("repo2", "shop-content", site));
        // The content repository is shared with the site's storefront application before the
        // pagelets are added and indexed.
        ContentSharingProvider.share(site.getDefaultApplication(), content);
        // PG1 carries the same category multi value as the products in men's jackets, tying it to
        // M and MJ; PG2 has no category value.
        PageletMgr.add(new Pagelet("PG1", content).setAttribute("title", "Jacket care guide")
                        .setAttribute("content", "How to wash a rain jacket").setAttribute("PageletEntryPointID", "EP1")
                        .setAttribute("CategoryUUIDLevelMulti", "CategoryUUIDLevelX=M|CategoryUUIDLevelX/M=MJ"));
        PageletMgr.add(new Pagelet("PG2", content).setAttribute("title", "Shirt sizes")
                        .setAttribute("content", "Find your shirt size").setAttribute("PageletEntryPointID", "EP2"));
        contentType = mgr.getSearchIndexType("SFContentSearch.solr", site);
        contentIndex = contentType.createSearchIndex("content", "en_US");
        contentType.importIndex(contentIndex, "full");
    }

    static SearchIndexQueryImpl query(String term)
    {
        SearchIndexQueryImpl query = new SearchIndexQueryImpl();
        query.setQueryTerm(term);
        return query;
    }

    static List<Object> hits(SearchResult result)
    {
        List<Object> hits = new ArrayList<>();
        // Consumes the iterator returned by getHits into a list the tests can index and compare.
        result.getHits().forEachRemaining(hits::add);
        return hits;
    }

    static CatalogCategory category(String uuid, String name, String displayName, CatalogCategory parent)
    {
        return CatalogMgr.add(new CatalogCategory(uuid, name, displayName, parent, products));
    }

    static Product product(String uuid, String sku, String name, double price, String brand, CatalogCategory category)
    {
        // Expects a second-level category whose parent becomes level 1, so a root, created with a
        // null parent, cannot be passed. For P1 in men's jackets this sets Level1 M, Level2 MJ,
        // the names Men and Jackets, and the multi value
        // CategoryUUIDLevelX=M|CategoryUUIDLevelX/M=MJ.
        CatalogCategory root = category.getParent();
        return ProductMgr.add(new Product(uuid, sku, products).setAttribute("Name", name).setAttribute("ListPrice", price)
                        .setAttribute("Brand", brand).setAttribute("OnlineFlag", 1)
                        .setAttribute("CategoryUUIDLevel1", root.getUUID()).setAttribute("CategoryUUIDLevel2", category.getUUID())
                        .setAttribute("CategoryNameLevel1", root.getDisplayName()).setAttribute("CategoryNameLevel2", category.getDisplayName())
                        .setAttribute("CategoryUUIDLevelMulti", "CategoryUUIDLevelX=" + root.getUUID() + "|CategoryUUIDLevelX/"
                                        + root.getUUID() + "=" + category.getUUID()));
    }
}
