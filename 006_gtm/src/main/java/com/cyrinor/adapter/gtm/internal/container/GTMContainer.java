/*
 * Groups tracking containers by event handler key, together with an account ID of its own that is
 * separate from the one each BaseContainer holds.
 */
package com.cyrinor.adapter.gtm.internal.container;

import java.util.HashMap;
import java.util.Map;

/**
 * Container class that maps EventHandlerKeys to the related container objects  
 *
 */
public class GTMContainer
{
    /**
     * One container per key: adding under an existing key replaces the old container, and a lookup
     * of an unmapped key returns null.
     */
    Map<String, BaseContainer> containerMappings = new HashMap<String, BaseContainer>();
    
    private String accountID;
    
    public BaseContainer getGetContainerForHandler(final String eventHandler)
    {
        return this.containerMappings.get(eventHandler);
    }
    
    public void addContainerMapping(final String eventHandlerKey, final BaseContainer container)
    {
        this.containerMappings.put(eventHandlerKey, container);
    }

    public void setAccountID(final String string)
    {
        this.accountID = string;
    }
    
    public String getAccountID()
    {
        return accountID;
    }
    
    /**
     * Returns the backing map, not a copy.
     */
    public Map<String, BaseContainer> getContainers()
    {
        return containerMappings;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return "GTMContainer [containerMappings=" + containerMappings + ", accountID=" + accountID + "]";
    }
}
