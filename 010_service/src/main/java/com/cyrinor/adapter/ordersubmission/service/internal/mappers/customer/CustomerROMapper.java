/*
 * Builds the customer view of a registered user from the customer record reached through the
 * user's customer extension. Guests, whose extension yields no customer record, produce an empty
 * Optional. Otherwise resolve fills number, URN, customer type, company data and roles, then
 * custom attributes, and each setter writes only non-empty values. The customer URN is built from
 * the customer number and the domain name of the inherited persistent object. Roles come from the
 * injected role mapper, which works on the user rather than on the customer record.
 */
package com.cyrinor.adapter.ordersubmission.service.internal.mappers.customer;

import com.cyrinor.adapter.ordersubmission.service.internal.mappers.AbstractROMapper;
import com.cyrinor.api.remote.resource.object.common.attributes.v1.AttributeRO;
import com.cyrinor.api.remote.resource.object.order.customer.v1.CustomerRO;
import com.cyrinor.api.remote.resource.object.order.customer.v1.RoleRO;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.CustomerBOCompanyCustomerExtension;
import com.cyrinor.component.customer.capi.UserBOCustomerExtension;
import com.cyrinor.component.customer.capi.customertype.CustomerType;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Collection;
import java.util.Optional;

import javax.inject.Inject;

/**
 * Maps a {@link UserBO} to a {@link CustomerRO}.
 */
public class CustomerROMapper extends AbstractROMapper<UserBO, Optional<CustomerRO>>
{
    // "urn:customer:ICM:<system>:<channel>:<customerno>"
    private static final String URN_PREFIX = "urn:customer:ICM:";

    /**
     * Reads the custom attributes of the customer record, not those of the user.
     */
    @Inject
    private ObjectMapper<BusinessObject, Collection<AttributeRO<?>>> attributeROCollectionMapper;

    /**
     * Maps the user, not the customer record, to the role list.
     */
    @Inject
    private ObjectMapper<UserBO, Collection<RoleRO>> roleROMapper;

    @Override
    public Optional<CustomerRO> resolve(UserBO userBO)
    {
        CustomerRO customerRO = new CustomerRO();

        UserBOCustomerExtension customerExt = userBO.getExtension(UserBOCustomerExtension.class);
        // The extension is used without a null check, so only the customer record may be absent at
        // this point.
        CustomerBO customerBO = customerExt.getCustomerBO();
        if (customerBO == null)
        {
            // do not create any customer object, if user is a guest.
            return Optional.empty();
        }

        setOptionalValues(customerRO, customerBO, userBO);
        setAttributeValues(customerRO, customerBO);

        return Optional.of(customerRO);
    }

    private void setOptionalValues(CustomerRO customerRO, CustomerBO customerBO, UserBO userBO)
    {
        setCustomerNo(customerRO, customerBO);
        setCustomerUrn(customerRO, customerBO);
        setCustomerTypeId(customerRO, customerBO);
        setExternalCustomerNo(customerRO, customerBO);
        setExternalCustomerUrn(customerRO, customerBO);
        setCompanyInformation(customerRO, customerBO);
        setRoles(customerRO, userBO);
    }

    private void setAttributeValues(CustomerRO customerRO, CustomerBO customerBO)
    {
        Collection<AttributeRO<?>> attributeROS = attributeROCollectionMapper.resolve(customerBO);
        if (attributeROS != null && !attributeROS.isEmpty())
        {
            customerRO.setAdditionalAttributes(attributeROS);
        }
    }

    private void setRoles(CustomerRO customerRO, UserBO userBO)
    {
        // A null or empty role collection leaves the roles unset.
        Collection<RoleRO> roleROS = roleROMapper.resolve(userBO);
        if (roleROS != null && !roleROS.isEmpty())
        {
            customerRO.setRoles(roleROS);
        }
    }

    private void setCustomerNo(CustomerRO customerRO, CustomerBO customerBO)
    {
        String customerNo = customerBO.getCustomerNo();
        if (customerNo != null && !customerNo.isEmpty())
        {
            customerRO.setCustomerNo(customerNo);
        }
    }

    private void setCustomerUrn(CustomerRO customerRO, CustomerBO customerBO)
    {
        String customerNo = customerBO.getCustomerNo();
        // The URN is set only when a customer number exists, because the number forms its last
        // segment.
        if (customerNo != null && !customerNo.isEmpty())
        {
            String customerURN = getCustomerURN(customerBO);
            if (customerURN != null && !customerURN.isEmpty())
            {
                customerRO.setCustomerUrn(customerURN);
            }
        }
    }

    private void setCustomerTypeId(CustomerRO customerRO, CustomerBO customerBO)
    {
        CustomerType customerType = customerBO.getCustomerType();
        if (customerType != null)
        {
            // A customer type whose ID is null or empty leaves the type ID unset, the same as a
            // missing type.
            String customerTypeID = customerType.getCustomerTypeID();
            if (customerTypeID != null && !customerTypeID.isEmpty())
            {
                customerRO.setCustomerTypeId(customerTypeID);
            }
        }
    }

    private void setExternalCustomerNo(CustomerRO customerRO, CustomerBO customerBO)
    {
        // ExternalCustomerNumber is no standard attribute of ICM customerBO.
        // To save and use it, it must be added as a custom attribute.
    }

    private void setExternalCustomerUrn(CustomerRO customerRO, CustomerBO customerBO)
    {
        // ExternalCustomerUrn is no standard attribute of ICM customerBO.
        // To save and use it, it must be added as a custom attribute.
    }

    private void setCompanyInformation(CustomerRO customerRO, CustomerBO customerBO)
    {
        // When the record has no company extension, none of the three company fields is set.
        CustomerBOCompanyCustomerExtension<?> companyExt = customerBO.getExtension(CustomerBOCompanyCustomerExtension.class);
        if (companyExt != null)
        {
            String companyName1 = companyExt.getCompanyName();
            if (companyName1 != null && !companyName1.isEmpty())
            {
                customerRO.setCompanyName1(companyName1);
            }

            String companyName2 = companyExt.getCompanyName2();
            if (companyName2 != null && !companyName2.isEmpty())
            {
                customerRO.setCompanyName2(companyName2);
            }

            String taxationID = companyExt.getTaxationID();
            if (taxationID != null && !taxationID.isEmpty())
            {
                customerRO.setTaxationId(taxationID);
            }
        }
    }

    private String getCustomerURN(CustomerBO customerBO)
    {
        // The domain of the persistent object behind the customer record supplies the middle part
        // of the URN.
        Domain domain = getPersistentObject(customerBO).getDomain();

        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(URN_PREFIX);
        // Every hyphen in the domain name becomes a colon. A domain named shop-b2c with customer
        // number 1001 gives the prefix followed by shop:b2c:1001.
        strBuilder.append(domain.getDomainName().replace("-", ":"));
        strBuilder.append(":");
        strBuilder.append(customerBO.getCustomerNo());

        return strBuilder.toString();
    }
}
