// Stand-in for the host's remote order API resource object ProcessInfoRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.document.v1;

import java.time.OffsetDateTime;

public class ProcessInfoRO
{
    private String status;
    private OffsetDateTime creationDate;
    private String subscriptionNo;

    ProcessInfoRO()
    {
    }

    public ProcessInfoRO(String status, OffsetDateTime creationDate)
    {
        this.status = status;
        this.creationDate = creationDate;
    }

    public String getStatus()
    {
        return status;
    }

    public OffsetDateTime getCreationDate()
    {
        return creationDate;
    }

    public void setSubscriptionNo(String subscriptionNo)
    {
        this.subscriptionNo = subscriptionNo;
    }
}
