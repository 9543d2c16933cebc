// Stand-in for the host API's contact of an address.
package com.cyrinor.api.data.address.v1;

public interface Contact
{
    String getFirstName();

    String getLastName();

    String getEMail();
}
