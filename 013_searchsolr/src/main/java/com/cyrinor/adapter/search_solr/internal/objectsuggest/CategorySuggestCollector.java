/*
 * Turns Solr result documents into one category suggest entry per distinct category, keyed by
 * category UUID, in the map shared through getDocumentsMap. processDocument reads the last
 * CategoryUUIDLevelMulti value and takes the text after its last "=" as the UUID. It then either
 * counts another hit on the entry already stored for that UUID or builds a new one. A new entry
 * gets its query term from those CategoryNameLevel1 to 5 fields that are among the suggestible
 * attributes, and it gets a CategoryRef when the catalog manager resolves the UUID. The map is
 * locked for the whole check and insert, so concurrent calls on the same map cannot store one UUID
 * twice.
 */
package com.cyrinor.adapter.search_solr.internal.objectsuggest;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategoryReference;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr;
import com.cyrinor.component.search.capi.Attribute;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrInputDocument;

@SuppressWarnings("unchecked")
public class CategorySuggestCollector extends SuggestCollector
{
    /**
     * Filled by NamingMgr.injectMembers in the constructor; it is only used to look up a category
     * that has no entry yet.
     */
    @Inject
    private CatalogMgr categoryMgr;

    /**
     * default constructor calling injection.
     */
    public CategorySuggestCollector()
    {
        // call injectMembers related to component container
        NamingMgr.injectMembers(this);
    }

    @Override
    @SuppressWarnings("boxing")
    public void processDocument(SolrDocument doc, Map<String, Object> data)
    {
        // Documents without this field give null and are skipped entirely.
        Collection<Object> catUUIDLevelMulti = doc.getFieldValues("CategoryUUIDLevelMulti");

        if (catUUIDLevelMulti != null)
        {
            // Collection has no index access, so the values are copied to an array and the last
            // one is taken as the default category.
            String defaultCategoryUUIDLevelMulti = catUUIDLevelMulti.toArray()[catUUIDLevelMulti.size() - 1].toString();
            String defaultCategoryUUID = "";
            CatalogCategoryReference categoryRef = null;

            // With no "=" in the value, lastIndexOf gives -1 and the whole string becomes the
            // UUID; for "x=abc" the UUID is "abc".
            defaultCategoryUUID = defaultCategoryUUIDLevelMulti.substring(defaultCategoryUUIDLevelMulti.lastIndexOf("=") + 1);

            Map<String, SolrInputDocument> documentsMap = getDocumentsMap();

            synchronized (documentsMap)
            {
                // A repeated UUID only raises the hit count of the stored document instead of
                // adding a second one.
                if (documentsMap.containsKey(defaultCategoryUUID))
                {
                    SolrInputDocument inputDoc = documentsMap.get(defaultCategoryUUID);
                    // update
                    addHit(inputDoc);
                }
                else
                {
                    CatalogCategory category = categoryMgr.resolveCatalogCategoryFromID(defaultCategoryUUID);

                    // An unresolved UUID still yields a suggest document, just without
                    // CategoryRef.
                    if (category != null)
                    {
                        categoryRef = CatalogCategoryReference.fromCatalogCategory(category);
                    }

                    Map<String, String> categoryDisplayNames = new HashMap<String, String>();

                    for (Attribute attribute : getSuggestibleAttributes())
                    {
                        // Only suggestible attributes named like the level fields are read, and
                        // levels with no value are left out of the map.
                        if (attribute.getName().startsWith("CategoryNameLevel"))
                        {
                            Object catLevelName = doc.getFieldValue(attribute.getName());
                            if (catLevelName != null)
                            {
                                categoryDisplayNames.put(attribute.getName(), catLevelName.toString());
                            }
                        }
                    }

                    String categoryPath = "";
                    String maxCategoryNameLevelKey = "";
                    // Levels 1 to 5 are read, in order, and missing levels are skipped. For
                    // example, names "A" at level 1 and "C" at level 3 give the path "/A/C" and
                    // the FieldName "CategoryNameLevel3". With no names both stay "".
                    for (int i = 1; i <= 5; i++)
                    {
                        String key = "CategoryNameLevel" + i;

                        if (categoryDisplayNames.containsKey(key))
                        {
                            maxCategoryNameLevelKey = key;
                            categoryPath += "/" + categoryDisplayNames.get(key);
                        }
                    }

                    Map<String, Object> categorySuggestData = new HashMap<String, Object>();
                    categorySuggestData.put("UUID", defaultCategoryUUID);
                    categorySuggestData.put("QueryTerm", categoryPath);
                    categorySuggestData.put("Type", getType());
                    // Each new category starts at one hit; later documents with the same UUID add
                    // to it via addHit.
                    categorySuggestData.put("HitCount", Integer.valueOf(1));
                    categorySuggestData.put("FieldName", maxCategoryNameLevelKey);
                    categorySuggestData.put("OnlineFlag", Integer.valueOf(1));

                    if (categoryRef != null)
                    {
                        categorySuggestData.put("CategoryRef", categoryRef.toString());
                    }

                    // create the Solr input document
                    documentsMap.put(defaultCategoryUUID, createSolrInputDocument(categorySuggestData));
                }
            }
        }
    }
}
