// Stand-in for the host's search index attribute, as read from a feature XML (see README).
package com.cyrinor.component.search.capi;

public class Attribute extends CustomXmlValuesObject
{
    private static final long serialVersionUID = 1L;
    private final int id;
    private final String name;
    private int dataType;
    private boolean searchable;
    private boolean sortable;
    private boolean suggestible;
    private boolean usedForSpellCheck;
    private boolean filterAttribute;
    private boolean categoryFilter;
    private int weight;
    private int groupSort;
    private String dataProviderName;
    private FilterOptions filterOptions;

    public Attribute(int id, String name, int dataType)
    {
        this.id = id;
        this.name = name;
        this.dataType = dataType;
    }

    public int getID() { return id; }
    public String getName() { return name; }
    public int getDataType() { return dataType; }
    public boolean isSearchable() { return searchable; }
    public void setSearchable(boolean searchable) { this.searchable = searchable; }
    public boolean isSortable() { return sortable; }
    public void setSortable(boolean sortable) { this.sortable = sortable; }
    public boolean isSuggestible() { return suggestible; }
    public void setSuggestible(boolean suggestible) { this.suggestible = suggestible; }
    public boolean isUsedForSpellCheck() { return usedForSpellCheck; }
    public void setUsedForSpellCheck(boolean usedForSpellCheck) { this.usedForSpellCheck = usedForSpellCheck; }
    public boolean isFilterAttribute() { return filterAttribute; }
    public void setFilterAttribute(boolean filterAttribute) { this.filterAttribute = filterAttribute; }
    public boolean isCategoryFilter() { return categoryFilter; }
    public void setCategoryFilter(boolean categoryFilter) { this.categoryFilter = categoryFilter; }
    public int getWeight() { return weight; }
    public void setWeight(int weight) { this.weight = weight; }
    public int getGroupSort() { return groupSort; }
    public void setGroupSort(int groupSort) { this.groupSort = groupSort; }
    public String getDataProviderName() { return dataProviderName; }
    public void setDataProviderName(String dataProviderName) { this.dataProviderName = dataProviderName; }
    /** Null for an attribute that is no filter. */
    public FilterOptions getFilterOptions() { return filterOptions; }
    public void setFilterOptions(FilterOptions filterOptions) { this.filterOptions = filterOptions; }
}
