/*
 * Finds mails whose transport was started but never finished, meaning rows with a null
 * transportEnd column, and puts them into the dictionary under "Mails". When a Domain is given,
 * the search is narrowed to that domain's ID. The factory is looked up once in init, which must
 * run before execute.
 */
package com.cyrinor.adapter.mail.pipelet;

import com.cyrinor.adapter.mail.internal.mail.MailPO;
import com.cyrinor.adapter.mail.internal.mail.MailPOFactory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.mail.capi.Mail;

import java.util.Collection;

/**
 * This pipelet searches for any mails, which initialized its transport but has not yet successfully completed 
 */
public class GetUnsentMails extends Pipelet
{
    public static final String DN_DOMAIN = "Domain";
    public static final String DN_MAILS = "Mails";
    
    private MailPOFactory mailFactory;
    
    @Override
    public int execute(PipelineDictionary dict)
    {
        Domain domain = (Domain) dict.get(DN_DOMAIN);
        Collection<Mail> mails;
        // Without a Domain in the dictionary, the query spans mails of every domain.
        if (domain == null)
        {
            mails = mailFactory.getObjectsBySQLWhere("transportEnd is NULL");
        }
        else
        {
            // The domain UUID is bound to the single placeholder rather than concatenated into the
            // SQL.
            mails = mailFactory.getObjectsBySQLWhere("transportEnd is NULL and domainid=?", new String[]{domain.getUUID()});
        }
        dict.put(DN_MAILS, mails);
        
        return PIPELET_NEXT;
    }

    @Override
    public void init() throws PipelineInitializationException
    {
        NamingMgr nm = NamingMgr.getInstance();
        // If init has not run, mailFactory is still null and execute fails on its first query.
        mailFactory = (MailPOFactory) nm.lookupFactory(MailPO.class);
    }

}
