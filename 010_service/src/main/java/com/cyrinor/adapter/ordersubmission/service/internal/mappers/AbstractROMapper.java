/*
 * Base class for the resource-object mappers, giving them a shared way to reach the persistent
 * object behind a business object.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;

public abstract class AbstractROMapper<S, T> implements ObjectMapper<S, T>
{
    /**
     * The method's T is its own type parameter, separate from the class's target type and inferred
     * from the caller's assignment; it returns null when the business object has no
     * persistent-object extension.
     */
    @SuppressWarnings("unchecked")
    protected <T extends PersistentObject> T getPersistentObject(BusinessObject bo)
    {
        PersistentObjectBOExtension ext = bo.getExtension(PersistentObjectBOExtension.class);

        if (ext == null)
        {
            return null;
        }
        else
        {
            return (T) ext.getPersistentObject();
        }
    }
}
