// Stand-in for the host's cartridge manager: the installed cartridges by name, the host's "core" among them.
package com.cyrinor.beehive.core.capi.cartridge;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.inject.Singleton;

@Singleton
public class CartridgeMgr
{
    private final Map<String, Cartridge> cartridges = new ConcurrentHashMap<>();

    public CartridgeMgr()
    {
        Cartridge core = new Cartridge();
        core.setVersion("7.10.0");
        cartridges.put("core", core);
    }

    public Cartridge getCartridge(String name)
    {
        return cartridges.get(name);
    }
}
