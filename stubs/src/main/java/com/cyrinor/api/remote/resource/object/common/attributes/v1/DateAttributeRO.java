// Stand-in for the host's remote order API date attribute.
package com.cyrinor.api.remote.resource.object.common.attributes.v1;

import java.time.LocalDate;

public class DateAttributeRO extends AttributeRO<LocalDate>
{
    DateAttributeRO()
    {
    }

    public DateAttributeRO(String name, LocalDate value)
    {
        super(name, value);
    }
}
