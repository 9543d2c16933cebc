// Stand-in for the host's mail attachment: content with MIME type; with a content id (cid) it is shown inline.
package com.cyrinor.component.mail.capi;

public interface MailAttachment
{
    String getUUID();

    byte[] getContent();

    String getMimeType();

    String getCid();

    void setCid(String cid);

    String getName();

    void setName(String name);

    String getDescription();

    void setDescription(String description);
}
