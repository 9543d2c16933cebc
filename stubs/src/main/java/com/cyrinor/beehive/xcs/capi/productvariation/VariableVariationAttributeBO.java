// Stand-in for the host's variation attribute of a master product (e.g. "Color").
package com.cyrinor.beehive.xcs.capi.productvariation;

public class VariableVariationAttributeBO
{
    private final String name;

    public VariableVariationAttributeBO(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
