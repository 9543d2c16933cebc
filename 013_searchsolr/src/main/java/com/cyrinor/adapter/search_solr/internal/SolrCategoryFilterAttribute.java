/*
 * Marks a category filter attribute as selected from the query's category-level conditions,
 * rebuilding each condition value into the name=value form that the facet values use.
 */
package com.cyrinor.adapter.search_solr.internal;

import com.cyrinor.component.search.capi.Attribute;
import com.cyrinor.component.search.capi.SearchIndexQuery;

import java.util.ArrayList;
import java.util.List;

import org.apache.solr.client.solrj.response.FacetField;

/**
 * Filter attribute over category-level facet values "CategoryUUIDLevelX/<path>=<uuid>", as written by
 * SolrIndex.addMultyCategoriesFilter. A value is selected when the query holds the category-level condition
 * it stands for.
 */
public class SolrCategoryFilterAttribute extends SolrFilterAttribute
{
    public SolrCategoryFilterAttribute(List<FacetField.Count> facetValues, Attribute attribute,
                    List<SearchIndexQuery.AttributeCondition> conditions)
    {
        super(facetValues, attribute);
        List<String> selected = new ArrayList<>();
        for (SearchIndexQuery.AttributeCondition condition : conditions)
        {
            // The prefix matches both the root-level name and path names, so a condition on
            // CategoryUUIDLevelX/M with value MJ becomes CategoryUUIDLevelX/M=MJ.
            if (condition.getAttributeName().startsWith("CategoryUUIDLevelX"))
            {
                for (String value : condition.getValues())
                {
                    selected.add(condition.getAttributeName() + "=" + value);
                }
            }
        }
        // With no matching condition, the selection state set up by the superclass is left as it
        // is.
        if (!selected.isEmpty())
        {
            setSelected(true);
            setSelectedValues(selected);
            // The single selected value is the last one built, i.e. the last value of the last
            // matching condition.
            setSelectedValue(selected.get(selected.size() - 1));
        }
    }
}
