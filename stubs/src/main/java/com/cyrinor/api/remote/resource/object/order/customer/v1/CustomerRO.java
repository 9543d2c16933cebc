// Stand-in for the host's remote order API resource object CustomerRO (serialized with ObjectMapperProvider).
package com.cyrinor.api.remote.resource.object.order.customer.v1;

import com.cyrinor.api.remote.resource.object.common.attributes.v1.AttributeRO;

import java.util.Collection;
import java.util.Optional;

public class CustomerRO
{
    private String companyName1;
    private String companyName2;
    private String taxationId;
    private String customerNo;
    private String customerUrn;
    private String customerTypeId;
    private Collection<RoleRO> roles;
    private Collection<AttributeRO<?>> additionalAttributes;

    public CustomerRO()
    {
    }

    public Optional<String> getCompanyName1()
    {
        return Optional.ofNullable(companyName1);
    }

    public void setCompanyName1(String companyName1)
    {
        this.companyName1 = companyName1;
    }

    public Optional<String> getCompanyName2()
    {
        return Optional.ofNullable(companyName2);
    }

    public void setCompanyName2(String companyName2)
    {
        this.companyName2 = companyName2;
    }

    public Optional<String> getTaxationId()
    {
        return Optional.ofNullable(taxationId);
    }

    public void setTaxationId(String taxationId)
    {
        this.taxationId = taxationId;
    }

    public Optional<String> getCustomerNo()
    {
        return Optional.ofNullable(customerNo);
    }

    public void setCustomerNo(String customerNo)
    {
        this.customerNo = customerNo;
    }

    public void setCustomerUrn(String customerUrn)
    {
        this.customerUrn = customerUrn;
    }

    public void setCustomerTypeId(String customerTypeId)
    {
        this.customerTypeId = customerTypeId;
    }

    public void setRoles(Collection<RoleRO> roles)
    {
        this.roles = roles;
    }

    public void setAdditionalAttributes(Collection<AttributeRO<?>> additionalAttributes)
    {
        this.additionalAttributes = additionalAttributes;
    }
}
