// Stand-in for the host's base of a managed service: its id, group, and the implementations it registers.
package com.cyrinor.component.service.capi.service;

import com.cyrinor.component.service.capi.ServiceMgr;

public abstract class BaseServiceImpl
{
    public abstract String getGroupID();

    public abstract String getServiceID();

    public abstract void registerImplementation(ServiceMgr sm);
}
