// Stand-in for the host's base of a customer deletion handler (registered as a component, see README).
package com.cyrinor.component.customer.capi.handlerchain.impl;

import com.cyrinor.component.customer.capi.handlerchain.CustomerDeletionContext;
import com.cyrinor.component.handlerchain.capi.HandlerResult;

public abstract class CustomerDataDeletionHandler
{
    public abstract HandlerResult invoke(CustomerDeletionContext context);

    protected HandlerResult getSuccessResult()
    {
        return new HandlerResult(true);
    }
}
