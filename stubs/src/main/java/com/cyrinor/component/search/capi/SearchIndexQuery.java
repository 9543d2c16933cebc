// Stand-in for the host's search index query: term, conditions, sortings, rankings, paging and parameters.
package com.cyrinor.component.search.capi;

import java.util.List;

public interface SearchIndexQuery
{
    String getQueryTerm();

    void setQueryTerm(String queryTerm);

    /** The attribute a standard query searches in, or null for a query over all searchable attributes. */
    String getQueryAttribute();

    /** The conditions themselves (not a copy). */
    List<AttributeCondition> getConditions();

    AttributeCondition getCondition(String attributeName);

    void addCondition(String attributeName, String value);

    List<String> getFilterGroups();

    /** The number of values to show for a filter; below zero when the query sets none, 0 for all. */
    int getFilterGroupSize(String attributeName);

    /** 1-based. */
    int getPage();

    int getPageSize();

    void setPageSize(int pageSize);

    String getParameterValue(String group, String name);

    List<Ranking> getRankings();

    List<Sorting> getSortings();

    /** A copy of this query without its conditions. */
    SearchIndexQuery getRemoveAllConditions();

    /** A copy of this query with one condition more. */
    SearchIndexQuery getExtendedCondition(String attributeName, String value);

    /** A copy of this query. */
    SearchIndexQuery getBaseQuery();

    interface AttributeCondition
    {
        enum OPERATORS { OR, AND }

        String getAttributeName();

        /** The single value, or the values in brackets. */
        String getAttributeValue();

        List<String> getValues();

        OPERATORS getOperator();

        boolean isNegated();

        String getNameOfGroupCombinedWithOR();
    }

    interface RangeCondition extends AttributeCondition
    {
        String getLowerBound();

        String getUpperBound();

        boolean isExclusiveOfBounds();
    }

    interface Ranking
    {
        String getAttributeName();

        String getRankValue();

        String getValue();
    }

    interface Sorting
    {
        String getAttributeName();

        /** 0 ascending, 1 descending. */
        int getDirection();

        boolean isAttributeSorting();

        boolean isRelevanceSorting();
    }
}
