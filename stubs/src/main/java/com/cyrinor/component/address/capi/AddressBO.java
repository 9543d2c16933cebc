// Stand-in for the host's address business object (the members the cartridges read).
package com.cyrinor.component.address.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import java.util.BitSet;

public interface AddressBO extends BusinessObject
{
    default BitSet getUsage()
    {
        return null;
    }
    default String getURN()
    {
        return null;
    }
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
    default String getSecondLastName()
    {
        return null;
    }
    String getState();
    default String getMainDivision()
    {
        return null;
    }
    default String getSubDivision()
    {
        return null;
    }
    String getStreet();
    String getStreet2();
    String getStreet3();
    default String getAddressLine1()
    {
        return null;
    }
    default String getAddressLine2()
    {
        return null;
    }
    default String getAddressLine3()
    {
        return null;
    }
    String getPhoneMobile();
    String getPhoneBusiness();
    String getPhoneBusinessDirect();
    String getPhoneHome();
    String getEMail();
    String getHonorific();
    String getTitle();
    default String getJobTitle()
    {
        return null;
    }
    default String getAristocraticTitle()
    {
        return null;
    }
    String getCompanyName();
    String getCompanyName2();
    String getAddressName();
    String getFax();
    String getAddress1();
    String getAddress2();
    String getAddress3();
    String getProvince();
    String getPrefecture();
    String getRegion();
    AddressBORepository getAddressBORepository();
    void remove();
    default String getCompanyName1()
    {
        return null;
    }
}
