/*
 * Builds a ContactRO from a user's first and last name. It then copies title, honorific, three
 * phone numbers, email and fax only when each is non-null and non-empty, so missing details stay
 * unset instead of becoming empty strings.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers.customer;

import com.cyrinor.adapter.ordersubmission.service.internal.mappers.AbstractROMapper;
import com.cyrinor.api.remote.resource.object.common.address.v1.ContactRO;
import com.cyrinor.component.user.capi.UserBO;

/**
 * Maps a {@link UserBO} to a {@link ContactRO}.
 */
public class UserContactROMapper extends AbstractROMapper<UserBO, ContactRO>
{

    @Override
    public ContactRO resolve(UserBO user)
    {
        // First and last name are handed to the constructor as they are, without the emptiness
        // check the other fields get.
        ContactRO contactRO = new ContactRO(user.getFirstName(), user.getLastName());

        setOptionalValues(contactRO, user);

        return contactRO;
    }

    /**
     * Each field is checked on its own, so one missing value does not affect the others.
     */
    private void setOptionalValues(ContactRO contact, UserBO user)
    {
        String title = user.getTitle();
        if (title != null && !title.isEmpty())
        {
            contact.setTitle(title);
        }

        String honorific = user.getHonorific();
        if (honorific != null && !honorific.isEmpty())
        {
            contact.setHonorific(honorific);
        }

        String phoneHome = user.getPhoneHome();
        if (phoneHome != null && !phoneHome.isEmpty())
        {
            contact.setPhoneHome(phoneHome);
        }

        String phoneBusiness = user.getPhoneBusiness();
        if (phoneBusiness != null && !phoneBusiness.isEmpty())
        {
            contact.setPhoneBusiness(phoneBusiness);
        }

        String phoneMobile = user.getPhoneMobile();
        if (phoneMobile != null && !phoneMobile.isEmpty())
        {
            contact.setPhoneMobile(phoneMobile);
        }

        String email = user.getEmail();
        if (email != null && !email.isEmpty())
        {
            contact.setEmail(email);
        }

        String fax = user.getFax();
        if (fax != null && !fax.isEmpty())
        {
            contact.setFax(fax);
        }
    }
}
