// Stand-in for the host's repository business object (a domain's repository): the domain repositories (order
// repository etc.) are its extensions, made by the registered extension factories.
package com.cyrinor.component.repository.capi;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;

public class RepositoryBO extends AbstractBusinessObject
{
    public RepositoryBO(String id, BusinessObjectContext context)
    {
        super(id, context);
    }
}
