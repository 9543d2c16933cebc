// Stand-in for the host's address stored with a line item container.
package com.cyrinor.beehive.bts.capi.orderprocess;

public interface StaticAddress
{
    String getFirstName();

    String getEMail();

    /** The id line items and containers refer to the address by. */
    String getAddressID();

    String getLastName();

    String getStreet();

    String getPostalCode();

    String getCity();

    String getCountryCode();


    boolean isInvoiceToAddress();

    void setFirstName(String firstName);

    void setLastName(String lastName);

    void setStreet(String street);

    void setPostalCode(String postalCode);

    void setCity(String city);

    void setCountryCode(String countryCode);

    void setEMail(String eMail);

    void setPhoneHome(String phoneHome);

    void setInvoiceToAddress(boolean invoiceToAddress);
}
