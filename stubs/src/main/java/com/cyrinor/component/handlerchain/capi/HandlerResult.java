// Stand-in for the host's handler chain result: success or failure of one handler.
package com.cyrinor.component.handlerchain.capi;

public class HandlerResult
{
    private final boolean success;

    public HandlerResult(boolean success)
    {
        this.success = success;
    }

    public boolean isSuccess()
    {
        return success;
    }
}
