// Stand-in for the host API's document header.
package com.cyrinor.api.data.document.v1;

public interface Header
{
    DocumentInfo getDocumentInfo();
}
