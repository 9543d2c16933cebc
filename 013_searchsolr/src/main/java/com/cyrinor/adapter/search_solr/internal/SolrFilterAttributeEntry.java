/*
 * Extends the base entry with an image reference and a value mapping, both null until set; the
 * display value and selection are given at construction.
 */
package com.cyrinor.adapter.search_solr.internal;

import com.cyrinor.component.search.capi.FilterAttributeEntryBase;
import com.cyrinor.component.search.capi.FilterValueMapping;

/**
 * One facet value of a Solr filter attribute, with its display value, selection, image and value mapping.
 */
public class SolrFilterAttributeEntry extends FilterAttributeEntryBase
{
    private String imageRef;
    private FilterValueMapping filterValueMapping;

    public SolrFilterAttributeEntry(String attributeName, String value, int count, String displayValue, boolean selected)
    {
        // Name, value and document count go to the base entry; the display value and selection are
        // applied afterwards through its setters.
        super(attributeName, value, count);
        setDisplayValue(displayValue);
        setSelected(selected);
    }

    public String getImageRef()
    {
        return imageRef;
    }

    public void setImageRef(String imageRef)
    {
        this.imageRef = imageRef;
    }

    public FilterValueMapping getFilterValueMapping()
    {
        return filterValueMapping;
    }

    public void setFilterValueMapping(FilterValueMapping filterValueMapping)
    {
        this.filterValueMapping = filterValueMapping;
    }
}
