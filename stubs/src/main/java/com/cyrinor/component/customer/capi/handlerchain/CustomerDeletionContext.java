// Stand-in for the host's customer deletion context: the users of the customer being deleted.
package com.cyrinor.component.customer.capi.handlerchain;

import com.cyrinor.component.user.capi.UserBO;
import java.util.Collection;

public class CustomerDeletionContext
{
    private final Collection<UserBO> userBOs;

    public CustomerDeletionContext(Collection<UserBO> userBOs)
    {
        this.userBOs = userBOs;
    }

    public Collection<UserBO> getUserBOs()
    {
        return userBOs;
    }
}
