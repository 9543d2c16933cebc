// Stand-in for the host's remote order API resource object HeaderRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.document.v1;

public class HeaderRO
{
    private DocumentInfoRO documentInfo;
    private ProcessInfoRO processInfo;

    HeaderRO()
    {
    }

    public HeaderRO(DocumentInfoRO documentInfo, ProcessInfoRO processInfo)
    {
        this.documentInfo = documentInfo;
        this.processInfo = processInfo;
    }

    public DocumentInfoRO getDocumentInfo()
    {
        return documentInfo;
    }

    public ProcessInfoRO getProcessInfo()
    {
        return processInfo;
    }
}
