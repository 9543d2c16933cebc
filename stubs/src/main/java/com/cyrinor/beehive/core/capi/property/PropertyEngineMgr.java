// Stand-in for the host's property engine manager.
package com.cyrinor.beehive.core.capi.property;

import com.cyrinor.platform.property.capi.PropertyEngine;

public class PropertyEngineMgr
{
    private static final PropertyEngine ENGINE = new PropertyEngine();

    public PropertyEngine getPropertyEngine()
    {
        return ENGINE;
    }
}
