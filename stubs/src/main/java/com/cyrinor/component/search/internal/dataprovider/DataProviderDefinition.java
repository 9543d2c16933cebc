// Stand-in for the host's data provider definition of a feature: name, class and properties.
package com.cyrinor.component.search.internal.dataprovider;

import com.cyrinor.component.search.capi.dataprovider.SearchIndexDataProvider;
import java.io.Serializable;
import java.util.Properties;

public class DataProviderDefinition implements Serializable
{
    private static final long serialVersionUID = 1L;
    private final String name;
    private final String className;
    private final Properties properties;

    public DataProviderDefinition(String name, String className, Properties properties)
    {
        this.name = name;
        this.className = className;
        this.properties = properties;
    }

    public String getName() { return name; }
    public Properties getProperties() { return properties; }

    public SearchIndexDataProvider createDataProvider() throws ReflectiveOperationException
    {
        return (SearchIndexDataProvider)Class.forName(className).getDeclaredConstructor().newInstance();
    }
}
