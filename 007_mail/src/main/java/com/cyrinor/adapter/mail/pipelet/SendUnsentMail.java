/*
 * Sends a stored Mail taken from the dictionary key "Email". Its receivers become JavaMail
 * addresses and its attachments become MIME parts, and the message goes out through the
 * "MailProvider" looked up by name. The outcome is written under "MailResult". Only a missing
 * provider returns PIPELET_ERROR; missing data, send failures and bad addresses all return
 * PIPELET_NEXT, so callers must read the label. addInlineAttachments creates the multipart and
 * addFileAttachments then appends to it, so they must run in that order. transportBegin is set
 * before sending, and transportEnd is set only on success.
 */
package com.cyrinor.adapter.mail.pipelet;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.mail.MailProvider;
import com.cyrinor.beehive.core.capi.mail.MailResult;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.mail.capi.Mail;
import com.cyrinor.component.mail.capi.MailAttachment;
import com.cyrinor.component.mail.capi.MailReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.BodyPart;
import javax.mail.MessagingException;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

import org.apache.commons.collections.IteratorUtils;

/**
 * This pipelet sends previously stored mails, but not successfully sent.
 */
public class SendUnsentMail extends Pipelet
{

    private static final String DN_EMAIL = "Email";
    /** Return label that indicates the mail could not be sent. */
    public static final String MAIL_NOT_SENT = "mailNotSent";
    /** Return label that indicates the mail was successfully sent. */
    public static final String MAIL_SENT = "ok";
    /** Return label that indicates insufficient mail data */
    public static final String MAIL_MISSING_DATA = "missingData";
    /** Return label that indicates an unavailable mail provider */
    public static final String MAIL_PROVIDER_NOT_AVAILABLE = "mailProviderNotAvailable";

    /**
     * Checks the content of the dictionary and sends the email if all mandatory
     * data are filled in (sender, 'TO' receiver and subject are mandatory)
     *
     * @param aPipelineDictionary Dictionary request
     * @return A return code determining the transition to take
     * @throws PipeletExecutionException
     *             in case of any kind of error
     */
    @Override
    @SuppressWarnings("unchecked")
    public int execute(PipelineDictionary aPipelineDictionary)
                  throws PipeletExecutionException
    {
        Mail mail = (Mail)aPipelineDictionary.getRequired(DN_EMAIL);

        NamingMgr nm = NamingMgr.getInstance();
        MailProvider mailProvider =
                                (MailProvider) nm.lookupProvider("MailProvider");

        // A missing provider is the only outcome that takes the error transition.
        if (mailProvider == null)
        {
            Logger.debug(this, "Mail provider not available.");
            aPipelineDictionary.put("MailResult", MAIL_PROVIDER_NOT_AVAILABLE);
            return PIPELET_ERROR;
        }

        // The receivers are copied into a list so they can be scanned repeatedly: once for FROM,
        // then once each for TO, REPLY, CC and BCC.
        List<MailReceiver> addresses = IteratorUtils.toList(mail.createReceiversIterator());

        try
        {
            // find from address
            InternetAddress from  = null;
            // With several FROM receivers the last one becomes the sender; the REPLY receivers are
            // the reply-to.
            for(MailReceiver receiver : addresses)
            {
                // Types are matched with exact, case-sensitive equality, so a receiver typed
                // "from" is never treated as the sender.
                if ("FROM".equals(receiver.getType()))
                {
                    from = new InternetAddress(receiver.getAddress());
                }
            }
            // This array is empty when no TO receiver exists, which is caught by the
            // mandatory-data check below.
            InternetAddress[] to  = getAddresses(addresses, "TO");
            InternetAddress[] replyto = getAddresses(addresses, "REPLY");
            InternetAddress[] cc = getAddresses(addresses, "CC");
            InternetAddress[] bcc = getAddresses(addresses, "BCC");
            String encoding = mail.getEncoding();
            String subject = mail.getSubject();
            String content = mail.getContent() ;
            String htmlcontent = mail.getContentHTML();
            List<MailAttachment> attachments = IteratorUtils.toList(mail.createAttachmentsIterator());

            // An HTML body that is empty counts as no HTML. For example, htmlcontent "" leaves the
            // plain content as the body.
            boolean isHtml = htmlcontent != null && !htmlcontent.isEmpty();

            if (isHtml)
            {
                // From here on, content holds the HTML, and it is both placed in the multipart and
                // passed to the provider. htmlcontent is also passed separately.
                content = htmlcontent;
            }

            MimeBodyPart messageBodyPart = new MimeBodyPart();
            MimeMultipart multipart = null;

            // For a plain-text mail with no attachments, multipart stays null and the provider
            // receives only the strings.
            if (!attachments.isEmpty() || isHtml)
            {
                // The body part is built and filled first, and the remaining attachments are added
                // after it.
                multipart = addInlineAttachments(encoding, messageBodyPart, content, isHtml, attachments);
                addFileAttachments(multipart, attachments);
            }

            //check for valid sender and receiver and subject
            if ((from == null) || (to.length == 0) || subject == null || subject.isEmpty())
            {
                // Because the mandatory-data check runs after the addresses are parsed, a
                // malformed address ends in MAIL_NOT_SENT instead of MAIL_MISSING_DATA.
                Logger.debug(this, "Missing mail data.");
                aPipelineDictionary.put("MailResult", MAIL_MISSING_DATA);
                return PIPELET_NEXT;
            }

            // If the send fails, the Mail keeps this begin time with no end time.
            mail.setTransportBegin(new Date());
            MailResult result =
                     mailProvider.sendMail(from, to, replyto, cc, bcc, encoding, subject, content, htmlcontent, multipart);

            String toAddresses = Arrays.toString(to);
            // An aggregated result of 0 counts as success. Any other value is reported as
            // mailNotSent and leaves transportEnd unset.
            if (0 == result.getAggregatedResult())
            {
                Logger.debug(this, "Mail to '" + toAddresses + "' successfully sent.");
                aPipelineDictionary.put("MailResult", MAIL_SENT);
                mail.setTransportEnd(new Date());
            }
            else
            {
                Logger.debug(this, "Mail to '" + toAddresses + "' could not be sent.");
                aPipelineDictionary.put("MailResult", MAIL_NOT_SENT);
            }
        }
        catch (AddressException e)
        {
            // InternetAddress parsing throws this when a receiver address is malformed. The mail
            // is then reported as not sent rather than failing the pipelet.
            Logger.debug(this, "Mail could not be sent. " + e);
            aPipelineDictionary.put("MailResult", MAIL_NOT_SENT);
        }
        catch (MessagingException e)
        {
            Logger.debug(this, "Mail could not be sent. " + e);
            aPipelineDictionary.put("MailResult", MAIL_NOT_SENT);
        }

        return PIPELET_NEXT;
    }

    /**
     * Parses the receivers of one type, keeping their order. For example, two CC receivers give a
     * two-element array. A single bad address throws and aborts the whole send.
     */
    private InternetAddress[] getAddresses(final List<MailReceiver> addresses, final String type)
        throws AddressException
    {

        List<InternetAddress> typeList = new ArrayList<>();

        for(MailReceiver receiver : addresses)
        {
            if (type.equals(receiver.getType()))
            {
                typeList.add(new InternetAddress(receiver.getAddress()));
            }
        }

        return  typeList.toArray(new InternetAddress[typeList.size()]);
    }

    private MimeMultipart addInlineAttachments(final String encoding, final MimeBodyPart messageBodyPart,
                                               final String content, final boolean isHtml,
                                               final List<MailAttachment> attachments) throws MessagingException
    {
        List<MailAttachment> inlineAttachmentList = new ArrayList<>();

        for (MailAttachment attachment  : attachments)
        {
            // If file is attached with a cid, then
            // process the file as inline-attachment.
            if (attachment.getCid() != null && ! attachment.getCid().isEmpty())
            {
                inlineAttachmentList.add(attachment);
            }
        }
        
        MimeMultipart multipart = null;
        // A default multipart is used only when there is no HTML and no cid attachment. For
        // example, plain text plus a PDF without a cid gives a text part followed by a file part.
        if (inlineAttachmentList.isEmpty() && !isHtml)
        {
            multipart = new MimeMultipart();
            if (null != encoding && !encoding.isEmpty())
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
            // The "related" subtype groups the HTML body with its cid parts. This branch also runs
            // for plain content that has cid attachments, and it treats that content as HTML.
            multipart = new MimeMultipart("related");
            if (null != encoding && !encoding.isEmpty())
            {
                messageBodyPart.setText(content, encoding);
                // setText marks the part as plain text, so these headers override the type to HTML
                // in the given charset and set quoted-printable transfer encoding.
                messageBodyPart.setHeader("Content-Type", "text/html; charset=\"" + encoding + "\"");
                messageBodyPart.setHeader("Content-Transfer-Encoding", "quoted-printable");
            }
            else
            {
                // Without an encoding, the content is set directly as text/html with no explicit
                // charset.
                messageBodyPart.setContent(content, "text/html");
            }
            multipart.addBodyPart(messageBodyPart);
        
            for (MailAttachment attachment  : inlineAttachmentList)
            {
                // reference the inline attachment by its cid
                String cid = attachment.getCid();

                MimeBodyPart inlineBodyPart = new MimeBodyPart();
                DataSource byteDataSource = new ByteArrayDataSource(attachment.getContent(), attachment.getMimeType());
                inlineBodyPart.setDataHandler(new DataHandler(byteDataSource));
                // The header value is the stored cid exactly as written, with nothing added around
                // it.
                inlineBodyPart.setHeader("Content-ID", cid);
                multipart.addBodyPart(inlineBodyPart);
            }
        }

        return multipart;
    }

    private void addFileAttachments(final MimeMultipart multipart, final List<MailAttachment> attachments) throws MessagingException
    {

        // This loop selects exactly the attachments the inline filter skipped, those with a null
        // or empty cid, so each attachment is added once.
        for ( MailAttachment attachment  : attachments )
        {
            // If the file is attached without cid, its explicit
            // attachment.

            if (null == attachment.getCid() || attachment.getCid().isEmpty())
            {
                DataSource byteDataSource = new ByteArrayDataSource(attachment.getContent(), attachment.getMimeType());
                DataHandler attachmentDataHandler = new DataHandler(byteDataSource);

                BodyPart memoryBodyPart = new MimeBodyPart();
                memoryBodyPart.setDataHandler(attachmentDataHandler);
                // The attachment's name becomes the file name the recipient sees.
                memoryBodyPart.setFileName(attachment.getName());

                multipart.addBodyPart(memoryBodyPart);
            }
        }
    }

}
