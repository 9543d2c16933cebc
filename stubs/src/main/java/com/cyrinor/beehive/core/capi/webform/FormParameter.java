// Stand-in for the host's web form parameter: the value a form field was posted with.
package com.cyrinor.beehive.core.capi.webform;

public class FormParameter
{
    private final Object value;

    public FormParameter(Object value)
    {
        this.value = value;
    }

    public Object getValue()
    {
        return value;
    }
}
