package com.cyrinor.adapter.mail.internal.persistent;

import com.cyrinor.adapter.mail.capi.MailAdapterMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.mail.capi.Mail;
import com.cyrinor.component.mail.capi.MailResult;
import com.cyrinor.component.service.capi.chain.envelope.Envelope;
import com.cyrinor.component.service.capi.service.ExecutorService;

/**
 * Implementation of a service provider capable of persistently storing sent emails into the DB.
 */
public class PersistentMailProvider implements ExecutorService<Mail, MailResult>
{

    /**
     * Constructor required by configuration framework.
     */
    public PersistentMailProvider()
    {
    }

    /**
     *
     * @see com.cyrinor.component.service.capi.service.ExecutorService#invoke(com.cyrinor.component.service.capi.chain.envelope.Envelope)
     */
    @Override
    public void invoke(Envelope<Mail, MailResult> envelope)
    {
        // Only stores the mail for the envelope's domain; no SMTP transport happens and no answer
        // is put into the envelope here. The manager is looked up on every call.
        Mail mail = envelope.getQuestion();
        MailAdapterMgr mailMgr = NamingMgr.getManager(MailAdapterMgr.class);
        mailMgr.createPersistentMail(envelope.getDomain(), mail);
    }
}
