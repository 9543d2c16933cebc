// Stand-in for the host's service call result: the operation's output, its state (e.g. "Success") and incidents.
package com.cyrinor.api.service.common.v1;

import java.util.ArrayList;
import java.util.List;

public class Result<T>
{
    private final T output;
    private final List<Incident> errors = new ArrayList<>();
    private String state;

    public Result(T output)
    {
        this.output = output;
    }

    public T getOutput()
    {
        return output;
    }

    public String getState()
    {
        return state;
    }

    public void setState(String state)
    {
        this.state = state;
    }

    public void addError(String reasonCode, String message)
    {
        addError(new Incident(reasonCode, message));
    }

    public void addError(Incident error)
    {
        errors.add(error);
    }

    public List<Incident> getErrors()
    {
        return errors;
    }
}
