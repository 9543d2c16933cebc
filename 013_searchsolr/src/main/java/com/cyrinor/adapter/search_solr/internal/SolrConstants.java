package com.cyrinor.adapter.search_solr.internal;

import com.cyrinor.component.search.capi.Attribute;

/**
 * Constants of the Solr adapter.
 */
public final class SolrConstants
{
    /**
     * Custom value of an attribute holding the number of filter values shown before "Show all".
     */
    public static final String FILTER_GROUP_SIZE = "FilterGroupSize";

    /**
     * Filter group size meaning no cap.
     */
    public static final int NO_FILTER_GROUP_SIZE = -1;

    private SolrConstants()
    {
    }

    /**
     * The configured filter group size of the attribute, or -1 (no cap) if none is configured.
     */
    public static int getFilterGroupSize(Attribute attribute)
    {
        Object size = attribute.get(FILTER_GROUP_SIZE);
        return size instanceof Integer ? ((Integer)size).intValue() : NO_FILTER_GROUP_SIZE;
    }
}
