// Stand-in for the host's UUID generator.
package com.cyrinor.beehive.core.capi.util;

import java.util.UUID;

public class UUIDGenerator
{
    public String createUUIDString()
    {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }
}
