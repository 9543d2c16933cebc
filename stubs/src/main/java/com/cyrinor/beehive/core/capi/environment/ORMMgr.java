// Stand-in for the host's ORM manager: hands out the one ORM engine the boot set up.
package com.cyrinor.beehive.core.capi.environment;

import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class ORMMgr
{
    private static volatile ORMEngine engine;

    /** Host side: the engine the boot created. */
    public static void setORMEngine(ORMEngine ormEngine)
    {
        engine = ormEngine;
    }

    public ORMEngine getORMEngine()
    {
        return engine;
    }
}
