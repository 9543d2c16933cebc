// Stand-in for the host's mail factory: a new message on the given session's settings; what the session leaves
// unset (e.g. mail.smtp.port) comes from the global mail properties.
package com.cyrinor.beehive.core.capi.mail;

import java.util.Properties;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

public class MailFactory
{
    public MimeMessage createMimeMessage(Session session)
    {
        Properties properties = MailPropertyUtils.getGlobalMailProperties();
        properties.putAll(session.getProperties());
        return new MimeMessage(Session.getInstance(properties, null));
    }
}
