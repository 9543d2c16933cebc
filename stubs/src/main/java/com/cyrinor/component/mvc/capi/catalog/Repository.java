// Stand-in for the host's repository: a typed data domain assigned to another domain.
package com.cyrinor.component.mvc.capi.catalog;

import com.cyrinor.beehive.core.capi.domain.Domain;

public class Repository
{
    private final Domain domain;
    private final int typeCode;

    public Repository(Domain domain, int typeCode)
    {
        this.domain = domain;
        this.typeCode = typeCode;
    }

    public Domain getDomain()
    {
        return domain;
    }

    public int getTypeCode()
    {
        return typeCode;
    }
}
