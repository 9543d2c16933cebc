// Stand-in for the host's filter attribute base: selection state and the attribute's value mappings.
package com.cyrinor.component.search.capi;

import java.util.Comparator;
import java.util.Map;

public abstract class FilterAttributeBase implements FilterAttribute
{
    private final Attribute attribute;
    private boolean selected;
    private Comparator<FilterAttributeEntry> comparator;

    protected FilterAttributeBase(Attribute attribute)
    {
        this.attribute = attribute;
    }

    @Override
    public Attribute getConfigurationAttribute()
    {
        return attribute;
    }

    @Override
    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    /** Order of the entries; null keeps the server's order. */
    public Comparator<FilterAttributeEntry> getComparator()
    {
        return comparator;
    }

    public void setComparator(Comparator<FilterAttributeEntry> comparator)
    {
        this.comparator = comparator;
    }

    public Map<String, FilterValueMapping> getFilterValueMap()
    {
        return attribute.getFilterOptions() == null ? null : attribute.getFilterOptions().getValueMappings();
    }

    public String getMappedValue(String value)
    {
        FilterValueMapping mapping = getFilterValueMap() == null ? null : getFilterValueMap().get(value);
        return mapping == null ? null : mapping.getMappedValue();
    }

    public String getMappedImageRef(String value)
    {
        FilterValueMapping mapping = getFilterValueMap() == null ? null : getFilterValueMap().get(value);
        return mapping == null ? null : mapping.getImageRef();
    }
}
