// Stand-in for the host's mail provider ("MailProvider", NamingMgr.lookupProvider): sends a message over SMTP
// with javax.mail on the global mail properties.
package com.cyrinor.beehive.core.capi.mail;

import com.cyrinor.beehive.core.capi.log.Logger;
import java.util.Date;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Builds one MIME message on a session made from the global mail properties and sends it with
 * javax.mail's Transport. It returns SENT, or logs a warning and returns FAILED when a
 * MessagingException is thrown.
 */
public class MailProvider
{
    /** The multipart, when given, is the body; else the HTML content, else the text content. */
    public MailResult sendMail(InternetAddress from, InternetAddress[] to, InternetAddress[] replyTo, InternetAddress[] cc,
                    InternetAddress[] bcc, String encoding, String subject, String content, String htmlContent,
                    MimeMultipart multipart)
    {
        boolean encoded = encoding != null && !encoding.isEmpty();
        try
        {
            MimeMessage message = new MimeMessage(MailPropertyUtils.getSessionWithGlobalMailProperties());
            message.setFrom(from);
            message.setReplyTo(replyTo);
            message.setRecipients(Message.RecipientType.TO, to);
            message.setRecipients(Message.RecipientType.CC, cc);
            message.setRecipients(Message.RecipientType.BCC, bcc);
            message.setSubject(subject, encoded ? encoding : null);
            if (multipart != null)
            {
                message.setContent(multipart);
            }
            else if (htmlContent != null && !htmlContent.isEmpty())
            {
                message.setContent(htmlContent, "text/html" + (encoded ? "; charset=" + encoding : ""));
            }
            else
            {
                message.setText(content, encoded ? encoding : null);
            }
            message.setSentDate(new Date());
            Transport.send(message);
            return new MailResult(MailResult.SENT);
        }
        catch(MessagingException e)
        {
            Logger.warn(this, "Mail not sent: {}", e.getMessage(), e);
            return new MailResult(MailResult.FAILED);
        }
    }
}
