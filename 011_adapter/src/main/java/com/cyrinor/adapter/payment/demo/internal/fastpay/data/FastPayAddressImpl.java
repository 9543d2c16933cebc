package com.cyrinor.adapter.payment.demo.internal.fastpay.data;

import com.cyrinor.api.data.address.v1.Address;
import com.cyrinor.api.data.address.v1.Contact;
import com.cyrinor.api.data.common.v1.Attributes;

import java.util.Arrays;

/**
 * Class representation of a {@link Address} for the external service 'FastPay'.
 * Address information is built like follow:
 * <p>
 * Firstname|Lastname|Address|ZIP|City|Countrycode|EMail|PhoneHome
 * <p>
 * EMail and PhoneHome are optional.
 */
public class FastPayAddressImpl implements Address
{
    private Contact contact;
    private String line1;
    private String city;
    private String countryCode;
    private String postalCode;
    
    private static final String SEPARATOR = "\\|";
    
    /**
     * Instantiates a new address by reading the raw address
     * string (see description of class).
     * 
     * @param rawAddress raw address information like described in class
     */
    public FastPayAddressImpl(String rawAddress)
    {
        String[] addressArray = rawAddress.split(SEPARATOR);
        line1 = this.getValueFromArray(addressArray, 2, true);
        postalCode = this.getValueFromArray(addressArray, 3, true);
        city = this.getValueFromArray(addressArray, 4, true);
        countryCode = this.getValueFromArray(addressArray, 5, true);
        
        // contact object
        String firstName = this.getValueFromArray(addressArray, 0, true);
        String lastName = this.getValueFromArray(addressArray, 1, true);
        String eMail = this.getValueFromArray(addressArray, 6, false);
        String phoneHome = this.getValueFromArray(addressArray, 7, false);
        contact = new FastPayContactImpl(firstName, lastName, eMail, phoneHome);
    }

    public Attributes getAdditionalAttributes()
    {
        return null;
    }

    /**
     * Returns the city.
     * 
     * @return the city.
     */
    @Override
    public String getCity()
    {
        return city;
    }

    /**
     * This method returns a {@link Contact} object which holds the first and
     * last names of a document recipient.
     * 
     * @return — the Contact object containing the recipient's first and last
     * name.
     */
    @Override
    public Contact getContact()
    {
        return contact;
    }

    /**
     * Returns the name of the country.
     * 
     * @return The name of the country.
     */
    @Override
    public String getCountry()
    {
        return null;
    }

    /**
     * Returns the ISO-3166 country code. The ISO-3166 code of the country (e.g.
     * 'US' for USA). If the country is not part of the ISO-3166 standard, or is
     * marked as deleted in the standard, the code may be omitted.
     * 
     * @return ISO-3166 country code.
     */
    @Override
    public String getCountryCode()
    {
        return countryCode;
    }

    /**
     * Returns the first line of the address; required.
     * 
     * @return the first line of the address
     */
    @Override
    public String getLine1()
    {
        return line1;
    }

    /**
     * Returns the second line of the address.
     * 
     * @return the second line of the address
     */
    public String getLine2()
    {
        return null;
    }

    /**
     * Returns the third line of the address.
     * 
     * @return the third line of the address
     */
    public String getLine3()
    {
        return null;
    }

    /**
     * @return the main division of the address. For the United States, for
     *         example, th main division of the address could represent the
     *         state.
     */
    public String getMainDivision()
    {
        return null;
    }

    /**
     * Returns the postal code of the address.
     * 
     * @return the postal code
     */
    @Override
    public String getPostalCode()
    {
        return postalCode;
    }

    /**
     * Returns the subdivision of the address. This may represent a large city
     * division in the address.
     * 
     * @return the subdivision of the address
     */
    public String getSubDivision()
    {
        return null;
    }

    /**
     * Returns a value from a String array at special index.
     * 
     * @param array
     *            to get the special value from
     * @param index
     *            index of the element
     * @param required
     *            if true element is required to work. If element does not
     *            exists an exception is thrown
     * @return the value from a String array at special index or ""
     */
    private String getValueFromArray(String[] array, int index, boolean required)
    {
        String result = "";
        if (array.length > index)
        {
            result = array[index];
            if (required && (result == null || result.isEmpty()))
            {
                throw new IllegalArgumentException("Required value with index '" + index + "' is missing in array '"
                                + Arrays.toString(array) + "'.");
            }
        }
        else
        {
            if (required)
            {
                throw new IllegalArgumentException("Required value with index '" + index + "' is missing in array '"
                                + Arrays.toString(array) + "'.");
            }
        }
        return result;
    }
}
