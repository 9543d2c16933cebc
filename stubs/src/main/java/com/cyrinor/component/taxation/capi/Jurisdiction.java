// Stand-in for the host's tax jurisdiction.
package com.cyrinor.component.taxation.capi;

public interface Jurisdiction
{
    String getID();
}
