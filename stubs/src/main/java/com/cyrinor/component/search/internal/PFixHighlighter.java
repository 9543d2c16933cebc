// Stand-in for the host's search term highlighter of one query term and locale.
package com.cyrinor.component.search.internal;

import java.util.Locale;

public class PFixHighlighter
{
    private final String queryTerm;
    private final Locale locale;

    public PFixHighlighter(String queryTerm, Locale locale)
    {
        this.queryTerm = queryTerm;
        this.locale = locale;
    }

    public String getQueryTerm()
    {
        return queryTerm;
    }

    public Locale getLocale()
    {
        return locale;
    }
}
