// Stand-in for the host's filter value mapping: a display value and image for an indexed value.
package com.cyrinor.component.search.capi;

import java.io.Serializable;

public class FilterValueMapping implements Serializable
{
    private static final long serialVersionUID = 1L;
    private final String mappedValue;
    private final String imageRef;

    public FilterValueMapping(String value, String mappedValue, String imageRef)
    {
        this.mappedValue = mappedValue;
        this.imageRef = imageRef;
    }

    public String getMappedValue() { return mappedValue; }
    public String getImageRef() { return imageRef; }
}
