// Stand-in for the host's mail settings: the global mail properties are the server configuration's "mail.*"
// settings (ConfigurationMgr), e.g. mail.smtp.host and mail.smtp.port.
package com.cyrinor.beehive.core.capi.mail;

import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import java.util.Properties;
import javax.mail.Session;

public final class MailPropertyUtils
{
    private MailPropertyUtils()
    {
    }

    public static Properties getGlobalMailProperties()
    {
        Properties global = new Properties();
        ConfigurationMgr.getInstance().getConfiguration().getProperties()
                        .forEach((k, v) -> { if (k.toString().startsWith("mail.")) global.put(k, v); });
        return global;
    }

    public static Session getSessionWithGlobalMailProperties()
    {
        return Session.getInstance(getGlobalMailProperties(), null);
    }
}
