/*
 * Describes a gift card service to the service manager through its group ID, service ID and
 * organization configuration template path, and registers GiftCardAdapter as the implementation of
 * GiftCardService.
 */
package com.cyrinor.adapter.giftcard_std.internal.orm;

import com.cyrinor.component.giftcard.capi.GiftCardService;
import com.cyrinor.component.service.capi.ServiceMgr;
import com.cyrinor.component.service.capi.service.BaseServiceImpl;

public class GiftCardServiceImpl extends BaseServiceImpl
{
    // Public static ===============================================================================

    public static final String SERVICE_ID = "Standard GiftCard";


    // Public ======================================================================================

    public String getGroupID()
    {
        return "GiftCard Services";
    }

    public String getServiceID()
    {
        // The ID comes from the public constant, so other code can refer to it without an
        // instance.
        return SERVICE_ID;
    }

    public String getConfigurationLinkOrganization()
    {
        return "service/ConfigurationLinkOrganization.isml";
    }

    public void registerImplementation(ServiceMgr sm)
    {
        // Registration hands the manager this descriptor, the implementing class and the interface
        // it serves, in that argument order.
        sm.registerImplementation(this, GiftCardAdapter.class, GiftCardService.class);
    }
}
