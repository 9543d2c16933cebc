// Stand-in for the host's search index query and its conditions, rankings and sortings.
package com.cyrinor.component.search.internal;

import com.cyrinor.component.search.capi.SearchIndexQuery;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchIndexQueryImpl implements SearchIndexQuery
{
    private String queryTerm;
    private String queryAttribute;
    private List<AttributeCondition> conditions = new ArrayList<>();
    private List<String> filterGroups = new ArrayList<>();
    private Map<String, Integer> filterGroupSizes = new HashMap<>();
    private int page = 1;
    private int pageSize = 10;
    private Map<String, String> parameters = new HashMap<>();
    private List<Ranking> rankings = new ArrayList<>();
    private List<Sorting> sortings = new ArrayList<>();

    public static class AttributeConditionImpl implements AttributeCondition
    {
        private final String attributeName;
        private final List<String> values;
        private final OPERATORS operator;
        private boolean negated;
        private String nameOfGroupCombinedWithOR;

        public AttributeConditionImpl(String attributeName, String value)
        {
            this(attributeName, new ArrayList<>(List.of(value)), null);
        }

        public AttributeConditionImpl(String attributeName, List<String> values, OPERATORS operator)
        {
            this.attributeName = attributeName;
            this.values = values;
            this.operator = operator;
        }

        @Override
        public String getAttributeName() { return attributeName; }
        @Override
        public String getAttributeValue() { return values.size() == 1 ? values.get(0) : values.toString(); }
        @Override
        public List<String> getValues() { return values; }
        @Override
        public OPERATORS getOperator() { return operator; }
        @Override
        public boolean isNegated() { return negated; }
        public void setNegated(boolean negated) { this.negated = negated; }
        @Override
        public String getNameOfGroupCombinedWithOR() { return nameOfGroupCombinedWithOR; }
        public void setNameOfGroupCombinedWithOR(String name) { this.nameOfGroupCombinedWithOR = name; }
    }

    public static class RangeConditionImpl extends AttributeConditionImpl implements RangeCondition
    {
        private final String lowerBound;
        private final String upperBound;
        private final boolean exclusiveOfBounds;

        public RangeConditionImpl(String attributeName, String lowerBound, String upperBound, boolean exclusiveOfBounds)
        {
            super(attributeName, "[" + lowerBound + " TO " + upperBound + "]");
            this.lowerBound = lowerBound;
            this.upperBound = upperBound;
            this.exclusiveOfBounds = exclusiveOfBounds;
        }

        @Override
        public String getLowerBound() { return lowerBound; }
        @Override
        public String getUpperBound() { return upperBound; }
        @Override
        public boolean isExclusiveOfBounds() { return exclusiveOfBounds; }
    }

    public static class RankingImpl implements Ranking
    {
        private final String attributeName;
        private final String value;
        private final String rankValue;

        public RankingImpl(String attributeName, String value, String rankValue)
        {
            this.attributeName = attributeName;
            this.value = value;
            this.rankValue = rankValue;
        }

        @Override
        public String getAttributeName() { return attributeName; }
        @Override
        public String getValue() { return value; }
        @Override
        public String getRankValue() { return rankValue; }
    }

    public static class SortingImpl implements Sorting
    {
        private final String attributeName;
        private final int direction;

        /** An attribute sorting; a null attribute name sorts by relevance. */
        public SortingImpl(String attributeName, int direction)
        {
            this.attributeName = attributeName;
            this.direction = direction;
        }

        @Override
        public String getAttributeName() { return attributeName; }
        @Override
        public int getDirection() { return direction; }
        @Override
        public boolean isAttributeSorting() { return attributeName != null; }
        @Override
        public boolean isRelevanceSorting() { return attributeName == null; }
    }

    private SearchIndexQueryImpl copy(boolean withConditions)
    {
        SearchIndexQueryImpl copy = new SearchIndexQueryImpl();
        copy.queryTerm = queryTerm;
        copy.queryAttribute = queryAttribute;
        copy.conditions = withConditions ? new ArrayList<>(conditions) : new ArrayList<>();
        copy.filterGroups = new ArrayList<>(filterGroups);
        copy.filterGroupSizes = new HashMap<>(filterGroupSizes);
        copy.page = page;
        copy.pageSize = pageSize;
        copy.parameters = new HashMap<>(parameters);
        copy.rankings = new ArrayList<>(rankings);
        copy.sortings = new ArrayList<>(sortings);
        return copy;
    }

    @Override
    public String getQueryTerm() { return queryTerm; }
    @Override
    public void setQueryTerm(String queryTerm) { this.queryTerm = queryTerm; }
    @Override
    public String getQueryAttribute() { return queryAttribute; }
    public void setQueryAttribute(String queryAttribute) { this.queryAttribute = queryAttribute; }
    @Override
    public List<AttributeCondition> getConditions() { return conditions; }

    @Override
    public AttributeCondition getCondition(String attributeName)
    {
        return conditions.stream().filter(c -> c.getAttributeName().equals(attributeName)).findFirst().orElse(null);
    }

    @Override
    public void addCondition(String attributeName, String value)
    {
        conditions.add(new AttributeConditionImpl(attributeName, value));
    }

    public void addCondition(AttributeCondition condition)
    {
        conditions.add(condition);
    }

    @Override
    public List<String> getFilterGroups() { return filterGroups; }
    public void addFilterGroup(String attributeName) { filterGroups.add(attributeName); }
    @Override
    public int getFilterGroupSize(String attributeName) { return filterGroupSizes.getOrDefault(attributeName, -1); }
    public void setFilterGroupSize(String attributeName, int size) { filterGroupSizes.put(attributeName, size); }
    @Override
    public int getPage() { return page; }
    public void setPage(int page) { this.page = page; }
    @Override
    public int getPageSize() { return pageSize; }
    @Override
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
    @Override
    public String getParameterValue(String group, String name) { return parameters.get(group + "." + name); }
    public void setParameterValue(String group, String name, String value) { parameters.put(group + "." + name, value); }
    @Override
    public List<Ranking> getRankings() { return rankings; }
    public void addRanking(Ranking ranking) { rankings.add(ranking); }
    @Override
    public List<Sorting> getSortings() { return sortings; }
    public void addSorting(Sorting sorting) { sortings.add(sorting); }

    @Override
    public SearchIndexQuery getRemoveAllConditions() { return copy(false); }

    @Override
    public SearchIndexQuery getExtendedCondition(String attributeName, String value)
    {
        SearchIndexQueryImpl copy = copy(true);
        copy.addCondition(attributeName, value);
        return copy;
    }

    @Override
    public SearchIndexQuery getBaseQuery() { return copy(true); }
}
