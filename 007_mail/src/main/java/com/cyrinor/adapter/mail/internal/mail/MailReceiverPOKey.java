package com.cyrinor.adapter.mail.internal.mail;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;

/**
 * Primary key class for the MailReceiverPO persistent object.
 */
public class MailReceiverPOKey extends PersistentObjectPOKey 
{

    private final static long serialVersionUID = 1L;

    /**
     * Empty default constructor
     */
    public MailReceiverPOKey()
    {
        super();
    }


    /**
     * Create a new MailReceiverPOKey object
     * @param uuid Universally Unique IDentifier (UUID) attribute of this object
     */
    public MailReceiverPOKey(String uuid)
    {
        // The factories build receiver keys with this constructor, from a new UUID or from a
        // receiver's getUUID.
        super(uuid);
    }
}
