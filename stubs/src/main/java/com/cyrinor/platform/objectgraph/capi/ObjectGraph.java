// Stand-in for the host's object graph helpers: binding names.
package com.cyrinor.platform.objectgraph.capi;

import com.google.inject.name.Names;
import java.lang.annotation.Annotation;

public final class ObjectGraph
{
    private ObjectGraph()
    {
    }

    public static Annotation named(String name)
    {
        return Names.named(name);
    }
}
