// Stand-in for the host's order process manager: creates the addresses of a line item container (kept with it,
// found by id).
package com.cyrinor.beehive.bts.capi.orderprocess;

import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OrderProcessMgr
{
    private static final Map<String, StaticAddress> ADDRESSES = new ConcurrentHashMap<>();

    /** A new empty address of the container. */
    public StaticAddress createStaticAddress(LineItemCtnr lineItemCtnr)
    {
        StaticAddressImpl address = new StaticAddressImpl(UUIDMgr.getInstance().createUUIDString(), lineItemCtnr);
        ADDRESSES.put(address.getAddressID(), address);
        return address;
    }

    /** The address of that id, or null. */
    public StaticAddress getStaticAddress(String addressID)
    {
        return addressID == null ? null : ADDRESSES.get(addressID);
    }

    private static final class StaticAddressImpl implements StaticAddress
    {
        private final String addressID;
        private final LineItemCtnr lineItemCtnr;
        private String firstName, lastName, street, postalCode, city, countryCode, eMail, phoneHome;
        private boolean invoiceToAddress;

        StaticAddressImpl(String addressID, LineItemCtnr lineItemCtnr)
        {
            this.addressID = addressID;
            this.lineItemCtnr = lineItemCtnr;
        }

        @Override public String getAddressID() { return addressID; }
        @Override public String getFirstName() { return firstName; }
        @Override public String getLastName() { return lastName; }
        @Override public String getStreet() { return street; }
        @Override public String getPostalCode() { return postalCode; }
        @Override public String getCity() { return city; }
        @Override public String getCountryCode() { return countryCode; }
        @Override public String getEMail() { return eMail; }
        @Override public boolean isInvoiceToAddress() { return invoiceToAddress; }
        @Override public void setFirstName(String firstName) { this.firstName = firstName; }
        @Override public void setLastName(String lastName) { this.lastName = lastName; }
        @Override public void setStreet(String street) { this.street = street; }
        @Override public void setPostalCode(String postalCode) { this.postalCode = postalCode; }
        @Override public void setCity(String city) { this.city = city; }
        @Override public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
        @Override public void setEMail(String eMail) { this.eMail = eMail; }
        @Override public void setPhoneHome(String phoneHome) { this.phoneHome = phoneHome; }
        @Override public void setInvoiceToAddress(boolean invoiceToAddress) { this.invoiceToAddress = invoiceToAddress; }

        @Override
        public String toString()
        {
            return "StaticAddress " + addressID + " of " + lineItemCtnr.getUUID();
        }
    }
}
