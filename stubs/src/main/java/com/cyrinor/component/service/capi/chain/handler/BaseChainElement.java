// Stand-in for the host's chain element base: the element's parameters (its chain configuration).
package com.cyrinor.component.service.capi.chain.handler;

import com.cyrinor.beehive.configuration.capi.common.Configuration;

public abstract class BaseChainElement implements ServiceChainElement
{
    private final Configuration configuration;

    protected BaseChainElement()
    {
        this(new Configuration(null));
    }

    protected BaseChainElement(Configuration configuration)
    {
        this.configuration = configuration;
    }

    /** The element's parameter of that name, or null. */
    protected String getConfigParameter(String name)
    {
        return configuration.getString(name);
    }
}
