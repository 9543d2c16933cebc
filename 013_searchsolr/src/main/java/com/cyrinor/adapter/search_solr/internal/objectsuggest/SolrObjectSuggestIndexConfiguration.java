/*
 * Names the Solr fields of the object suggest index, which match the keys the collectors put into
 * the documents they build. It passes the domain and index ID on to the base configuration.
 */
package com.cyrinor.adapter.search_solr.internal.objectsuggest;

import com.cyrinor.adapter.search_solr.internal.SolrIndexConfiguration;
import com.cyrinor.beehive.core.capi.domain.Domain;

public class SolrObjectSuggestIndexConfiguration extends SolrIndexConfiguration
{

    // fields

    public static final String FIELD_UUID = "UUID";

    public static final String FIELD_QUERYTERM = "QueryTerm";

    public static final String FIELD_TYPE = "Type";

    public static final String FIELD_HITCOUNT = "HitCount";

    public static final String FIELD_FIELDNAME = "FieldName";

    public static final String FIELD_PRODUCTREF = "ProductRef";

    public static final String FIELD_CATEGORYREF = "CategoryRef";

    public SolrObjectSuggestIndexConfiguration(Domain domain, String indexID)
    {
        super(domain, indexID, null);
    }

}
