// Stand-in for the host ORM's object factory: the engine and class description a persistent object belongs to.
package com.cyrinor.beehive.orm.capi.common;

import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public interface ORMObjectFactory
{
    ORMEngine getEngine();

    ClassDescription getClassDescription();
}
