// Stand-in for the host's address business object (the members the cartridges read).
package com.cyrinor.component.address.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import java.util.BitSet;

public interface AddressBO extends BusinessObject
{
    BitSet getUsage();
    String getURN();
    String getCity();
    String getCountry();
    String getCountryCode();
    String getCounty();
    String getAddressID();
    String getFirstName();
    String getLastName();
    String getPostBox();
    String getPostalCode();
    String getSecondName();
    String getSecondLastName();
    String getState();
    String getMainDivision();
    String getSubDivision();
    String getStreet();
    String getStreet2();
    String getStreet3();
    String getAddressLine1();
    String getAddressLine2();
    String getAddressLine3();
    String getPhoneMobile();
    String getPhoneBusiness();
    String getPhoneBusinessDirect();
    String getPhoneHome();
    String getEMail();
    String getHonorific();
    String getTitle();
    String getJobTitle();
    String getAristocraticTitle();
    String getCompanyName();
    String getCompanyName2();
    String getAddressName();
    String getFax();
}
