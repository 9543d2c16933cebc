/*
 * Builds persistent copies of mails, receivers and attachments through injected factories, and
 * turns a Mail into a JavaMail MimeMessage. createPersistentMail copies a mail's fields inside a
 * transaction context and then rebuilds each attachment and receiver through the matching create
 * methods. getMessage sets the sender and recipients from the receiver types, then the subject. It
 * sends the body as single-part text when there are no attachments and no HTML content. Otherwise
 * it builds a multipart: the body and any cid-tagged inline parts come first, followed by the
 * remaining attachments as files.
 */
package com.cyrinor.adapter.mail.internal;

import com.cyrinor.adapter.mail.capi.MailAdapterMgr;
import com.cyrinor.adapter.mail.internal.mail.MailAttachmentPOFactory;
import com.cyrinor.adapter.mail.internal.mail.MailPO;
import com.cyrinor.adapter.mail.internal.mail.MailPOFactory;
import com.cyrinor.adapter.mail.internal.mail.MailReceiverPOFactory;
import com.cyrinor.adapter.mail.internal.smtp.SmtpMailResultImpl;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.mail.MailFactory;
import com.cyrinor.beehive.orm.capi.transaction.TransactionContext;
import com.cyrinor.beehive.orm.capi.transaction.TransactionManager;
import com.cyrinor.component.mail.capi.Mail;
import com.cyrinor.component.mail.capi.MailAttachment;
import com.cyrinor.component.mail.capi.MailReceiver;
import com.cyrinor.component.mail.capi.MailResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.inject.Inject;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

import org.apache.commons.collections.IteratorUtils;

/**
 * The Class MailAdapterMgrImpl.
 */
public class MailAdapterMgrImpl implements MailAdapterMgr
{

    @Inject
    private MailPOFactory mailPOFactory;

    @Inject
    private MailAttachmentPOFactory mailAttachmentPOFactory;

    @Inject
    private MailReceiverPOFactory mailReceiverPOFactory;

    /**
     * Supplies the empty MimeMessage for a session, which getMessage then fills.
     */
    @Inject
    private MailFactory mailFactory;

    /**
     * Provides the transaction context that wraps the copy of a non-persistent mail and all of its
     * children.
     */
    @Inject
    private TransactionManager transactionManager;

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.adapter.mail.capi.MailAdapterMgr#createSmtpMailResult()
     */
    @Override
    public MailResult createSmtpMailResult()
    {
        // Builds a result object with no exception attached.
        return new SmtpMailResultImpl();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.adapter.mail.capi.MailAdapterMgr#createSmtpMailResult(javax.mail.MessagingException)
     */
    @Override
    public MailResult createSmtpMailResult(MessagingException e)
    {
        // Wraps the given MessagingException in the SMTP result object.
        return new SmtpMailResultImpl(e);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.adapter.mail.capi.MailAdapterMgr#createPersistentAttachment(com.cyrinor.beehive.core.capi.
     * domain.Domain, java.lang.String, java.lang.String)
     */
    @Override
    public MailAttachment createPersistentAttachment(Domain domain, String content, String mimeType)
    {
        // The string is turned into bytes with the platform default charset, and a null content
        // throws a NullPointerException.
        return mailAttachmentPOFactory.create(domain, content.getBytes(), mimeType);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.adapter.mail.capi.MailAdapterMgr#createPersistentAttachment(com.cyrinor.beehive.core.capi.
     * domain.Domain, com.cyrinor.component.mail.capi.MailAttachment)
     */
    @Override
    public MailAttachment createPersistentAttachment(Domain domain, MailAttachment attachment)
    {
        // The factory takes the content and MIME type; the cid, name and description are then
        // copied onto the new object, so inline and file handling in getMessage stays the same for
        // the copy.
        MailAttachment persistent = mailAttachmentPOFactory.create(domain, attachment.getContent(),
                        attachment.getMimeType());
        persistent.setCid(attachment.getCid());
        persistent.setName(attachment.getName());
        persistent.setDescription(attachment.getDescription());
        return persistent;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.adapter.mail.capi.MailAdapterMgr#createPersistentReceiver(com.cyrinor.beehive.core.capi.
     * domain. Domain, java.lang.String, java.lang.String)
     */
    @Override
    public MailReceiver createPersistentReceiver(Domain domain, String address, String type)
    {
        return mailReceiverPOFactory.create(domain, address, type, 1);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.adapter.mail.capi.MailAdapterMgr#createPersistentReceiver(com.cyrinor.beehive.core.capi.
     * domain. Domain, com.cyrinor.component.mail.capi.MailReceiver)
     */
    @Override
    public MailReceiver createPersistentReceiver(Domain domain, MailReceiver receiver)
    {
        // Builds the receiver from its address and type first, then carries over the transport
        // date and status that the short form does not copy.
        MailReceiver persistent = createPersistentReceiver(domain, receiver.getAddress(), receiver.getType());
        persistent.setTransportDate(receiver.getTransportDate());
        persistent.setTransportStatus(receiver.getTransportStatus());
        return persistent;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.adapter.mail.capi.MailAdapterMgr#createPersistentMail(com.cyrinor.beehive.core.capi.domain .
     * Domain, java.lang.String, java.lang.String)
     */
    @Override
    public Mail createPersistentMail(Domain domain, String subject, String encoding)
    {
        // Passes the current time as the factory's date argument.
        return mailPOFactory.create(domain, subject, encoding, new Date());
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.adapter.mail.capi.MailAdapterMgr#createPersistentMail(com.cyrinor.beehive.core.capi.domain. Domain,
     * com.cyrinor.component.mail.capi.Mail)
     */
    @Override
    public Mail createPersistentMail(Domain domain, Mail mail)
    {
        // A MailPO is returned unchanged, so no duplicate persistent object is created for it.
        if (mail instanceof MailPO)
        {
            return mail;
        }
        Mail persistent = null;
        // try-with-resources closes the context even when one of the copy steps throws.
        try (TransactionContext tCtx = transactionManager.getTransactionContext())
        {
            persistent = createPersistentMail(domain, mail.getSubject(), mail.getEncoding());
            persistent.setContent(mail.getContent());
            persistent.setContentHTML(mail.getContentHTML());
            persistent.setContentType(mail.getContentType());
            persistent.setType(mail.getType());
            // The transport-initialized value is copied only when it is non-null, so a null source
            // leaves whatever value the new object already holds.
            if (mail.getTransportInitialized() != null)
            {
                persistent.setTransportInitialized(mail.getTransportInitialized());
            }
            persistent.setTransportBegin(mail.getTransportBegin());
            persistent.setTransportEnd(mail.getTransportEnd());

            // Each attachment is rebuilt as a persistent attachment before it is attached, and the
            // receivers are handled the same way below.
            Iterator<? extends MailAttachment> attachments = mail.createAttachmentsIterator();
            while (attachments.hasNext())
            {
                persistent.addToAttachments(createPersistentAttachment(domain, attachments.next()));
            }

            Iterator<? extends MailReceiver> receivers = mail.createReceiversIterator();
            while (receivers.hasNext())
            {
                persistent.addToReceivers(createPersistentReceiver(domain, receivers.next()));
            }
        }
        return persistent;
    }

    /**
     * Gets the addresses.
     * 
     * @param addresses
     *            the addresses
     * @param type
     *            the type
     * @return the addresses
     * @throws AddressException
     *             the address exception
     */
    private InternetAddress[] getAddresses(List<MailReceiver> addresses, String type) throws AddressException
    {
        // Collects receivers whose type equals the given type exactly; receivers with a null type
        // never match. For example, receivers TO a, CC b and CC c with type "CC" give [b, c], and
        // no match gives an empty array. An address InternetAddress rejects throws
        // AddressException.
        List<InternetAddress> typeList = new ArrayList<>();

        for (MailReceiver receiver : addresses)
        {
            if (type.equals(receiver.getType()))
            {
                typeList.add(new InternetAddress(receiver.getAddress()));
            }
        }

        return typeList.toArray(new InternetAddress[typeList.size()]);
    }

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
    @Override
    public Message getMessage(Session session, Mail mail) throws AddressException, MessagingException
    {
        // The order of steps is: addresses, then subject, then body and attachments.
        MimeMessage message = mailFactory.createMimeMessage(session);

        addAddresses(mail, message);

        setSubject(mail, message);

        // apply the text of the mail
        MimeBodyPart messageBodyPart = new MimeBodyPart();

        // check for html format mail
        String content = mail.getContent();
        String htmlContent = mail.getContentHTML();
        // A non-empty HTML body replaces the plain content; the plain text is then not sent at
        // all.
        boolean isHtml = (htmlContent != null) && !htmlContent.isEmpty();

        if (isHtml)
        {
            content = htmlContent;
        }

        List<MailAttachment> attachments = IteratorUtils.toList(mail.createAttachmentsIterator());
        String encoding = mail.getEncoding();

        // Single-part path: only when there are no attachments of any kind and no HTML content.
        if (attachments.isEmpty() && !isHtml)
        {
            // A null or empty encoding falls back to JavaMail's default charset; the same rule
            // applies to the subject and the body part.
            if ((null != encoding) && !encoding.isEmpty())
            {
                message.setText(content, encoding);
            }
            else
            {
                message.setText(content);
            }
        }
        else
        {
            // The body part and the inline parts must be in the multipart before the file
            // attachments are appended to it.
            MimeMultipart multipart = addInlineAttachments(encoding, messageBodyPart, content, isHtml, attachments);

            addFileAttachments(multipart, attachments);

            message.setContent(multipart);
        }

        return message;
    }

    /**
     * Sets the subject with the mail's encoding as charset when one is given, and otherwise
     * without one.
     */
    private void setSubject(Mail mail, MimeMessage message) throws MessagingException
    {
        String encoding = mail.getEncoding();
        String subject = mail.getSubject();

        if ((null != encoding) && !encoding.isEmpty())
        {
            message.setSubject(subject, encoding);
        }
        else
        {
            message.setSubject(subject);
        }
    }

    /**
     * Builds the multipart that holds the body text, plus one part per attachment with a non-empty
     * cid. The plain versus related choice depends on whether any cid parts exist or the body is
     * HTML.
     */
    private MimeMultipart addInlineAttachments(String encoding, MimeBodyPart messageBodyPart, String content,
                    boolean isHtml, List<MailAttachment> attachments) throws MessagingException
    {
        List<MailAttachment> inlineAttachmentList = new ArrayList<>();

        for (MailAttachment attachment : attachments)
        {
            if ((attachment.getCid() != null) && !attachment.getCid().isEmpty())
            {
                inlineAttachmentList.add(attachment);
            }
        }

        MimeMultipart multipart = null;
        // With no cid parts and no HTML, a default MimeMultipart carries a text body part that
        // file attachments can join.
        if (inlineAttachmentList.isEmpty() && !isHtml)
        {
            multipart = new MimeMultipart();
            if ((null != encoding) && !encoding.isEmpty())
            {
                messageBodyPart.setText(content, encoding);
            }
            else
            {
                messageBodyPart.setText(content);
            }
            multipart.addBodyPart(messageBodyPart);
        }
        else
        {
            // The "related" subtype groups the body with the parts it refers to by Content-ID. In
            // this branch the body is always labeled text/html, including when cid parts exist but
            // the content came from the plain text field.
            multipart = new MimeMultipart("related");
            if ((null != encoding) && !encoding.isEmpty())
            {
                messageBodyPart.setText(content, encoding);
                // setText first stores the content with the charset, and the two headers then
                // relabel it as HTML with that charset and quoted-printable transfer encoding.
                messageBodyPart.setHeader("Content-Type", "text/html; charset=\"" + encoding + "\"");
                messageBodyPart.setHeader("Content-Transfer-Encoding", "quoted-printable");
            }
            else
            {
                // Without an encoding, the content is set directly as text/html.
                messageBodyPart.setContent(content, "text/html");
            }

            multipart.addBodyPart(messageBodyPart);

            // add the mail attachments as body part and the cid as a header
            for (MailAttachment attachment : inlineAttachmentList)
            {
                // The cid is written as the Content-ID header exactly as stored; no angle brackets
                // are added here.
                String cid = attachment.getCid();
                MimeBodyPart inlineBodyPart = new MimeBodyPart();
                DataSource byteDataSource = new ByteArrayDataSource(attachment.getContent(), attachment.getMimeType());
                inlineBodyPart.setDataHandler(new DataHandler(byteDataSource));
                inlineBodyPart.setHeader("Content-ID", cid);
                multipart.addBodyPart(inlineBodyPart);
            }
        }
        return multipart;
    }

    /**
     * Appends every attachment without a cid as a file part named after the attachment, holding
     * its bytes under its MIME type.
     */
    private void addFileAttachments(MimeMultipart multipart, List<MailAttachment> attachments) throws MessagingException
    {
        // do the same for the not-embedded mail attachments (only the ones with out content id)
        for (MailAttachment attachment : attachments)
        {
            // don't add inline attachments again as attachment
            if ((null != attachment.getCid()) && !attachment.getCid().isEmpty())
            {
                continue;
            }

            DataSource byteDataSource = new ByteArrayDataSource(attachment.getContent(), attachment.getMimeType());
            DataHandler attachmentDataHandler = new DataHandler(byteDataSource);
            BodyPart memoryBodyPart = new MimeBodyPart();
            memoryBodyPart.setDataHandler(attachmentDataHandler);
            memoryBodyPart.setFileName(attachment.getName());
            multipart.addBodyPart(memoryBodyPart);
        }
    }

    /**
     * Reads all receivers once and dispatches them by type string: FROM, REPLY, TO, CC and BCC.
     */
    private void addAddresses(Mail mail, MimeMessage message) throws MessagingException, AddressException
    {
        List<MailReceiver> addresses = IteratorUtils.toList(mail.createReceiversIterator());

        for (MailReceiver receiver : addresses)
        {
            // Each FROM receiver calls setFrom, which replaces the header, so with several FROM
            // entries the last one wins.
            if ("FROM".equals(receiver.getType()))
            {
                message.setFrom(new InternetAddress(receiver.getAddress()));
            }
        }
        // Reply-To and TO are always set, even with an empty array.
        message.setReplyTo(getAddresses(addresses, "REPLY"));
        message.setRecipients(Message.RecipientType.TO, getAddresses(addresses, "TO"));

        InternetAddress[] addressesCC = getAddresses(addresses, "CC");

        // CC is set only when at least one CC receiver exists, and BCC below follows the same
        // rule.
        if (addressesCC.length > 0)
        {
            message.setRecipients(Message.RecipientType.CC, addressesCC);
        }

        InternetAddress[] addressesBCC = getAddresses(addresses, "BCC");

        if (addressesBCC.length > 0)
        {
            message.setRecipients(Message.RecipientType.BCC, addressesBCC);
        }
    }
}
