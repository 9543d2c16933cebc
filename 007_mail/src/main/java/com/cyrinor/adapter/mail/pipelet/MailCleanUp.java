package com.cyrinor.adapter.mail.pipelet;

import com.cyrinor.adapter.mail.internal.mail.MailPO;
import com.cyrinor.adapter.mail.internal.mail.MailPOFactory;
import com.cyrinor.adapter.mail.internal.mail.MailReceiverPO;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * The pipelet deletes mails older than a certain threshold in days, counting from the transport end for finished
 * mails and from the transport initialization for unfinished mails.
 * <br>Configuration parameters:
 * <table>
 * <tr><td>DefaultAgeFinishedMails</td><td>maximum age in days of mails, which are already transported.
 * The default value for the parameter is loaded from configuration. The default value is <code>0</code>.
 * </td></tr>
 * <tr><td>DefaultAgeUnfinishedMails</td><td>maximum age in days of mails, which are not transported.
 * The default value for the parameter is loaded from configuration. The
 * default value is <code>0</code>.
 * </td></tr>
 * </table>
 * <br>Dictionary parameter:
 * <table>
 * <tr><td>Domain</td><td>the maintenance extends to the mails assigned to the specific domain. If the parameter is
 * not set all mails are maintained.
 * </td></tr>
 * <tr><td>AgeFinishedMails</td><td>maximum age in days of mails, which are already transported.
 * </td></tr>
 * <tr><td>AgeUnfinishedMails</td><td>maximum age in days of mails, which are not transported.
 * </td></tr>
 * </table>
 */
public class MailCleanUp extends Pipelet
{
    /** configuration for default age of mails with a transportEnd. I.e. <code>2</code> for 2 days */
    public static final String CN_DEFAULT_AGE_FINISHED_MAILS = "DefaultAgeFinishedMails";
    /**
     * With the default of 0 the threshold is the current instant, so every mail stamped before now
     * is deletable unless configured otherwise.
     */
    private int cfg_defaultAgeFinishedMails = 0;

    /** configuration for default age of mails without a transportEnd. I.e. <code>2</code> for 2 days */
    public static final String CN_DEFAULT_AGE_UNFINISHED_MAILS = "DefaultAgeUnfinishedMails";
    private int cfg_defaultAgeUnfinishedMails = 0;
    
    /** dictionary parameter name of working domain */
    public static final String DN_DOMAIN = "Domain";
    /** dictionary parameter name of max age in days of finished mails */
    public static final String DN_AGE_FINISHED_MAILS = "AgeFinishedMails";
    /** dictionary parameter name of max age in days of unfinished mails */
    public static final String DN_AGE_UNFINISHED_MAILS = "AgeUnfinishedMails";

    
    private MailPOFactory mailFactory;

    /**
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#execute(com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary)
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Dictionary values override the configured defaults for this call only; each age may be
        // given or left out on its own.
        int ageUnfinishedMails = cfg_defaultAgeUnfinishedMails;
        int ageFinishedMail = cfg_defaultAgeFinishedMails;
        try
        {
            // Both ages must be supplied as strings; a value of another type fails on this cast
            // and is not caught below.
            String ageUnfinishedMailsString = (String) dict.get(DN_AGE_UNFINISHED_MAILS);
            if (ageUnfinishedMailsString != null)
            {
                // Negative values are accepted and move the threshold into the future, e.g. -1
                // makes every mail stamped before tomorrow's same time qualify.
                ageUnfinishedMails = Integer.valueOf(ageUnfinishedMailsString);
            }
            String ageFinishedMailsString = (String) dict.get(DN_AGE_FINISHED_MAILS);
            if (ageFinishedMailsString != null)
            {
                ageFinishedMail = Integer.valueOf(ageFinishedMailsString);
            }
        }
        catch (NumberFormatException e)
        {
            // A malformed age aborts before any mail is read or deleted.
            throw new PipeletExecutionException(e);
        }
        Domain domain = (Domain) dict.get(DN_DOMAIN);
        
        ORMObjectCollection<MailPO> mails;
        if (domain == null)
        {
            mails = mailFactory.getAllObjects();
        }
        else
        {
            mails = mailFactory.getObjectsByDomainID(domain.getUUID());
        }
        try
        {
            // Thresholds are computed once before the loop, so all mails are measured against the
            // same instant; age 2 at 10:00 on the 5th gives 10:00 on the 3rd.
            Date oldFinishedDate = getOldDate(ageFinishedMail);
            Date oldUnfinishedDate = getOldDate(ageUnfinishedMails);
            for (MailPO mail : mails)
            {
                if (isOld(mail, oldFinishedDate, oldUnfinishedDate))
                {
                    mailFactory.deleteWithRelatedObjects(mail);
                }
            }
        }
        finally
        {
            // The collection is closed even when a deletion throws.
            if (mails != null)
            {
                mails.close();
            }
        }
        return PIPELET_NEXT;
    }

    /**
     * @see com.cyrinor.beehive.core.capi.pipeline.Pipelet#init()
     */
    @Override
    public void init() throws PipelineInitializationException
    {
        NamingMgr nm = NamingMgr.getInstance();
        mailFactory = (MailPOFactory) nm.lookupFactory(MailPO.class);
        
        try
        {
            String defaultUnfinished = (String) getConfiguration().get(CN_DEFAULT_AGE_UNFINISHED_MAILS);
            if (defaultUnfinished != null)
            {
                // Read once at init; every later execute call uses these values as defaults.
                cfg_defaultAgeUnfinishedMails = Integer.valueOf(defaultUnfinished);
            }
            String defaultFinished = (String) getConfiguration().get(CN_DEFAULT_AGE_FINISHED_MAILS);
            if (defaultFinished != null)
            {
                cfg_defaultAgeFinishedMails = Integer.valueOf(defaultFinished);
            }
        }
        catch (NumberFormatException e)
        {
            // A malformed configured age fails initialization instead of falling back to 0.
            throw new PipelineInitializationException(e);
        }
    }

    /**
     * returns a date <code>numberOfDaysToRemove</code> days before the current date
     * @param numberOfDaysToRemove
     * @return a date use for determine whether mail is too old to keep
     */
    private Date getOldDate(int numberOfDaysToRemove)
    {
        Calendar calendar = new GregorianCalendar();
        // Subtracts whole calendar days in the default time zone and keeps the time of day; the
        // month rolls over, so 1 March minus 2 days lands in February.
        calendar.add(Calendar.DAY_OF_MONTH, -numberOfDaysToRemove);
        return calendar.getTime();
    }
    
    /**
     * checks, whether the mail is too old
     * @param mail             the mail in question
     * @param oldFinishedDate  the date for not yet deletable mails
     * @param oldUnfinishedDate the date for not yet deletable unfinished mails
     * @return true, if the mail should be deleted
     */
    private boolean isOld(final MailPO mail, final Date oldFinishedDate, final Date oldUnfinishedDate)
    {
        // Finished mails are judged by transportEnd, unfinished ones by transportInitialized,
        // which must then be non-null.
        Date transportEnd = mail.getTransportEnd();
        if (transportEnd != null)
        {
            // Strictly before: a mail ending exactly at the threshold is kept.
            return transportEnd.before(oldFinishedDate);
        }
        else
        {
            if (mail.getTransportInitialized().before(oldUnfinishedDate))
            {
                // Only deleted unsent mails are logged with subject and receivers; finished mails
                // are deleted without a log entry.
                StringBuilder logMessage = new StringBuilder("An unsent mail is cleaned up. ");
                logMessage.append("Subject: ").append(mail.getSubject());
                logMessage.append(" Receivers:[");
                for (MailReceiverPO receiver : mail.getReceiverPOs())
                {
                    logMessage.append(receiver.getType()).append(":").append(receiver.getAddress()).append("; ");
                }
                logMessage.append("]");
                Logger.warn(this, logMessage.toString());
                return true;
            }
            else
            {
                return false;
            }
        }
    }


}
