// Stand-in for the host's search term highlighter of one query term and locale.
package com.cyrinor.component.search.internal;

import java.util.Locale;

public class PFixHighlighter
{
    public PFixHighlighter(String queryTerm, Locale locale)
    {
    }
}
