/*
 * Maps the contact part of an AddressBO into a ContactRO. First and last name always go to the
 * constructor. Each other contact field is copied only when it is non-null and non-empty, so a
 * blank value leaves the ContactRO field unset instead of holding an empty string.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers.address;

import com.cyrinor.adapter.ordersubmission.service.internal.mappers.AbstractROMapper;
import com.cyrinor.api.remote.resource.object.common.address.v1.ContactRO;
import com.cyrinor.component.address.capi.AddressBO;

public class AddressContactROMapper extends AbstractROMapper<AddressBO, ContactRO>
{
    @Override
    public ContactRO resolve(AddressBO addressBO)
    {
        // First and last name are passed as read, with no empty check, unlike the fields set
        // below.
        ContactRO contactRO = new ContactRO(addressBO.getFirstName(), addressBO.getLastName());
        setOptionalValues(contactRO, addressBO);

        return contactRO;
    }

    /**
     * Each of the twelve fields is checked independently; for example, a title of "" and a job
     * title of "Manager" leave the title unset and set the job title.
     */
    protected void setOptionalValues(ContactRO contact, AddressBO address)
    {
        if (address.getAristocraticTitle() != null && !address.getAristocraticTitle().isEmpty())
        {
            contact.setAristocraticTitle(address.getAristocraticTitle());
        }

        if (address.getTitle() != null && !address.getTitle().isEmpty())
        {
            contact.setTitle(address.getTitle());
        }

        if (address.getHonorific() != null && !address.getHonorific().isEmpty())
        {
            contact.setHonorific(address.getHonorific());
        }

        if (address.getJobTitle() != null && !address.getJobTitle().isEmpty())
        {
            contact.setJobTitle(address.getJobTitle());
        }

        if (address.getSecondName() != null && !address.getSecondName().isEmpty())
        {
            contact.setSecondName(address.getSecondName());
        }

        if (address.getSecondLastName() != null && !address.getSecondLastName().isEmpty())
        {
            contact.setSecondLastName(address.getSecondLastName());
        }

        if (address.getPhoneHome() != null && !address.getPhoneHome().isEmpty())
        {
            contact.setPhoneHome(address.getPhoneHome());
        }

        if (address.getPhoneBusiness() != null && !address.getPhoneBusiness().isEmpty())
        {
            contact.setPhoneBusiness(address.getPhoneBusiness());
        }

        if (address.getPhoneMobile() != null && !address.getPhoneMobile().isEmpty())
        {
            contact.setPhoneMobile(address.getPhoneMobile());
        }

        if (address.getPhoneBusinessDirect() != null && !address.getPhoneBusinessDirect().isEmpty())
        {
            contact.setPhoneBusinessDirect(address.getPhoneBusinessDirect());
        }

        // The address getter is getEMail while the ContactRO setter is setEmail; both carry the
        // e-mail address.
        if (address.getEMail() != null && !address.getEMail().isEmpty())
        {
            contact.setEmail(address.getEMail());
        }

        if (address.getFax() != null && !address.getFax().isEmpty())
        {
            contact.setFax(address.getFax());
        }
    }
}
