// Stand-in for the host's object mapper: maps one object to another.
package com.cyrinor.beehive.core.capi.util;

public interface ObjectMapper<A, B>
{
    B resolve(A source);
}
