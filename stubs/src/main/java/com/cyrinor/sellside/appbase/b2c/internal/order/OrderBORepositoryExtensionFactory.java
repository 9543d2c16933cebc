// Stand-in for the host's factory of the order repository, the extension of a RepositoryBO that gives its orders.
package com.cyrinor.sellside.appbase.b2c.internal.order;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtensionFactory;
import com.cyrinor.component.repository.capi.RepositoryBO;

public class OrderBORepositoryExtensionFactory extends AbstractDomainRepositoryBOExtensionFactory
{
    @Override
    public BusinessObjectExtension<RepositoryBO> createExtension(RepositoryBO repository)
    {
        return new OrderBORepositoryImpl(getExtensionID(), repository);
    }

    @Override
    public Class<RepositoryBO> getExtendedType()
    {
        return RepositoryBO.class;
    }
}
