// Stand-in for the host's filter options of a search index attribute.
package com.cyrinor.component.search.capi;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FilterOptions extends CustomXmlValuesObject
{
    private static final long serialVersionUID = 1L;
    private int minCount = 1;
    private int sort;
    private boolean selectionMultipleAnd;
    private List<FilterRange> ranges;
    private final Map<String, FilterValueMapping> valueMappings = new LinkedHashMap<>();
    private FilterPredecessor predecessor;

    public int getMinCount() { return minCount; }
    public void setMinCount(int minCount) { this.minCount = minCount; }
    /** 1 = index order, 2 = by count, else the server's default. */
    public int getSort() { return sort; }
    public void setSort(int sort) { this.sort = sort; }
    public boolean isSelectionMultipleAnd() { return selectionMultipleAnd; }
    public void setSelectionMultipleAnd(boolean selectionMultipleAnd) { this.selectionMultipleAnd = selectionMultipleAnd; }
    /** Null when no ranges are configured. */
    public List<FilterRange> getRanges() { return ranges; }
    public void setRanges(List<FilterRange> ranges) { this.ranges = ranges; }
    public Map<String, FilterValueMapping> getValueMappings() { return valueMappings; }
    public FilterValueMapping getValueMapping(String value) { return valueMappings.get(value); }
    public FilterPredecessor getPredecessor() { return predecessor; }
    public void setPredecessor(FilterPredecessor predecessor) { this.predecessor = predecessor; }
}
