// Stand-in for the host's remote order API resource object BuyerRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.customer.v1;

import com.cyrinor.api.remote.resource.object.common.address.v1.ContactRO;
import com.cyrinor.api.remote.resource.object.common.attributes.v1.AttributeRO;

import java.time.LocalDate;
import java.util.Collection;
import java.util.Optional;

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

    public ContactRO getContact()
    {
        return contact;
    }

    public Optional<String> getDepartment()
    {
        return Optional.ofNullable(department);
    }

    public void setDepartment(String department)
    {
        this.department = department;
    }

    public Optional<LocalDate> getDateOfBirth()
    {
        return Optional.ofNullable(dateOfBirth);
    }

    public void setDateOfBirth(LocalDate dateOfBirth)
    {
        this.dateOfBirth = dateOfBirth;
    }

    public Optional<EnumGender> getGender()
    {
        return Optional.ofNullable(gender);
    }

    public void setGender(EnumGender gender)
    {
        this.gender = gender;
    }

    public Optional<String> getAccountId()
    {
        return Optional.ofNullable(accountId);
    }

    public void setAccountId(String accountId)
    {
        this.accountId = accountId;
    }

    public Collection<AttributeRO<?>> getAdditionalAttributes()
    {
        return additionalAttributes;
    }

    public void setAdditionalAttributes(Collection<AttributeRO<?>> additionalAttributes)
    {
        this.additionalAttributes = additionalAttributes;
    }
}
