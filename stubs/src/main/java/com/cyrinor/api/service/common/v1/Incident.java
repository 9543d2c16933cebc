// Stand-in for the host API's incident: reason code, message and details.
package com.cyrinor.api.service.common.v1;

import java.util.Map;

public class Incident
{
    private final String reasonCode;
    private final String message;
    private final Map<String, String> details;

    public Incident(String reasonCode, String message)
    {
        this(reasonCode, message, Map.of());
    }

    public Incident(String reasonCode, String message, Map<String, String> details)
    {
        this.reasonCode = reasonCode;
        this.message = message;
        this.details = details;
    }

    public String getReasonCode()
    {
        return reasonCode;
    }

    public String getMessage()
    {
        return message;
    }
}
