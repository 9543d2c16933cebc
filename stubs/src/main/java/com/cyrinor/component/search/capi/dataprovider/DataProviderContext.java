// Stand-in for the host's data provider context: the provider's name and properties, index and handler context.
package com.cyrinor.component.search.capi.dataprovider;

import com.cyrinor.component.search.capi.SearchIndex;
import java.util.Properties;

public class DataProviderContext
{
    private final String name;
    private final Properties properties;
    private final SearchIndex searchIndex;
    private final Object handlerContext;

    public DataProviderContext(String name, Properties properties, SearchIndex searchIndex, Object handlerContext)
    {
        this.name = name;
        this.properties = properties;
        this.searchIndex = searchIndex;
        this.handlerContext = handlerContext;
    }

    public String getName() { return name; }
    public Properties getProperties() { return properties; }
    public SearchIndex getSearchIndex() { return searchIndex; }
    public Object getHandlerContext() { return handlerContext; }
}
