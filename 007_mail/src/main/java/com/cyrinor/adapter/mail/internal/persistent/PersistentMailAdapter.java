package com.cyrinor.adapter.mail.internal.persistent;

import com.cyrinor.adapter.mail.internal.smtp.SmtpProvider;
import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.component.mail.capi.Mail;
import com.cyrinor.component.mail.capi.MailResult;
import com.cyrinor.component.mail.capi.SendMailService;
import com.cyrinor.component.service.capi.chain.adapter.SingleOperationAdapter;
import com.cyrinor.component.service.capi.chain.envelope.Envelope;
import com.cyrinor.component.service.capi.config.ConfigurationException;
import com.cyrinor.component.service.capi.service.ConfigurationProvider;
import com.cyrinor.component.service.capi.service.ExecutorService;
import com.cyrinor.component.service.capi.service.ServiceConfigurationBO;

/**
 * Mail adapter sending mails either via SMTP or by only storing them in the DB,
 * depending on the configured DB behavior.
 */
public class PersistentMailAdapter extends SingleOperationAdapter<Mail, MailResult> implements SendMailService {
    // ----------------------------------------------------------------------

    /**
     * The constructor is called if MailServices are assigned to a service and
     * initialises the MailAdapter.
     *
     * @param serviceConfiguration
     *                             the Service Configuration for the MailAdapter
     * @throws ConfigurationException
     */
    public PersistentMailAdapter(ServiceConfigurationBO serviceConfiguration) throws ConfigurationException {
        super(serviceConfiguration, SendMailService.class, "sendMail");

        // check if provider is set from outside via server service configuration
        ExecutorService<Mail, MailResult> provider = getExecutor();
        // set provider if not manually set
        if (provider == null) {

            // An executor already set through the server service configuration wins;
            // Mail.DB.behavior is only read when none was set.
            ConfigurationProvider configProvider = serviceConfiguration.getExtension(ConfigurationProvider.class);

            // Without a ConfigurationProvider, config stays null, the behavior defaults to
            // "onerror" and SmtpProvider is used.
            Configuration config = null;
            if (configProvider != null) {
                config = configProvider.getConfiguration();
            }

            String dbBehavior = config == null ? null : config.getString("Mail.DB.behavior");
            // default:
            // mail should be processed normally stored in the DB in case of an error
            // the value can alternatively be "persist", in this case the email is stored in the DB
            // without further processing
            if (dbBehavior == null) {
                dbBehavior = "onerror";
            }

            // Only the exact lowercase value "persist" stores the mail without sending it. Every
            // other value selects SmtpProvider, including "onerror" and "all" as used by
            // PersistentMailHandler. This comparison is case-sensitive, unlike the handler's.
            if (dbBehavior.equals("persist")) {
                provider = new PersistentMailProvider();
            } else {
                provider = new SmtpProvider();
            }

            setExecutor(provider);
        }
    }


    /**
     * @see com.cyrinor.component.mail.capi.SendMailService#sendMail(com.cyrinor.component.mail.capi.Mail)
     */
    public Envelope<Mail, MailResult> sendMail(Mail mail) {
        // The returned envelope carries either the MailResult or the error produced by the
        // executor.
        return invoke(mail);
    }

    @Override
    public String getServiceID() {
        return getServiceConfiguration().getName();
    }

}
