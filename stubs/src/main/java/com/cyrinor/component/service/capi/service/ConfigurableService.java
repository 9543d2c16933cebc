// Stand-in for the host's executor that offers a chain element configuring it.
package com.cyrinor.component.service.capi.service;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.component.service.capi.ServiceException;
import com.cyrinor.component.service.capi.chain.handler.ServiceChainElement;

public interface ConfigurableService
{
    ServiceChainElement getConfigurationHandler(Configuration config) throws ServiceException;
}
