// Stand-in for the host's user business object.
package com.cyrinor.component.user.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

import java.util.Date;

public interface UserBO extends BusinessObject
{
    default String getDepartment()
    {
        return null;
    }

    default String getFirstName()
    {
        return null;
    }

    default String getLastName()
    {
        return null;
    }

    default String getTitle()
    {
        return null;
    }

    default String getHonorific()
    {
        return null;
    }

    default String getPhoneHome()
    {
        return null;
    }

    default String getPhoneBusiness()
    {
        return null;
    }

    default String getPhoneMobile()
    {
        return null;
    }

    default String getEmail()
    {
        return null;
    }

    default String getFax()
    {
        return null;
    }

    default String getLogin()
    {
        return null;
    }

    default Date getBirthday()
    {
        return null;
    }

    default GenderEnum getGender()
    {
        return null;
    }

    /** A user's gender. */
    enum GenderEnum
    {
        MALE, FEMALE;

        public String getName()
        {
            return name();
        }
    }
}
