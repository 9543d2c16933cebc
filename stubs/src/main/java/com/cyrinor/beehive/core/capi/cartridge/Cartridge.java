// Stand-in for the host's cartridge base: lifecycle hooks the boot calls.
package com.cyrinor.beehive.core.capi.cartridge;

import com.cyrinor.beehive.core.capi.environment.LifecycleListenerException;

public class Cartridge
{
    private String version = "1.0.0";

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public String getName()
    {
        return getClass().getSimpleName();
    }

    public void onStartupHook() throws LifecycleListenerException
    {
    }

    public void onDBInit() throws LifecycleListenerException
    {
    }

    public void onReadyHook() throws LifecycleListenerException
    {
    }
}
