// Stand-in for the host's marker of a manager (found through NamingMgr).
package com.cyrinor.beehive.core.capi.common;

public interface Manager
{
}
