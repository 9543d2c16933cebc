// Stand-in for the host's base of the factories that make a domain repository (an extension of a RepositoryBO).
package com.cyrinor.component.repository.capi;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;

public abstract class AbstractDomainRepositoryBOExtensionFactory extends AbstractBusinessObjectExtensionFactory<RepositoryBO>
{
}
