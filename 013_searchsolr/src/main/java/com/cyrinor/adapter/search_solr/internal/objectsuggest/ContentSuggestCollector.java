/*
 * Builds one content suggest entry per distinct UUID from Solr result documents, in the map from
 * getDocumentsMap. A UUID that is already present only gets another hit via addHit. A new one
 * becomes a document with the title as query term and the PageletEntryPointID as ContentRef. The
 * map is locked around the lookup and insert, so concurrent calls cannot add one UUID twice.
 */
package com.cyrinor.adapter.search_solr.internal.objectsuggest;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;

import java.util.HashMap;
import java.util.Map;

import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrInputDocument;

public class ContentSuggestCollector extends SuggestCollector
{
    /**
     * default constructor calling injection.
     */
    public ContentSuggestCollector()
    {
        // call injectMembers related to component container
        NamingMgr.injectMembers(this);
    }

    @SuppressWarnings("boxing")
    @Override
    public void processDocument(SolrDocument doc, Map<String, Object> data)
    {
        Map<String, SolrInputDocument> documentsMap = getDocumentsMap();

        synchronized (documentsMap)
        {
            // The cast assumes a String value; documents without a UUID are skipped.
            String documentKey = (String)doc.getFirstValue("UUID");

            if (documentKey != null)
            {
                if (documentsMap.containsKey(documentKey))
                {
                    SolrInputDocument inputDoc = documentsMap.get(documentKey);
                    // update
                    addHit(inputDoc);
                }
                else
                {
                    Map<String, Object> contentSuggestData = new HashMap<String, Object>();
                    contentSuggestData.put("UUID", documentKey);
                    contentSuggestData.put("QueryTerm", doc.getFirstValue("title"));
                    // The type is fixed here rather than taken from getType.
                    contentSuggestData.put("Type", "content");
                    contentSuggestData.put("HitCount", Integer.valueOf(1));
                    contentSuggestData.put("OnlineFlag", Integer.valueOf(1));
                    contentSuggestData.put("ContentRef", doc.getFirstValue("PageletEntryPointID"));

                    // create the Solr input document
                    documentsMap.put(documentKey, createSolrInputDocument(contentSuggestData));
                }
            }
        }
    }
}
