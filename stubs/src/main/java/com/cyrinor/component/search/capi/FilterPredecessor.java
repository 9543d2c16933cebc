// Stand-in for the host's filter predecessor: the filter that must be selected first.
package com.cyrinor.component.search.capi;

import java.io.Serializable;

public class FilterPredecessor implements Serializable
{
    private static final long serialVersionUID = 1L;
    private final String name;

    public FilterPredecessor(String name)
    {
        this.name = name;
    }

    public String getName() { return name; }
}
