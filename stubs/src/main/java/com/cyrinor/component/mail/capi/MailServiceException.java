// Stand-in for the host's mail service error: carries the result of the failed sending.
package com.cyrinor.component.mail.capi;

import com.cyrinor.component.service.capi.ServiceException;

public class MailServiceException extends ServiceException
{
    private static final long serialVersionUID = 1L;
    private final transient MailResult mailResult;

    public MailServiceException(MailResult mailResult, Exception cause)
    {
        super(cause);
        this.mailResult = mailResult;
    }

    public MailResult getMailResult()
    {
        return mailResult;
    }
}
