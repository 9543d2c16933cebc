package com.cyrinor.adapter.mail.internal.persistent;

import com.cyrinor.adapter.mail.capi.MailAdapterMgr;
import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.transaction.TransactionContext;
import com.cyrinor.component.mail.capi.Mail;
import com.cyrinor.component.mail.capi.MailReceiver;
import com.cyrinor.component.mail.capi.MailResult;
import com.cyrinor.component.mail.capi.MailServiceException;
import com.cyrinor.component.service.capi.ServiceException;
import com.cyrinor.component.service.capi.chain.envelope.Envelope;
import com.cyrinor.component.service.capi.chain.handler.BaseChainElement;
import com.cyrinor.component.service.capi.config.ConfigurationException;

import java.util.Date;
import java.util.Iterator;

/**
 * Implementation of a ServiceChainElement allowing to persistently store sent emails into the DB.
 */
public class PersistentMailHandler extends BaseChainElement {

    /**
     * ID to register with the configuration
     */
    public static final String SERVICE_CHAIN_ELEMENT_ID = "MailPersistenceHandler";
            
    /**
     * Compared case-insensitively against "all" and "onerror"; any other value makes every
     * callback of this element do nothing.
     */
    private String mailDBBehaviour;
    
    /**
     * Looked up once when the element is created, so the manager must already be bound by then.
     */
    private final MailAdapterMgr mailMgr = (MailAdapterMgr) NamingMgr.getInstance().lookupManager(MailAdapterMgr.class.getName());
        
    /**
     * Constructor of this service chain element which is called when using
     * reflection in order to create a class object of the configured name.
     */ 
    public PersistentMailHandler()
    {
        
        // The reflection constructor has no configuration, so the behavior is fixed to "onerror".
        mailDBBehaviour = "onerror";
    }

    /**
     * The constructor is calling the basic constructor of the abstract class and
     * reading persistent mail settings.
     * 
     * @param config the configuration of this chain element
     */
    public PersistentMailHandler(Configuration config) throws ConfigurationException
    {
        super(config);
        
        // default:
        // mail is stored in the DB in case of an error
        // the value can alternatively be "all", in this case every email is stored in the DB
        mailDBBehaviour = getConfigParameter("Mail.DB.behavior");
        // A missing key falls back to "onerror", so failed mails are still stored.
        if (mailDBBehaviour == null)
        {
            mailDBBehaviour = "onerror";
        }

    }
     
    /**
     * Handles an outgoing envelope concerning mail configuration.
     *
     * @param envelope
     * @throws ServiceException 
     *
     */
    @Override
    public void onRequest(@SuppressWarnings("rawtypes") Envelope envelope) throws ServiceException
    {
        // In "all" mode the mail is stored before it is sent. The stored object is kept under
        // "PersistentMail" so that onResponse and onError update that same record instead of
        // creating a second one.
        if (mailDBBehaviour.equalsIgnoreCase("all"))
        {
            Mail mail = persistMail(envelope);
            
            envelope.setOption("PersistentMail", mail);
            // Registering on the envelope is what lets onResponse and onError of this element act
            // later; with an unknown behavior value nothing is registered.
            envelope.addHandler(this);
        }
        else if (mailDBBehaviour.equalsIgnoreCase("onerror")) 
        {
            // the mail is persisted later in onError
            envelope.addHandler(this);
        }
    }
    
    /**
     * 
     * @param envelope
     */
    @Override
    public void onResponse(@SuppressWarnings("rawtypes") Envelope envelope)
    {
        // In "onerror" mode a successful send leaves no DB record.
        if (mailDBBehaviour.equalsIgnoreCase("all")) 
        {
            try
            {
                @SuppressWarnings("unchecked")
                Envelope<Mail, MailResult> env = (Envelope<Mail, MailResult>) envelope;
                Mail mail = (Mail) env.getOption("PersistentMail");
                storeReceiverResults(mail, env.getAnswer());
            }
            catch (ClassCastException e)
            {
                Logger.warn(this, "cant use mail handler can only handle Envelope<Mail, MailResult> envelope", e);
            }
        }
    }
    
    /**
     * Handles an incoming envelope with an error.
     *
     * @param envelope
     * 
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onError(@SuppressWarnings("rawtypes") Envelope envelope)
    {
        MailServiceException mailException = null;
        try
        {
            // A null service exception passes the cast and leaves mailException null, so nothing
            // is stored; other exception types are only logged.
            mailException = (MailServiceException) envelope.getServiceException();
        }
        catch (ClassCastException e) 
        {
            Logger.warn(this, "envelope does not include a mail service exception", envelope.getServiceException());
        }
        if (null != mailException)
        {
            // the exception is a mail service exception
            
            Mail mail = null;
            
            // "all" reuses the record made in onRequest and "onerror" creates it now, so each mode
            // stores a failed mail exactly once.
            if (mailDBBehaviour.equalsIgnoreCase("all"))
            {
                // get mail out of envelope option 
                mail = (Mail) envelope.getOption("PersistentMail");
            }
            else if (mailDBBehaviour.equalsIgnoreCase("onerror"))
            {
                // for onError behavior mail must be persisted 
                mail = persistMail(envelope);
            }
            
            if (null != mail) 
            {
                MailResult result = mailException.getMailResult();
                // Per-receiver statuses come from the failure result carried by the exception.
                storeReceiverResults(mail, result);
            }
        }
    }
        
    
    /**
     * Creates the persistent mail for the envelope's domain from the question; status updates are
     * written to the returned object.
     */
    private Mail persistMail(Envelope<Mail, MailResult> envelope)
    {
        return mailMgr.createPersistentMail(envelope.getDomain(), envelope.getQuestion());
    }
    
    private void storeReceiverResults(Mail mail, MailResult mailResult)
    {
        // All receiver status updates and the transport end date are written while this
        // transaction context is open; try-with-resources closes it even when an update throws.
        final TransactionContext tCtx = NamingMgr.getManager(ORMMgr.class).getORMEngine().getTransactionManager().getTransactionContext();
        try (tCtx)
        {
            Iterator<? extends MailReceiver> receivers = mail.createReceiversIterator();
            while (receivers.hasNext()) 
            {
                MailReceiver receiver = receivers.next();
                // With SmtpMailResultImpl, a receiver that has no entry in the result gets 2.
                int result = mailResult.getResultForAddress(receiver.getAddress());
                receiver.setTransportStatus(result);
            }
            // 2: mail was sent successfully
            if (mailResult.getAggregatedResult() == 2) 
            {
                mail.setTransportEnd(new Date());
            }
        }
    }
}
