package com.cyrinor.adapter.addresscheck_demo.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObject;
import com.cyrinor.beehive.core.capi.profile.AddressType;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.address.capi.AddressBORepository;
import com.cyrinor.component.address.capi.util.AddressHelper;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>
 * SuggestedAddressBOImpl is a suggested address implementation that can be stored as part of an
 * AddressValidationResponse's suggestion list. It can be referenced using an URN.
 * 
 * @see com.cyrinor.adapter.addresscheck_demo.internal.AddressValidatorAdapter
 */
public class SuggestedAddressBOImpl extends AbstractBusinessObject implements AddressBO
{
    /**
     * URN prefix for this business object implementation
     */
    private static final String URN_PREFIX = "urn:address:suggestion:demo";

    /**
     * The internal data container implemented as a Map.
     */
    private Map<String, String> fields;

    /**
     * AddressType instance of this BO, not set in this implementation
     */
    private AddressType addressType = null;

    /**
     * This address template's URN.
     */
    private String urn = null;

    /**
     * The source address supplies the context and the usage. Every other value is read from the
     * fields map, so it has to be copied in with setField.
     */
    private AddressBO addressBO;

    /**
     * Creates a new suggested address object instance based on the given address.
     * 
     * @param id the ID of the suggested address business object.
     * @param addressBO the address business object used for the creation of the suggested address.
     */
    public SuggestedAddressBOImpl(String id, AddressBO addressBO)
    {
        // The id passed here is the business object ID. getID instead reads the "id" field, which
        // is set separately. A null addressBO throws before any field is set.
        super(id, addressBO.getContext());
        this.fields = new HashMap<>();
        this.addressBO = addressBO;
    }

    /**
     * Returns the usage of the underlying address.
     */
    public BitSet getUsage()
    {
        // Usage is read live from the source address, not copied into the fields map.
        return addressBO.getUsage();
    }

    /**
     * Returns this template address's URN.
     * 
     * @return the template address's URN
     */
    public String getURN()
    {
        // The URN is built once and cached. It uses the "id" field at the time of the first call:
        // with "id" = "1" it is "urn:address:suggestion:demo:1". If "id" is still unset, it ends
        // in ":null", and later changes to "id" are not reflected.
        if (this.urn == null)
        {
            StringBuilder sb = new StringBuilder();
            sb.append(URN_PREFIX);
            sb.append(":");
            sb.append(this.getID());
            this.urn = sb.toString();
        }
        return this.urn;
    }

    /* TEMPLATE FIELD GETTERS */

    /**
     * Returns the address' city
     * 
     * @return the city
     */
    public String getCity()
    {
        return this.getField("city");
    }

    /**
     * Returns the address' country
     * 
     * @return the country
     */
    public String getCountry()
    {
        // No typed setter writes "country"; it is only filled through setField.
        return this.getField("country");
    }

    /**
     * Returns the address' country code
     * 
     * @return the country code
     */
    public String getCountryCode()
    {
        return this.getField("countryCode");
    }

    /**
     * Returns the address' county
     * 
     * @return the county
     */
    public String getCounty()
    {
        // County and subDivision share the same key, matching setCounty.
        return this.getSubDivision();
    }

    /**
     * Returns the address' template ID
     * 
     * @return the template ID
     */
    public String getID()
    {
        // This is the "id" field, not the ID given to the constructor.
        return this.getField("id");
    }

    /**
     * Returns this address object's address ID
     * 
     * @return String object representing the internal address ID of this address
     */
    public String getAddressID()
    {
        return this.getField("addressID");
    }

    /**
     * Returns the address' first name
     * 
     * @return the first name
     */
    @Override
    public String getFirstName()
    {
        return this.getField("firstName");
    }

    /**
     * Returns the address' last name
     * 
     * @return the last name
     */
    @Override
    public String getLastName()
    {
        return this.getField("lastName");
    }

    /**
     * Returns the address' postbox
     * 
     * @return the postbox
     */
    public String getPostBox()
    {
        return this.getField("postBox");
    }

    /**
     * Returns the address' ZIP code
     * 
     * @return the postalCode
     */
    @Override
    public String getPostalCode()
    {
        return this.getField("postalCode");
    }

    /**
     * Returns the address' second name
     * 
     * @return the second name
     */
    public String getSecondName()
    {
        return this.getField("secondName");
    }

    /**
     * Returns the address' second last name
     * 
     * @return the second last name
     */
    public String getSecondLastName()
    {
        return this.getField("secondLastName");
    }

    /**
     * Returns the address' state
     * 
     * @return the state
     */
    public String getState()
    {
        // State and main division share the "mainDivision" key, matching setState.
        return this.getMainDivision();
    }

    /**
     * Returns the main division (e.g. state/ county/ province/ region/ territory) of the address.
     * 
     * @return the main division
     */
    @Override
    public String getMainDivision()
    {
        return this.getField("mainDivision");
    }

    /**
     * Returns the sub division (e.g. sub-city/ sub-county/ sub-province/ sub-region/ sub-territory) of the address.
     * 
     * @return the sub division
     */
    public String getSubDivision()
    {
        return this.getField("subDivision");
    }

    /**
     * Convenience method that redirects to getAddressLine1
     * 
     * @return the street
     */
    public String getStreet()
    {
        return this.getAddressLine1();
    }

    /**
     * Convenience method that redirects to getAddressLine2
     * 
     * @return the street2
     */
    public String getStreet2()
    {
        return this.getAddressLine2();
    }

    /**
     * Convenience method that redirects to getAddressLine3
     * 
     * @return the street3
     */
    public String getStreet3()
    {
        return this.getAddressLine3();
    }

    /**
     * Convenience method that redirects to getAddressLine1
     * 
     * @return the address1
     */
    public String getAddress1()
    {
        return this.getAddressLine1();
    }

    /**
     * Convenience method that redirects to getAddressLine2
     * 
     * @return the address2
     */
    public String getAddress2()
    {
        return this.getAddressLine2();
    }

    /**
     * Convenience method that redirects to getAddressLine3
     * 
     * @return the address3
     */
    public String getAddress3()
    {
        return this.getAddressLine3();
    }

    /**
     * Returns the address' address line 1
     * 
     * @return the address line 1
     */
    @Override
    public String getAddressLine1()
    {
        return this.getField("addressLine1");
    }

    /**
     * Returns the address' address line 2
     * 
     * @return the addressLine2
     */
    @Override
    public String getAddressLine2()
    {
        return this.getField("addressLine2");
    }

    /**
     * Returns the address' address line 3
     * 
     * @return the addressLine3
     */
    public String getAddressLine3()
    {
        return this.getField("addressLine3");
    }

    /**
     * Returns the mobile phone number of the address
     * 
     * @return the mobile phone number
     */
    public String getPhoneMobile()
    {
        return this.getField("phoneMobile");
    }

    /**
     * Returns the business phone number of the address
     * 
     * @return the business phone number
     */
    public String getPhoneBusiness()
    {
        return this.getField("phoneBusiness");
    }

    /**
     * Returns the direct business phone number of the address
     * 
     * @return the direct business phone number
     */
    public String getPhoneBusinessDirect()
    {
        return this.getField("phoneBusinessDirect");
    }

    /**
     * Returns the home phone number of the address
     * 
     * @return the home phone number
     */
    public String getPhoneHome()
    {
        return this.getField("phoneHome");
    }

    /**
     * Returns the e-mail address of the address
     * 
     * @return the e-mail address
     */
    @Override
    public String getEMail()
    {
        return this.getField("email");
    }

    /**
     * Returns the internal value of the template field for the given field name
     * 
     * @param name expects an object of type String to specify the field name.
     * @return an object of type String representing the internal value of the addressTemplate's field value for the
     *         given name or null if the attribute isn't set.
     */
    public String getField(String name)
    {
        // Returns null both for a missing key and for a key stored with a null value; the two
        // cases cannot be told apart.
        if (fields.containsKey(name))
        {
            return fields.get(name);
        }
        return null;
    }

    /**
     * Stores the value within the address template container for a given field name. An already existing value will be
     * overwritten by this method.
     * 
     * @param name expects an object of type String to specify the field name.
     * @param value expects an object of type String to represent the field's value to be stored - might be null.
     */
    public void setField(String name, String value)
    {
        // Keys are plain strings and must match the getters exactly. A misspelled key is stored
        // without error but never read back. Null values are stored as well.
        fields.put(name, value);
    }

    /**
     * Detects, if an address has the specified attribute set.
     * 
     * @param name the name of the field to be checked.
     * @return true if the specified attribute exists for the template address, false if not.
     */
    public boolean hasField(String name)
    {
        // addressType is never assigned in this class, so this is always false here.
        if (addressType == null)
        {
            return false;
        }
        return addressType.containsAttribute(name);
    }

    /**
     * Returns a list of all available field names of a template address.
     * 
     * @return the list of all available field names.
     */
    public Collection<String> getFieldNames()
    {
        if (addressType == null)
        {
            // Returns null rather than an empty collection when no address type is set. In this
            // class that is every call.
            return null;
        }
        Collection<String> fieldNameList = new ArrayList<String>();
        // The attribute names are copied into a new list, so later changes to the address type are
        // not reflected.
        Iterator<String> fields = addressType.createAttributeNamesIterator();
        while (fields.hasNext())
        {
            fieldNameList.add(fields.next());
        }
        return fieldNameList;
    }

    /* ADDITIONAL CONVIENIENCE METHODS */

    /**
     * Returns the address' honorific
     * 
     * @return the honorific
     */
    public String getHonorific()
    {
        return this.getField("honorific");
    }

    /**
     * Returns the address' title
     * 
     * @return the title
     */
    public String getTitle()
    {
        return this.getField("title");
    }

    /* INTERNATIONAL CONVIENIENCE METHODS */

    /**
     * Returns the address' job title
     * 
     * @return the job title
     */
    public String getJobTitle()
    {
        return this.getField("jobTitle");
    }

    /**
     * Returns the address' aristocratic title
     * 
     * @return the aristocratic title
     */
    public String getAristocraticTitle()
    {
        return this.getField("aristocraticTitle");
    }

    /**
     * Convenience method that redirects to the style-specific getSubDivision
     * 
     * @return the style-specific getSubDivision
     */
    public String getPrefecture()
    {
        return this.getSubDivision();
    }

    /**
     * Convenience method that redirects to the style-specific getSubDivision
     * 
     * @return the style-specific getSubDivision
     */
    public String getProvince()
    {
        return this.getSubDivision();
    }

    /**
     * Convenience method that redirects to the style-specific getSubDivision
     * 
     * @return the style-specific getSubDivision
     */
    public String getRegion()
    {
        return this.getSubDivision();
    }

    /* COMPANY NAME CONVIENIENCE METHODS */

    /**
     * Convenience method that redirects to the style-specific getCompanyName1
     * 
     * @return the style-specific getCompanyName1
     */
    public String getCompanyName()
    {
        return this.getCompanyName1();
    }

    /**
     * Returns this address object's companyName1
     * 
     * @return String
     */
    public String getCompanyName1()
    {
        return this.getField("companyName1");
    }

    /**
     * Returns this address object's companyName2
     * 
     * @return String object representing the companyName2 of this address
     */
    public String getCompanyName2()
    {
        return this.getField("companyName2");
    }

    /**
     * Returns this address object's addressName
     * 
     * @return String
     */
    public String getAddressName()
    {
        return this.getField("addressName");
    }

    /* SETTERS */
    /**
     * Setter function for city.
     * 
     * @param val String
     */
    public void setCity(String val)
    {
        this.setField("city", val);
    }

    /**
     * Sets the address' country code
     * 
     * @param countryCode the country code
     */
    public void setCountryCode(String countryCode)
    {
        this.setField("countryCode", countryCode);
    }

    /**
     * Sets the address' county
     * 
     * @param county the county
     */
    public void setCounty(String county)
    {
        // Writes "subDivision", the key read by getCounty and getSubDivision.
        this.setField("subDivision", county);
    }

    /**
     * Sets the address' first name
     * 
     * @param firstName the first name
     */
    public void setFirstName(String firstName)
    {
        this.setField("firstName", firstName);
    }

    /**
     * Sets the address' last name
     * 
     * @param lastName the last name
     */
    public void setLastName(String lastName)
    {
        this.setField("lastName", lastName);
    }

    /**
     * Sets the address' post box
     * 
     * @param postBox the post box
     */
    public void setPostBox(String postBox)
    {
        this.setField("postBox", postBox);
    }

    /**
     * Sets the address' postal code
     * 
     * @param postalCode the postal code
     */
    public void setPostalCode(String postalCode)
    {
        this.setField("postalCode", postalCode);
    }

    /**
     * Sets the address' second name
     * 
     * @param secondName the second name
     */
    public void setSecondName(String secondName)
    {
        this.setField("secondName", secondName);
    }

    /**
     * Sets the address' state
     * 
     * @param state the state
     */
    public void setState(String state)
    {
        // Writes "mainDivision", the key read by getState and getMainDivision.
        this.setField("mainDivision", state);
    }
    
    /**
     * Sets the address' address line 1
     * 
     * @param addressLine1 the address line 1
     */
    public void setAddress1(String addressLine1)
    {
        this.setField("addressLine1", addressLine1);
    }

    /**
     * Sets the address' address line 2
     * 
     * @param addressLine2 the address line 2
     */
    public void setAddress2(String addressLine2)
    {
        this.setField("addressLine2", addressLine2);
    }

    /**
     * Sets the address' address line 3
     * 
     * @param addressLine3 the address line 3
     */
    public void setAddress3(String addressLine3)
    {
        this.setField("addressLine3", addressLine3);
    }

    /**
     * Sets the address' mobile phone number
     * 
     * @param phoneMobile the mobile phone number
     */
    public void setPhoneMobile(String phoneMobile)
    {
        this.setField("phoneMobile", phoneMobile);
    }

    /**
     * Sets the address' business phone number
     * 
     * @param phoneBusiness the business phone number
     */
    public void setPhoneBusiness(String phoneBusiness)
    {
        this.setField("phoneBusiness", phoneBusiness);
    }

    /**
     * Sets the address' direct business phone number
     * 
     * @param phoneBusinessDirect the direct business phone number
     */
    public void setPhoneBusinessDirect(String phoneBusinessDirect)
    {
        this.setField("phoneBusinessDirect", phoneBusinessDirect);
    }

    /**
     * Sets the address' home phone number
     * 
     * @param phoneHome the home phone number
     */
    public void setPhoneHome(String phoneHome)
    {
        this.setField("phoneHome", phoneHome);
    }

    /**
     * Sets the e-mail address
     * 
     * @param eMail the e-mail address
     */
    public void setEMail(String eMail)
    {
        // Uses the "email" key, which is also the key the executor writes when copying addresses.
        this.setField("email", eMail);
    }

    /**
     * Sets the address' honorific
     * 
     * @param honorific the honorific
     */
    public void setHonorific(String honorific)
    {
        this.setField("honorific", honorific);
    }

    /**
     * Sets the address' title
     * 
     * @param title the title
     */
    public void setTitle(String title)
    {
        this.setField("title", title);
    }

    /* INTERNATIONAL SETTERS */

    /**
     * Sets the style-specific prefecture
     * 
     * @param prefecture the style-specific prefecture
     */
    public void setPrefecture(String prefecture)
    {
        this.setField("subDivision", prefecture);
    }

    /**
     * Sets the style-specific province
     * 
     * @param province the style-specific province
     */
    public void setProvince(String province)
    {
        this.setField("subDivision", province);
    }

    /**
     * Sets the style-specific region
     * 
     * @param region the style-specific region
     */
    public void setRegion(String region)
    {
        this.setField("subDivision", region);
    }

    /* COMPANY NAME SETTERS */

    /**
     * Sets the style-specific company name, which is companyName1
     * 
     * @param companyName the style-specific company name
     */
    public void setCompanyName(String companyName)
    {
        // Writes "companyName1", which getCompanyName and getCompanyName1 both read.
        this.setField("companyName1", companyName);
    }

    /**
     * Sets the company name 2
     * 
     * @param companyName2 the style-specific company name
     */
    public void setCompanyName2(String companyName2)
    {
        this.setField("companyName2", companyName2);
    }

    /**
     * Sets the address name
     * 
     * @param addressName the address name
     */
    public void setAddressName(String addressName)
    {
        this.setField("addressName", addressName);
    }

    /**
     * Getter for fax.
     * 
     * @return String
     */
    public String getFax()
    {
        return getField("fax");
    }

    /**
     * Setter for fax
     */
    public void setFax(String fax)
    {
        setField("fax", fax);
    }

    /**
     * Not supported in this implementation
     */
    public void remove()
    {
        // Suggestions are transient and cannot be removed; this always throws.
        throw new UnsupportedOperationException("Not supported in this implementation!");
    }

    /**
     * Not supported in this implementation
     */
    public boolean isTheSameAddress(AddressBO aBo)
    {
        // Always throws. Use hasSameAddressData for a comparison.
        throw new UnsupportedOperationException("Not supported in this implementation!");
    }

    /**
     * Return the address typecode.
     * 
     * @return the address typecode.
     */
    public int getTypeCode()
    {
        // Throws NumberFormatException when "TypeCode" is unset or not a decimal integer, since
        // nothing supplies a default.
        return Integer.parseInt(getField("TypeCode"));

    }

    /**
     * Sets the address typecode.
     * 
     * @param aValue the address typecode.
     */
    public void setTypeCode(int aValue)
    {
        // Stored as a decimal string, so a value written here reads back unchanged through
        // getTypeCode.
        setField("TypeCode", String.valueOf(aValue));
    }

    /**
     * Compares address data through the shared helper, so the business object IDs and URNs do not
     * take part.
     */
    public boolean hasSameAddressData(AddressBO address)
    {
        return AddressHelper.INSTANCE.isAddressEqual(this, address);
    }

    public AddressBORepository getAddressBORepository()
    {
        // Always returns null; callers must not rely on a repository for suggestions.
        return null;
    }
}
