/*
 * Tests suggestion features: typeahead and facet values on the product index through Suggestible,
 * and the product-suggest and object-suggest index types, which are created and fully imported
 * within their own tests. It also tests mapping content hits to pagelet items and the comparator
 * that orders sibling catalog categories. All tests share the data set up by SolrFixture.start.
 * The last test adds a catalog and site configuration that stay in place for the rest of the run.
 */
package com.cyrinor.adapter.search_solr;

import static com.cyrinor.adapter.search_solr.SolrFixture.query;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.adapter.search_solr.internal.CatalogCategoryComparatorFactory;
import com.cyrinor.adapter.search_solr.internal.ContentRecordResultItem;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.component.mvc.capi.catalog.Catalog;
import com.cyrinor.component.mvc.capi.catalog.MVCatalogMgr;
import com.cyrinor.component.search.capi.FilterAttributeEntry;
import com.cyrinor.component.search.capi.ObjectSuggestResultItem;
import com.cyrinor.component.search.capi.SearchIndex;
import com.cyrinor.component.search.capi.SearchResult;
import com.cyrinor.component.search.capi.Suggestible;
import com.cyrinor.component.search.capi.SuggestResultItem;
import com.cyrinor.component.search.capi.service.SearchIndexType;
import com.cyrinor.component.search.internal.SearchIndexQueryImpl;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Typeahead, facet values, product suggest index; object suggest index; content mapping, category order. */
class SolrSuggestTest
{
    @BeforeAll
    static void boot()
    {
        SolrFixture.start();
    }

    /**
     * Maps each suggested query to its hit count. A repeated query keeps the last count, and
     * Map.of equality ignores the insertion order that LinkedHashMap keeps.
     */
    static Map<String, Integer> suggestions(SearchResult result)
    {
        Map<String, Integer> items = new LinkedHashMap<>();
        result.getHits().forEachRemaining(h -> items.put(((SuggestResultItem)h).getQuery(), ((SuggestResultItem)h).getHitCount()));
        return items;
    }

    /**
     * Same value-to-count collection as above, sorted by value through TreeMap.
     */
    static Map<String, Integer> counts(List<FilterAttributeEntry> entries)
    {
        Map<String, Integer> counts = new TreeMap<>();
        entries.forEach(e -> counts.put(e.getValue(), e.getCount()));
        return counts;
    }

    @Test
    void typeaheadAndFacetValues()
    {
        Suggestible index = (Suggestible)SolrFixture.productIndex;
        // The prefix "Jac" yields lower-case terms, each with its count of three matching
        // products.
        assertEquals(Map.of("jacket", 3, "jackets", 3), suggestions(index.getSuggestResult("Jac")));
        // Without a query, the Brand facet covers all five products: Alpine 3 plus Jaguar 2.
        assertEquals(Map.of("Alpine", 3, "Jaguar", 2), counts(index.getFilterAttributeEntries("Brand")));
        SearchIndexQueryImpl women = query("Ja");
        // The query "Ja" only narrows the facet here; the women's category condition is added on
        // the next line and cuts Jaguar from 2 to 1.
        assertEquals(Map.of("Jaguar", 2), counts(index.getFilterAttributeEntriesWithQuery("Brand", women)));
        women.addCondition("CategoryUUIDLevel1", "W");
        assertEquals(Map.of("Jaguar", 1), counts(index.getFilterAttributeEntriesWithQuery("Brand", women)));
    }

    @Test
    void productSuggestIndex()
    {
        // The product suggest type is looked up for the products domain, while the object suggest
        // type below is looked up for the site domain.
        SearchIndexType type = SolrFixture.mgr.getSearchIndexType("SFProductSearchSuggest.solr", SolrFixture.products);
        SearchIndex index = type.createSearchIndex("suggest", "en_US");
        type.importIndex(index, "full");
        assertEquals(Map.of("jacket", 3, "jaguar", 2), suggestions(index.query(query("ja"))));
        // An empty term gives a null result rather than an empty one.
        assertNull(index.query(query("")));
    }

    @Test
    void objectSuggestGroupsByTypeAndResolvesObjects()
    {
        SearchIndexType type = SolrFixture.mgr.getSearchIndexType("SFObjectSuggestSearch.solr", SolrFixture.site);
        SearchIndex index = type.createSearchIndex("objects", "en_US");
        type.importIndex(index, "full");
        Map<String, List<ObjectSuggestResultItem>> byType = new TreeMap<>();
        // Groups hits by type in a TreeMap, so the keys come out sorted; exactly these four types
        // must appear.
        index.query(query("ja")).getHits().forEachRemaining(h -> byType.computeIfAbsent(((ObjectSuggestResultItem)h).getType(),
                        t -> new ArrayList<>()).add((ObjectSuggestResultItem)h));
        assertEquals(List.of("category", "content", "product", "search"), List.copyOf(byType.keySet()));
        assertEquals(3, byType.get("product").size());
        for (ObjectSuggestResultItem product : byType.get("product"))
        {
            // Each product suggestion must resolve to a product whose Name equals the suggested
            // text.
            assertEquals(product.getQuery(), product.getProduct().getAttribute("Name"));
        }
        Map<String, String> categories = new TreeMap<>();
        // Category suggestions are paths of display names, and each must resolve to the category
        // with the matching UUID.
        byType.get("category").forEach(c -> categories.put(c.getQuery(), c.getCategory().getUUID()));
        assertEquals(Map.of("/Men/Jackets", "MJ", "/Women/Jackets", "WJ"), categories);
        assertEquals(2, byType.get("category").stream().filter(c -> c.getQuery().equals("/Men/Jackets")).findFirst().get().getHitCount());
        assertEquals("Jaguar", byType.get("search").get(0).getQuery());
        assertEquals("EP1", byType.get("content").get(0).getReference());
    }

    @Test
    void contentHitIsMappedToItsPageletTitleAndCategory()
    {
        SearchResult result = SolrFixture.contentIndex.query(query("wash"));
        // getMappedHits turns raw hits into items with pagelet, title and category ID; only the
        // first item is checked.
        Iterator<?> items = SolrFixture.mgr.getMappedHits(SolrFixture.contentIndex, result);
        ContentRecordResultItem item = (ContentRecordResultItem)items.next();
        assertEquals("PG1", item.getPagelet().getUUID());
        assertEquals("Jacket care guide", item.getTitle());
        assertEquals("MJ", item.getCatalogCategoryID());
    }

    @Test
    void siblingsOrderByPositionThenAttributeThenUUID()
    {
        CatalogCategory parent = SolrFixture.category("S", "sale", "Sale", null);
        // These six attributes select custom sorting on the non-localizable Integer attribute
        // Rank, in descending order.
        parent.setAttribute("SUBCATEGORY_SORTING_TYPE", "custom");
        parent.setAttribute("SUBCATEGORY_SORTING_ATTRIBUTE", "custom");
        parent.setAttribute("SUBCATEGORY_SORTING_CUSTOM_VALUE", "Rank");
        parent.setAttribute("SUBCATEGORY_SORTING_CUSTOM_VALUE_TYPE", "Integer");
        parent.setAttribute("SUBCATEGORY_SORTING_CUSTOM_LOCALIZABLE_FLAG", 0);
        parent.setAttribute("SUBCATEGORY_SORTING_DIRECTION", "DESC");
        List<CatalogCategory> siblings = new ArrayList<>();
        // Each row gives UUID, position and Rank. Positioned S2 (1) and S1 (2) come first,
        // ascending despite DESC. The rest follow by Rank descending: S4 and S5 tie at 9 ahead of
        // S3 at 5, and the tie is broken by UUID in the descending direction, so S5 comes before
        // S4.
        for (String[] c : new String[][] { { "S1", "2", "1" }, { "S2", "1", "1" }, { "S3", null, "5" }, { "S4", null, "9" }, { "S5", null, "9" } })
        {
            CatalogCategory sibling = SolrFixture.category(c[0], c[0].toLowerCase(), c[0], parent);
            sibling.setPosition(c[1] == null ? null : Double.valueOf(c[1]));
            sibling.setAttribute("Rank", Integer.valueOf(c[2]));
            siblings.add(sibling);
        }
        CatalogCategoryComparatorFactory factory = NamingMgr.getManager(CatalogCategoryComparatorFactory.class);
        // The comparator is requested with one sibling, and the settings it must apply are those
        // set on that sibling's parent above.
        siblings.sort(factory.getSiblingComparator(siblings.get(0)));
        assertEquals(List.of("S2", "S1", "S5", "S4", "S3"), siblings.stream().map(CatalogCategory::getUUID).toList());

        // not custom: the catalog owner's preferences, here the name ascending after the positions
        parent.setAttribute("SUBCATEGORY_SORTING_TYPE", "standard");
        // Links the products domain to the site, whose configuration then supplies the default
        // sorting once the parent is no longer custom.
        MVCatalogMgr.addCatalog(new Catalog(SolrFixture.products, SolrFixture.site));
        ConfigurationMgr.getInstance().getConfiguration(SolrFixture.site).put("SubCategoryDefaultSortingAttribute", "standard");
        ConfigurationMgr.getInstance().getConfiguration(SolrFixture.site).put("SubCategoryDefaultSortingStandardValue", "name");
        ConfigurationMgr.getInstance().getConfiguration(SolrFixture.site).put("SubCategoryDefaultSortingDirection", "ASC");
        siblings.sort(factory.getSiblingComparator(siblings.get(0)));
        // After positions S2 and S1, names ascending give S3, S4, S5, since each name equals its
        // UUID.
        assertEquals(List.of("S2", "S1", "S3", "S4", "S5"), siblings.stream().map(CatalogCategory::getUUID).toList());
    }
}
