// Stand-in for the host's remote order API resource object ErrorRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.common.error.v1;

public class ErrorRO
{
    private String message;

    ErrorRO()
    {
    }

    public ErrorRO(String message)
    {
        this.message = message;
    }

    public String getMessage()
    {
        return message;
    }
}
