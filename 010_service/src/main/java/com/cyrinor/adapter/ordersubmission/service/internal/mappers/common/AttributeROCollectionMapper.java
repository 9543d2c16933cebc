/*
 * Collects the custom attribute values of a business object as remote attribute objects. It
 * reaches the persistent object behind the business object through the inherited
 * getPersistentObject. Only when that object is Extensible does it walk the object's attribute
 * values, pass each one to the injected attribute mapper, and keep the non-null results in
 * iteration order.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers.common;

import com.cyrinor.adapter.ordersubmission.service.internal.mappers.AbstractROMapper;
import com.cyrinor.api.remote.resource.object.common.attributes.v1.AttributeRO;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Extensible;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import javax.inject.Inject;

/**
 * Maps a {@link BusinessObject} (extensible) to a collection
 * of {@link AttributeRO}.
 */
public class AttributeROCollectionMapper extends AbstractROMapper<BusinessObject, Collection<AttributeRO<?>>>
{

    @Inject
    private ObjectMapper<AttributeValue, AttributeRO<?>> attributeMapper;

    @Override
    public Collection<AttributeRO<?>> resolve(BusinessObject object)
    {
        Collection<AttributeRO<?>> attributes = new ArrayList<>();

        PersistentObject persistentObject = getPersistentObject(object);
        // A null persistent object, or one that is not Extensible, falls through to the immutable
        // empty list at the end of the method.
        if (persistentObject != null && Extensible.class.isAssignableFrom(persistentObject.getClass()))
        {
            Extensible extensible = (Extensible) persistentObject;

            Iterator<AttributeValue> attributeValues = extensible.createAttributeValuesIterator();
            while (attributeValues.hasNext())
            {
                AttributeValue attributeValue = attributeValues.next();

                AttributeRO<?> attributeRO = attributeMapper.resolve(attributeValue);
                // A value the mapper cannot or will not map comes back as null and is skipped, so
                // the list never holds null entries.
                if (attributeRO != null)
                {
                    attributes.add(attributeRO);
                }
            }

            // An Extensible object with no attribute values returns this list empty, but unlike
            // the fallback it stays mutable.
            return attributes;
        }

        return Collections.emptyList();
    }
}
