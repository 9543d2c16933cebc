// Stand-in for the host's mail service interface: sends a mail through the service's chain and executor.
package com.cyrinor.component.mail.capi;

import com.cyrinor.component.service.capi.chain.envelope.Envelope;

public interface SendMailService
{
    Envelope<Mail, MailResult> sendMail(Mail mail);
}
