/*
 * Checks queries on the shared product and content indexes: facet counts, scoring on one
 * attribute, sorting and paging, filter conditions with their breadcrumb trail, spell correction,
 * and content scoring. Queries are built with SolrFixture.query and read through SolrFixture.hits.
 * The product index configuration is fetched once after SolrFixture.start and is used to resolve
 * attribute names to the attributes whose facets are read.
 */
package com.cyrinor.adapter.search_solr;

import static com.cyrinor.adapter.search_solr.SolrFixture.hits;
import static com.cyrinor.adapter.search_solr.SolrFixture.query;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.adapter.search_solr.capi.SolrSearchResult;
import com.cyrinor.component.search.capi.FilterAttribute;
import com.cyrinor.component.search.capi.FilterAttributeEntry;
import com.cyrinor.component.search.capi.SearchIndexConfiguration;
import com.cyrinor.component.search.capi.SearchItem;
import com.cyrinor.component.search.capi.SearchResult;
import com.cyrinor.component.search.capi.SearchResultScoring;
import com.cyrinor.component.search.internal.SearchIndexQueryImpl;
import com.cyrinor.component.search.internal.SearchIndexQueryImpl.SortingImpl;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Search of products and content. */
class SolrSearchTest
{
    /**
     * Set in boot after SolrFixture.start; entries needs it to resolve attribute names.
     */
    static SearchIndexConfiguration config;

    @BeforeAll
    static void boot()
    {
        SolrFixture.start();
        config = SolrFixture.productIndex.getConfiguration();
    }

    /**
     * Collects a facet's value-to-count pairs into a TreeMap, so comparing the result with Map.of
     * ignores facet order; a repeated value keeps the last count.
     */
    static Map<String, Integer> entries(SearchResult result, String attribute)
    {
        Map<String, Integer> counts = new TreeMap<>();
        FilterAttribute filter = result.getFilterAttribute(config.getAttributeByName(attribute));
        filter.createFilterAttributeEntryIterator().forEachRemaining(e -> counts.put(((FilterAttributeEntry)e).getValue(),
                        ((FilterAttributeEntry)e).getCount()));
        return counts;
    }

    @Test
    void searchFindsProductsWithFacets()
    {
        SearchIndexQueryImpl query = query("jacket");
        // Requests the hierarchical category facet. Its expected entries are named "path=value",
        // so "CategoryUUIDLevelX/M=MJ" counts the two men's jackets under M.
        query.addFilterGroup("CategoryUUIDLevelMulti");
        SearchResult result = SolrFixture.productIndex.query(query);
        assertEquals(Set.of("P1", "P2", "P3"), Set.copyOf(hits(result)));
        assertEquals(3, result.getPageable().getElementCount());
        // Alpine 2 plus Jaguar 1 accounts for all three hits.
        assertEquals(Map.of("Alpine", 2, "Jaguar", 1), entries(result, "Brand"));
        assertEquals(Map.of("CategoryUUIDLevelX=M", 2, "CategoryUUIDLevelX/M=MJ", 2, "CategoryUUIDLevelX=W", 1,
                        "CategoryUUIDLevelX/W=WJ", 1), entries(result, "CategoryUUIDLevelMulti"));
    }

    @Test
    void queryOnAnAttributeScoresHits()
    {
        SearchIndexQueryImpl query = query("rain");
        // Restricting the query to Name leaves only P1, whose name holds "rain".
        query.setQueryAttribute("Name");
        SearchResultScoring result = (SearchResultScoring)SolrFixture.productIndex.query(query);
        assertEquals(List.of("P1"), hits((SearchResult)result));
        assertTrue(result.getScore("P1") > 0);
        // With a single hit, that hit's score must equal the result's maximum score, within
        // 0.0001.
        assertEquals(result.getMaxScore(), result.getScore("P1"), 0.0001);
    }

    @Test
    void sortsByPriceAndPages()
    {
        SearchIndexQueryImpl ascending = query("jacket");
        // Judging by the expected orders, a second argument of 0 sorts ascending and 1 sorts
        // descending.
        ascending.addSorting(new SortingImpl("ListPrice", 0));
        assertEquals(List.of("P3", "P1", "P2"), hits(SolrFixture.productIndex.query(ascending)));
        SearchIndexQueryImpl descending = query("jacket");
        descending.addSorting(new SortingImpl("ListPrice", 1));
        assertEquals(List.of("P2", "P1", "P3"), hits(SolrFixture.productIndex.query(descending)));
        ascending.setPageSize(2);
        // Pages are counted from 1. With a page size of 2, page 2 holds only the third of three
        // hits (P2), starts at position 3, and there are 2 pages in total, since three hits at two
        // per page need two pages.
        ascending.setPage(2);
        SearchResult page2 = SolrFixture.productIndex.query(ascending);
        assertEquals(List.of("P2"), hits(page2));
        assertEquals(2, page2.getPageable().getPageCount());
        assertEquals(3, page2.getPageable().getPositionFirstElement());
    }

    @Test
    void filtersNarrowHitsAndFormTheBreadcrumb()
    {
        SearchIndexQueryImpl query = query("jacket");
        query.addFilterGroup("CategoryUUIDLevelMulti");
        query.addCondition("Brand", "Alpine");
        // Both conditions together narrow the three jackets to the two Alpine men's jackets.
        query.addCondition("CategoryUUIDLevelX", "M");
        SearchResult result = SolrFixture.productIndex.query(query);
        assertEquals(Set.of("P1", "P2"), Set.copyOf(hits(result)));
        assertTrue(result.getFilterAttribute(config.getAttributeByName("Brand")).isSelected());
        assertEquals(List.of("CategoryUUIDLevelX=M"),
                        result.getFilterAttribute(config.getAttributeByName("CategoryUUIDLevelMulti")).getSelectedValues());
        List<SearchItem> trail = result.getBreadCrumbTrail();
        // The trail starts with the query term, then follows each condition in the order it was
        // added; the category condition M shows as "Men", not as its UUID.
        assertEquals(List.of("jacket", "Alpine", "Men"), trail.stream().map(SearchItem::getText).toList());
        // each entry leads to the query with the conditions up to and including its own
        assertEquals(0, trail.get(0).getQuery().getConditions().size());
        assertEquals(1, trail.get(1).getQuery().getConditions().size());
        assertEquals(2, trail.get(2).getQuery().getConditions().size());
    }

    @Test
    void misspeltTermGivesTheSpellCorrectedResult()
    {
        SolrSearchResult result = (SolrSearchResult)SolrFixture.productIndex.query(query("jackt"));
        // The misspelt term finds nothing, but the result carries the corrected term and a second
        // result for it.
        assertFalse(result.getHits().hasNext());
        assertTrue(result.isSpellCorrected());
        assertEquals("jacket", result.getSpellCorrectedQueryTerm());
        SearchResult corrected = result.getSpellCorrectedSearchResult();
        // The corrected result holds two of the three jackets, not all of them.
        assertEquals(2, hits(corrected).size());
        assertTrue(Set.of("P1", "P2", "P3").containsAll(hits(corrected)));
    }

    @Test
    void contentSearchScoresPagelets()
    {
        // The content index scores the pagelet PG1 as its only hit.
        SearchResultScoring result = (SearchResultScoring)SolrFixture.contentIndex.query(query("jacket"));
        assertEquals(List.of("PG1"), hits((SearchResult)result));
        assertTrue(result.getScore("PG1") > 0);
    }
}
