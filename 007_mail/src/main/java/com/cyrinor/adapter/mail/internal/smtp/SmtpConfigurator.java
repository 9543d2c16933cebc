package com.cyrinor.adapter.mail.internal.smtp;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.mail.MailPropertyUtils;
import com.cyrinor.component.mail.capi.Mail;
import com.cyrinor.component.mail.capi.MailReceiver;
import com.cyrinor.component.service.capi.ServiceException;
import com.cyrinor.component.service.capi.chain.envelope.Envelope;
import com.cyrinor.component.service.capi.chain.handler.BaseChainElement;
import com.cyrinor.component.service.capi.config.ConfigurationException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import javax.mail.Session;

/**
 * Implementation of a ServiceChainElement allowing to configure the way how emails are sent out.
 * This includes following parameters:
 *
 * <ul>
 *   <li>Host name of the SMTP servers  :  hostnames of SMTP servers do handle outgoing emails
 *   If no server is set in the config, global property from the environment used.
 *   If multiple servers configured, overall distribution among all of them is performed
 *
 *   <li>Additional Bcc value for SMTP servers  :  If this property is configured, a value will be added to every email sent by the system as new BCC field
 *
 *   <li>Overwrite ToField value for SMTP servers  :  If this property is configured, all email sent by the system will use the given to field (all previously configured TO fields are removed)
 *
 *   <li>Overwrite From field for SMTP servers  :  If this property is configured, all email sent by the system will use the given from field (all previously configured FROM fields are removed)
 * </ul>
 *
 */
public class SmtpConfigurator extends BaseChainElement
{

    /**
     * ID to register with the configuration
     */
    public static final String SERVICE_CHAIN_ELEMENT_ID = "MailSmtpConfigurator";
    
    /**
     * Delimiter for the Mail.SMTP.hostnames
     */
    public static final String COMMA_DELIMITER = ",";

    /**
     * Delimiter for the list of mail addresses
     */
    public static final String SEMICOLON_DELIMITER = ";";

    /**
     * All fields are filled once by the configuration constructor and then reused for every
     * request.
     */
    private Set<String> additionalBccMailAddresses;
    private Collection<Session> sessions;
    private String overwritingFromAddress;
    private Set<String> overwritingToAddress;
    private Set<String> replyToAddress;
    private String returnPath;

    /**
     * Constructor of this service chain element which is called when using
     * reflection in order to create a class object of the configured name.
     */
    public SmtpConfigurator()
    {
        additionalBccMailAddresses = new HashSet<>();
        sessions = new ArrayList<>();
    }


    /**
     * The constructor is calling the basic constructor of the abstract class and
     * configures the additional Bcc mail addresses
     * and Overwrite fields
     * @param config the configuration of this chain element
     */
    public SmtpConfigurator(Configuration config) throws ConfigurationException
    {
        super(config);
        
        sessions = new ArrayList<>();

        // Comma separated host list: "smtp1,smtp2,smtp1" yields two sessions, one per distinct
        // host. Order is not kept because a HashSet is used, and spaces around names are not
        // trimmed.
        String smtpServersParameter = getConfigParameter("Mail.SMTP.hostnames");
        if (null != smtpServersParameter && !smtpServersParameter.isEmpty())
        {
            Set<String> smtpServers = parseAddressString(smtpServersParameter, COMMA_DELIMITER);
            for (String smtpServer : smtpServers)
            {
                Properties prop = new Properties();
                prop.put("mail.smtp.host", smtpServer);

                // Each session carries only mail.smtp.host; no other SMTP property is set per
                // host.
                sessions.add(Session.getInstance(prop, null));
            }
        }

        // Guarantees at least one session, which SmtpProvider needs for picking its random start
        // index.
        if (sessions.isEmpty())
        {
            // nothing configured -> use global property
            sessions.add(MailPropertyUtils.getSessionWithGlobalMailProperties());
        }

        // Never null after this constructor, even when the parameter is absent; the same holds for
        // the To and ReplyTo sets.
        additionalBccMailAddresses = parseAddress("Mail.SMTP.AdditionalBcc");

        // Unlike the address lists, the From override is a single value and is not split.
        overwritingFromAddress = getConfigParameter("Mail.SMTP.OverwriteFrom");

        overwritingToAddress = parseAddress("Mail.SMTP.OverwriteTo");

        replyToAddress = parseAddress("Mail.SMTP.ReplyTo");

        returnPath = getConfigParameter("Mail.SMTP.ReturnPath");
    }

    /**
     * Handles an outgoing envelope concerning mail configuration.
     *
     * @param envelope
     * 
     */
    @Override
    public void onRequest(@SuppressWarnings("rawtypes") Envelope envelope) throws ServiceException
    {
        // SmtpProvider reads this exact option key; it is set even when the question is not a
        // Mail.
        envelope.setOption("sessions", sessions);

        Object q = envelope.getQuestion();

        if (q instanceof Mail)
        {
            Mail mail = (Mail) q;

            // add all configured Bcc
            mail.addReceivers("BCC", additionalBccMailAddresses.iterator());

            // overwrite the value for the from field with the configured from
            if (null != overwritingFromAddress)
            {
                // Removing must come first; adding before removing would delete the configured
                // From address as well.
                removeAddressesForType(mail, "FROM");

                mail.addReceiver("FROM", overwritingFromAddress);
            }

            // overwrite all values for the to field with the configured to receivers
            if (!overwritingToAddress.isEmpty())
            {
                removeAddressesForType(mail, "TO");

                // All previous TO receivers are replaced, so a configured override redirects every
                // mail to these addresses.
                mail.addReceivers("TO", overwritingToAddress.iterator());
            }
            if (!replyToAddress.isEmpty())
            {
                // Reply addresses are added next to existing REPLY receivers, not replacing them.
                mail.addReceivers("REPLY", replyToAddress.iterator());
            }

            if (returnPath != null) {
                // SmtpProvider turns this option into the Return-Path header.
                envelope.setOption("returnPath", returnPath);
            }
        }
    }
     
    /**
    *
    * @param envelope
    * 
    */
    @Override
    public void onResponse(@SuppressWarnings("rawtypes") Envelope envelope) throws ServiceException
    {
        // nothing to do
    }
    
    /**
     * 
     * @param envelope
     * 
     */
    @Override
    public void onError(@SuppressWarnings("rawtypes") Envelope envelope) throws ServiceException
    {
        // nothing to do here
    }
    
    /**
     * Parses an configuration parameter, expecting semicolon separated set of mail
     * addresses.
     *
     * @param type the configuration parameter
     * @return a Set of mail addresses
     */
    private Set<String> parseAddress(String type)
    {

        // An absent or empty parameter yields an empty set, never null, so onRequest can call
        // isEmpty without a null check.
        Set<String> addresses = new HashSet<>();

        String addressParameters = getConfigParameter(type);

        if (null != addressParameters && !addressParameters.isEmpty())
        {
            addresses = parseAddressString(addressParameters, SEMICOLON_DELIMITER);
        }

        return addresses;

    }

    private static Set<String> parseAddressString(String address, String delimiter)
    {
        // StringTokenizer skips empty tokens, so "a;;b" gives {a, b}; whitespace is kept, so "a;
        // b" gives "a" and " b". Duplicates collapse into one entry.
        Set<String> result = new HashSet<>();

        // separate the values by the given delimiter
        StringTokenizer tok = new StringTokenizer(address, delimiter);
        while (tok.hasMoreTokens())
        {
            result.add(tok.nextToken());
        }

        return result;
    }

    /**
     * @param mail
     * @param addressType
     */
    private void removeAddressesForType(Mail mail, String addressType)
    {
        // remove all receivers of the given type
        Iterator<MailReceiver> receiversIterator = mail.createReceiversIterator();
        while (receiversIterator.hasNext())
        {
            MailReceiver mailReceiver = receiversIterator.next();

            // The type match ignores case; removal goes through the iterator so the collection is
            // not modified behind it while it is walked.
            if (mailReceiver.getType().equalsIgnoreCase(addressType))
            {
                receiversIterator.remove();
            }
        }
    }

}
