// Stand-in for the host's forced application context: closing it makes the application current again
// that was current before.
package com.cyrinor.beehive.core.capi.domain;

public interface ApplicationContext extends AutoCloseable
{
    @Override
    void close();
}
