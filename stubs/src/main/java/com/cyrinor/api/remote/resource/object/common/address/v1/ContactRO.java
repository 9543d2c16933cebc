// Stand-in for the host's remote order API resource object ContactRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.common.address.v1;

import java.util.Optional;

public class ContactRO
{
    private String firstName;
    private String lastName;
    private String aristocraticTitle;
    private String title;
    private String honorific;
    private String jobTitle;
    private String secondName;
    private String secondLastName;
    private String phoneHome;
    private String phoneBusiness;
    private String phoneMobile;
    private String phoneBusinessDirect;
    private String email;
    private String fax;

    ContactRO()
    {
    }

    public ContactRO(String firstName, String lastName)
    {
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public void setAristocraticTitle(String aristocraticTitle)
    {
        this.aristocraticTitle = aristocraticTitle;
    }

    public Optional<String> getTitle()
    {
        return Optional.ofNullable(title);
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public Optional<String> getHonorific()
    {
        return Optional.ofNullable(honorific);
    }

    public void setHonorific(String honorific)
    {
        this.honorific = honorific;
    }

    public void setJobTitle(String jobTitle)
    {
        this.jobTitle = jobTitle;
    }

    public Optional<String> getSecondName()
    {
        return Optional.ofNullable(secondName);
    }

    public void setSecondName(String secondName)
    {
        this.secondName = secondName;
    }

    public void setSecondLastName(String secondLastName)
    {
        this.secondLastName = secondLastName;
    }

    public Optional<String> getPhoneHome()
    {
        return Optional.ofNullable(phoneHome);
    }

    public void setPhoneHome(String phoneHome)
    {
        this.phoneHome = phoneHome;
    }

    public Optional<String> getPhoneBusiness()
    {
        return Optional.ofNullable(phoneBusiness);
    }

    public void setPhoneBusiness(String phoneBusiness)
    {
        this.phoneBusiness = phoneBusiness;
    }

    public Optional<String> getPhoneMobile()
    {
        return Optional.ofNullable(phoneMobile);
    }

    public void setPhoneMobile(String phoneMobile)
    {
        this.phoneMobile = phoneMobile;
    }

    public Optional<String> getPhoneBusinessDirect()
    {
        return Optional.ofNullable(phoneBusinessDirect);
    }

    public void setPhoneBusinessDirect(String phoneBusinessDirect)
    {
        this.phoneBusinessDirect = phoneBusinessDirect;
    }

    public Optional<String> getEmail()
    {
        return Optional.ofNullable(email);
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public Optional<String> getFax()
    {
        return Optional.ofNullable(fax);
    }

    public void setFax(String fax)
    {
        this.fax = fax;
    }
}
