// Stand-in for the host ORM's find mode (the stand-in always reads the database).
package com.cyrinor.beehive.orm.capi.common;

public enum FindMode
{
    DEFAULT
}
