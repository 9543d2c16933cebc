// Stand-in for the host's plain filter attribute entry.
package com.cyrinor.component.search.capi;

public class FilterAttributeEntryBase implements FilterAttributeEntry
{
    private final String value;
    private final int count;
    private String displayValue;
    private boolean selected;

    public FilterAttributeEntryBase(String name, String value, int count)
    {
        this.value = value;
        this.count = count;
        this.displayValue = value;
    }

    @Override
    public String getValue() { return value; }
    @Override
    public String getDisplayValue() { return displayValue; }
    protected void setDisplayValue(String displayValue) { this.displayValue = displayValue; }
    @Override
    public int getCount() { return count; }
    @Override
    public boolean isSelected() { return selected; }
    protected void setSelected(boolean selected) { this.selected = selected; }
}
