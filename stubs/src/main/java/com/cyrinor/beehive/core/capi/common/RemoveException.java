// Stand-in for the host's exception when an object cannot be removed.
package com.cyrinor.beehive.core.capi.common;

public class RemoveException extends Exception
{
    private static final long serialVersionUID = 1L;
}
