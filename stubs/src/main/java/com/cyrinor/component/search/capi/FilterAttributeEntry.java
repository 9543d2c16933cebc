// Stand-in for the host's filter attribute entry: one facet value with its count.
package com.cyrinor.component.search.capi;

public interface FilterAttributeEntry
{
    String getValue();

    String getDisplayValue();

    int getCount();

    boolean isSelected();
}
