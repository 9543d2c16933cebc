// Stand-in for the host's information on a managed service: its id and group.
package com.cyrinor.component.service.capi.service;

public class ServiceInformation
{
    private final String serviceID;
    private final String groupID;

    public ServiceInformation(String serviceID, String groupID)
    {
        this.serviceID = serviceID;
        this.groupID = groupID;
    }

    public String getServiceID()
    {
        return serviceID;
    }

    public String getGroupID()
    {
        return groupID;
    }
}
