// Stand-in for the host ORM's (unchecked) exception.
package com.cyrinor.beehive.orm.capi.common;

public class ORMException extends RuntimeException
{
    private static final long serialVersionUID = 1L;
}
