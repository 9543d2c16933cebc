/*
 * Holds the key-to-template lookup that GoogleTagManagerService.getTemplate reads; entries arrive
 * through addTemplateMapEntry, and a later entry with the same key replaces the earlier one.
 */
package com.cyrinor.adapter.gtm.service;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.service.capi.service.AbstractServiceDefinition;

import java.util.HashMap;
import java.util.Map;

public class GoogleTagManagerServiceDefinition extends AbstractServiceDefinition
{

    private final Map<String, String> templateMap = new HashMap<String, String>();
    
    /**
     * Creates the service definition instance and binds service to the interface.
     * 
     */
    public GoogleTagManagerServiceDefinition()
    {
        super(GoogleTagManagerService.class);
    }

    public String getTemplate(final String aTemplateKey)
    {
        // Returns null for a key that was never added.
        return templateMap.get(aTemplateKey);
    }

    public void addTemplateMapEntry(final TemplateMapEntry aTemplateMapEntry)
    {
        Logger.debug(this, "Adding template map entry '{}'.", aTemplateMapEntry);
        
        templateMap.put(aTemplateMapEntry.getKey(), aTemplateMapEntry.getTemplate());
    }
}
