// Stand-in for the host's suggest result item: a suggested term with its hit count and type.
package com.cyrinor.component.search.capi;

public interface SuggestResultItem
{
    String getQuery();

    int getHitCount();

    String getType();
}
