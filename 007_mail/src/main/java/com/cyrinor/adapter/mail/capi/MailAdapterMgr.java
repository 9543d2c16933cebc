package com.cyrinor.adapter.mail.capi;

import com.cyrinor.beehive.core.capi.common.Manager;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.component.mail.capi.Mail;
import com.cyrinor.component.mail.capi.MailAttachment;
import com.cyrinor.component.mail.capi.MailReceiver;
import com.cyrinor.component.mail.capi.MailResult;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.AddressException;

/**
 * The Interface MailAdapterMgr.
 */
public interface MailAdapterMgr extends Manager
{

    /** The Constant REGISTRY_NAME. */
    public static final String REGISTRY_NAME = "com.cyrinor.adapter.mail.capi.MailAdapterMgr";

    /**
     * Creates the persistent mail.
     * 
     * @param domain
     *            the domain
     * @param subject
     *            the subject
     * @param encoding
     *            the encoding
     * @return the mail
     */
    public Mail createPersistentMail(Domain domain, String subject, String encoding);

    /**
     * Creates the persistent mail.
     * 
     * @param domain
     *            the domain
     * @param mail
     *            the mail
     * @return the mail
     */
    public Mail createPersistentMail(Domain domain, Mail mail);

    /**
     * Creates the persistent receiver.
     * 
     * @param domain
     *            the domain
     * @param address
     *            the address
     * @param type
     *            the type
     * @return the mail receiver
     */
    public MailReceiver createPersistentReceiver(Domain domain, String address, String type);

    /**
     * Creates the persistent receiver.
     * 
     * @param domain
     *            the domain
     * @param receiver
     *            the receiver
     * @return the mail receiver
     */
    public MailReceiver createPersistentReceiver(Domain domain, MailReceiver receiver);

    /**
     * Creates the persistent attachment.
     * 
     * @param domain
     *            the domain
     * @param content
     *            the content
     * @param mimeType
     *            the mime type
     * @return the mail attachment
     */
    public MailAttachment createPersistentAttachment(Domain domain, String content, String mimeType);

    /**
     * Creates the persistent attachment.
     * 
     * @param domain
     *            the domain
     * @param attachment
     *            the attachment
     * @return the mail attachment
     */
    public MailAttachment createPersistentAttachment(Domain domain, MailAttachment attachment);

    /**
     * Creates the MailResult object for SMTP.
     * 
     * @return the mail result
     */
    public MailResult createSmtpMailResult();

    /**
     * Creates the MailResult object for SMTP.
     * 
     * @param exception
     *            the exception
     * @return the mail result
     */
    public MailResult createSmtpMailResult(MessagingException exception);

    /**
     * Gets the message.
     * 
     * @param session
     *            the session
     * @param mail
     *            the mail
     * @return the {@link Message} object
     * @throws AddressException
     *             the address exception
     * @throws MessagingException
     *             the messaging exception
     */
    public Message getMessage(Session session, Mail mail) throws AddressException, MessagingException;
}
