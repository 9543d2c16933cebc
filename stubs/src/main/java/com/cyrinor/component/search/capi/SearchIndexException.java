// Stand-in for the host's unchecked search index exception.
package com.cyrinor.component.search.capi;

public class SearchIndexException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public SearchIndexException(String message)
    {
        super(message);
    }

    public SearchIndexException(Throwable cause)
    {
        super(cause);
    }
}
