// Stand-in for the host's configuration exception (unchecked: callers build adapters without 'throws').
package com.cyrinor.component.service.capi.config;

public class ConfigurationException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public ConfigurationException(String message)
    {
        super(message);
    }
}
