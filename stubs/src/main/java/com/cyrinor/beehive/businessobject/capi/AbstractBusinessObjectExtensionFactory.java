// Stand-in for the host's base of business object extension factories; registered ones are asked by
// AbstractBusinessObject for the extensions of the objects of their extended type.
package com.cyrinor.beehive.businessobject.capi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractBusinessObjectExtensionFactory<B extends BusinessObject>
{
    private static final List<AbstractBusinessObjectExtensionFactory<?>> REGISTERED = new CopyOnWriteArrayList<>();

    public abstract BusinessObjectExtension<B> createExtension(B object);

    public abstract Class<B> getExtendedType();

    /** Whether this factory extends the given object (asked after the extended type matched). */
    public boolean isApplicable(BusinessObject object)
    {
        return true;
    }

    public String getExtensionID()
    {
        return getClass().getSimpleName();
    }

    /** Registers a factory with the host (called by the boot). */
    public static void register(AbstractBusinessObjectExtensionFactory<?> factory)
    {
        REGISTERED.add(factory);
    }

    public static List<AbstractBusinessObjectExtensionFactory<?>> getRegisteredFactories()
    {
        return REGISTERED;
    }
}
