/*
 * Exercises the Solr search adapter end to end: service registration, index types per domain, core
 * and schema creation, full and update imports, saving stop words, synonyms and attributes,
 * reload, deletion, and failure against an unreachable server. Each test depends on
 * SolrFixture.start in @BeforeAll for the shared manager, domains, product data and indexes.
 * indexLifecycle is one ordered scenario, so each step's assertions rely on the products and
 * configuration left by the steps before it. The helpers coreExists and fieldType check the Solr
 * core status and the generated schema.xml directly, without going through the adapter.
 */
package com.cyrinor.adapter.search_solr;

import static com.cyrinor.adapter.search_solr.SolrFixture.hits;
import static com.cyrinor.adapter.search_solr.SolrFixture.query;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.component.search.capi.Attribute;
import com.cyrinor.component.search.capi.SearchIndex;
import com.cyrinor.component.search.capi.SearchIndexConfiguration;
import com.cyrinor.component.search.capi.SearchIndexException;
import com.cyrinor.component.search.capi.Synonym;
import com.cyrinor.component.search.capi.service.SearchIndexType;
import com.cyrinor.standin.Boot;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import javax.xml.parsers.DocumentBuilderFactory;
import org.apache.solr.client.solrj.impl.HttpSolrServer;
import org.apache.solr.client.solrj.request.CoreAdminRequest;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Services and index types, cores and configuration, import, status and consistency. */
class SolrIndexLifecycleTest
{
    @BeforeAll
    static void boot()
    {
        SolrFixture.start();
    }

    /**
     * Asks the Solr core admin at Boot's base URI plus "/solr" for the status of this core. The
     * check relies on an unknown core's status having no "name" entry.
     */
    static boolean coreExists(String core) throws Exception
    {
        HttpSolrServer admin = new HttpSolrServer(Boot.start().getBaseURI() + "/solr");
        return CoreAdminRequest.getStatus(core, admin).getCoreStatus(core).get("name") != null;
    }

    /**
     * Parses the schema file with DOM and scans every element tagged "field" in document order. It
     * returns the type attribute of the first one whose name attribute matches, or null when none
     * matches.
     */
    static String fieldType(File schema, String field) throws Exception
    {
        NodeList fields = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(schema).getElementsByTagName("field");
        for (int i = 0; i < fields.getLength(); i++)
        {
            if (field.equals(((Element)fields.item(i)).getAttribute("name")))
            {
                return ((Element)fields.item(i)).getAttribute("type");
            }
        }
        return null;
    }

    @Test
    void servicesAreRegisteredAndGiveOneIndexTypePerDomain()
    {
        // containsAll only requires these four service IDs to be present, so other registered
        // services do not fail the test.
        assertTrue(SolrFixture.mgr.getServiceIDs().containsAll(Set.of("SFProductSearch.solr", "SFContentSearch.solr",
                        "SFProductSearchSuggest.solr", "SFObjectSuggestSearch.solr")));
        // assertSame requires the identical type instance for the same service and domain, not
        // just an equal one.
        assertSame(SolrFixture.productType, SolrFixture.mgr.getSearchIndexType("SFProductSearch.solr", SolrFixture.site));
        assertEquals(SolrFixture.products, SolrFixture.productIndex.getDomain());
        assertEquals(SolrFixture.content, SolrFixture.contentIndex.getDomain());
        Domain other = DomainMgr.register(new Domain("site2", "other", null));
        // A newly registered domain must get its own type instance for the same service ID.
        assertTrue(SolrFixture.productType != SolrFixture.mgr.getSearchIndexType("SFProductSearch.solr", other));
    }

    @Test
    void indexLifecycle() throws Exception
    {
        SearchIndexType type = SolrFixture.productType;
        // Adding a sixth product before the index exists makes the full import count 6; removing
        // P6 later drives the update-mode check from 6 down to 5.
        SolrFixture.product("P6", "W-100", "Wool Scarf", 30.0, "Alpine", SolrFixture.menShirts);
        SearchIndex index = type.createSearchIndex("lifecycle", "en_US");
        // The core name the adapter is expected to create for index ID "lifecycle".
        String core = "shop-products-lifecycle";
        File conf = new File(SolrFixture.mgr.getIndexDirectory(SolrFixture.products, "lifecycle"), "conf");

        // core created, schema written from the attributes
        assertTrue(coreExists(core));
        File schema = new File(conf, "schema.xml");
        assertEquals("text", fieldType(schema, "Name"));
        assertEquals("string", fieldType(schema, "Brand"));
        assertEquals("double", fieldType(schema, "ListPrice"));
        assertEquals("suggestType", fieldType(schema, "_suggest"));

        // full import in batches of 2
        type.importIndex(index, "full");
        // Six documents are five products plus P6, which matches the 5 left after P6 is removed
        // below.
        assertEquals(6, index.getStatus().getSize());
        assertNotNull(index.getStatus().getLastUpdate());
        assertTrue(index.isConsistent());

        // stop words and synonyms saved; the reloaded core uses the synonyms
        SearchIndexConfiguration config = index.getConfiguration();
        config.setStopWords(List.of("and", "or").iterator());
        Synonym synonym = new Synonym();
        synonym.setKeyword("coat");
        synonym.setSynonym("jacket");
        synonym.setBidirectional(true);
        config.setSynonyms(List.of(synonym).iterator());
        config.save();
        assertEquals(List.of("and", "or"), List.copyOf(toList(config.createStopWordsIterator())));
        // A bidirectional synonym is written as the comma-separated line "coat,jacket" in
        // synonyms.txt.
        assertTrue(Files.readAllLines(new File(conf, "synonyms.txt").toPath()).contains("coat,jacket"));
        // "coat" appears in no product, so hits on the three jacket products show that the saved
        // synonyms reached the reloaded core.
        assertEquals(Set.of("P1", "P2", "P3"), Set.copyOf(hits(index.query(query("coat")))));

        // a schema change makes the index inconsistent until the next import
        Thread.sleep(20);
        // toList returns a mutable list, which the add on the next line needs.
        List<Attribute> attributes = toList(config.createAttributesIterator());
        attributes.add(new Attribute(99, "Color", 0));
        config.setAttributes(attributes);
        Synonym boot = new Synonym();
        boot.setKeyword("boot");
        boot.setSynonym("shoe");
        boot.setBidirectional(true);
        // The synonym list is replaced as a whole, so the coat synonym has to be passed again to
        // be kept.
        config.setSynonyms(List.of(synonym, boot).iterator());
        config.save();
        assertEquals("string", fieldType(schema, "Color"));
        assertTrue(Files.readAllLines(new File(conf, "synonyms.txt").toPath()).contains("boot,shoe"));
        assertFalse(index.isConsistent());
        Thread.sleep(20);
        type.importIndex(index, "full");
        assertTrue(index.isConsistent());

        // update mode removes the product removed since the last import
        ProductMgr.remove("P6");
        type.importIndex(index, "update");
        assertEquals(5, index.getStatus().getSize());

        // reload for the cluster: renewed core, same documents
        index.reload(true);
        assertTrue(coreExists(core));
        // The query "*" should match every document, so all five must survive the reload.
        assertEquals(5, hits(index.query(query("*"))).size());

        // delete: core and folder gone
        type.deleteSearchIndex("lifecycle");
        assertFalse(coreExists(core));
        assertNull(type.getSearchIndex("lifecycle"));
        // Deletion must remove the core, the type's registration of the index and the conf folder
        // on disk.
        assertFalse(conf.exists());
    }

    /**
     * Drains the iterator into a new ArrayList, so callers can both compare the list and add to
     * it.
     */
    static <T> List<T> toList(java.util.Iterator<T> it)
    {
        List<T> list = new ArrayList<>();
        it.forEachRemaining(list::add);
        return list;
    }

    @Test
    void unreachableServerFailsSearchAndImport()
    {
        Domain site = DomainMgr.register(new Domain("site3", "down-content", null));
        // Port 9 on the loopback address is one where the test expects no Solr to answer; both the
        // server URL and the cluster node URLs point there.
        ConfigurationMgr.getInstance().getConfiguration(site).put("solr.SolrServerURL", "http://127.0.0.1:9");
        ConfigurationMgr.getInstance().getConfiguration(site).put("solr.SolrClusterNodeURLs", "http://127.0.0.1:9");
        SearchIndexType type = SolrFixture.mgr.getSearchIndexType("SFContentSearch.solr", site);
        SearchIndex index = type.createSearchIndex("content", "en_US");
        // A failed search gives a null result, whereas the failed import below throws
        // SearchIndexException.
        assertNull(index.query(query("jacket")));
        assertThrows(SearchIndexException.class, () -> type.importIndex(index, "full"));
    }
}
