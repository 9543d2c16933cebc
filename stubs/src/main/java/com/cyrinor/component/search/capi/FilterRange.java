// Stand-in for the host's filter range: low and high bound and a display format.
package com.cyrinor.component.search.capi;

import java.io.Serializable;

public class FilterRange implements Serializable
{
    private static final long serialVersionUID = 1L;
    private final String low;
    private final String high;
    private final String format;

    public FilterRange(String low, String high, String format)
    {
        this.low = low;
        this.high = high;
        this.format = format;
    }

    public String getLow() { return low; }
    public String getHigh() { return high; }
    public String getFormat() { return format; }
}
