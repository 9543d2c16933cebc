// Stand-in for the host's search index feature: what an index type offers (attributes, data providers).
package com.cyrinor.component.search.capi;

public interface SearchIndexFeature
{
    String getFeatureID();
}
