// Stand-in for the host's UUID manager.
package com.cyrinor.beehive.core.capi.util;

public class UUIDMgr
{
    private static final UUIDMgr INSTANCE = new UUIDMgr();
    private final UUIDGenerator generator = new UUIDGenerator();

    public static UUIDMgr getInstance()
    {
        return INSTANCE;
    }

    public String createUUIDString()
    {
        return generator.createUUIDString();
    }
}
