// Stand-in for the host's holder of custom attributes.
package com.cyrinor.beehive.core.capi.domain;

import java.util.Collections;
import java.util.Iterator;

public interface Extensible
{
    default Iterator<AttributeValue> createAttributeValuesIterator()
    {
        return Collections.emptyIterator();
    }
}
