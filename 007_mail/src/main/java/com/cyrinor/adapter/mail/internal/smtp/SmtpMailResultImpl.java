package com.cyrinor.adapter.mail.internal.smtp;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.mail.capi.MailResult;
import com.sun.mail.smtp.SMTPAddressFailedException;
import com.sun.mail.smtp.SMTPSendFailedException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.mail.Address;
import javax.mail.MessagingException;
import javax.mail.SendFailedException;

/**
 * The class represents a result for send one mail to all its receivers. The internal
 * data is a map of receivers with a result status.
 */
public class SmtpMailResultImpl implements MailResult
{

    /**
     * Per-address status keyed by the address string; a later exception for the same address
     * overwrites the earlier value.
     */
    private Map<String, Integer> results = new HashMap<>();

    /**
     * 0 means not yet computed. Once set, the aggregated value never changes, so exceptions added
     * after the first getAggregatedResult call do not affect it.
     */
    private int cachedResult = 0;

    /**
     * Mail-wide status independent of receivers; stays 2 until an exception without address
     * information sets it to 4.
     */
    private int mailResult = 2;

    /**
     * Constructing this class creates immediately a raw result from a MessagingException, which extracts the information about failed and
     * succeeded receivers in the internal map and the mail transport result value.
     *
     * @param exception for failed receivers
     */
    public SmtpMailResultImpl(MessagingException exception)
    {
        addException(exception);
    }

    /**
     * Constructs this class without any exception. Further exceptions can
     * be added by calling {@link #addException(Exception)}.
     */
    public SmtpMailResultImpl()
    {
    }

    @Override
    public boolean addException(Exception exception) 
    {
        // The SMTP subclasses are tested first because they are also SendFailedException and
        // MessagingException; reordering would route them to the coarser conversion and lose the
        // reply code.
        if (exception instanceof SMTPAddressFailedException)
        {
            convert((SMTPAddressFailedException) exception);
        }
        else if (exception instanceof SMTPSendFailedException) 
        {
            convert((SMTPSendFailedException) exception);
        }
        else if (exception instanceof SendFailedException) 
        {
            convert((SendFailedException) exception);
        }
        else if (exception instanceof MessagingException) 
        {
            // there is no convert for a generic MessagingException, evaluate the nested exception
            Logger.warn(this, "Generic messaging exception while sending mails: ", exception);
            
            // Unwraps the chain one level per call. A null next exception matches no instanceof
            // and falls to the final branch, which sets 4 and returns false.
            return addException(((MessagingException)exception).getNextException());
        }
        else
        {
            Logger.warn(this, "exception while sending mail: ", exception);
            // Returning false tells SmtpProvider the failure is not address related, and it then
            // tries the next host.
            mailResult = 4;
            
            return false;  // the failure does not depend on the receiver addresses
        }
        
        return true;
    }
    
    private void convert(SMTPAddressFailedException exception)
    {
        String address = exception.getAddress().getAddress();
        Logger.debug(this, "SMTP address exception while sending mail to " + address + " : ", exception);
        
        // Only one address is known from this exception type.
        results.put(address, code2Result(exception.getReturnCode()));
    }

    private void convert(SMTPSendFailedException exception)
    {
        // Every address in this exception shares one status taken from the server reply code, e.g.
        // 550 gives 8 and 452 gives 4.
        int result = code2Result(exception.getReturnCode());

        // fill info about failed addresses
        if (null != exception.getInvalidAddresses())
        {
            for (Address add : exception.getInvalidAddresses())
            {
                Logger.debug(this, "SMTP invalid address exception while sending mail to " + add + " : ", exception);
            
                results.put(add.toString(), result);
            }
        }

        // fill info about unsent addresses (which are valid, but failed anyway)
        if (null != exception.getValidUnsentAddresses())
        {
            for (Address add : exception.getValidUnsentAddresses())
            {
                Logger.debug(this, "SMTP send exception while sending mail to " + add + " : ", exception);
            
                results.put(add.toString(), result);
            }
        }

        // fill info about successfully sent address
        if (null != exception.getValidSentAddresses())
        {
            for (Address add : exception.getValidSentAddresses())
            {
                // Sent addresses get 2 even when the same exception reports failures for other
                // addresses.
                results.put(add.toString(), 2);
            }
        }
    }
    
    private void convert(SendFailedException exception) 
    {
        // fill info about invalid addresses
        if (null != exception.getInvalidAddresses())
        {
            for (Address add : exception.getInvalidAddresses())
            {
                Logger.debug(this, "Send failed exception with invalid address while sending mail to " + add + " : ", exception);
            
                // No reply code is available here, so invalid addresses get 8 and unsent valid
                // ones get 4.
                results.put(add.toString(), 8);
            }
        }

        // fill info about unsent addresses (which are not invalid, but failed anyway)
        if (null != exception.getValidUnsentAddresses())
        {
            for (Address add : exception.getValidUnsentAddresses())
            {
                Logger.debug(this, "Send failed exception with valid address while sending mail to " + add + " : ", exception);
            
                results.put(add.toString(), 4); // we cant differentiate between permanent error or not
            }
        }

        // fill info about successfully sent address
        if (null != exception.getValidSentAddresses())
        {
            for (Address add : exception.getValidSentAddresses())
            {
                results.put(add.toString(), 2);
            }
        }
    }

    /**
     * Converts an SMTP return code to the MailResult values.
     *
     * @param code
     * @return the mail result value
     */    
    private int code2Result(int code)
    {
        if (code >= 500 && code < 600)
        {
            return 8;
        }
        else if (code >= 400 && code < 500) 
        {
            return 4;
        }
        else if (code >= 200 && code < 300) 
        {
            return 2;
        }

        // Codes outside 200 to 599 map to 65536, e.g. a 354 reply or -1.
        return 65536;
    }
     
    /**
    * Returns the value of the MailResult Constants {@link MailResult}.
    *
    * This will bitwise OR the results of all receivers.
    *
    * @return the result of sending the mail to all receivers
    */
    @Override
    public int getAggregatedResult()
    {
        // the aggregated result value is calculated only once
        if (0 == cachedResult && mailResult != 2)
        {
            // a general failure is used as result
            cachedResult = mailResult;
        }
        
        // A mail-wide failure set just above takes precedence over all per-address results.
        if (cachedResult == 0)
        {
            Collection<Integer> resultValues = results.values();

            // With no per-address entries the mail counts as sent.
            if (resultValues.isEmpty())
            {
                // no receiver / no address result
                cachedResult = 2;
            }
            else 
            {
                // or and mask of all result values
                for (Integer receiverResult : resultValues)
                {
                    // Bitwise OR keeps every failure bit: receivers at 2 and 8 give 10, so any
                    // failure makes the aggregate differ from 2.
                    cachedResult |= receiverResult;
                }

                if (cachedResult == 0) 
                {
                    // no result value set, use the server error
                    cachedResult = 65536;
                }
            }
        }

        return cachedResult;
    }

    /**
     * Returns the send result value from the given receiver address.
     *
     * @param address
     * @return the send result value or success, if the mail was send successfully to this receiver
     */
    @Override
    public int getResultForAddress(String address)
    {
        if (results.containsKey(address)) 
        {
            return results.get(address);
        }
        else 
        {
            // Addresses without an entry count as delivered, so only addresses named in an
            // exception need recording.
            return 2;
        }
    }

    /**
     * Returns an iterator over all receivers.
     * @return an iterator over all receivers
     */
    public Iterator<String> getAddresses()
    {
        // Lists only addresses that appeared in an exception, not every receiver of the mail.
        return results.keySet().iterator();
    }
}
