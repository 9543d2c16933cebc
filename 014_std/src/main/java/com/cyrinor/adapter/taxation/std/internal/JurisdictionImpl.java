package com.cyrinor.adapter.taxation.std.internal;

import com.cyrinor.component.taxation.capi.Jurisdiction;

/**
 * The tax jurisdiction a rate was found for, identified by the rate's "jurisdictionId".
 */
public class JurisdictionImpl implements Jurisdiction
{
    private String id;

    @Override
    public String getID()
    {
        return id;
    }

    public void setID(String id)
    {
        this.id = id;
    }
}
