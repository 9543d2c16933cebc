// Stand-in for the host's named attribute value.
package com.cyrinor.beehive.core.capi.domain;

import java.util.Date;

public interface AttributeValue
{
    /** The value if it is a string, else null. */
    default String getStringValue()
    {
        return null;
    }

    /** The value if it is a date, else null. */
    default Date getDateValue()
    {
        return null;
    }
}
