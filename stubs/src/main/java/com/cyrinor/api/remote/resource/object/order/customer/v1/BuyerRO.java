// Stand-in for the host's remote order API resource object BuyerRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.customer.v1;

import com.cyrinor.api.remote.resource.object.common.address.v1.ContactRO;
import com.cyrinor.api.remote.resource.object.common.attributes.v1.AttributeRO;

import java.time.LocalDate;
import java.util.Collection;

public class BuyerRO extends RoleRO
{
    private ContactRO contact;
    private String department;
    private LocalDate dateOfBirth;
    private EnumGender gender;
    private String accountId;
    private Collection<AttributeRO<?>> additionalAttributes;

    BuyerRO()
    {
    }

    public BuyerRO(ContactRO contact)
    {
        this.contact = contact;
    }

    public void setDepartment(String department)
    {
        this.department = department;
    }

    public void setDateOfBirth(LocalDate dateOfBirth)
    {
        this.dateOfBirth = dateOfBirth;
    }

    public void setGender(EnumGender gender)
    {
        this.gender = gender;
    }

    public void setAccountId(String accountId)
    {
        this.accountId = accountId;
    }

    public void setAdditionalAttributes(Collection<AttributeRO<?>> additionalAttributes)
    {
        this.additionalAttributes = additionalAttributes;
    }
}
