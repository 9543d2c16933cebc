// Stand-in for the host's access to the stored values of a result item.
package com.cyrinor.component.search.capi;

import java.util.Collection;
import java.util.Map;

public interface SearchResultItemAccessible
{
    Map<String, Object> getResultItemValueMap(String uuid);

    Object getResultItemValue(String uuid, String indexAttributeName);

    Collection<Object> getResultItemValues(String uuid, String indexAttributeName);
}
