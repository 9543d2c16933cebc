// Stand-in for the host's spell check part of a search result.
package com.cyrinor.component.search.capi;

public interface SpellCheckResult
{
    String getSpellCorrectedQueryTerm();

    boolean isSpellCorrected();

    String getOriginalQueryTerm();

    boolean isSpellCheckSearchResult();

    SearchResult getSpellCorrectedSearchResult();
}
