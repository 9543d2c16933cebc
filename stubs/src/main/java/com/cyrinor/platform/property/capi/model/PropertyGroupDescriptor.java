// Stand-in for the host's description of a property group: its interface, properties and validator.
package com.cyrinor.platform.property.capi.model;

import com.cyrinor.platform.property.capi.validation.PropertyGroupValidator;
import java.util.List;

public class PropertyGroupDescriptor
{
    private final Class<?> groupInterface;
    private final List<PropertyDescriptor> properties;

    public PropertyGroupDescriptor(Class<?> groupInterface, List<PropertyDescriptor> properties)
    {
        this.groupInterface = groupInterface;
        this.properties = properties;
    }

    /** The group id: the interface's full name. */
    public String getID()
    {
        return groupInterface.getName();
    }

    public Class<?> getPropertyGroupInterface()
    {
        return groupInterface;
    }

    public List<PropertyDescriptor> getProperties()
    {
        return properties;
    }

    public PropertyDescriptor getProperty(String id)
    {
        return properties.stream().filter(p -> p.getID().equals(id)).findFirst().orElse(null);
    }

    public PropertyGroupValidator getValidator()
    {
        return new PropertyGroupValidator(this);
    }
}
