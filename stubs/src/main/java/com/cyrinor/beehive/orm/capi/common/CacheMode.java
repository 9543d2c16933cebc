// Stand-in for the host ORM's cache mode (the stand-in caches nothing).
package com.cyrinor.beehive.orm.capi.common;

public enum CacheMode
{
    DEFAULT
}
