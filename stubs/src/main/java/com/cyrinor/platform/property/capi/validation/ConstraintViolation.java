// Stand-in for the host's violation of a property group constraint: the validated value, the property (none for
// a group constraint) and the message template; without message bundles the message is the template's key.
package com.cyrinor.platform.property.capi.validation;

import com.cyrinor.platform.property.capi.PropertyGroupValue;
import com.cyrinor.platform.property.capi.model.PropertyDescriptor;
import java.util.Locale;

public class ConstraintViolation
{
    private final PropertyGroupValue validatedObject;
    private final PropertyPath path;
    private final String messageTemplate;

    public ConstraintViolation(PropertyGroupValue validatedObject, PropertyDescriptor property, String messageTemplate)
    {
        this.validatedObject = validatedObject;
        this.path = new PropertyPath(property);
        this.messageTemplate = messageTemplate;
    }

    public PropertyGroupValue getValidatedObject()
    {
        return validatedObject;
    }

    public PropertyPath getPath()
    {
        return path;
    }

    public String getMessageTemplate()
    {
        return messageTemplate;
    }

    /** The message: the template with a "{key}" replaced by its key. */
    public String getMessage(Locale locale)
    {
        return messageTemplate.replaceAll("\\{([^}]*)\\}", "$1");
    }

    /** Where a violation applies: a property, or null for the whole group. */
    public static class PropertyPath
    {
        private final PropertyDescriptor property;

        PropertyPath(PropertyDescriptor property)
        {
            this.property = property;
        }

        public PropertyDescriptor getProperty()
        {
            return property;
        }
    }
}
