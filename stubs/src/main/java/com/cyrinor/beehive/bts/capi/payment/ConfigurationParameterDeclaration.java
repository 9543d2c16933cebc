// Stand-in for the host's declaration of a (legacy) payment service's configuration parameter.
package com.cyrinor.beehive.bts.capi.payment;

public class ConfigurationParameterDeclaration
{
    public enum ParameterType
    {
        String, Boolean, Integer
    }

    private final String name;
    private final boolean required;
    private final ParameterType type;

    public ConfigurationParameterDeclaration(String name, boolean required, ParameterType type)
    {
        this.name = name;
        this.required = required;
        this.type = type;
    }

    public String getName()
    {
        return name;
    }

    public ParameterType getType()
    {
        return type;
    }
}
