// Stand-in for the host's extracting data provider: for each attribute it serves, the value the indexed object
// holds under the attribute's name.
package com.cyrinor.component.search.internal.dataprovider;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.component.search.capi.Attribute;
import com.cyrinor.component.search.capi.dataprovider.DataProviderContext;
import com.cyrinor.component.search.capi.dataprovider.SearchIndexDataProvider;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class AbstractExtractorDataProvider implements SearchIndexDataProvider
{
    private DataProviderContext context;

    @Override
    public void initialize(DataProviderContext context)
    {
        this.context = context;
    }

    /** The attributes of the index that name this provider. */
    public List<Attribute> getAttributes()
    {
        List<Attribute> attributes = new ArrayList<>();
        Iterator<Attribute> it = context.getSearchIndex().getConfiguration().createAttributesIterator();
        while (it.hasNext())
        {
            Attribute attribute = it.next();
            if (context.getName().equals(attribute.getDataProviderName()))
            {
                attributes.add(attribute);
            }
        }
        return attributes;
    }

    @Override
    public void getData(Object indexedObject, Map<String, Object> data)
    {
        if (indexedObject instanceof ExtensibleObject)
        {
            for (Attribute attribute : getAttributes())
            {
                Object value = ((ExtensibleObject)indexedObject).getAttribute(attribute.getName());
                if (value != null)
                {
                    data.put(attribute.getName(), value);
                }
            }
        }
    }
}
