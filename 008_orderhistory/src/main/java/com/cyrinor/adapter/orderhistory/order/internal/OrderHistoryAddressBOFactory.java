package com.cyrinor.adapter.orderhistory.order.internal;

import com.cyrinor.api.remote.resource.object.common.address.v1.AddressRO;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.UUIDGenerator;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;

import javax.inject.Inject;

/**
 *
 *  Factory for {@link OrderHistoryAddressBOImpl}s
 *
 */
public class OrderHistoryAddressBOFactory
{

    @Inject
    private UUIDGenerator uuidGenerator;

    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;

    /**
     *
     *  Returns an instance of {@link OrderHistoryAddressBOImpl} based on the passed addressRO
     *  {@link AddressRO} as representation
     *
     * @param addressRO addressRO which is the resource object representation of this address
     * @return an instance of {@link OrderHistoryAddressBOImpl} based on the passed addressRO {@link AddressRO}
     */
    public OrderHistoryAddressBOImpl create (final AddressRO addressRO)
    {
        // Each call draws a fresh UUID, so two addresses created from the same AddressRO get
        // different IDs. The context comes from the current application.
        OrderHistoryAddressBOImpl addressBO =
                        new OrderHistoryAddressBOImpl(uuidGenerator.createUUIDString(),
                                                      applicationBOProvider.get().getContext(),
                                                      addressRO);
        // The constructor does not inject anything, so the injected members are filled here before
        // the address is returned.
        NamingMgr.injectMembers(addressBO);
        return addressBO;
    }
}
