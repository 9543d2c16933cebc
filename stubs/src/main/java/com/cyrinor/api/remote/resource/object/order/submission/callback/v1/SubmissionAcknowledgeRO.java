// Stand-in for the host's remote order API resource object SubmissionAcknowledgeRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.submission.callback.v1;

public class SubmissionAcknowledgeRO
{
    private boolean orderExported;

    SubmissionAcknowledgeRO()
    {
    }

    public SubmissionAcknowledgeRO(boolean orderExported)
    {
        this.orderExported = orderExported;
    }

    public boolean isOrderExported()
    {
        return orderExported;
    }
}
