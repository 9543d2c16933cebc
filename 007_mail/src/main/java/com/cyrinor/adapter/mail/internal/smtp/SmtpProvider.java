/*
 * Sends one mail over SMTP using the sessions that SmtpConfigurator stores in the envelope under
 * "sessions", or a session built from global mail properties if that option is missing. invoke
 * starts at a random session and moves round-robin to the next one only when
 * MailResult.addException reports a failure that does not depend on receiver addresses. Each
 * attempt gets a fresh result object. When the loop ends, the envelope receives the result if the
 * aggregated value is 2, and otherwise an error carrying the result and the last exception.
 */
package com.cyrinor.adapter.mail.internal.smtp;

import com.cyrinor.adapter.mail.capi.MailAdapterMgr;
import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.mail.MailPropertyUtils;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.transaction.TransactionContext;
import com.cyrinor.component.mail.capi.Mail;
import com.cyrinor.component.mail.capi.MailResult;
import com.cyrinor.component.mail.capi.MailServiceException;
import com.cyrinor.component.service.capi.ServiceException;
import com.cyrinor.component.service.capi.chain.envelope.Envelope;
import com.cyrinor.component.service.capi.chain.handler.ServiceChainElement;
import com.cyrinor.component.service.capi.service.ConfigurableService;
import com.cyrinor.component.service.capi.service.ExecutorService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;

/**
 * Implementation of a service provider capable to send emails
 * to a specific SMTP server.
 */
public class SmtpProvider implements ExecutorService<Mail, MailResult>, ConfigurableService
{

    /**
     * Filled by NamingMgr.injectMembers in the constructor; it creates the per-attempt result
     * objects and builds the Message from the Mail.
     */
    @Inject
    private MailAdapterMgr mailMgr;
    
    private final MailTransportHandler mailTransporthandler;
    
    /**
     * Constructor required by configuration framework.
     */
    public SmtpProvider()
    {
        this(new MailTransportHandler());
    }
    
    /**
     * Takes the transport handler as a parameter, so sending can go somewhere other than
     * Transport.send.
     */
    public SmtpProvider(MailTransportHandler transportHandler)
    {
        // inject the mail adapter manager
        NamingMgr.injectMembers(this);
        
        mailTransporthandler = transportHandler;
    }
    
    /**
     * @see com.cyrinor.component.service.capi.service.ExecutorService#invoke(com.cyrinor.component.service.capi.chain.envelope.Envelope)
     */
    @Override
    public void invoke(Envelope<Mail, MailResult> envelope)
    {
        @SuppressWarnings("unchecked")
        Collection<Session> sessions = (Collection<Session>) envelope.getOption("sessions");
        
        // The option is absent when no SmtpConfigurator ran in the chain.
        if (sessions == null)
        {
            // use default option
            sessions = new ArrayList<>();
            sessions.add(MailPropertyUtils.getSessionWithGlobalMailProperties());
        }
        
        List<Session> smtpSessions = new ArrayList<>(sessions);
        // limit is both the number of sessions and the maximum number of send attempts.
        int limit = smtpSessions.size();
        
        // Spreads load across hosts; with 3 sessions and a start index of 2, repeated host
        // failures try 2, 0, then 1.
        Random randomGenerator = new Random();
        // get a random value, so the distribution will be equally
        int indexValue = randomGenerator.nextInt(limit);
        int counter = 0;

        Mail mail = envelope.getQuestion();
        // Sets the transport begin only if it is still unset, so a resent mail keeps its first
        // begin date.
        setSendDate(mail);
        MailResult mailResult = null;
        Exception lastException = null;
        while (counter++ < limit)
        {
            if (null != lastException)
            {
                // log the failure of the previous attempt
                Logger.error(this, "Can not send message to smtp server (try now another)", lastException);

                lastException = null;
            }
            
            // A new result per attempt keeps the failures of an earlier host out of this attempt's
            // result.
            mailResult = mailMgr.createSmtpMailResult();
            try
            {
                Message message = mailMgr.getMessage(smtpSessions.get(indexValue), mail);

                // Set by SmtpConfigurator only when Mail.SMTP.ReturnPath is configured.
                String returnPath = (String) envelope.getOption("returnPath");
                if (returnPath != null) {
                    message.setHeader("Return-Path", returnPath);
                }

                message.setSentDate(new Date());
                
                mailTransporthandler.sendMessage(message);
            }
            catch (Exception exception)
            {
                lastException = exception;
                // A false return means a general failure (result 4) not tied to addresses, so the
                // next host is tried; address-level failures fall through to the break and keep
                // this result.
                if (!mailResult.addException(exception))
                {
                    // if wrong configuration of host the next host may exist
                    indexValue++;
                    // Wraps the index so every session is tried once, whatever the start index.
                    if (indexValue >= limit)
                    {
                        indexValue = 0;
                    }
                    continue; //go to next host
                }
            }
            
            // Reached after a successful send or after an address-level failure; both end the
            // retries.
            break;
        }
        if (null == mailResult)
        {
            // no send attempt was made
            envelope.receiveError(new ServiceException("FAILED", "no mail result available"));
        }
        else if (mailResult.getAggregatedResult() != 2) 
        {
            // sending failed for at least one receiver
            envelope.receiveError(new MailServiceException(mailResult, lastException));
        }
        else
        {
            // An aggregated value of 2 means every receiver succeeded or no address-specific
            // failure was recorded.
            envelope.receive(mailResult);
        }
    }

    /**
     * This method is used to create domain specific config changer related to mail sender.
     * @param config handler configuration
     * @return configured handler
     * 
     */
    @Override
    public ServiceChainElement getConfigurationHandler(Configuration config) throws ServiceException
    {
        // Puts an SmtpConfigurator into the chain, which supplies the "sessions" and "returnPath"
        // options that invoke reads.
        return new SmtpConfigurator(config);
    }
    
    private void setSendDate(Mail mail)
    {
        if (null == mail.getTransportBegin()) 
        {
            // The mail change is made inside a transaction context that try-with-resources closes
            // afterwards.
            final TransactionContext tCtx = NamingMgr.getManager(ORMMgr.class).getORMEngine().getTransactionManager().getTransactionContext();
            try (tCtx)
            {
                mail.setTransportBegin(new Date());
            }
        }
    }

    /**
     * The class helps to avoid static dependency
     */
    public static class MailTransportHandler
    {
        public void sendMessage(Message message) throws MessagingException
        {
            Transport.send(message);
        }
    }
}
