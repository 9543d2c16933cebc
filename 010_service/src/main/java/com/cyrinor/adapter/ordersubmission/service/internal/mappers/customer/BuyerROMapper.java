/*
 * Builds the buyer view of a user. The injected contact mapper supplies the required ContactRO,
 * and then optional fields and custom attributes are added. Each optional setter writes a field
 * only when the source holds a usable value, so absent data leaves the BuyerRO field unset instead
 * of empty. Custom attributes come from the shared attribute collection mapper and are attached
 * only when at least one maps.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers.customer;

import com.cyrinor.adapter.ordersubmission.service.internal.mappers.AbstractROMapper;
import com.cyrinor.api.remote.resource.object.common.address.v1.ContactRO;
import com.cyrinor.api.remote.resource.object.common.attributes.v1.AttributeRO;
import com.cyrinor.api.remote.resource.object.order.customer.v1.BuyerRO;
import com.cyrinor.api.remote.resource.object.order.customer.v1.EnumGender;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.user.capi.UserBO;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Collection;
import java.util.Date;

import javax.inject.Inject;

/**
 * Maps a {@link UserBO} to a {@link BuyerRO}.
 */
public class BuyerROMapper extends AbstractROMapper<UserBO, BuyerRO>
{

    @Inject
    private ObjectMapper<BusinessObject, Collection<AttributeRO<?>>> attributeROCollectionMapper;

    @Inject
    private ObjectMapper<UserBO, ContactRO> contactROMapper;

    @Override
    public BuyerRO resolve(UserBO userBO)
    {
        // The contact is built first because the BuyerRO constructor takes it.
        ContactRO contactRO = contactROMapper.resolve(userBO);

        BuyerRO buyerRO = new BuyerRO(contactRO);

        setOptionalValues(buyerRO, userBO);
        setAttributeValues(buyerRO, userBO);

        return buyerRO;

    }

    private void setOptionalValues(BuyerRO buyerRO, UserBO userBO)
    {
        setDepartment(buyerRO, userBO);
        setBirthday(buyerRO, userBO);
        setGender(buyerRO, userBO);
        setAccountId(buyerRO, userBO);
        setSocialSecurityNumber(buyerRO, userBO);

    }

    private void setDepartment(BuyerRO buyerRO, UserBO userBO)
    {
        String department = userBO.getDepartment();
        if (department != null && !department.isEmpty())
        {
            buyerRO.setDepartment(department);
        }
    }

    private void setBirthday(BuyerRO buyerRO, UserBO userBO)
    {
        // The birthday is reduced to a calendar day in the JVM's default zone, so a value stored
        // at 23:30 UTC reads as the following day when that zone is UTC+1.
        Date birthday = userBO.getBirthday();
        if (birthday != null)
        {
            LocalDate date = birthday.toInstant()
                                     .atZone(ZoneId.systemDefault())
                                     .toLocalDate();
            buyerRO.setDateOfBirth(date);
        }
    }

    private void setGender(BuyerRO buyerRO, UserBO userBO)
    {
        UserBO.GenderEnum genderEnum = userBO.getGender();
        if (genderEnum != null)
        {
            String inGender = genderEnum.getName();
            // The gender's name must equal an EnumGender constant name exactly, case included. Any
            // other value, for example one spelled in lower case, leaves the gender unset.
            if (inGender.equals(EnumGender.MALE.name()))
            {
                buyerRO.setGender(EnumGender.MALE);
            }
            else if (inGender.equals(EnumGender.FEMALE.name()))
            {
                buyerRO.setGender(EnumGender.FEMALE);
            }
        }
    }

    private void setAccountId(BuyerRO buyerRO, UserBO userBO)
    {
        // The user's login is passed on as the buyer's account ID.
        String login = userBO.getLogin();
        if (login != null && !login.isEmpty())
        {
            buyerRO.setAccountId(login);
        }
    }

    private void setSocialSecurityNumber(BuyerRO buyerRO, UserBO userBO)
    {
        // SocialSecurityNumber is no standard attribute of ICM userBO.
        // To save and use it, it must be added as a custom attribute.
    }

    private void setAttributeValues(BuyerRO buyerRO, UserBO userBO)
    {
        Collection<AttributeRO<?>> attributeROS = attributeROCollectionMapper.resolve(userBO);
        // An empty collection is not attached, so the buyer carries no empty attribute list.
        if (attributeROS != null && !attributeROS.isEmpty())
        {
            buyerRO.setAdditionalAttributes(attributeROS);
        }
    }
}
