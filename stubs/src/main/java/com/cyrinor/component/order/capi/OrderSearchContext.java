// Stand-in for the host's order search context: customer, user, limit and offset.
package com.cyrinor.component.order.capi;

import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.user.capi.UserBO;

import java.util.Optional;

public class OrderSearchContext
{
    private CustomerBO customerBO;
    private UserBO userBO;
    private Integer limit;
    private Integer offset;

    public Optional<CustomerBO> getCustomerBO()
    {
        return Optional.ofNullable(customerBO);
    }

    public void setCustomerBO(CustomerBO customerBO)
    {
        this.customerBO = customerBO;
    }

    public Optional<UserBO> getUserBO()
    {
        return Optional.ofNullable(userBO);
    }

    public void setUserBO(UserBO userBO)
    {
        this.userBO = userBO;
    }

    public Optional<Integer> getLimit()
    {
        return Optional.ofNullable(limit);
    }

    public void setLimit(Integer limit)
    {
        this.limit = limit;
    }

    public Optional<Integer> getOffset()
    {
        return Optional.ofNullable(offset);
    }

    public void setOffset(Integer offset)
    {
        this.offset = offset;
    }
}
