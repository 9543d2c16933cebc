// Stand-in for the host's persistent object: the domain it belongs to.
package com.cyrinor.beehive.core.capi.domain;

public interface PersistentObject
{
    Domain getDomain();
}
