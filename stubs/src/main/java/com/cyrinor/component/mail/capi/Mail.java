// Stand-in for the host's mail: subject, text and HTML content, receivers and attachments, transport dates.
package com.cyrinor.component.mail.capi;

import java.util.Date;
import java.util.Iterator;

public interface Mail
{
    String getUUID();

    String getSubject();

    String getEncoding();

    String getContent();

    void setContent(String content);

    String getContentHTML();

    void setContentHTML(String contentHTML);

    String getContentType();

    void setContentType(String contentType);

    String getType();

    void setType(String type);

    Date getTransportInitialized();

    void setTransportInitialized(Date date);

    Date getTransportBegin();

    void setTransportBegin(Date date);

    Date getTransportEnd();

    void setTransportEnd(Date date);

    Iterator<MailReceiver> createReceiversIterator();

    void addToReceivers(MailReceiver receiver);

    /** Adds a receiver of that type ("FROM", "TO", "CC", "BCC", "REPLY") for each address. */
    void addReceivers(String receiverType, Iterator recipients);

    MailReceiver addReceiver(String receiverType, String emailAddress);

    Iterator<MailAttachment> createAttachmentsIterator();

    void addToAttachments(MailAttachment attachment);
}
