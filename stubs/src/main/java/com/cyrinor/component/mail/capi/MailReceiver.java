// Stand-in for the host's mail receiver: an address of a type ("FROM", "TO", "CC", "BCC", "REPLY") and its
// transport status.
package com.cyrinor.component.mail.capi;

import java.util.Date;

public interface MailReceiver
{
    String getUUID();

    String getAddress();

    String getType();

    int getTransportStatus();

    void setTransportStatus(int status);

    Date getTransportDate();

    void setTransportDate(Date date);
}
