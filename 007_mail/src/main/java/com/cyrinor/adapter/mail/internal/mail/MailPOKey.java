package com.cyrinor.adapter.mail.internal.mail;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

/**
 * Primary key class for the MailPO persistent object.
 */
public class MailPOKey extends PersistentObjectPOKey 
{

    /**
     * This is a fixed serialization version. Changing it makes keys serialized with the old value
     * unreadable.
     */
    private final static long serialVersionUID = 1L;

    /**
     * Empty default constructor
     */
    public MailPOKey()
    {
        super();
    }


    /**
     * Create a new MailPOKey object
     * @param uuid Universally Unique IDentifier (UUID) attribute of this object
     */
    public MailPOKey(String uuid)
    {
        super(uuid);
    }
}
