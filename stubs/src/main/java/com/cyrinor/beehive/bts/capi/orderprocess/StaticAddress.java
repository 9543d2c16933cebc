// Stand-in for the host's address stored with a line item container.
package com.cyrinor.beehive.bts.capi.orderprocess;

public interface StaticAddress
{
    String getFirstName();

    String getEMail();
}
