// Stand-in for the host's service call result: the state an operation returns.
package com.cyrinor.api.service.common.v1;

public class Result<T>
{
    private final T state;

    public Result(T state)
    {
        this.state = state;
    }

    public T getState()
    {
        return state;
    }
}
