// Stand-in for the host's filter attribute of a search result: the facet of one index attribute.
package com.cyrinor.component.search.capi;

import java.util.Iterator;
import java.util.List;

public interface FilterAttribute
{
    Attribute getConfigurationAttribute();

    boolean isSelected();

    String getSelectedValue();

    List<String> getSelectedValues();

    Iterator<?> createFilterAttributeEntryIterator();
}
