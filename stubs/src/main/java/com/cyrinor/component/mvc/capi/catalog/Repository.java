// Stand-in for the host's repository: a typed data domain assigned to another domain.
package com.cyrinor.component.mvc.capi.catalog;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

public class Repository
{
    private final Domain domain;
    private final int typeCode;
    private String displayName;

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

    public String getDisplayName(LocaleInformation locale)
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }
}
