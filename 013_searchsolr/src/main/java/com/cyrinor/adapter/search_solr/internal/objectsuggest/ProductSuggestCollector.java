/*
 * Fills the caller's data map with product suggest values for a Solr document, rather than storing
 * entries in the documents map. The SKU is read from "SKU", with "sku" as a fallback. Without a
 * SKU, or without suggestible attributes, the map is left untouched.
 */
package com.cyrinor.adapter.search_solr.internal.objectsuggest;

import com.cyrinor.adapter.search_solr.internal.SolrIndexConfiguration;
import com.cyrinor.component.search.capi.Attribute;

import java.util.Map;

import org.apache.solr.common.SolrDocument;

@SuppressWarnings("unchecked")
public class ProductSuggestCollector extends SuggestCollector
{
    @SuppressWarnings({
        "boxing", "unchecked" })
    @Override
    public void processDocument(SolrDocument doc, Map<String, Object> data)
    {
        String productSKU = (String)doc.getFirstValue("SKU");

        if (productSKU == null)
        {
            productSKU = (String)doc.getFieldValue("sku");
        }

        if ((productSKU != null))
        {
            if (getSuggestibleAttributes() != null && !getSuggestibleAttributes().isEmpty())
            {
                data.put("OnlineFlag", doc.getFieldValue("OnlineFlag"));
                data.put("HitCount", 1);
                data.put("Type", ObjectSuggestType.PRODUCT.getTypeName());
                data.put("UUID", productSKU);

                for (Attribute attribute : getSuggestibleAttributes())
                {
                    // Each attribute is read under its Solr field name, and when several have
                    // values the last one in iteration order sets QueryTerm. For example, SKU "A1"
                    // in domain "shop" gives ProductRef "A1@shop".
                    Object fieldValue = doc.getFieldValue(SolrIndexConfiguration.getSolrFieldName(attribute.getName()));

                    if (fieldValue != null)
                    {
                        data.put("ProductRef", productSKU + "@" + getDataIndex().getDomain().getDomainName());
                        data.put("QueryTerm", fieldValue);
                    }
                }

            }
        }

    }

}
