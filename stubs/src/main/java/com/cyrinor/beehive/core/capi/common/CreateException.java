// Stand-in for the host's exception when an object cannot be created.
package com.cyrinor.beehive.core.capi.common;

public class CreateException extends Exception
{
    private static final long serialVersionUID = 1L;
}
