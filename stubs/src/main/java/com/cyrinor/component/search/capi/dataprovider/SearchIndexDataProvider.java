// Stand-in for the host's data provider: fills index data of an object for the attributes it serves.
package com.cyrinor.component.search.capi.dataprovider;

import java.util.Map;

public interface SearchIndexDataProvider
{
    void initialize(DataProviderContext context);

    void getData(Object indexedObject, Map<String, Object> data);
}
