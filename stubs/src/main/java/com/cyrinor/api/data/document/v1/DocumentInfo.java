// Stand-in for the host API's document information.
package com.cyrinor.api.data.document.v1;

public interface DocumentInfo
{
    String getDocumentNo();

    default String getId()
    {
        return null;
    }

    default String getSiteName()
    {
        return null;
    }
}
