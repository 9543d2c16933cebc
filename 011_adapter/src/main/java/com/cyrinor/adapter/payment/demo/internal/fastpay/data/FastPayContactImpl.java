package com.cyrinor.adapter.payment.demo.internal.fastpay.data;

import com.cyrinor.api.data.address.v1.Contact;

/**
 * Class representation of a {@link Contact} for the external service 'FastPay'.
 */
public class FastPayContactImpl implements Contact
{
    private String firstName;
    private String lastName;
    private String eMail;
    private String phoneHome;
    
    /**
     * Creates a new contact object.
     * 
     * @param firstName
     *            firstname of the contact
     * @param lastName
     *            lastName of the contact
     * @param email
     *            email of the contact
     * @param phoneHome
     *            phone of the contact
     */
    public FastPayContactImpl(String firstName, String lastName, String email, String phoneHome)
    {
        this.firstName = firstName;
        this.lastName = lastName;
        this.eMail = email;
        this.phoneHome = phoneHome;
    }

    @Override
    public String getEMail()
    {
        return eMail;
    }

    @Override
    public String getFirstName()
    {
        return firstName;
    }

    @Override
    public String getLastName()
    {
        return lastName;
    }

    public String getHonorific()
    {
        return null;
    }

    public String getPhoneBusiness()
    {
        return null;
    }

    public String getPhoneHome()
    {
        return phoneHome;
    }

    public String getPhoneMobile()
    {
        return null;
    }

    public String getTitle()
    {
        return null;
    }
}
