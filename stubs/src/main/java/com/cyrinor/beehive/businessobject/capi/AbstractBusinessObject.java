// Stand-in for the host's base of business objects: extensions are created once per object by the
// registered factories of its type, or set directly by the host.
package com.cyrinor.beehive.businessobject.capi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractBusinessObject implements BusinessObject
{
    private final String id;
    private final BusinessObjectContext context;
    private final Map<Object, Object> extensions = new ConcurrentHashMap<>();

    protected AbstractBusinessObject(String id, BusinessObjectContext context)
    {
        this.id = id;
        this.context = context;
    }

    @Override
    public String getID()
    {
        return id;
    }

    @Override
    public BusinessObjectContext getContext()
    {
        return context;
    }

    public void putExtension(Class<?> type, Object extension)
    {
        extensions.put(type, extension);
    }

    @Override
    public <T> T getExtension(Class<T> extensionType)
    {
        Object extension = extensions.get(extensionType);
        if (extension == null)
        {
            extension = create(extensionType, null);
        }
        return extensionType.cast(extension);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getExtension(String extensionID)
    {
        Object extension = extensions.get(extensionID);
        return (T)(extension != null ? extension : create(null, extensionID));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object create(Class<?> type, String extensionID)
    {
        for (AbstractBusinessObjectExtensionFactory factory : AbstractBusinessObjectExtensionFactory
                        .getRegisteredFactories())
        {
            if (!factory.getExtendedType().isInstance(this) || !factory.isApplicable(this))
            {
                continue;
            }
            Object extension = factory.createExtension(this);
            boolean idMatches = extensionID == null || extensionID.equals(factory.getExtensionID())
                            || (extension instanceof BusinessObjectExtension
                                            && extensionID.equals(((BusinessObjectExtension)extension).getExtensionID()));
            if (extension != null && idMatches && (type == null || type.isInstance(extension)))
            {
                extensions.put(type != null ? type : extensionID, extension);
                return extension;
            }
        }
        return null;
    }

    /** Deletes the object; the stand-in keeps no persistent state behind a business object. */
    public void delete()
    {
    }
}
