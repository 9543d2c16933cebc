// Stand-in for the host's scores of a search result.
package com.cyrinor.component.search.capi;

public interface SearchResultScoring
{
    double getMaxScore();

    double getMinScore();

    double getScore(String uuid);
}
